/*
 * Maps StudyPlan objects to rows of the STUDY_PLAN table for greenDAO's AbstractDao. Unlike the
 * timer and Setting137 tables, the key is a separate auto-increment id, while idDevice is an
 * ordinary column that may be NULL. Rows also hold schedule integers, two boolean flags and an
 * optional catalogue name and id. The base class binds fields into statements, reads them back
 * from cursors and writes the assigned id into new objects. The Properties ordinals, the CREATE
 * TABLE column order, the bind indexes (ordinal plus one) and the cursor offsets must all agree.
 */
package com.lormetix.edulearnaid.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lormetix.edulearnaid.model.StudyPlan;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "STUDY_PLAN".
*/
public class StudyPlanDao extends AbstractDao<StudyPlan, Long> {

    public static final String TABLENAME = "STUDY_PLAN";

    /**
     * Properties of entity StudyPlan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key; it maps to "_id", so getKey and hasKey test
         * id, not idDevice.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A nullable Long with no key flag; many rows may share one idDevice or leave it NULL.
         */
        public final static Property IdDevice = new Property(1, Long.class, "idDevice", false, "ID_DEVICE");
        public final static Property Number = new Property(2, int.class, "number", false, "NUMBER");
        public final static Property Week = new Property(3, int.class, "week", false, "WEEK");
        public final static Property StartHour = new Property(4, int.class, "startHour", false, "START_HOUR");
        public final static Property StartMinute = new Property(5, int.class, "startMinute", false, "START_MINUTE");
        public final static Property EndHour = new Property(6, int.class, "endHour", false, "END_HOUR");
        public final static Property EndMinute = new Property(7, int.class, "endMinute", false, "END_MINUTE");
        public final static Property StartContentId = new Property(8, int.class, "startContentId", false, "START_CONTENT_ID");
        public final static Property EndContentId = new Property(9, int.class, "endContentId", false, "END_CONTENT_ID");
        /**
         * Both flags are boolean fields stored as INTEGER 1 or 0.
         */
        public final static Property IsCustom = new Property(10, boolean.class, "isCustom", false, "IS_CUSTOM");
        public final static Property IsDeleted = new Property(11, boolean.class, "isDeleted", false, "IS_DELETED");
        /**
         * The last two properties are the only nullable ones besides id and idDevice:
         * CATALOGUE_NAME is TEXT, CATALOGUE_ID is INTEGER.
         */
        public final static Property CatalogueName = new Property(12, String.class, "catalogueName", false, "CATALOGUE_NAME");
        public final static Property CatalogueId = new Property(13, Long.class, "catalogueId", false, "CATALOGUE_ID");
    }


    public StudyPlanDao(DaoConfig config) {
        super(config);
    }
    
    public StudyPlanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite assign ids that are never reused, even after rows are
        // deleted. ID_DEVICE, CATALOGUE_NAME and CATALOGUE_ID lack NOT NULL, matching their
        // object-typed fields.
        db.execSQL("CREATE TABLE " + constraint + "\"STUDY_PLAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ID_DEVICE\" INTEGER," + // 1: idDevice
                "\"NUMBER\" INTEGER NOT NULL ," + // 2: number
                "\"WEEK\" INTEGER NOT NULL ," + // 3: week
                "\"START_HOUR\" INTEGER NOT NULL ," + // 4: startHour
                "\"START_MINUTE\" INTEGER NOT NULL ," + // 5: startMinute
                "\"END_HOUR\" INTEGER NOT NULL ," + // 6: endHour
                "\"END_MINUTE\" INTEGER NOT NULL ," + // 7: endMinute
                "\"START_CONTENT_ID\" INTEGER NOT NULL ," + // 8: startContentId
                "\"END_CONTENT_ID\" INTEGER NOT NULL ," + // 9: endContentId
                "\"IS_CUSTOM\" INTEGER NOT NULL ," + // 10: isCustom
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 11: isDeleted
                "\"CATALOGUE_NAME\" TEXT," + // 12: catalogueName
                "\"CATALOGUE_ID\" INTEGER);"); // 13: catalogueId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDY_PLAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudyPlan entity) {
        // Clearing matters on this reused statement because four indexes are bound only when
        // non-null: 1, 2, 13 and 14. Any of them left unbound reads as NULL rather than a value
        // from the previous plan.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id binds NULL, so SQLite assigns the next auto-increment value on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long idDevice = entity.getIdDevice();
        if (idDevice != null) {
            stmt.bindLong(2, idDevice);
        }
        // The ten non-null columns bind in property order at indexes 3 to 12; number, ordinal 2,
        // goes to index 3.
        stmt.bindLong(3, entity.getNumber());
        stmt.bindLong(4, entity.getWeek());
        stmt.bindLong(5, entity.getStartHour());
        stmt.bindLong(6, entity.getStartMinute());
        stmt.bindLong(7, entity.getEndHour());
        stmt.bindLong(8, entity.getEndMinute());
        stmt.bindLong(9, entity.getStartContentId());
        stmt.bindLong(10, entity.getEndContentId());
        // isCustom and isDeleted are written as 1 or 0, at indexes 11 and 12.
        stmt.bindLong(11, entity.getIsCustom() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsDeleted() ? 1L: 0L);
 
        String catalogueName = entity.getCatalogueName();
        if (catalogueName != null) {
            // A null catalogueName skips this bind and stores NULL; an empty string is still bound
            // as text.
            stmt.bindString(13, catalogueName);
        }
 
        Long catalogueId = entity.getCatalogueId();
        if (catalogueId != null) {
            stmt.bindLong(14, catalogueId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StudyPlan entity) {
        // Uses the same index layout as the DatabaseStatement overload, so a column change must be
        // made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long idDevice = entity.getIdDevice();
        if (idDevice != null) {
            stmt.bindLong(2, idDevice);
        }
        stmt.bindLong(3, entity.getNumber());
        stmt.bindLong(4, entity.getWeek());
        stmt.bindLong(5, entity.getStartHour());
        stmt.bindLong(6, entity.getStartMinute());
        stmt.bindLong(7, entity.getEndHour());
        stmt.bindLong(8, entity.getEndMinute());
        stmt.bindLong(9, entity.getStartContentId());
        stmt.bindLong(10, entity.getEndContentId());
        stmt.bindLong(11, entity.getIsCustom() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsDeleted() ? 1L: 0L);
 
        String catalogueName = entity.getCatalogueName();
        if (catalogueName != null) {
            stmt.bindString(13, catalogueName);
        }
 
        Long catalogueId = entity.getCatalogueId();
        if (catalogueId != null) {
            stmt.bindLong(14, catalogueId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset + 0, the auto-increment id; a NULL there returns null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public StudyPlan readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull before reading, so NULL becomes null rather
        // than 0 or an empty value. Flags read as true for any nonzero stored value.
        StudyPlan entity = new StudyPlan(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // idDevice
            cursor.getInt(offset + 2), // number
            cursor.getInt(offset + 3), // week
            cursor.getInt(offset + 4), // startHour
            cursor.getInt(offset + 5), // startMinute
            cursor.getInt(offset + 6), // endHour
            cursor.getInt(offset + 7), // endMinute
            cursor.getInt(offset + 8), // startContentId
            cursor.getInt(offset + 9), // endContentId
            cursor.getShort(offset + 10) != 0, // isCustom
            cursor.getShort(offset + 11) != 0, // isDeleted
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // catalogueName
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13) // catalogueId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StudyPlan entity, int offset) {
        // Refreshes an existing object in place with the same fourteen-column mapping, including
        // nulls for the nullable columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdDevice(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setNumber(cursor.getInt(offset + 2));
        entity.setWeek(cursor.getInt(offset + 3));
        entity.setStartHour(cursor.getInt(offset + 4));
        entity.setStartMinute(cursor.getInt(offset + 5));
        entity.setEndHour(cursor.getInt(offset + 6));
        entity.setEndMinute(cursor.getInt(offset + 7));
        entity.setStartContentId(cursor.getInt(offset + 8));
        entity.setEndContentId(cursor.getInt(offset + 9));
        entity.setIsCustom(cursor.getShort(offset + 10) != 0);
        entity.setIsDeleted(cursor.getShort(offset + 11) != 0);
        entity.setCatalogueName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCatalogueId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(StudyPlan entity, long rowId) {
        // Stores the auto-increment id SQLite chose in id, leaving idDevice untouched.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(StudyPlan entity) {
        if(entity != null) {
            // Returns the auto-increment id, or null when the entity itself is null.
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(StudyPlan entity) {
        // True only once id is set, by a read from the table or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class assign the new id to the object after an insert.
        return true;
    }
    
}
