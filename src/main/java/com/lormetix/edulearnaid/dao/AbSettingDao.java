/*
 * Maps AbSetting objects to rows of the AB_SETTING table through greenDAO's AbstractDao, which
 * calls these overrides to bind an entity's fields into insert and update statements and to build
 * or refill entities from cursor rows. The column order is fixed by the Properties ordinals: _id,
 * IS_ENABLE, CONTENT_ID, DURATION, START, END. The binders use positions 1 to 6 and the readers
 * use offset plus 0 to 5, and both must follow that same order. The key is the nullable idDevice,
 * kept in the _id primary key column.
 */
package com.lormetix.edulearnaid.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lormetix.edulearnaid.model.AbSetting;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "AB_SETTING".
*/
public class AbSettingDao extends AbstractDao<AbSetting, Long> {

    /**
     * Must match the quoted table name written into createTable and dropTable, or queries built
     * from it would target a different table.
     */
    public static final String TABLENAME = "AB_SETTING";

    /**
     * Properties of entity AbSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag true makes idDevice the key column _id. It is a
         * boxed Long so an unsaved entity can carry null.
         */
        public final static Property IdDevice = new Property(0, Long.class, "idDevice", true, "_id");
        /**
         * SQLite has no boolean type, so this is held as an INTEGER 0 or 1 and converted in
         * bindValues and readEntity.
         */
        public final static Property IsEnable = new Property(1, boolean.class, "isEnable", false, "IS_ENABLE");
        public final static Property ContentId = new Property(2, long.class, "contentId", false, "CONTENT_ID");
        public final static Property Duration = new Property(3, int.class, "duration", false, "DURATION");
        public final static Property Start = new Property(4, int.class, "start", false, "START");
        public final static Property End = new Property(5, int.class, "end", false, "END");
    }


    public AbSettingDao(DaoConfig config) {
        super(config);
    }
    
    public AbSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the clause makes the call do nothing if the table is already
        // there instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so it is the rowid and SQLite picks it
        // when the key is bound as NULL. The other columns are NOT NULL because their entity
        // fields are primitives.
        db.execSQL("CREATE TABLE " + constraint + "\"AB_SETTING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: idDevice
                "\"IS_ENABLE\" INTEGER NOT NULL ," + // 1: isEnable
                "\"CONTENT_ID\" INTEGER NOT NULL ," + // 2: contentId
                "\"DURATION\" INTEGER NOT NULL ," + // 3: duration
                "\"START\" INTEGER NOT NULL ," + // 4: start
                "\"END\" INTEGER NOT NULL );"); // 5: end
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AB_SETTING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AbSetting entity) {
        // The statement is reused, so clearing first keeps a key bound for an earlier entity from
        // staying on parameter 1 when this entity's key is null.
        stmt.clearBindings();
 
        Long idDevice = entity.getIdDevice();
        // A null key is left unbound, which is SQL NULL, so SQLite assigns the rowid, for example
        // 5 when 4 is the largest existing one.
        if (idDevice != null) {
            stmt.bindLong(1, idDevice);
        }
        stmt.bindLong(2, entity.getIsEnable() ? 1L: 0L);
        stmt.bindLong(3, entity.getContentId());
        stmt.bindLong(4, entity.getDuration());
        stmt.bindLong(5, entity.getStart());
        stmt.bindLong(6, entity.getEnd());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AbSetting entity) {
        // Binds the same way as the DatabaseStatement overload, but for Android's SQLiteStatement;
        // both must change together when a column changes.
        stmt.clearBindings();
 
        Long idDevice = entity.getIdDevice();
        if (idDevice != null) {
            stmt.bindLong(1, idDevice);
        }
        stmt.bindLong(2, entity.getIsEnable() ? 1L: 0L);
        stmt.bindLong(3, entity.getContentId());
        stmt.bindLong(4, entity.getDuration());
        stmt.bindLong(5, entity.getStart());
        stmt.bindLong(6, entity.getEnd());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row and can be past 0 when the
        // row also holds other columns. A NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AbSetting readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's parameter order, which must match the column
        // order. Any non-zero IS_ENABLE reads back as true, so 0 gives false and 1 gives true.
        AbSetting entity = new AbSetting( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // idDevice
            cursor.getShort(offset + 1) != 0, // isEnable
            cursor.getLong(offset + 2), // contentId
            cursor.getInt(offset + 3), // duration
            cursor.getInt(offset + 4), // start
            cursor.getInt(offset + 5) // end
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AbSetting entity, int offset) {
        // Refills an existing object instead of making a new one, with the same column mapping as
        // the constructing overload.
        entity.setIdDevice(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsEnable(cursor.getShort(offset + 1) != 0);
        entity.setContentId(cursor.getLong(offset + 2));
        entity.setDuration(cursor.getInt(offset + 3));
        entity.setStart(cursor.getInt(offset + 4));
        entity.setEnd(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AbSetting entity, long rowId) {
        // Receives the rowid SQLite assigned on insert and writes it into the entity, so later
        // update or delete calls can find the row by key.
        entity.setIdDevice(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AbSetting entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getIdDevice();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AbSetting entity) {
        // Unlike getKey, this dereferences the entity, so a null argument throws
        // NullPointerException.
        return entity.getIdDevice() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update and refresh entities of this type.
        return true;
    }
    
}
