/*
 * Builds one greenDAO session that owns a DAO for KuaidiInfo and one for ShareWord. For each DAO,
 * the constructor clones its config from the shared map, gives the clone an identity scope of the
 * requested type, builds the DAO on it and registers it under its entity class. clear() later
 * empties both scopes.
 */
package com.obsalia.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig kuaidiInfoDaoConfig;
    private final DaoConfig shareWordDaoConfig;

    private final KuaidiInfoDao kuaidiInfoDao;
    private final ShareWordDao shareWordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own config and identity scope, so cached entities are not
        // shared with other sessions built from the same map. If the map has no entry for the DAO
        // class, get returns null and the clone call throws NullPointerException.
        kuaidiInfoDaoConfig = daoConfigMap.get(KuaidiInfoDao.class).clone();
        kuaidiInfoDaoConfig.initIdentityScope(type);

        shareWordDaoConfig = daoConfigMap.get(ShareWordDao.class).clone();
        shareWordDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs are initialised, because each DAO takes its
        // config and this session when it is constructed.
        kuaidiInfoDao = new KuaidiInfoDao(kuaidiInfoDaoConfig, this);
        shareWordDao = new ShareWordDao(shareWordDaoConfig, this);

        registerDao(KuaidiInfo.class, kuaidiInfoDao);
        registerDao(ShareWord.class, shareWordDao);
    }
    
    /**
     * Drops the entities cached in both identity scopes, so later loads go to the database instead
     * of returning cached instances. Stored rows are not touched.
     */
    public void clear() {
        kuaidiInfoDaoConfig.clearIdentityScope();
        shareWordDaoConfig.clearIdentityScope();
    }

    public KuaidiInfoDao getKuaidiInfoDao() {
        return kuaidiInfoDao;
    }

    public ShareWordDao getShareWordDao() {
        return shareWordDao;
    }

}
