/*
 * Maps HistoricalRecord entities to the HISTORICAL_RECORD table, with columns _id, CONTENT and
 * CREATE_TIME in that order. DaoMaster calls the static createTable and dropTable. greenDAO calls
 * bindValues to write an entity into insert and update statements, readKey and readEntity to read
 * cursor columns starting at an offset, and updateKeyAfterInsert to copy the new row id back into
 * the entity. Column order, Property ordinals, bind indexes and cursor offsets must all agree.
 */
package com.by.yuquan.app.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.by.yuquan.base.greendao.entity.HistoricalRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HISTORICAL_RECORD" (搜索历史).
 * Written by hand in the shape of the greenDAO generator's output.
 */
public class HistoricalRecordDao extends AbstractDao<HistoricalRecord, Long> {

    public static final String TABLENAME = "HISTORICAL_RECORD";

    /**
     * Properties of entity HistoricalRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0, 1 and 2 must match the column order in createTable and the cursor offsets
         * read below. Only Id is marked as the primary key, stored in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property CreateTime = new Property(2, String.class, "createTime", false, "CREATE_TIME");
    }


    public HistoricalRecordDao(DaoConfig config) {
        super(config);
    }

    public HistoricalRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS
        // "HISTORICAL_RECORD" (...), which does nothing when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORICAL_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONTENT\" TEXT," + // 1: content
                "\"CREATE_TIME\" TEXT);"); // 2: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORICAL_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoricalRecord entity) {
        // Statements are reused. Clearing bindings makes a null field bind as NULL rather than
        // keep the value bound for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based: 1 is _id, 2 is CONTENT, 3 is CREATE_TIME. A null id leaves
            // _id as NULL, so AUTOINCREMENT assigns a new key on insert.
            stmt.bindLong(1, id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(3, createTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoricalRecord entity) {
        // This overload takes Android's SQLiteStatement and repeats the same three bindings. Any
        // column change must be made in both overloads.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(3, createTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset + 0. A NULL there is returned as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HistoricalRecord readEntity(Cursor cursor, int offset) {
        // Column k of the entity is read at offset + k, which lets the entity start partway
        // through a wider row. Each NULL column becomes a null field.
        HistoricalRecord entity = new HistoricalRecord( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // createTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HistoricalRecord entity, int offset) {
        // Refills an existing entity in place, using the same offsets as the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(HistoricalRecord entity, long rowId) {
        // Writing the row id back means a later update or delete of the same object targets the
        // row just inserted.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HistoricalRecord entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HistoricalRecord entity) {
        // An entity whose id is null counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true enables update calls, and lets greenDAO write keys back after insert.
        return true;
    }

}
