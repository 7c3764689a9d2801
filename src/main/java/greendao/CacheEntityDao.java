/*
 * Maps CacheEntity objects to the CACHE_ENTITY table through greenDAO's AbstractDao, storing the
 * Long tag field as the _id primary key. The bindValues overloads fill parameters in the column
 * order tag, HIT_COUNT, TIME, LABEL, and readKey and readEntity read the columns back at the same
 * offsets. After an insert, updateKeyAfterInsert writes the database-assigned row id back into
 * tag.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.com.zallazo.nguser.core.CacheEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CACHE_ENTITY".
*/
public class CacheEntityDao extends AbstractDao<CacheEntity, Long> {

    public static final String TABLENAME = "CACHE_ENTITY";

    /**
     * Properties of entity CacheEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * This is the only property flagged as the primary key (true), and its column is named _id
         * rather than a name derived from the field.
         */
        public final static Property Tag = new Property(0, Long.class, "tag", true, "_id");
        public final static Property HitCount = new Property(1, int.class, "hitCount", false, "HIT_COUNT");
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
        public final static Property Label = new Property(3, String.class, "label", false, "LABEL");
    }


    private CacheEntityDao(DaoConfig config) {
        super(config);
    }
    
    public CacheEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db) {
        // Because _id is declared INTEGER PRIMARY KEY, SQLite treats it as an alias for the rowid,
        // so an insert that leaves it NULL gets a new id assigned. HIT_COUNT and TIME are NOT NULL
        // to match their primitive fields.
        db.execSQL("CREATE TABLE " + "\"CACHE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: tag
                "\"HIT_COUNT\" INTEGER NOT NULL ," + // 1: hitCount
                "\"TIME\" INTEGER NOT NULL ," + // 2: time
                "\"LABEL\" TEXT);"); // 3: label
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        String sql = "DROP TABLE IF EXISTS \"CACHE_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CacheEntity entity) {
        stmt.clearBindings();
 
        // A null tag leaves parameter 1 NULL so that SQLite assigns the id. For example, inserting
        // an entity with a null tag into a table whose largest id is 4 typically yields id 5.
        Long tag = entity.getTag();
        if (tag != null) {
            stmt.bindLong(1, tag);
        }
        stmt.bindLong(2, entity.getHitCount());
        stmt.bindLong(3, entity.getTime());
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(4, label);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CacheEntity entity) {
        // Mirrors the DatabaseStatement overload above, and both must bind the same four
        // parameters in the same order.
        stmt.clearBindings();
 
        Long tag = entity.getTag();
        if (tag != null) {
            stmt.bindLong(1, tag);
        }
        stmt.bindLong(2, entity.getHitCount());
        stmt.bindLong(3, entity.getTime());
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(4, label);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0, mapping NULL to null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CacheEntity readEntity(Cursor cursor, int offset) {
        // The constructor arguments tag, hitCount, time and label must stay in the column
        // positions 0 to 3.
        CacheEntity entity = new CacheEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tag
            cursor.getInt(offset + 1), // hitCount
            cursor.getLong(offset + 2), // time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // label
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CacheEntity entity, int offset) {
        entity.setTag(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHitCount(cursor.getInt(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
        entity.setLabel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CacheEntity entity, long rowId) {
        // Copies the inserted row's id into tag so the in-memory entity now carries its database
        // key. Continuing the example above, tag becomes 5 and the same value is returned.
        entity.setTag(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CacheEntity entity) {
        if(entity != null) {
            return entity.getTag();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CacheEntity entity) {
        // Returns true as soon as tag is non-null, whether the caller set it or
        // updateKeyAfterInsert did.
        return entity.getTag() != null;
    }
    
    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
