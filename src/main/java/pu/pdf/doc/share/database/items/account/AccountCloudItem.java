/*
 * greenDAO entity for one stored cloud account: a type code, the account name, and a JSON form of
 * a GoogleSignInAccount. The static toAccount and toJson convert between that JSON and the sign-in
 * object, and both return null instead of throwing. equals compares only type and account. delete,
 * refresh and update forward to the DAO set by __setDaoSession, and they throw while the entity is
 * detached.
 */
package pu.pdf.doc.share.database.items.account;

import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.dallanor.pdf.database.AccountCloudItemDao;
import com.dallanor.pdf.database.DaoSession;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.greenrobot.greendao.DaoException;

import app.pdf.doc.share.util.UriTypeAdapter;

/**
 * 数据表实体Account
 */
public class AccountCloudItem {
    //region Fields
    private Long taskId;

    /**
     * equals calls the other item's getType().equals, so comparing with an item whose type is null
     * throws NullPointerException.
     */
    private Integer type;

    private String account; // 用户帐号

    /**
     * 用户数据<br/>
     * 知识点：JSON格式转换 String <=> Account
     */
    private String cloudJson;

    /**
     * Gson skips transient fields by default, so the session and DAO never end up in JSON, and
     * they are not carried by Java serialization either.
     */
    private transient DaoSession daoSession;

    private transient AccountCloudItemDao myDao;

    //endregion Fields

    //region Constructs
    public AccountCloudItem() {
    }

    public AccountCloudItem(Long taskId, Integer type, String account, String cloudJson) {
        this.taskId = taskId;
        this.type = type;
        this.account = account;
        this.cloudJson = cloudJson;
    }
    //endregion Constructs

    //region Methods
    // KEEP METHODS - put your custom methods here
    public static GoogleSignInAccount toAccount(String json) {
        // A new Gson is built on each call; the adapter lets Gson read fields of type Uri, which
        // it cannot build by reflection alone.
        Gson gson = new GsonBuilder().registerTypeAdapter(Uri.class, new UriTypeAdapter()).create();
        GoogleSignInAccount account;
        try {
            // Gson returns null for a null json string; malformed JSON throws a
            // JsonSyntaxException, which the catch below turns into null.
            account = gson.fromJson(json, GoogleSignInAccount.class);
        } catch (Exception e) {
            account = null;
        }
        return account;
    }

    public static String toJson(GoogleSignInAccount account) {
        // Built the same way as in toAccount, so JSON written here reads back there with matching
        // Uri handling.
        Gson gson = new GsonBuilder().registerTypeAdapter(Uri.class, new UriTypeAdapter()).create();
        String json;
        try {
            // A null account serializes to the text "null" and not to a null reference.
            json = gson.toJson(account);
        } catch (Exception e) {
            json = null;
        }
        return json;
    }

    @Override
    public boolean equals(Object obj) {
        // Two items with the same type and account are equal even if their taskId or cloudJson
        // differ, e.g. two rows with ids 1 and 2 for the same account.
        if (obj != null && obj instanceof AccountCloudItem) {
            AccountCloudItem item = (AccountCloudItem) obj;
            if (item == this) {
                return true;
            } else if (item.getType().equals(this.getType())
                    && item.getAccount().equals(this.getAccount())) {
                return true;
            }
        }
        return false;
    }
    //endregion Methods

    //region Getters & Setters
    public String getAccount() {
        return this.account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCloudJson() {
        return this.cloudJson;
    }

    public void setCloudJson(String cloudJson) {
        this.cloudJson = cloudJson;
    }

    public Integer getType() {
        return this.type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getTaskId() {
        return this.taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }
    //endregion Getters & Setters

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null clears myDao as well, so delete, refresh and update throw until a session
        // is set again.
        myDao = daoSession != null ? daoSession.getAccountCloudItemDao() : null;
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    public void delete() {
        // Guards every DAO forwarder: an entity that never came from a DAO session has no DAO to
        // call.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
    * Entity must attached to an entity context.
    */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
    * Entity must attached to an entity context.
    */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }
}
