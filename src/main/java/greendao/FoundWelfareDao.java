/*
 * Maps FoundWelfare objects to FOUND_WELFARE, a table whose only column is the _id key. The id is
 * SQLite's row id, so inserting an entity with a null id lets the database choose one, which
 * updateKeyAfterInsert writes back into the entity. The DAO also keeps its session and hands it to
 * each entity the base class attaches.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.com.zallazo.nguser.main.found.business.bean.FoundWelfare;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class FoundWelfareDao extends AbstractDao<FoundWelfare, Long> {

    public static final String TABLENAME = "FOUND_WELFARE";

    /**
     * Properties of entity FoundWelfare.<br>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    /**
     * Null if the private one-argument constructor was used; otherwise the session given to
     * entities in attachEntity.
     */
    private DaoSession daoSession;


    private FoundWelfareDao(DaoConfig config) {
        super(config);
    }
    
    public FoundWelfareDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db) {
        String constraint = "";
        // The table's only column is INTEGER PRIMARY KEY, an alias for the row id.
        db.execSQL("CREATE TABLE " + constraint + "\"FOUND_WELFARE\" (" +
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        String sql = "DROP TABLE IF EXISTS \"FOUND_WELFARE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FoundWelfare entity) {
        // Clearing first leaves parameter 1 as NULL when id is null, so SQLite assigns a new row
        // id instead of reusing a stale bound value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FoundWelfare entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void attachEntity(FoundWelfare entity) {
        super.attachEntity(entity);
        // The entity receives the session only after the base class has attached it.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public final Long getKey(FoundWelfare entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override 
    public final boolean hasKey(FoundWelfare entity) {
        // Unlike getKey, this calls a method on the argument, so it needs a non-null entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public final FoundWelfare readEntity(Cursor cursor, int offset) {
        // Reads only the column at offset, which holds the id.
        FoundWelfare entity = new FoundWelfare(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, FoundWelfare entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FoundWelfare entity, long rowId) {
        // An entity inserted with a null id that SQLite stores as row 4 ends up with id 4, and 4
        // is returned as its key.
        entity.setId(rowId);
        return rowId;
    }
}
