/*
 * Maps FoundFreeTrial objects to rows of the FOUND_FREE_TRIAL SQLite table through the hooks the
 * greenDAO base class calls when it inserts, loads and updates. One column layout is shared by the
 * Properties ordinals, the column order in createTable, the bind indexes (ordinal plus one) and
 * the cursor reads (offset plus ordinal), so these must be edited together. The key is cosmeticId
 * in the first column, _id, which SQLite uses as the rowid. findByFoundWelfareId builds one query
 * with a parameter the first time it is called, then gives each thread its own copy to fill in and
 * run.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.com.zallazo.nguser.main.found.business.bean.FoundFreeTrial;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "FOUND_FREE_TRIAL".
*/
public class FoundFreeTrialDao extends AbstractDao<FoundFreeTrial, Long> {

    /**
     * Must match the table name written out in createTable and dropTable.
     */
    public static final String TABLENAME = "FOUND_FREE_TRIAL";

    /**
     * Properties of entity FoundFreeTrial.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 6 set each property's position in the table and in a cursor row.
         * cosmeticId, ordinal 0, is the only primary-key property and maps to _id.
         */
        public final static Property cosmeticId = new Property(0, Long.class, "cosmeticId", true, "_id");
        public final static Property title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property headImg = new Property(2, String.class, "headImg", false, "HEAD_IMG");
        /**
         * The int properties limits and applyNum map to NOT NULL columns. The other properties may
         * hold NULL.
         */
        public final static Property limits = new Property(3, int.class, "limits", false, "LIMITS");
        public final static Property applyNum = new Property(4, int.class, "applyNum", false, "APPLY_NUM");
        public final static Property leftTime = new Property(5, String.class, "leftTime", false, "LEFT_TIME");
        public final static Property foundWelfareId = new Property(6, Long.class, "foundWelfareId", false, "FOUND_WELFARE_ID");
    }

    /**
     * Shared query built once under the DAO's lock by findByFoundWelfareId and reused after that.
     */
    private Query<FoundFreeTrial> foundWelfareQuery;

    /**
     * Takes only a config and passes no session to the base class.
     */
    private FoundFreeTrialDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Constructor that also passes the session to the base class.
     */
    public FoundFreeTrialDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table.
     */
    public static void createTable(Database db) {
        // Columns are written in Properties ordinal order. With no IF NOT EXISTS, running this
        // when the table exists makes execSQL fail.
        StringBuilder constraint = new StringBuilder();
        StringBuilder builder = new StringBuilder("CREATE TABLE ");
        constraint.append("");
        builder.append(constraint).append("\"FOUND_FREE_TRIAL\" (");
        // As INTEGER PRIMARY KEY, _id is the table's rowid, so inserting with a null cosmeticId
        // lets SQLite choose the id, which updateKeyAfterInsert then stores in the entity.
        builder.append("\"_id\" INTEGER PRIMARY KEY ,");
        builder.append("\"TITLE\" TEXT,");
        builder.append("\"HEAD_IMG\" TEXT,");
        builder.append("\"LIMITS\" INTEGER NOT NULL ,");
        builder.append("\"APPLY_NUM\" INTEGER NOT NULL ,");
        builder.append("\"LEFT_TIME\" TEXT,");
        builder.append("\"FOUND_WELFARE_ID\" INTEGER);");
        final String sql=builder.toString();
        db.execSQL(sql);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        // IF EXISTS makes this do nothing when the table is absent.
        String sql="DROP TABLE IF EXISTS \"FOUND_FREE_TRIAL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FoundFreeTrial entity) {
        // Clearing first makes every null field skipped below bind as SQL NULL instead of keeping
        // a value from the last entity. Index n holds ordinal n-1; for example, leftTime (ordinal
        // 5) goes to index 6.
        stmt.clearBindings();
 
        Long cosmeticId = entity.getCosmeticId();
        // A null cosmeticId leaves _id NULL, so SQLite assigns the row id.
        if (cosmeticId != null) {
            stmt.bindLong(1, cosmeticId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(3, headImg);
        }
        // limits and applyNum are always bound, which fits their NOT NULL columns.
        stmt.bindLong(4, entity.getLimits());
        stmt.bindLong(5, entity.getApplyNum());
 
        String leftTime = entity.getLeftTime();
        if (leftTime != null) {
            stmt.bindString(6, leftTime);
        }
 
        Long foundWelfareId = entity.getFoundWelfareId();
        if (foundWelfareId != null) {
            stmt.bindLong(7, foundWelfareId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FoundFreeTrial entity) {
        // Binds the same indexes as the SQLiteStatement overload, through greenDAO's Database
        // abstraction.
        stmt.clearBindings();
 
        Long cosmeticId = entity.getCosmeticId();
        if (cosmeticId != null) {
            stmt.bindLong(1, cosmeticId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(3, headImg);
        }
        stmt.bindLong(4, entity.getLimits());
        stmt.bindLong(5, entity.getApplyNum());
 
        String leftTime = entity.getLeftTime();
        if (leftTime != null) {
            stmt.bindString(6, leftTime);
        }
 
        Long foundWelfareId = entity.getFoundWelfareId();
        if (foundWelfareId != null) {
            stmt.bindLong(7, foundWelfareId);
        }
    }

    /** @inheritdoc */
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // The key is the first column, so it is read at the offset itself. A row starting at
        // offset 7 reads its key from column 7, and NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public final FoundFreeTrial readEntity(Cursor cursor, int offset) {
        // Builds a new entity from seven columns in a row, starting at offset. Nullable columns
        // pass through isNull, while the two int columns are read directly.
        FoundFreeTrial entity = new FoundFreeTrial(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // cosmeticId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // headImg
            cursor.getInt(offset + 3), // limits
            cursor.getInt(offset + 4), // applyNum
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // leftTime
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // foundWelfareId
        );
        return entity;
    }

    /** Reads the row at the cursor's columns starting at offset into the given entity. */
    @Override
    public final void readEntity(Cursor cursor, FoundFreeTrial entity, int offset) {
        // Fields are overwritten on the given instance.
        entity.setCosmeticId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Follows the same layout as the readEntity that builds a new entity. A NULL column clears
        // the field instead of keeping its earlier value.
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHeadImg(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLimits(cursor.getInt(offset + 3));
        entity.setApplyNum(cursor.getInt(offset + 4));
        entity.setLeftTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFoundWelfareId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
    }
     
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FoundFreeTrial entity, long rowId) {
        // The row id returned by the insert becomes cosmeticId, keeping the object's key equal to
        // the stored _id.
        entity.setCosmeticId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public final Long getKey(FoundFreeTrial entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getCosmeticId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public final boolean hasKey(FoundFreeTrial entity) {
        // Calls entity directly, so the entity must not be null. A null cosmeticId counts as
        // having no key.
        return entity.getCosmeticId() != null;
    }

    /**
     * Static form of the DatabaseStatement binding, with the same indexes and the same skipping of
     * null fields.
     */
    private static void bindEntity(DatabaseStatement stmt, FoundFreeTrial entity) {
        stmt.clearBindings();

        Long cosmeticId = entity.getCosmeticId();
        if (cosmeticId != null) {
            stmt.bindLong(1, cosmeticId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(3, headImg);
        }
        stmt.bindLong(4, entity.getLimits());
        stmt.bindLong(5, entity.getApplyNum());

        String leftTime = entity.getLeftTime();
        if (leftTime != null) {
            stmt.bindString(6, leftTime);
        }

        Long foundWelfareId = entity.getFoundWelfareId();
        if (foundWelfareId != null) {
            stmt.bindLong(7, foundWelfareId);
        }
    }

    /**
     * Static form of the SQLiteStatement binding, with the same index layout.
     */
    private static void bindEntity(SQLiteStatement stmt, FoundFreeTrial entity) {
        stmt.clearBindings();

        Long cosmeticId = entity.getCosmeticId();
        if (cosmeticId != null) {
            stmt.bindLong(1, cosmeticId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(3, headImg);
        }
        stmt.bindLong(4, entity.getLimits());
        stmt.bindLong(5, entity.getApplyNum());

        String leftTime = entity.getLeftTime();
        if (leftTime != null) {
            stmt.bindString(6, leftTime);
        }

        Long foundWelfareId = entity.getFoundWelfareId();
        if (foundWelfareId != null) {
            stmt.bindLong(7, foundWelfareId);
        }
    }

    /**
     * Reads the key at the offset itself, as readKey does.
     */
    private static Long readKeyAt(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds an entity from the same seven-column layout as readEntity.
     */
    private static FoundFreeTrial createEntity(Cursor cursor, int offset) {
        return new FoundFreeTrial(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // cosmeticId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // headImg
            cursor.getInt(offset + 3), // limits
            cursor.getInt(offset + 4), // applyNum
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // leftTime
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // foundWelfareId
        );
    }

    /**
     * Stores rowId as cosmeticId and returns it, as updateKeyAfterInsert does.
     */
    private static Long assignKey(FoundFreeTrial entity, long rowId) {
        entity.setCosmeticId(rowId);
        return rowId;
    }

    /**
     * Reads the key without failing on a null entity.
     */
    private static Long keyOf(FoundFreeTrial entity) {
        return entity != null ? entity.getCosmeticId() : null;
    }

    /**
     * Needs a non-null entity and reports whether cosmeticId is set.
     */
    private static boolean entityHasKey(FoundFreeTrial entity) {
        return entity.getCosmeticId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // True lets the base class change entities in place, for example setting the key through
        // updateKeyAfterInsert after an insert.
        return true;
    }
    
    /** Returns the entities whose foundWelfareId equals the given id. */
    public final List<FoundFreeTrial> findByFoundWelfareId(Long foundWelfareId) {
        // The lock covers only the one-time build, so two threads cannot each create the shared
        // query. Running the query happens outside it.
        synchronized (this) {
            if (foundWelfareQuery == null) {
                QueryBuilder queryBuilder = QueryBuilder.internalCreate(this);
                // eq(null) only sets up a placeholder parameter at index 0, which setParameter
                // fills on each call.
                queryBuilder.where(Properties.foundWelfareId.eq(null));
                foundWelfareQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query object for the calling thread, so setting its parameter
        // does not clash with other threads using the same query.
        Query<FoundFreeTrial> query = foundWelfareQuery.forCurrentThread();
        query.setParameter(0, foundWelfareId);
        // Returns all matches in one list. An id with no rows gives an empty list.
        return query.list();
    }

}
