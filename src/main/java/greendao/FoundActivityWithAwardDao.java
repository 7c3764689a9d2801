/*
 * Maps FoundActivityWithAward objects to rows of the FOUND_ACTIVITY_WITH_AWARD SQLite table
 * through the hooks the greenDAO base class calls when it inserts, loads and updates. The
 * Properties ordinals, the column order in createTable, the statement bind indexes (ordinal plus
 * one) and the cursor reads (offset plus ordinal) all follow one layout, so all of them must
 * change together. The key is postId, held in the second column, _id, which SQLite uses as the
 * rowid. findByFoundWelfareId builds one query with a parameter the first time it is called, then
 * gives each thread its own copy to fill in and run.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.com.zallazo.nguser.main.found.business.bean.FoundActivityWithAward;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "FOUND_ACTIVITY_WITH_AWARD".
*/
public class FoundActivityWithAwardDao extends AbstractDao<FoundActivityWithAward, Long> {

    /**
     * Must stay equal to the table name written out in createTable and dropTable.
     */
    public static final String TABLENAME = "FOUND_ACTIVITY_WITH_AWARD";

    /**
     * Properties of entity FoundActivityWithAward.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 8 give each property's position in the table and in a cursor row. postId,
         * ordinal 1, is the only property flagged as primary key, and it maps to _id instead of an
         * upper-case column name.
         */
        public final static Property postType = new Property(0, int.class, "postType", false, "POST_TYPE");
        public final static Property postId = new Property(1, Long.class, "postId", true, "_id");
        public final static Property title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property recommendImg = new Property(3, String.class, "recommendImg", false, "RECOMMEND_IMG");
        /**
         * Properties typed int map to NOT NULL columns, while Long and String properties may hold
         * NULL.
         */
        public final static Property viewNum = new Property(4, int.class, "viewNum", false, "VIEW_NUM");
        public final static Property likeNum = new Property(5, int.class, "likeNum", false, "LIKE_NUM");
        public final static Property commentNum = new Property(6, int.class, "commentNum", false, "COMMENT_NUM");
        public final static Property label = new Property(7, String.class, "label", false, "LABEL");
        public final static Property foundWelfareId = new Property(8, Long.class, "foundWelfareId", false, "FOUND_WELFARE_ID");
    }

    /**
     * Shared query built once by findByFoundWelfareId while holding the DAO's lock, and reused by
     * every later call.
     */
    private Query<FoundActivityWithAward> foundWelfareQuery;

    /**
     * Takes only a config and passes no session to the base class.
     */
    private FoundActivityWithAwardDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Constructor that also passes the session to the base class.
     */
    public FoundActivityWithAwardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table.
     */
    public static void createTable(Database db) {
        // Columns are written in Properties ordinal order. The statement has no IF NOT EXISTS, so
        // running it when the table already exists makes execSQL fail.
        StringBuilder constraint = new StringBuilder();
        StringBuilder builder = new StringBuilder("CREATE TABLE ");
        constraint.append("");
        builder.append(constraint).append("\"FOUND_ACTIVITY_WITH_AWARD\" (");
        builder.append("\"POST_TYPE\" INTEGER NOT NULL ,");
        // Declaring _id as INTEGER PRIMARY KEY makes it the table's rowid, so a row inserted with
        // a null postId gets an id chosen by SQLite, which updateKeyAfterInsert then copies back.
        builder.append("\"_id\" INTEGER PRIMARY KEY ,");
        builder.append("\"TITLE\" TEXT,");
        builder.append("\"RECOMMEND_IMG\" TEXT,");
        builder.append("\"VIEW_NUM\" INTEGER NOT NULL ,");
        builder.append("\"LIKE_NUM\" INTEGER NOT NULL ,");
        builder.append("\"COMMENT_NUM\" INTEGER NOT NULL ,");
        builder.append("\"LABEL\" TEXT,");
        builder.append("\"FOUND_WELFARE_ID\" INTEGER);");
        final String sql=builder.toString();
        db.execSQL(sql);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        // IF EXISTS makes this do nothing when the table is absent.
        String sql="DROP TABLE IF EXISTS \"FOUND_ACTIVITY_WITH_AWARD\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FoundActivityWithAward entity) {
        // Bindings are cleared first so that a null field skipped below ends up as SQL NULL
        // instead of keeping a value from an earlier entity. Statement index n holds property
        // ordinal n-1; for example, title (ordinal 2) is bound at index 3.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPostType());
 
        Long postId = entity.getPostId();
        // When postId is null, _id stays NULL and SQLite assigns the row id.
        if (postId != null) {
            stmt.bindLong(2, postId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String recommendImg = entity.getRecommendImg();
        if (recommendImg != null) {
            stmt.bindString(4, recommendImg);
        }
        // The primitive counts are always bound, which matches their NOT NULL columns.
        stmt.bindLong(5, entity.getViewNum());
        stmt.bindLong(6, entity.getLikeNum());
        stmt.bindLong(7, entity.getCommentNum());
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(8, label);
        }
 
        Long foundWelfareId = entity.getFoundWelfareId();
        if (foundWelfareId != null) {
            stmt.bindLong(9, foundWelfareId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FoundActivityWithAward entity) {
        // Binds the same indexes as the SQLiteStatement overload, through greenDAO's Database
        // abstraction.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPostType());
 
        Long postId = entity.getPostId();
        if (postId != null) {
            stmt.bindLong(2, postId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String recommendImg = entity.getRecommendImg();
        if (recommendImg != null) {
            stmt.bindString(4, recommendImg);
        }
        stmt.bindLong(5, entity.getViewNum());
        stmt.bindLong(6, entity.getLikeNum());
        stmt.bindLong(7, entity.getCommentNum());
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(8, label);
        }
 
        Long foundWelfareId = entity.getFoundWelfareId();
        if (foundWelfareId != null) {
            stmt.bindLong(9, foundWelfareId);
        }
    }

    /** @inheritdoc */
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // The key is in the second column, so this reads offset+1. A row starting at offset 0 is
        // read from column 1, and one starting at offset 9 from column 10. A NULL column gives a
        // null key.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public final FoundActivityWithAward readEntity(Cursor cursor, int offset) {
        // Builds a new entity from nine columns in a row, starting at offset. Nullable columns are
        // checked with isNull so they come back as null, while int columns are read directly.
        FoundActivityWithAward entity = new FoundActivityWithAward(
            cursor.getInt(offset + 0), // postType
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // postId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // recommendImg
            cursor.getInt(offset + 4), // viewNum
            cursor.getInt(offset + 5), // likeNum
            cursor.getInt(offset + 6), // commentNum
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // label
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // foundWelfareId
        );
        return entity;
    }

    /** Reads the row at the cursor's columns starting at offset into the given entity. */
    @Override
    public final void readEntity(Cursor cursor, FoundActivityWithAward entity, int offset) {
        // Fields are overwritten on the given instance.
        entity.setPostType(cursor.getInt(offset + 0));
        // Uses the same layout as the readEntity that builds a new entity. A NULL column sets the
        // field to null instead of keeping the old value.
        entity.setPostId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRecommendImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setViewNum(cursor.getInt(offset + 4));
        entity.setLikeNum(cursor.getInt(offset + 5));
        entity.setCommentNum(cursor.getInt(offset + 6));
        entity.setLabel(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFoundWelfareId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
    }
     
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FoundActivityWithAward entity, long rowId) {
        // The row id returned by the insert becomes postId, so the object's key matches the stored
        // _id afterwards.
        entity.setPostId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public final Long getKey(FoundActivityWithAward entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getPostId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public final boolean hasKey(FoundActivityWithAward entity) {
        // Calls entity directly, so callers must pass a non-null entity. A null postId counts as
        // having no key.
        return entity.getPostId() != null;
    }

    /**
     * Static form of the DatabaseStatement binding, using the same index layout and the same
     * skipping of null fields.
     */
    private static void bindEntity(DatabaseStatement stmt, FoundActivityWithAward entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPostType());

        Long postId = entity.getPostId();
        if (postId != null) {
            stmt.bindLong(2, postId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String recommendImg = entity.getRecommendImg();
        if (recommendImg != null) {
            stmt.bindString(4, recommendImg);
        }
        stmt.bindLong(5, entity.getViewNum());
        stmt.bindLong(6, entity.getLikeNum());
        stmt.bindLong(7, entity.getCommentNum());

        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(8, label);
        }

        Long foundWelfareId = entity.getFoundWelfareId();
        if (foundWelfareId != null) {
            stmt.bindLong(9, foundWelfareId);
        }
    }

    /**
     * Static form of the SQLiteStatement binding, with the same layout as bindValues.
     */
    private static void bindEntity(SQLiteStatement stmt, FoundActivityWithAward entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPostType());

        Long postId = entity.getPostId();
        if (postId != null) {
            stmt.bindLong(2, postId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String recommendImg = entity.getRecommendImg();
        if (recommendImg != null) {
            stmt.bindString(4, recommendImg);
        }
        stmt.bindLong(5, entity.getViewNum());
        stmt.bindLong(6, entity.getLikeNum());
        stmt.bindLong(7, entity.getCommentNum());

        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(8, label);
        }

        Long foundWelfareId = entity.getFoundWelfareId();
        if (foundWelfareId != null) {
            stmt.bindLong(9, foundWelfareId);
        }
    }

    /**
     * Reads the key from offset+1, as readKey does.
     */
    private static Long readKeyAt(Cursor cursor, int offset) {
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }

    /**
     * Builds an entity from the same nine-column layout as readEntity.
     */
    private static FoundActivityWithAward createEntity(Cursor cursor, int offset) {
        return new FoundActivityWithAward(
            cursor.getInt(offset + 0), // postType
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // postId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // recommendImg
            cursor.getInt(offset + 4), // viewNum
            cursor.getInt(offset + 5), // likeNum
            cursor.getInt(offset + 6), // commentNum
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // label
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // foundWelfareId
        );
    }

    /**
     * Writes rowId into postId and returns it, as updateKeyAfterInsert does.
     */
    private static Long assignKey(FoundActivityWithAward entity, long rowId) {
        entity.setPostId(rowId);
        return rowId;
    }

    /**
     * Reads the key without failing on a null entity.
     */
    private static Long keyOf(FoundActivityWithAward entity) {
        return entity != null ? entity.getPostId() : null;
    }

    /**
     * Needs a non-null entity and reports whether postId is set.
     */
    private static boolean entityHasKey(FoundActivityWithAward entity) {
        return entity.getPostId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class change entities in place, for example writing the new
        // key back through updateKeyAfterInsert after an insert.
        return true;
    }
    
    /** Returns the entities whose foundWelfareId equals the given id. */
    public final List<FoundActivityWithAward> findByFoundWelfareId(Long foundWelfareId) {
        // The lock only guards the one-time build, so that two threads cannot each create the
        // shared query. Running the query happens outside the lock.
        synchronized (this) {
            if (foundWelfareQuery == null) {
                QueryBuilder queryBuilder = QueryBuilder.internalCreate(this);
                // eq(null) only creates a placeholder parameter at index 0. The real id is set on
                // each call by setParameter.
                queryBuilder.where(Properties.foundWelfareId.eq(null));
                foundWelfareQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a query object tied to the calling thread, so setting its
        // parameter here does not clash with other threads running the same query.
        Query<FoundActivityWithAward> query = foundWelfareQuery.forCurrentThread();
        query.setParameter(0, foundWelfareId);
        // Loads all matching rows at once. An id with no rows gives an empty list.
        return query.list();
    }

}
