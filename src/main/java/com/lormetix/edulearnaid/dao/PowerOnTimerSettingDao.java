/*
 * Stores PowerOnTimerSetting objects in the POWER_ON_TIMER_SETTING table through greenDAO's
 * AbstractDao, using the same four-column layout as the power-off timer table. The base class
 * drives the flow: createTable sets up the schema, bindValues fills insert and update statements,
 * readEntity turns cursor rows back into objects, and updateKeyAfterInsert stores the assigned
 * key. Column positions are shared by the Properties ordinals, the SQL, the bind indexes and the
 * cursor offsets, so a new or moved column must be changed in each of them.
 */
package com.lormetix.edulearnaid.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lormetix.edulearnaid.model.PowerOnTimerSetting;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "POWER_ON_TIMER_SETTING".
*/
public class PowerOnTimerSettingDao extends AbstractDao<PowerOnTimerSetting, Long> {

    public static final String TABLENAME = "POWER_ON_TIMER_SETTING";

    /**
     * Properties of entity PowerOnTimerSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only IdDevice carries the primary-key flag, so idDevice alone identifies a row. Bind
         * index is ordinal plus one: Minute, ordinal 3, binds at index 4.
         */
        public final static Property IdDevice = new Property(0, Long.class, "idDevice", true, "_id");
        public final static Property IsEnable = new Property(1, boolean.class, "isEnable", false, "IS_ENABLE");
        public final static Property Hour = new Property(2, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(3, int.class, "minute", false, "MINUTE");
    }


    public PowerOnTimerSettingDao(DaoConfig config) {
        super(config);
    }
    
    public PowerOnTimerSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true yields CREATE TABLE IF NOT EXISTS, so the call does nothing when the table
        // is already there instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"POWER_ON_TIMER_SETTING\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: idDevice
                "\"IS_ENABLE\" INTEGER NOT NULL ," + // 1: isEnable
                "\"HOUR\" INTEGER NOT NULL ," + // 2: hour
                "\"MINUTE\" INTEGER NOT NULL );"); // 3: minute
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POWER_ON_TIMER_SETTING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PowerOnTimerSetting entity) {
        // Clearing prevents a null idDevice from inheriting a key bound for an earlier object on
        // this reused statement. The null column then lets SQLite pick the row id.
        stmt.clearBindings();
 
        Long idDevice = entity.getIdDevice();
        if (idDevice != null) {
            stmt.bindLong(1, idDevice);
        }
        // Booleans become 1 for true and 0 for false.
        stmt.bindLong(2, entity.getIsEnable() ? 1L: 0L);
        stmt.bindLong(3, entity.getHour());
        stmt.bindLong(4, entity.getMinute());
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's own statement class.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PowerOnTimerSetting entity) {
        stmt.clearBindings();
 
        Long idDevice = entity.getIdDevice();
        if (idDevice != null) {
            stmt.bindLong(1, idDevice);
        }
        stmt.bindLong(2, entity.getIsEnable() ? 1L: 0L);
        stmt.bindLong(3, entity.getHour());
        stmt.bindLong(4, entity.getMinute());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor; with offset 2, the key comes
        // from column 2. A NULL key column gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PowerOnTimerSetting readEntity(Cursor cursor, int offset) {
        PowerOnTimerSetting entity = new PowerOnTimerSetting(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // idDevice
            cursor.getShort(offset + 1) != 0, // isEnable
            cursor.getInt(offset + 2), // hour
            cursor.getInt(offset + 3) // minute
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PowerOnTimerSetting entity, int offset) {
        // Refills an existing object in place, using the same mapping as the constructor path.
        entity.setIdDevice(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsEnable(cursor.getShort(offset + 1) != 0);
        entity.setHour(cursor.getInt(offset + 2));
        entity.setMinute(cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PowerOnTimerSetting entity, long rowId) {
        // Gives the newly inserted object its key; the returned value is that same row id.
        entity.setIdDevice(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PowerOnTimerSetting entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getIdDevice();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PowerOnTimerSetting entity) {
        return entity.getIdDevice() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // With true, the base class may update the object's key after insert.
        return true;
    }
    
}
