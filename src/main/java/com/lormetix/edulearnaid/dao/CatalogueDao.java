/*
 * greenDAO mapping between Catalogue objects and the CATALOGUE table. Each Property's ordinal is
 * its column index: bindValues writes field n to statement slot n+1, and readEntity reads column
 * offset+n. The Properties list, the CREATE TABLE column order, both bind methods and both read
 * methods must therefore stay aligned. Null object fields stay unbound and so store SQL NULL,
 * while the primitives start and end are always bound. A null id lets SQLite assign the row id,
 * which updateKeyAfterInsert copies back onto the entity.
 */
package com.lormetix.edulearnaid.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lormetix.edulearnaid.model.Catalogue;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CATALOGUE".
*/
public class CatalogueDao extends AbstractDao<Catalogue, Long> {

    public static final String TABLENAME = "CATALOGUE";

    /**
     * Properties of entity Catalogue.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Property arguments are ordinal, Java type, field name, primary-key flag and column
         * name; Id maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property Thumbnail = new Property(3, String.class, "thumbnail", false, "THUMBNAIL");
        /**
         * Start and End are primitive int, so they have no null case in bind or read, and their
         * columns are NOT NULL.
         */
        public final static Property Start = new Property(4, int.class, "start", false, "START");
        public final static Property End = new Property(5, int.class, "end", false, "END");
        public final static Property LyricPath = new Property(6, String.class, "lyricPath", false, "LYRIC_PATH");
        /**
         * ParentId 0 marks the root catalogues seeded at application start-up.
         */
        public final static Property ParentId = new Property(7, Long.class, "parentId", false, "PARENT_ID");
        public final static Property ModelId = new Property(8, Long.class, "modelId", false, "MODEL_ID");
    }


    public CatalogueDao(DaoConfig config) {
        super(config);
    }
    
    public CatalogueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table; with false it
        // fails if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No AUTOINCREMENT: the 12 root catalogues are inserted with the ids 1-12.
        db.execSQL("CREATE TABLE " + constraint + "\"CATALOGUE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"DESCRIPTION\" TEXT ," + // 2: description
                "\"THUMBNAIL\" TEXT ," + // 3: thumbnail
                "\"START\" INTEGER NOT NULL ," + // 4: start
                "\"END\" INTEGER NOT NULL ," + // 5: end
                "\"LYRIC_PATH\" TEXT ," + // 6: lyricPath
                "\"PARENT_ID\" INTEGER ," + // 7: parentId
                "\"MODEL_ID\" INTEGER );"); // 8: modelId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATALOGUE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Catalogue entity) {
        // Cleared first because greenDAO reuses prepared statements; without it, a null field
        // would keep the value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // An unbound id slot inserts NULL into the INTEGER PRIMARY KEY, so SQLite picks the
            // next row id.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(4, thumbnail);
        }
        // Example: a root entry with id 1, a name, parentId 0 and nothing else binds slots 1, 2,
        // 5, 6 and 8, while slots 3, 4, 7 and 9 stay NULL.
        stmt.bindLong(5, entity.getStart());
        stmt.bindLong(6, entity.getEnd());
 
        String lyricPath = entity.getLyricPath();
        if (lyricPath != null) {
            stmt.bindString(7, lyricPath);
        }
 
        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(8, parentId);
        }
 
        Long modelId = entity.getModelId();
        if (modelId != null) {
            stmt.bindLong(9, modelId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Catalogue entity) {
        // Same binding as the DatabaseStatement overload, for a raw SQLiteStatement; the two must
        // change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(4, thumbnail);
        }
        stmt.bindLong(5, entity.getStart());
        stmt.bindLong(6, entity.getEnd());
 
        String lyricPath = entity.getLyricPath();
        if (lyricPath != null) {
            stmt.bindString(7, lyricPath);
        }
 
        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(8, parentId);
        }
 
        Long modelId = entity.getModelId();
        if (modelId != null) {
            stmt.bindLong(9, modelId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is this entity's first column in the cursor, and it is nonzero when the query
        // puts other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Catalogue readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches the column order; with
        // offset 0, for example, the name comes from column 1 and parentId from column 7.
        Catalogue entity = new Catalogue( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // thumbnail
            cursor.getInt(offset + 4), // start
            cursor.getInt(offset + 5), // end
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // lyricPath
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // parentId
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // modelId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Catalogue entity, int offset) {
        // Overwrites every field of an existing object in place, as greenDAO does when refreshing
        // an entity; nullable columns map back to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setThumbnail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStart(cursor.getInt(offset + 4));
        entity.setEnd(cursor.getInt(offset + 5));
        entity.setLyricPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setParentId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setModelId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Catalogue entity, long rowId) {
        // Copies the SQLite row id onto the entity so later updates and the identity scope can
        // find it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Catalogue entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Catalogue entity) {
        // A null id marks an unsaved entity, so greenDAO's save inserts it; unlike getKey, this
        // throws on a null entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO update and refresh existing rows of this table.
        return true;
    }
    
}
