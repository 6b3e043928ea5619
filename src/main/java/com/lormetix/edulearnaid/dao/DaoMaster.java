/*
 * Entry point for the greenDAO schema: it registers the eleven entity DAOs with a database, builds
 * sessions over them, and creates or drops all their tables. OpenHelper creates the tables in a
 * new database. DevOpenHelper, on any version change, drops every table and recreates it empty.
 */
package com.lormetix.edulearnaid.dao;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper; raising it makes SQLite call onUpgrade on existing databases,
     * which with DevOpenHelper discards all stored rows.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Adding an entity to the schema means adding its DAO to this list, to dropAllTables and
        // to the constructor's registrations.
        DeepResponseDao.createTable(db, ifNotExists);
        AbSettingDao.createTable(db, ifNotExists);
        CatalogueDao.createTable(db, ifNotExists);
        ContentDao.createTable(db, ifNotExists);
        DeviceDao.createTable(db, ifNotExists);
        DeviceModelDao.createTable(db, ifNotExists);
        PlaySettingDao.createTable(db, ifNotExists);
        PowerOffTimerSettingDao.createTable(db, ifNotExists);
        PowerOnTimerSettingDao.createTable(db, ifNotExists);
        Setting137Dao.createTable(db, ifNotExists);
        StudyPlanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        DeepResponseDao.dropTable(db, ifExists);
        AbSettingDao.dropTable(db, ifExists);
        CatalogueDao.dropTable(db, ifExists);
        ContentDao.dropTable(db, ifExists);
        DeviceDao.dropTable(db, ifExists);
        DeviceModelDao.dropTable(db, ifExists);
        PlaySettingDao.dropTable(db, ifExists);
        PowerOffTimerSettingDao.dropTable(db, ifExists);
        PowerOnTimerSettingDao.dropTable(db, ifExists);
        Setting137Dao.dropTable(db, ifExists);
        StudyPlanDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds a DaoConfig for the DAO class and stores it in daoConfigMap,
        // which every session reuses.
        registerDaoClass(DeepResponseDao.class);
        registerDaoClass(AbSettingDao.class);
        registerDaoClass(CatalogueDao.class);
        registerDaoClass(ContentDao.class);
        registerDaoClass(DeviceDao.class);
        registerDaoClass(DeviceModelDao.class);
        registerDaoClass(PlaySettingDao.class);
        registerDaoClass(PowerOffTimerSettingDao.class);
        registerDaoClass(PowerOnTimerSettingDao.class);
        registerDaoClass(Setting137Dao.class);
        registerDaoClass(StudyPlanDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches entities by key, so loading the same row twice in one session
        // yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only for a new database file, so the tables cannot already exist and
            // ifNotExists is false.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true keeps the drop from failing on a table missing from the old schema;
            // onCreate then rebuilds all tables empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
