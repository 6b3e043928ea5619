/*
 * Stores DeviceModel entities in the DEVICE_MODEL table through greenDAO's AbstractDao, with the
 * Long _id column as key. The static createTable and dropTable calls set up or remove the schema.
 * bindValues copies an entity's fields into insert and update statements, while readKey and
 * readEntity rebuild keys and entities from cursor rows. The boolean isDownloadContent is stored
 * as 0 or 1 in an INTEGER column. The CREATE column order, the Property ordinals, the bind indexes
 * and the cursor offsets must stay aligned.
 */
package com.lormetix.edulearnaid.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lormetix.edulearnaid.model.DeviceModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DEVICE_MODEL".
*/
public class DeviceModelDao extends AbstractDao<DeviceModel, Long> {

    /**
     * Must match the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "DEVICE_MODEL";

    /**
     * Properties of entity DeviceModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property MainVersion = new Property(2, int.class, "mainVersion", false, "MAIN_VERSION");
        public final static Property MinorVersion = new Property(3, int.class, "minorVersion", false, "MINOR_VERSION");
        /**
         * Declared as boolean but backed by the INTEGER column IS_DOWNLOAD_CONTENT; ordinal 4
         * means bind index 5 and cursor offset plus 4.
         */
        public final static Property IsDownloadContent = new Property(4, boolean.class, "isDownloadContent", false, "IS_DOWNLOAD_CONTENT");
    }


    public DeviceModelDao(DaoConfig config) {
        super(config);
    }
    
    public DeviceModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only on request, so a call with ifNotExists false fails when the
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Models are looked up by (MAIN_VERSION, MINOR_VERSION).
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"MAIN_VERSION\" INTEGER NOT NULL ," + // 2: mainVersion
                "\"MINOR_VERSION\" INTEGER NOT NULL ," + // 3: minorVersion
                "\"IS_DOWNLOAD_CONTENT\" INTEGER NOT NULL );"); // 4: isDownloadContent
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceModel entity) {
        // Clears values left by the previous entity, so an absent id or name stays NULL; a NULL id
        // lets SQLite pick the row id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getMainVersion());
        stmt.bindLong(4, entity.getMinorVersion());
        // true is written as 1 and false as 0; a model marked for content download binds 1 at
        // index 5.
        stmt.bindLong(5, entity.getIsDownloadContent() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceModel entity) {
        // Kept identical to the DatabaseStatement overload; a column change has to go into both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getMainVersion());
        stmt.bindLong(4, entity.getMinorVersion());
        stmt.bindLong(5, entity.getIsDownloadContent() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DeviceModel readEntity(Cursor cursor, int offset) {
        // Reads the five columns at offset plus ordinal. Only id and name can be NULL.
        // IS_DOWNLOAD_CONTENT reads as true for any nonzero value, so a stored 2 would also give
        // true.
        DeviceModel entity = new DeviceModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // mainVersion
            cursor.getInt(offset + 3), // minorVersion
            cursor.getShort(offset + 4) != 0 // isDownloadContent
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DeviceModel entity, int offset) {
        // Overwrites every field of the given instance from the row, including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMainVersion(cursor.getInt(offset + 2));
        entity.setMinorVersion(cursor.getInt(offset + 3));
        entity.setIsDownloadContent(cursor.getShort(offset + 4) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DeviceModel entity, long rowId) {
        // Stores the row id SQLite assigned back into the entity after insert and returns it as
        // the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DeviceModel entity) {
        // No entity means no key, rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DeviceModel entity) {
        // An entity that has never been inserted has a null id, and so no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
