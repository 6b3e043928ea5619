/*
 * Stores DeepResponse objects in the DEEP_RESPONSE table: an auto-incremented id, the speech text,
 * a list of Music items and an isAsk flag. A MusicListConverter turns the Music list into one TEXT
 * value on write and back into a list on read. The converter's two directions must stay inverse
 * for a saved response to load back intact. AbstractDao drives the binders during inserts and
 * updates and the readers during loads, and both follow the four-column order given by Properties.
 */
package com.lormetix.edulearnaid.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lormetix.edulearnaid.function.aichat.DeepResponse;
import com.lormetix.edulearnaid.function.aichat.Music;
import com.lormetix.edulearnaid.function.aichat.MusicListConverter;

import java.util.ArrayList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DEEP_RESPONSE".
*/
public class DeepResponseDao extends AbstractDao<DeepResponse, Long> {

    public static final String TABLENAME = "DEEP_RESPONSE";

    /**
     * Properties of entity DeepResponse.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TtsText = new Property(1, String.class, "ttsText", false, "TTS_TEXT");
        /**
         * String here is the column's type, not the field's type. The entity holds an ArrayList of
         * Music, which the converter maps to and from this string.
         */
        public final static Property MMusicList = new Property(2, String.class, "mMusicList", false, "M_MUSIC_LIST");
        public final static Property IsAsk = new Property(3, boolean.class, "isAsk", false, "IS_ASK");
    }

    /**
     * One converter instance serves both bindValues overloads and both readEntity overloads.
     */
    private final MusicListConverter mMusicListConverter = new MusicListConverter();

    public DeepResponseDao(DaoConfig config) {
        super(config);
    }
    
    public DeepResponseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite never reuse an id, even one from a deleted row. TTS_TEXT and
        // M_MUSIC_LIST may be NULL because their fields are objects, while IS_ASK is NOT NULL to
        // match a primitive boolean.
        db.execSQL("CREATE TABLE " + constraint + "\"DEEP_RESPONSE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TTS_TEXT\" TEXT," + // 1: ttsText
                "\"M_MUSIC_LIST\" TEXT," + // 2: mMusicList
                "\"IS_ASK\" INTEGER NOT NULL );"); // 3: isAsk
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEEP_RESPONSE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeepResponse entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ttsText = entity.getTtsText();
        // A null text is left unbound and stored as NULL, which readEntity turns back into null
        // rather than an empty string.
        if (ttsText != null) {
            stmt.bindString(2, ttsText);
        }
 
        ArrayList<Music> mMusicList = entity.getMMusicList();
        // The converter runs only for a non-null list. A null list stays NULL in the column, and
        // what an empty list becomes is up to the converter.
        if (mMusicList != null) {
            stmt.bindString(3, mMusicListConverter.convertToDatabaseValue(mMusicList));
        }
        // true is stored as 1 and false as 0.
        stmt.bindLong(4, entity.getIsAsk() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeepResponse entity) {
        // Mirrors the DatabaseStatement overload parameter for parameter; the two must be changed
        // together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ttsText = entity.getTtsText();
        if (ttsText != null) {
            stmt.bindString(2, ttsText);
        }
 
        ArrayList<Music> mMusicList = entity.getMMusicList();
        if (mMusicList != null) {
            stmt.bindString(3, mMusicListConverter.convertToDatabaseValue(mMusicList));
        }
        stmt.bindLong(4, entity.getIsAsk() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns, starting at offset; NULL gives
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DeepResponse readEntity(Cursor cursor, int offset) {
        // A NULL M_MUSIC_LIST gives a null list without calling the converter, and any other
        // string goes through convertToEntityProperty. Any non-zero IS_ASK reads as true.
        DeepResponse entity = new DeepResponse( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ttsText
            cursor.isNull(offset + 2) ? null : mMusicListConverter.convertToEntityProperty(cursor.getString(offset + 2)), // mMusicList
            cursor.getShort(offset + 3) != 0 // isAsk
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DeepResponse entity, int offset) {
        // Uses the same mapping as the constructing overload but writes into an existing object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTtsText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMMusicList(cursor.isNull(offset + 2) ? null : mMusicListConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setIsAsk(cursor.getShort(offset + 3) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DeepResponse entity, long rowId) {
        // Stores the id SQLite chose on insert, for example 7 when 6 is the largest id ever used,
        // so the entity can then be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DeepResponse entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DeepResponse entity) {
        // Dereferences the entity, so a null argument throws NullPointerException, unlike getKey.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to update and refresh DeepResponse entities.
        return true;
    }
    
}
