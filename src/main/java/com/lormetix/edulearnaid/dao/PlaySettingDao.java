/*
 * Maps PlaySetting objects to the PLAY_SETTING table, which holds a key idDevice, a background
 * type number, an optional background string and a font size. AbstractDao calls the bind methods
 * for inserts and updates and the read methods for loads. Both follow the Properties order, with
 * binders using positions 1 to 4 and readers using offset plus 0 to 3.
 */
package com.lormetix.edulearnaid.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lormetix.edulearnaid.model.PlaySetting;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PLAY_SETTING".
*/
public class PlaySettingDao extends AbstractDao<PlaySetting, Long> {

    public static final String TABLENAME = "PLAY_SETTING";

    /**
     * Properties of entity PlaySetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * idDevice is the key and maps to _id. As an INTEGER PRIMARY KEY it is the rowid, so there
         * is at most one row per key value.
         */
        public final static Property IdDevice = new Property(0, Long.class, "idDevice", true, "_id");
        public final static Property BackgroundType = new Property(1, int.class, "backgroundType", false, "BACKGROUND_TYPE");
        public final static Property Background = new Property(2, String.class, "background", false, "BACKGROUND");
        /**
         * The Java type is float and the column type is REAL. Values pass through double on write
         * and come back as float on read.
         */
        public final static Property FontSize = new Property(3, float.class, "fontSize", false, "FONT_SIZE");
    }


    public PlaySettingDao(DaoConfig config) {
        super(config);
    }
    
    public PlaySettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Besides _id, BACKGROUND is the only column that may be NULL; the others are NOT NULL to
        // match primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_SETTING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: idDevice
                "\"BACKGROUND_TYPE\" INTEGER NOT NULL ," + // 1: backgroundType
                "\"BACKGROUND\" TEXT," + // 2: background
                "\"FONT_SIZE\" REAL NOT NULL );"); // 3: fontSize
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAY_SETTING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlaySetting entity) {
        stmt.clearBindings();
 
        Long idDevice = entity.getIdDevice();
        if (idDevice != null) {
            stmt.bindLong(1, idDevice);
        }
        // The int is widened to long for binding, so the stored value equals the field.
        stmt.bindLong(2, entity.getBackgroundType());
 
        String background = entity.getBackground();
        // A null background is left unbound and stored as NULL.
        if (background != null) {
            stmt.bindString(3, background);
        }
        // The float is widened to double without loss, so 1.5f is stored as 1.5, and getFloat
        // narrows it back on read.
        stmt.bindDouble(4, entity.getFontSize());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlaySetting entity) {
        // Mirrors the DatabaseStatement overload; both must stay in step when a column changes.
        stmt.clearBindings();
 
        Long idDevice = entity.getIdDevice();
        if (idDevice != null) {
            stmt.bindLong(1, idDevice);
        }
        stmt.bindLong(2, entity.getBackgroundType());
 
        String background = entity.getBackground();
        if (background != null) {
            stmt.bindString(3, background);
        }
        stmt.bindDouble(4, entity.getFontSize());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at offset, the start of this entity's columns in the row; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PlaySetting readEntity(Cursor cursor, int offset) {
        // A NULL BACKGROUND reads back as null, and getFloat returns the REAL value as a float.
        PlaySetting entity = new PlaySetting( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // idDevice
            cursor.getInt(offset + 1), // backgroundType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // background
            cursor.getFloat(offset + 3) // fontSize
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PlaySetting entity, int offset) {
        // Refills an existing object with the same mapping as the constructing overload.
        entity.setIdDevice(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBackgroundType(cursor.getInt(offset + 1));
        entity.setBackground(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFontSize(cursor.getFloat(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PlaySetting entity, long rowId) {
        // Puts the rowid from the insert into the entity, which SQLite chose itself when the key
        // was bound as NULL.
        entity.setIdDevice(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PlaySetting entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getIdDevice();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PlaySetting entity) {
        // Dereferences the entity, so a null argument throws NullPointerException, unlike getKey.
        return entity.getIdDevice() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to update and refresh PlaySetting entities.
        return true;
    }
    
}
