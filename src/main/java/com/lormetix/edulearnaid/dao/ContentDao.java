/*
 * greenDAO mapping between Content objects and the CONTENT table. Property ordinal n is column n,
 * bind slot n+1 and cursor column offset+n. Code and duration are primitives stored NOT NULL and
 * always bound, while id, name, content and modelId may be null and stay unbound when they are. A
 * null id is filled from SQLite's row id after insert.
 */
package com.lormetix.edulearnaid.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lormetix.edulearnaid.model.Content;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CONTENT".
*/
public class ContentDao extends AbstractDao<Content, Long> {

    public static final String TABLENAME = "CONTENT";

    /**
     * Properties of entity Content.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Code is a primitive int, so it is always written and never read as null.
         */
        public final static Property Code = new Property(1, int.class, "code", false, "CODE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * Duration is a primitive long, so it is stored in a 64-bit SQLite INTEGER without
         * truncation.
         */
        public final static Property Duration = new Property(3, long.class, "duration", false, "DURATION");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        /**
         * ModelId is a nullable Long; a null value is left unbound and stored as NULL.
         */
        public final static Property ModelId = new Property(5, Long.class, "modelId", false, "MODEL_ID");
    }


    public ContentDao(DaoConfig config) {
        super(config);
    }
    
    public ContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating the table fails if it already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // duration is in milliseconds; content is the path of the lyric file.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CODE\" INTEGER NOT NULL ," + // 1: code
                "\"NAME\" TEXT ," + // 2: name
                "\"DURATION\" INTEGER NOT NULL ," + // 3: duration
                "\"CONTENT\" TEXT ," + // 4: content
                "\"MODEL_ID\" INTEGER );"); // 5: modelId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Content entity) {
        // Cleared so that slots left unbound for null fields do not carry values from the entity
        // bound before on the reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCode());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // Example: id null, code 5, a name, duration 180000 and no content or modelId binds slots
        // 2, 3 and 4 only, and SQLite then assigns the id.
        stmt.bindLong(4, entity.getDuration());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        Long modelId = entity.getModelId();
        if (modelId != null) {
            stmt.bindLong(6, modelId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Content entity) {
        // Identical binding for the raw SQLiteStatement path; keep both overloads in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCode());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getDuration());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        Long modelId = entity.getModelId();
        if (modelId != null) {
            stmt.bindLong(6, modelId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Content readEntity(Cursor cursor, int offset) {
        // Columns offset+1 and offset+3 are read without a null check because code and duration
        // are NOT NULL.
        Content entity = new Content( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getLong(offset + 3), // duration
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // modelId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Content entity, int offset) {
        // Refills an existing object in place; nullable columns become null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDuration(cursor.getLong(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setModelId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Content entity, long rowId) {
        // Writes the new row id back so the entity can be updated or refreshed later.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Content entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Content entity) {
        // A null id marks an unsaved entity; a null entity here throws.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
