/*
 * Maps PowerOffTimerSetting objects to rows of the POWER_OFF_TIMER_SETTING table for greenDAO's
 * AbstractDao. The base class calls these methods to bind an object's fields into insert and
 * update statements, to rebuild objects from query cursors, and to read or assign the key. Each
 * row is keyed by idDevice, stored in "_id", and holds an enable flag, an hour and a minute. Four
 * things share one column order: the Properties ordinals, the CREATE TABLE text, the bind indexes
 * (ordinal plus one) and the cursor offsets. Change all four together.
 */
package com.lormetix.edulearnaid.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lormetix.edulearnaid.model.PowerOffTimerSetting;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "POWER_OFF_TIMER_SETTING".
*/
public class PowerOffTimerSettingDao extends AbstractDao<PowerOffTimerSetting, Long> {

    public static final String TABLENAME = "POWER_OFF_TIMER_SETTING";

    /**
     * Properties of entity PowerOffTimerSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key: the true flag marks it as the primary key, and "_id" is its column
         * name. Every ordinal must match its column position; for example, Hour at ordinal 2 is
         * bound at index 3 and read at cursor offset + 2.
         */
        public final static Property IdDevice = new Property(0, Long.class, "idDevice", true, "_id");
        public final static Property IsEnable = new Property(1, boolean.class, "isEnable", false, "IS_ENABLE");
        public final static Property Hour = new Property(2, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(3, int.class, "minute", false, "MINUTE");
    }


    public PowerOffTimerSettingDao(DaoConfig config) {
        super(config);
    }
    
    public PowerOffTimerSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is an INTEGER PRIMARY KEY, so SQLite assigns a fresh row id when an insert leaves
        // it NULL. The other columns are NOT NULL because they back primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"POWER_OFF_TIMER_SETTING\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: idDevice
                "\"IS_ENABLE\" INTEGER NOT NULL ," + // 1: isEnable
                "\"HOUR\" INTEGER NOT NULL ," + // 2: hour
                "\"MINUTE\" INTEGER NOT NULL );"); // 3: minute
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POWER_OFF_TIMER_SETTING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PowerOffTimerSetting entity) {
        // Statements are reused, so bindings are cleared first. If idDevice is null, index 1 then
        // stays unbound and reads as NULL instead of keeping the previous object's key.
        stmt.clearBindings();
 
        Long idDevice = entity.getIdDevice();
        if (idDevice != null) {
            stmt.bindLong(1, idDevice);
        }
        // The flag is stored as 1 or 0.
        stmt.bindLong(2, entity.getIsEnable() ? 1L: 0L);
        stmt.bindLong(3, entity.getHour());
        stmt.bindLong(4, entity.getMinute());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PowerOffTimerSetting entity) {
        // Binds exactly as the DatabaseStatement overload does; keep both in step whenever a
        // column changes.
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
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PowerOffTimerSetting readEntity(Cursor cursor, int offset) {
        // A stored IS_ENABLE of 1, or any nonzero value, reads back as true.
        PowerOffTimerSetting entity = new PowerOffTimerSetting(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // idDevice
            cursor.getShort(offset + 1) != 0, // isEnable
            cursor.getInt(offset + 2), // hour
            cursor.getInt(offset + 3) // minute
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PowerOffTimerSetting entity, int offset) {
        entity.setIdDevice(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsEnable(cursor.getShort(offset + 1) != 0);
        entity.setHour(cursor.getInt(offset + 2));
        entity.setMinute(cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PowerOffTimerSetting entity, long rowId) {
        // After an insert with a null key, the row id SQLite chose is written into the object; row
        // id 5, for example, sets idDevice to 5.
        entity.setIdDevice(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PowerOffTimerSetting entity) {
        if(entity != null) {
            return entity.getIdDevice();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PowerOffTimerSetting entity) {
        return entity.getIdDevice() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write new row ids back through updateKeyAfterInsert.
        return true;
    }
    
}
