/*
 * Maps FoundHotTopicPostInfo objects to the keyless FOUND_HOT_TOPIC_POST_INFO table and adds a
 * lookup of rows by topic id. No column is a primary key and the key type is Void, so getKey,
 * readKey and updateKeyAfterInsert return null and hasKey returns false; rows are found by query
 * instead of by key. createTable, the bindValues pair and the readEntity pair share the column
 * order set by the Properties ordinals.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.com.zallazo.nguser.main.found.business.bean.FoundHotTopicPostInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class FoundHotTopicPostInfoDao extends AbstractDao<FoundHotTopicPostInfo, Void> {

    public static final String TABLENAME = "FOUND_HOT_TOPIC_POST_INFO";

    /**
     * Properties of entity FoundHotTopicPostInfo.<br>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property PostId = new Property(0, Long.class, "postId", false, "POST_ID");
        public final static Property PostType = new Property(1, int.class, "postType", false, "POST_TYPE");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        /**
         * A plain column with no foreign-key constraint in createTable; findByTopicId filters on
         * it.
         */
        public final static Property TopicId = new Property(3, Long.class, "topicId", false, "TOPIC_ID");
    }

    /**
     * Built on first use by findByTopicId and shared by every thread; each call then works on its
     * own thread's copy.
     */
    private Query<FoundHotTopicPostInfo> topicQuery;


    private FoundHotTopicPostInfoDao(DaoConfig config) {
        super(config);
    }
    
    public FoundHotTopicPostInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db) {
        String constraint = "";
        // With no primary key or unique column, several identical rows can be stored; POST_TYPE is
        // NOT NULL to match its int field.
        db.execSQL("CREATE TABLE " + constraint + "\"FOUND_HOT_TOPIC_POST_INFO\" (" +
                "\"POST_ID\" INTEGER," + // 0: postId
                "\"POST_TYPE\" INTEGER NOT NULL ," + // 1: postType
                "\"TITLE\" TEXT," + // 2: title
                "\"TOPIC_ID\" INTEGER);"); // 3: topicId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        String sql = "DROP TABLE IF EXISTS \"FOUND_HOT_TOPIC_POST_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FoundHotTopicPostInfo entity) {
        // Clearing first resets all four parameters to NULL, so null fields left unbound are
        // stored as NULL instead of the last entity's values.
        stmt.clearBindings();
 
        Long postId = entity.getPostId();
        if (postId != null) {
            stmt.bindLong(1, postId);
        }
        // postType is a primitive int, so position 2 is always bound, matching the NOT NULL
        // column.
        stmt.bindLong(2, entity.getPostType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        Long topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindLong(4, topicId);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FoundHotTopicPostInfo entity) {
        // Must bind the same positions as the SQLiteStatement overload.
        stmt.clearBindings();
 
        Long postId = entity.getPostId();
        if (postId != null) {
            stmt.bindLong(1, postId);
        }
        stmt.bindLong(2, entity.getPostType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        Long topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindLong(4, topicId);
        }
    }

    @Override
    public final Void getKey(FoundHotTopicPostInfo o) {
        return null;
    }

    @Override 
    public final boolean hasKey(FoundHotTopicPostInfo o) {
        return false; 
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public final FoundHotTopicPostInfo readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset+3 in Properties order; postType has no isNull check
        // since its column is NOT NULL.
        FoundHotTopicPostInfo entity = new FoundHotTopicPostInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // postId
            cursor.getInt(offset + 1), // postType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // topicId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, FoundHotTopicPostInfo entity, int offset) {
        entity.setPostId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPostType(cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTopicId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    public final Void readKey(Cursor cursor, int offset) {
        // There is no key column, so nothing at the offset is read.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(FoundHotTopicPostInfo o, long rowId) {
        // The row id SQLite assigns is discarded, since the entity has no field to hold it.
        return null;
    }

    /** Returns the post infos stored for the given topic id; the query is built once and reused. */
    public final List<FoundHotTopicPostInfo> findByTopicId(Long topicId) {
        // Locking on the DAO keeps two threads calling here for the first time from both building
        // and storing topicQuery.
        synchronized (this) {
            if (topicQuery == null) {
                QueryBuilder queryBuilder = QueryBuilder.internalCreate(this);
                // eq(null) leaves parameter 0 as a placeholder that setParameter fills on each
                // call.
                queryBuilder.where(Properties.TopicId.eq(null));
                topicQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own copy, so setting the parameter here does not change a query
        // another thread is running; findByTopicId(5L) binds 5 and lists the rows whose TOPIC_ID
        // is 5.
        Query<FoundHotTopicPostInfo> query = topicQuery.forCurrentThread();
        query.setParameter(0, topicId);
        return query.list();
    }

}
