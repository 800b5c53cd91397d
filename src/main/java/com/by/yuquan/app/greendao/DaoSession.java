/*
 * Builds the session's HistoricalRecordDao from a clone of the master's config and registers it
 * for HistoricalRecord entities. Each session therefore gets its own identity scope of the
 * requested type. clear empties only that session's cache.
 */
package com.by.yuquan.app.greendao;

import com.by.yuquan.base.greendao.entity.HistoricalRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 * Written by hand in the shape of the greenDAO generator's output.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig historicalRecordDaoConfig;

    private final HistoricalRecordDao historicalRecordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope private to this session. Without the clone, every
        // session would share and overwrite one cache.
        historicalRecordDaoConfig = daoConfigMap.get(HistoricalRecordDao.class).clone();
        historicalRecordDaoConfig.initIdentityScope(type);

        historicalRecordDao = new HistoricalRecordDao(historicalRecordDaoConfig, this);

        registerDao(HistoricalRecord.class, historicalRecordDao);
    }

    public void clear() {
        // After clearing, later loads build fresh entity objects from the database instead of
        // returning cached ones.
        historicalRecordDaoConfig.clearIdentityScope();
    }

    public HistoricalRecordDao getHistoricalRecordDao() {
        return historicalRecordDao;
    }
}
