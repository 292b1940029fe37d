/*
 * Holds one DAO per entity for a single database session. The constructor clones each DAO's config
 * from the master's map, gives the copy an identity scope of the requested type, then builds and
 * registers each DAO by entity class; clear() empties both scopes.
 */
package com.mimemex.devicelib.greendao;

import com.mimemex.devicelib.bean.CardInfo;
import com.mimemex.devicelib.bean.DevicePropJson;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig cardInfoDaoConfig;
    private final DaoConfig devicePropJsonDaoConfig;

    private final CardInfoDao cardInfoDao;
    private final DevicePropJsonDao devicePropJsonDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's entity cache apart from other sessions made by the same
        // DaoMaster.
        cardInfoDaoConfig = daoConfigMap.get(CardInfoDao.class).clone();
        cardInfoDaoConfig.initIdentityScope(type);

        devicePropJsonDaoConfig = daoConfigMap.get(DevicePropJsonDao.class).clone();
        devicePropJsonDaoConfig.initIdentityScope(type);

        cardInfoDao = new CardInfoDao(cardInfoDaoConfig, this);
        devicePropJsonDao = new DevicePropJsonDao(devicePropJsonDaoConfig, this);

        registerDao(CardInfo.class, cardInfoDao);
        registerDao(DevicePropJson.class, devicePropJsonDao);
    }
    
    public void clear() {
        // Only cached entities are dropped; later loads read the rows again and the DAOs stay
        // usable.
        cardInfoDaoConfig.clearIdentityScope();
        devicePropJsonDaoConfig.clearIdentityScope();
    }

    public CardInfoDao getCardInfoDao() {
        return cardInfoDao;
    }

    public DevicePropJsonDao getDevicePropJsonDao() {
        return devicePropJsonDao;
    }

}
