/*
 * Persists Setting137 objects in the SETTING137 table via greenDAO's AbstractDao. Each row is
 * keyed by idDevice in "_id" and holds an enable flag plus three start/end pairs of integers. The
 * base class calls bindValues to fill statements, readEntity to rebuild objects from cursor rows,
 * and updateKeyAfterInsert to store the key SQLite assigns. Column position is the shared
 * contract: ordinal n in Properties is column n in CREATE TABLE, bind index n + 1 and cursor
 * offset + n.
 */
package com.lormetix.edulearnaid.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lormetix.edulearnaid.model.Setting137;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SETTING137".
*/
public class Setting137Dao extends AbstractDao<Setting137, Long> {

    public static final String TABLENAME = "SETTING137";

    /**
     * Properties of entity Setting137.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property, stored in "_id"; it is the only property flagged true.
         */
        public final static Property IdDevice = new Property(0, Long.class, "idDevice", true, "_id");
        public final static Property IsEnable = new Property(1, boolean.class, "isEnable", false, "IS_ENABLE");
        /**
         * The six ints run start1, end1, start2, end2, start3, end3 at ordinals 2 to 7. End3, for
         * example, is bound at index 8 and read from offset + 7.
         */
        public final static Property Start1 = new Property(2, int.class, "start1", false, "START1");
        public final static Property End1 = new Property(3, int.class, "end1", false, "END1");
        public final static Property Start2 = new Property(4, int.class, "start2", false, "START2");
        public final static Property End2 = new Property(5, int.class, "end2", false, "END2");
        public final static Property Start3 = new Property(6, int.class, "start3", false, "START3");
        public final static Property End3 = new Property(7, int.class, "end3", false, "END3");
    }


    public Setting137Dao(DaoConfig config) {
        super(config);
    }
    
    public Setting137Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is an INTEGER PRIMARY KEY, so a NULL key on insert is replaced by a new row id.
        // The eight columns appear in ordinal order, and only the key may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SETTING137\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: idDevice
                "\"IS_ENABLE\" INTEGER NOT NULL ," + // 1: isEnable
                "\"START1\" INTEGER NOT NULL ," + // 2: start1
                "\"END1\" INTEGER NOT NULL ," + // 3: end1
                "\"START2\" INTEGER NOT NULL ," + // 4: start2
                "\"END2\" INTEGER NOT NULL ," + // 5: end2
                "\"START3\" INTEGER NOT NULL ," + // 6: start3
                "\"END3\" INTEGER NOT NULL );"); // 7: end3
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SETTING137\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Setting137 entity) {
        // Clearing resets bindings left on this reused statement from a previous object. An unset
        // idDevice therefore binds as NULL instead of an old key.
        stmt.clearBindings();
 
        Long idDevice = entity.getIdDevice();
        if (idDevice != null) {
            stmt.bindLong(1, idDevice);
        }
        // The flag goes in as 1 or 0; the six ints follow at indexes 3 to 8 in start/end order.
        stmt.bindLong(2, entity.getIsEnable() ? 1L: 0L);
        stmt.bindLong(3, entity.getStart1());
        stmt.bindLong(4, entity.getEnd1());
        stmt.bindLong(5, entity.getStart2());
        stmt.bindLong(6, entity.getEnd2());
        stmt.bindLong(7, entity.getStart3());
        stmt.bindLong(8, entity.getEnd3());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Setting137 entity) {
        // Must bind the same indexes as the DatabaseStatement overload, since either may be used
        // for the same table.
        stmt.clearBindings();
 
        Long idDevice = entity.getIdDevice();
        if (idDevice != null) {
            stmt.bindLong(1, idDevice);
        }
        stmt.bindLong(2, entity.getIsEnable() ? 1L: 0L);
        stmt.bindLong(3, entity.getStart1());
        stmt.bindLong(4, entity.getEnd1());
        stmt.bindLong(5, entity.getStart2());
        stmt.bindLong(6, entity.getEnd2());
        stmt.bindLong(7, entity.getStart3());
        stmt.bindLong(8, entity.getEnd3());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset; NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Setting137 readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order from offset. IS_ENABLE is true for any nonzero
        // value, so a stored 1 reads as true and 0 as false.
        Setting137 entity = new Setting137(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // idDevice
            cursor.getShort(offset + 1) != 0, // isEnable
            cursor.getInt(offset + 2), // start1
            cursor.getInt(offset + 3), // end1
            cursor.getInt(offset + 4), // start2
            cursor.getInt(offset + 5), // end2
            cursor.getInt(offset + 6), // start3
            cursor.getInt(offset + 7) // end3
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Setting137 entity, int offset) {
        // Overwrites all eight fields of an existing object, using the same offsets as the
        // constructing readEntity.
        entity.setIdDevice(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsEnable(cursor.getShort(offset + 1) != 0);
        entity.setStart1(cursor.getInt(offset + 2));
        entity.setEnd1(cursor.getInt(offset + 3));
        entity.setStart2(cursor.getInt(offset + 4));
        entity.setEnd2(cursor.getInt(offset + 5));
        entity.setStart3(cursor.getInt(offset + 6));
        entity.setEnd3(cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Setting137 entity, long rowId) {
        // Copies the new row id into idDevice so the object can be found and updated later by that
        // key.
        entity.setIdDevice(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Setting137 entity) {
        if(entity != null) {
            return entity.getIdDevice();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Setting137 entity) {
        // A null idDevice means the object has no key yet, so an insert will let SQLite assign
        // one.
        return entity.getIdDevice() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the base class to set the key on the object after an insert.
        return true;
    }
    
}
