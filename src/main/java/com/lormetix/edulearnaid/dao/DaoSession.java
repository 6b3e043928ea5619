/*
 * Holds one DAO per entity type for a single database. Each DAO is built from this session's own
 * copy of the shared DaoConfig, so identity scopes, which are caches of loaded entities keyed by
 * primary key, belong to this session alone. The constructor clones each config from the map, sets
 * up its identity scope with the given type, creates the DAO with a back-reference to this
 * session, and then registers it under its entity class. That registration lets the base class's
 * generic insert, load and delete calls find the right DAO. clear empties every identity scope,
 * and the getters hand out the DAOs for typed queries.
 */
package com.lormetix.edulearnaid.dao;

import com.lormetix.edulearnaid.function.aichat.DeepResponse;
import com.lormetix.edulearnaid.model.AbSetting;
import com.lormetix.edulearnaid.model.Catalogue;
import com.lormetix.edulearnaid.model.Content;
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.model.DeviceModel;
import com.lormetix.edulearnaid.model.PlaySetting;
import com.lormetix.edulearnaid.model.PowerOffTimerSetting;
import com.lormetix.edulearnaid.model.PowerOnTimerSetting;
import com.lormetix.edulearnaid.model.Setting137;
import com.lormetix.edulearnaid.model.StudyPlan;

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

    /**
     * These are per-session clones, so clear acts on them and not on the configs in the map passed
     * to the constructor.
     */
    private final DaoConfig deepResponseDaoConfig;
    private final DaoConfig abSettingDaoConfig;
    private final DaoConfig catalogueDaoConfig;
    private final DaoConfig contentDaoConfig;
    private final DaoConfig deviceDaoConfig;
    private final DaoConfig deviceModelDaoConfig;
    private final DaoConfig playSettingDaoConfig;
    private final DaoConfig powerOffTimerSettingDaoConfig;
    private final DaoConfig powerOnTimerSettingDaoConfig;
    private final DaoConfig setting137DaoConfig;
    private final DaoConfig studyPlanDaoConfig;

    /**
     * Each DAO is bound to the matching config above and is registered under its entity class in
     * the constructor.
     */
    private final DeepResponseDao deepResponseDao;
    private final AbSettingDao abSettingDao;
    private final CatalogueDao catalogueDao;
    private final ContentDao contentDao;
    private final DeviceDao deviceDao;
    private final DeviceModelDao deviceModelDao;
    private final PlaySettingDao playSettingDao;
    private final PowerOffTimerSettingDao powerOffTimerSettingDao;
    private final PowerOnTimerSettingDao powerOnTimerSettingDao;
    private final Setting137Dao setting137Dao;
    private final StudyPlanDao studyPlanDao;

    /**
     * daoConfigMap needs an entry for each of the eleven DAO classes below. A missing one makes
     * get return null, and the clone call then throws NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base constructor keeps the database handle that every DAO and every base-class
        // operation of this session runs on.
        super(db);

        // Cloning gives this session its own config, so the identity scope set up next is not
        // shared with other sessions built from the same map.
        deepResponseDaoConfig = daoConfigMap.get(DeepResponseDao.class).clone();
        // The type chooses the scope. IdentityScopeType.Session keeps loaded entities, so a second
        // load of the same key returns the same object, while None keeps no cache.
        deepResponseDaoConfig.initIdentityScope(type);

        abSettingDaoConfig = daoConfigMap.get(AbSettingDao.class).clone();
        abSettingDaoConfig.initIdentityScope(type);

        catalogueDaoConfig = daoConfigMap.get(CatalogueDao.class).clone();
        catalogueDaoConfig.initIdentityScope(type);

        contentDaoConfig = daoConfigMap.get(ContentDao.class).clone();
        contentDaoConfig.initIdentityScope(type);

        deviceDaoConfig = daoConfigMap.get(DeviceDao.class).clone();
        deviceDaoConfig.initIdentityScope(type);

        deviceModelDaoConfig = daoConfigMap.get(DeviceModelDao.class).clone();
        deviceModelDaoConfig.initIdentityScope(type);

        playSettingDaoConfig = daoConfigMap.get(PlaySettingDao.class).clone();
        playSettingDaoConfig.initIdentityScope(type);

        powerOffTimerSettingDaoConfig = daoConfigMap.get(PowerOffTimerSettingDao.class).clone();
        powerOffTimerSettingDaoConfig.initIdentityScope(type);

        powerOnTimerSettingDaoConfig = daoConfigMap.get(PowerOnTimerSettingDao.class).clone();
        powerOnTimerSettingDaoConfig.initIdentityScope(type);

        setting137DaoConfig = daoConfigMap.get(Setting137Dao.class).clone();
        setting137DaoConfig.initIdentityScope(type);

        studyPlanDaoConfig = daoConfigMap.get(StudyPlanDao.class).clone();
        studyPlanDaoConfig.initIdentityScope(type);

        // The DAOs are made only after every config is ready. Each one receives this session as
        // its back-reference.
        deepResponseDao = new DeepResponseDao(deepResponseDaoConfig, this);
        abSettingDao = new AbSettingDao(abSettingDaoConfig, this);
        catalogueDao = new CatalogueDao(catalogueDaoConfig, this);
        contentDao = new ContentDao(contentDaoConfig, this);
        deviceDao = new DeviceDao(deviceDaoConfig, this);
        deviceModelDao = new DeviceModelDao(deviceModelDaoConfig, this);
        playSettingDao = new PlaySettingDao(playSettingDaoConfig, this);
        powerOffTimerSettingDao = new PowerOffTimerSettingDao(powerOffTimerSettingDaoConfig, this);
        powerOnTimerSettingDao = new PowerOnTimerSettingDao(powerOnTimerSettingDaoConfig, this);
        setting137Dao = new Setting137Dao(setting137DaoConfig, this);
        studyPlanDao = new StudyPlanDao(studyPlanDaoConfig, this);

        // Registration maps each entity class to its DAO, which the base class's generic methods
        // such as insert(Object) use to choose a DAO. A class left out here would not be found by
        // them.
        registerDao(DeepResponse.class, deepResponseDao);
        registerDao(AbSetting.class, abSettingDao);
        registerDao(Catalogue.class, catalogueDao);
        registerDao(Content.class, contentDao);
        registerDao(Device.class, deviceDao);
        registerDao(DeviceModel.class, deviceModelDao);
        registerDao(PlaySetting.class, playSettingDao);
        registerDao(PowerOffTimerSetting.class, powerOffTimerSettingDao);
        registerDao(PowerOnTimerSetting.class, powerOnTimerSettingDao);
        registerDao(Setting137.class, setting137Dao);
        registerDao(StudyPlan.class, studyPlanDao);
    }
    
    /**
     * Empties the cache of all eleven configs so that later loads read rows from the database
     * again. Entities already handed out keep their state, and no table data is changed.
     */
    public void clear() {
        deepResponseDaoConfig.clearIdentityScope();
        abSettingDaoConfig.clearIdentityScope();
        catalogueDaoConfig.clearIdentityScope();
        contentDaoConfig.clearIdentityScope();
        deviceDaoConfig.clearIdentityScope();
        deviceModelDaoConfig.clearIdentityScope();
        playSettingDaoConfig.clearIdentityScope();
        powerOffTimerSettingDaoConfig.clearIdentityScope();
        powerOnTimerSettingDaoConfig.clearIdentityScope();
        setting137DaoConfig.clearIdentityScope();
        studyPlanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO created in the constructor, so repeated calls give the same
     * instance.
     */
    public DeepResponseDao getDeepResponseDao() {
        return deepResponseDao;
    }

    public AbSettingDao getAbSettingDao() {
        return abSettingDao;
    }

    public CatalogueDao getCatalogueDao() {
        return catalogueDao;
    }

    public ContentDao getContentDao() {
        return contentDao;
    }

    public DeviceDao getDeviceDao() {
        return deviceDao;
    }

    public DeviceModelDao getDeviceModelDao() {
        return deviceModelDao;
    }

    public PlaySettingDao getPlaySettingDao() {
        return playSettingDao;
    }

    public PowerOffTimerSettingDao getPowerOffTimerSettingDao() {
        return powerOffTimerSettingDao;
    }

    public PowerOnTimerSettingDao getPowerOnTimerSettingDao() {
        return powerOnTimerSettingDao;
    }

    public Setting137Dao getSetting137Dao() {
        return setting137Dao;
    }

    public StudyPlanDao getStudyPlanDao() {
        return studyPlanDao;
    }

}
