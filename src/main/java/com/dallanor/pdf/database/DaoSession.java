/*
 * Holds one database together with a DAO for each of the six entity types, each built on its own
 * copy of a config that DaoMaster registered. For each type, the constructor clones the shared
 * config, gives the clone an identity scope of the requested type, and builds the DAO on it with
 * this session. It then registers the DAO under its entity class, so the base session can route
 * calls that take only an entity. The caches live in the clones, so cached entities belong to this
 * session alone, and clear() empties them.
 */
package com.dallanor.pdf.database;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import pu.pdf.doc.share.database.items.account.AccountCloudItem;
import pu.pdf.doc.share.database.items.convertItems.ConverterItem;
import pu.pdf.doc.share.database.items.labelItems.LabelFileItem;
import pu.pdf.doc.share.database.items.labelItems.LabelTagItem;
import pu.pdf.doc.share.database.items.labelItems.LabelTmpItem;
import pu.pdf.doc.share.database.items.userItems.UserInfoItem;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig accountCloudItemDaoConfig;
    private final DaoConfig converterItemDaoConfig;
    private final DaoConfig labelFileItemDaoConfig;
    private final DaoConfig labelTagItemDaoConfig;
    private final DaoConfig labelTmpItemDaoConfig;
    private final DaoConfig userInfoItemDaoConfig;

    private final AccountCloudItemDao accountCloudItemDao;
    private final ConverterItemDao converterItemDao;
    private final LabelFileItemDao labelFileItemDao;
    private final LabelTagItemDao labelTagItemDao;
    private final LabelTmpItemDao labelTmpItemDao;
    private final UserInfoItemDao userInfoItemDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity cache out of the master's shared map, so sessions made from
        // one DaoMaster do not share cached objects. The map must hold an entry for every DAO
        // class, which the DaoMaster constructor provides.
        accountCloudItemDaoConfig = daoConfigMap.get(AccountCloudItemDao.class).clone();
        accountCloudItemDaoConfig.initIdentityScope(type);

        converterItemDaoConfig = daoConfigMap.get(ConverterItemDao.class).clone();
        converterItemDaoConfig.initIdentityScope(type);

        labelFileItemDaoConfig = daoConfigMap.get(LabelFileItemDao.class).clone();
        labelFileItemDaoConfig.initIdentityScope(type);

        labelTagItemDaoConfig = daoConfigMap.get(LabelTagItemDao.class).clone();
        labelTagItemDaoConfig.initIdentityScope(type);

        labelTmpItemDaoConfig = daoConfigMap.get(LabelTmpItemDao.class).clone();
        labelTmpItemDaoConfig.initIdentityScope(type);

        userInfoItemDaoConfig = daoConfigMap.get(UserInfoItemDao.class).clone();
        userInfoItemDaoConfig.initIdentityScope(type);

        // Each DAO keeps this session and hands it to every entity it attaches, through
        // attachEntity.
        accountCloudItemDao = new AccountCloudItemDao(accountCloudItemDaoConfig, this);
        converterItemDao = new ConverterItemDao(converterItemDaoConfig, this);
        labelFileItemDao = new LabelFileItemDao(labelFileItemDaoConfig, this);
        labelTagItemDao = new LabelTagItemDao(labelTagItemDaoConfig, this);
        labelTmpItemDao = new LabelTmpItemDao(labelTmpItemDaoConfig, this);
        userInfoItemDao = new UserInfoItemDao(userInfoItemDaoConfig, this);

        // Maps each entity class to its DAO so that base-session calls taking only an entity, such
        // as insert or delete, reach the right DAO.
        registerDao(AccountCloudItem.class, accountCloudItemDao);
        registerDao(ConverterItem.class, converterItemDao);
        registerDao(LabelFileItem.class, labelFileItemDao);
        registerDao(LabelTagItem.class, labelTagItemDao);
        registerDao(LabelTmpItem.class, labelTmpItemDao);
        registerDao(UserInfoItem.class, userInfoItemDao);
    }
    
    /**
     * Only empties the identity caches; no rows change, and the next load of a formerly cached key
     * reads the database again and yields a new object.
     */
    public void clear() {
        accountCloudItemDaoConfig.clearIdentityScope();
        converterItemDaoConfig.clearIdentityScope();
        labelFileItemDaoConfig.clearIdentityScope();
        labelTagItemDaoConfig.clearIdentityScope();
        labelTmpItemDaoConfig.clearIdentityScope();
        userInfoItemDaoConfig.clearIdentityScope();
    }

    public AccountCloudItemDao getAccountCloudItemDao() {
        return accountCloudItemDao;
    }

    public ConverterItemDao getConverterItemDao() {
        return converterItemDao;
    }

    public LabelFileItemDao getLabelFileItemDao() {
        return labelFileItemDao;
    }

    public LabelTagItemDao getLabelTagItemDao() {
        return labelTagItemDao;
    }

    public LabelTmpItemDao getLabelTmpItemDao() {
        return labelTmpItemDao;
    }

    public UserInfoItemDao getUserInfoItemDao() {
        return userInfoItemDao;
    }

}
