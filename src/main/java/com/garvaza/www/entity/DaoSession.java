/*
 * Holds one DAO per entity type for a database connection. The constructor copies each DAO config
 * from the shared map, sets up its identity scope with the given type, builds the DAO, and
 * registers it against its entity class so the base session can route generic operations to it.
 * clear empties the identity scopes of all three DAOs, so later loads no longer return instances
 * cached before the call.
 */
package com.garvaza.www.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig homeEntityDaoConfig;
    private final DaoConfig latelyRecordEntityDaoConfig;
    private final DaoConfig userEntityDaoConfig;

    private final HomeEntityDao homeEntityDao;
    private final LatelyRecordEntityDao latelyRecordEntityDao;
    private final UserEntityDao userEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so that this session's identity scope is its own and is not shared
        // with other sessions built from the same map. The map must hold an entry for each of the
        // three DAO classes, or get returns null and this line throws.
        homeEntityDaoConfig = daoConfigMap.get(HomeEntityDao.class).clone();
        homeEntityDaoConfig.initIdentityScope(type);

        latelyRecordEntityDaoConfig = daoConfigMap.get(LatelyRecordEntityDao.class).clone();
        latelyRecordEntityDaoConfig.initIdentityScope(type);

        userEntityDaoConfig = daoConfigMap.get(UserEntityDao.class).clone();
        userEntityDaoConfig.initIdentityScope(type);

        homeEntityDao = new HomeEntityDao(homeEntityDaoConfig, this);
        latelyRecordEntityDao = new LatelyRecordEntityDao(latelyRecordEntityDaoConfig, this);
        userEntityDao = new UserEntityDao(userEntityDaoConfig, this);

        registerDao(HomeEntity.class, homeEntityDao);
        registerDao(LatelyRecordEntity.class, latelyRecordEntityDao);
        registerDao(UserEntity.class, userEntityDao);
    }
    
    public void clear() {
        homeEntityDaoConfig.clearIdentityScope();
        latelyRecordEntityDaoConfig.clearIdentityScope();
        userEntityDaoConfig.clearIdentityScope();
    }

    public HomeEntityDao getHomeEntityDao() {
        return homeEntityDao;
    }

    public LatelyRecordEntityDao getLatelyRecordEntityDao() {
        return latelyRecordEntityDao;
    }

    public UserEntityDao getUserEntityDao() {
        return userEntityDao;
    }

}
