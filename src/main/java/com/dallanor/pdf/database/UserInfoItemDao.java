/*
 * Maps UserInfoItem objects to rows of one SQLite table with 23 columns: a Long primary key _id
 * and 22 TEXT columns. greenDAO's AbstractDao drives the work. createTable and dropTable manage
 * the schema. bindValues writes an entity into a prepared statement at indexes 1 to 23. readEntity
 * builds or refills an entity from a cursor. updateKeyAfterInsert stores the generated row id back
 * into the entity. Adding or moving a column means editing Properties, createTable, both
 * bindValues overloads and both readEntity methods together.
 */
package com.dallanor.pdf.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import pu.pdf.doc.share.database.items.userItems.UserInfoItem;

/**
 * DAO for table "table_user_info".
 * One row per user id; the profile fields are stored as UserInfoManager encrypts them.
*/
public class UserInfoItemDao extends AbstractDao<UserInfoItem, Long> {

    /**
     * Must equal the table name written into the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "table_user_info";

    /**
     * Properties of entity UserInfoItem.<br/>
     * Ordinals match the column order in createTable, the bind indexes (ordinal + 1) and the
     * cursor offsets in readEntity.
     */
    public static class Properties {
        /**
         * The only Long property and the primary key: ordinal 0, bound at index 1, read from
         * offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Every property from here on is a String stored in a TEXT column; userid has ordinal 1,
         * so it is bound at index 2 and read at offset + 1.
         */
        public final static Property Userid = new Property(1, String.class, "userid", false, "userid");
        public final static Property Account = new Property(2, String.class, "account", false, "account");
        public final static Property NickName = new Property(3, String.class, "nickName", false, "nickName");
        public final static Property Pic = new Property(4, String.class, "pic", false, "pic");
        public final static Property Email = new Property(5, String.class, "email", false, "email");
        public final static Property Firstname = new Property(6, String.class, "firstname", false, "firstname");
        public final static Property Lastname = new Property(7, String.class, "lastname", false, "lastname");
        public final static Property Sex = new Property(8, String.class, "sex", false, "sex");
        public final static Property Phonenumber = new Property(9, String.class, "phonenumber", false, "phonenumber");
        /**
         * Country sits at ordinal 10, giving bind index 11 and cursor column offset + 10.
         */
        public final static Property Country = new Property(10, String.class, "country", false, "country");
        public final static Property Province = new Property(11, String.class, "province", false, "province");
        public final static Property City = new Property(12, String.class, "city", false, "city");
        public final static Property Address = new Property(13, String.class, "address", false, "address");
        public final static Property Postal = new Property(14, String.class, "postal", false, "postal");
        public final static Property Language = new Property(15, String.class, "language", false, "language");
        public final static Property Companyid = new Property(16, String.class, "companyid", false, "companyid");
        public final static Property Departmentid = new Property(17, String.class, "departmentid", false, "departmentid");
        public final static Property Regregion = new Property(18, String.class, "regregion", false, "regregion");
        public final static Property Regip = new Property(19, String.class, "regip", false, "regip");
        public final static Property Regtime = new Property(20, String.class, "regtime", false, "regtime");
        public final static Property Status = new Property(21, String.class, "status", false, "status");
        /**
         * The last property: ordinal 22, bound at index 23, the highest index any statement for
         * this table uses.
         */
        public final static Property Result = new Property(22, String.class, "result", false, "result");
    }

    public UserInfoItemDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session form also hands daoSession to AbstractDao along with the table configuration.
     */
    public UserInfoItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes the statement start CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the cursor positions readEntity relies on: _id first, then the
        // 22 TEXT columns from userid to result.
        db.execSQL("CREATE TABLE " + constraint + "\"table_user_info\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"userid\" TEXT," + // 1: userid
                "\"account\" TEXT," + // 2: account
                "\"nickName\" TEXT," + // 3: nickName
                "\"pic\" TEXT," + // 4: pic
                "\"email\" TEXT," + // 5: email
                "\"firstname\" TEXT," + // 6: firstname
                "\"lastname\" TEXT," + // 7: lastname
                "\"sex\" TEXT," + // 8: sex
                "\"phonenumber\" TEXT," + // 9: phonenumber
                "\"country\" TEXT," + // 10: country
                "\"province\" TEXT," + // 11: province
                "\"city\" TEXT," + // 12: city
                "\"address\" TEXT," + // 13: address
                "\"postal\" TEXT," + // 14: postal
                "\"language\" TEXT," + // 15: language
                "\"companyid\" TEXT," + // 16: companyid
                "\"departmentid\" TEXT," + // 17: departmentid
                "\"regregion\" TEXT," + // 18: regregion
                "\"regip\" TEXT," + // 19: regip
                "\"regtime\" TEXT," + // 20: regtime
                "\"status\" TEXT," + // 21: status
                "\"result\" TEXT);"); // 22: result
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this runs DROP TABLE IF EXISTS "table_user_info"; with false,
        // dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"table_user_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoItem entity) {
        // The statement may still hold the previous entity's values, so clearing first makes each
        // null field below go in as SQL NULL.
        stmt.clearBindings();
        // A null id leaves index 1 unbound, so on insert SQLite assigns a new AUTOINCREMENT key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Each String field is bound only when non-null; index is ordinal + 1, so userid goes to
        // 2.
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(3, account);
        }
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(5, pic);
        }
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(6, email);
        }
        String firstname = entity.getFirstname();
        if (firstname != null) {
            stmt.bindString(7, firstname);
        }
        String lastname = entity.getLastname();
        if (lastname != null) {
            stmt.bindString(8, lastname);
        }
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(9, sex);
        }
        // Mid-list check of the rule: phonenumber has ordinal 9 and is bound at 10.
        String phonenumber = entity.getPhonenumber();
        if (phonenumber != null) {
            stmt.bindString(10, phonenumber);
        }
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(11, country);
        }
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(12, province);
        }
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(13, city);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(14, address);
        }
        String postal = entity.getPostal();
        if (postal != null) {
            stmt.bindString(15, postal);
        }
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(16, language);
        }
        String companyid = entity.getCompanyid();
        if (companyid != null) {
            stmt.bindString(17, companyid);
        }
        String departmentid = entity.getDepartmentid();
        if (departmentid != null) {
            stmt.bindString(18, departmentid);
        }
        String regregion = entity.getRegregion();
        if (regregion != null) {
            stmt.bindString(19, regregion);
        }
        String regip = entity.getRegip();
        if (regip != null) {
            stmt.bindString(20, regip);
        }
        String regtime = entity.getRegtime();
        if (regtime != null) {
            stmt.bindString(21, regtime);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(22, status);
        }
        // result, ordinal 22, takes the final index 23; any index past 23 would not match a
        // column.
        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(23, result);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoItem entity) {
        // Same bindings as the DatabaseStatement overload above, for a plain Android
        // SQLiteStatement; the two lists must stay identical.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String userid = entity.getUserid();
        if (userid != null) {
            // userid again at index 2; an index that drifts from the other overload would store
            // fields in the wrong column only on this path.
            stmt.bindString(2, userid);
        }
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(3, account);
        }
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(5, pic);
        }
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(6, email);
        }
        String firstname = entity.getFirstname();
        if (firstname != null) {
            stmt.bindString(7, firstname);
        }
        String lastname = entity.getLastname();
        if (lastname != null) {
            stmt.bindString(8, lastname);
        }
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(9, sex);
        }
        String phonenumber = entity.getPhonenumber();
        if (phonenumber != null) {
            stmt.bindString(10, phonenumber);
        }
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(11, country);
        }
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(12, province);
        }
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(13, city);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(14, address);
        }
        String postal = entity.getPostal();
        if (postal != null) {
            stmt.bindString(15, postal);
        }
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(16, language);
        }
        String companyid = entity.getCompanyid();
        if (companyid != null) {
            stmt.bindString(17, companyid);
        }
        String departmentid = entity.getDepartmentid();
        if (departmentid != null) {
            stmt.bindString(18, departmentid);
        }
        String regregion = entity.getRegregion();
        if (regregion != null) {
            stmt.bindString(19, regregion);
        }
        String regip = entity.getRegip();
        if (regip != null) {
            stmt.bindString(20, regip);
        }
        String regtime = entity.getRegtime();
        if (regtime != null) {
            stmt.bindString(21, regtime);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(22, status);
        }
        String result = entity.getResult();
        if (result != null) {
            // Last binding, index 23, matching the last column of createTable.
            stmt.bindString(23, result);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the cursor, null when that column
        // is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserInfoItem readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order; offset is where this entity's columns start,
        // so with offset 5 the id is column 5 and result column 27.
        return new UserInfoItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // account
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pic
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // email
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // firstname
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // lastname
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sex
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // phonenumber
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // country
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // province
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // city
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // address
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // postal
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // language
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // companyid
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // departmentid
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // regregion
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // regip
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // regtime
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // status
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) // result
        );
    }

    @Override
    public void readEntity(Cursor cursor, UserInfoItem entity, int offset) {
        // Refills an existing entity in place, setting every field, including null for NULL
        // columns, so no earlier value survives the read.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccount(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPic(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEmail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFirstname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLastname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSex(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPhonenumber(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCountry(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setProvince(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCity(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAddress(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPostal(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLanguage(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCompanyid(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDepartmentid(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRegregion(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setRegip(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setRegtime(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setStatus(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // result reads from offset + 22, the last of the 23 columns.
        entity.setResult(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserInfoItem entity, long rowId) {
        // rowId is the id SQLite assigned to the new row; writing it back lets later update and
        // delete calls find the row by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserInfoItem entity) {
        // A null entity yields a null key here rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UserInfoItem entity) {
        // A null id marks an entity that has not been inserted yet, since the key is only set from
        // the row id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that UserInfoItem has setters, so its fields and key may be written
        // after construction.
        return true;
    }

}
