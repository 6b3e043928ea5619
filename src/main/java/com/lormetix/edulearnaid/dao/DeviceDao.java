/*
 * Maps Device objects to rows of the DEVICE table through greenDAO's AbstractDao, keyed by the
 * Long _id column. createTable and dropTable manage the schema. The bindValues pair writes an
 * entity's fields into an insert or update statement, and readKey and readEntity turn a cursor row
 * back into a key or an entity. The column order in the CREATE statement, the Property ordinals,
 * the bind indexes (ordinal plus one) and the cursor offsets must all agree, so a new column has
 * to go into all four at the same position.
 */
package com.lormetix.edulearnaid.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lormetix.edulearnaid.model.Device;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DEVICE".
*/
public class DeviceDao extends AbstractDao<Device, Long> {

    /**
     * Table name used by greenDAO and by raw queries; it must match the name quoted in createTable
     * and dropTable.
     */
    public static final String TABLENAME = "DEVICE";

    /**
     * Properties of entity Device.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key; its column is named _id, the name Android cursor adapters
         * expect, rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property MacAddress = new Property(2, String.class, "macAddress", false, "MAC_ADDRESS");
        /**
         * Primitive int properties map to NOT NULL columns, so every row carries a value and
         * readEntity reads them without a null check.
         */
        public final static Property IsActive = new Property(3, int.class, "isActive", false, "IS_ACTIVE");
        public final static Property MainVersion = new Property(4, int.class, "mainVersion", false, "MAIN_VERSION");
        public final static Property MinorVersion = new Property(5, int.class, "minorVersion", false, "MINOR_VERSION");
        public final static Property InnerContentVersion = new Property(6, int.class, "innerContentVersion", false, "INNER_CONTENT_VERSION");
    }


    public DeviceDao(DaoConfig config) {
        super(config);
    }
    
    public DeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS "DEVICE" (...), so it
        // can run against a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IS_ACTIVE is 1 on the current device only.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"MAC_ADDRESS\" TEXT ," + // 2: macAddress
                "\"IS_ACTIVE\" INTEGER NOT NULL ," + // 3: isActive
                "\"MAIN_VERSION\" INTEGER NOT NULL ," + // 4: mainVersion
                "\"MINOR_VERSION\" INTEGER NOT NULL ," + // 5: minorVersion
                "\"INNER_CONTENT_VERSION\" INTEGER NOT NULL );"); // 6: innerContentVersion
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists the SQL is DROP TABLE IF EXISTS "DEVICE", so dropping a missing table is
        // not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Device entity) {
        // Statements are reused across entities, so earlier bindings are cleared first; a nullable
        // field that is then skipped is bound as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert SQLite assigns the next row id to the
        // INTEGER PRIMARY KEY.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(3, macAddress);
        }
        // The parameter index is the Property ordinal plus one: IsActive has ordinal 3 and goes to
        // parameter 4. The int values are widened to long for binding.
        stmt.bindLong(4, entity.getIsActive());
        stmt.bindLong(5, entity.getMainVersion());
        stmt.bindLong(6, entity.getMinorVersion());
        stmt.bindLong(7, entity.getInnerContentVersion());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Device entity) {
        // Same binding as the DatabaseStatement overload, for the plain Android statement type;
        // the two must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(3, macAddress);
        }
        stmt.bindLong(4, entity.getIsActive());
        stmt.bindLong(5, entity.getMainVersion());
        stmt.bindLong(6, entity.getMinorVersion());
        stmt.bindLong(7, entity.getInnerContentVersion());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row at offset; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Device readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its Property ordinal. Offset 0 reads a plain row, and
        // a larger offset reads a Device whose columns follow others in a joined cursor.
        Device entity = new Device( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // macAddress
            cursor.getInt(offset + 3), // isActive
            cursor.getInt(offset + 4), // mainVersion
            cursor.getInt(offset + 5), // minorVersion
            cursor.getInt(offset + 6) // innerContentVersion
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Device entity, int offset) {
        // Fills an existing instance instead of allocating one, with the same offsets as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMacAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsActive(cursor.getInt(offset + 3));
        entity.setMainVersion(cursor.getInt(offset + 4));
        entity.setMinorVersion(cursor.getInt(offset + 5));
        entity.setInnerContentVersion(cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Device entity, long rowId) {
        // After an insert with a null id, the row id SQLite assigned is written back, so the
        // entity can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Device entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Device entity) {
        // True once the entity has been inserted, or loaded with an id; a new Device with a null
        // id has no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
