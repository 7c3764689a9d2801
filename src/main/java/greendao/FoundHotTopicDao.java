/*
 * Maps FoundHotTopic objects to rows of the FOUND_HOT_TOPIC table for greenDAO's AbstractDao,
 * which calls the overrides here. The Properties ordinals fix the column order that createTable,
 * both bindValues methods and both readEntity methods share, so a column added or moved must be
 * changed in all of them together. The topic id is SQLite's row id: an insert with a null id gets
 * one from the database, and updateKeyAfterInsert writes it back into the entity. attachEntity
 * hands the stored session to each entity the base class attaches.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.com.zallazo.nguser.main.found.business.bean.FoundHotTopic;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class FoundHotTopicDao extends AbstractDao<FoundHotTopic, Long> {

    public static final String TABLENAME = "FOUND_HOT_TOPIC";

    /**
     * Properties of entity FoundHotTopic.<br>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Marked as the primary key and mapped to the _id column; its ordinal 0 is the cursor
         * position readEntity and readKey read it from, counted from the offset.
         */
        public final static Property TopicId = new Property(0, Long.class, "topicId", true, "_id");
        public final static Property TopicName = new Property(1, String.class, "topicName", false, "TOPIC_NAME");
        public final static Property DiscussNum = new Property(2, Long.class, "discussNum", false, "DISCUSS_NUM");
        public final static Property Picture = new Property(3, String.class, "picture", false, "PICTURE");
        public final static Property Cover = new Property(4, String.class, "cover", false, "COVER");
        /**
         * Mapped to a primitive int, so the column is NOT NULL and is always bound and read with
         * no null check.
         */
        public final static Property Index = new Property(5, int.class, "index", false, "INDEX");
    }

    /**
     * Kept only to be passed on to entities in attachEntity; it stays null when the private
     * one-argument constructor is used.
     */
    private DaoSession daoSession;


    private FoundHotTopicDao(DaoConfig config) {
        super(config);
    }
    
    public FoundHotTopicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db) {
        String constraint = "";
        // The constraint string is empty, so this runs a plain CREATE TABLE that fails if the
        // table already exists; INTEGER PRIMARY KEY makes _id an alias for SQLite's row id.
        db.execSQL("CREATE TABLE " + constraint + "\"FOUND_HOT_TOPIC\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: topicId
                "\"TOPIC_NAME\" TEXT," + // 1: topicName
                "\"DISCUSS_NUM\" INTEGER," + // 2: discussNum
                "\"PICTURE\" TEXT," + // 3: picture
                "\"COVER\" TEXT," + // 4: cover
                "\"INDEX\" INTEGER NOT NULL );"); // 5: index
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        String sql = "DROP TABLE IF EXISTS \"FOUND_HOT_TOPIC\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FoundHotTopic entity) {
        // Statements are reused across entities, and clearing first resets every parameter to
        // NULL, so a null field left unbound stores NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindLong(1, topicId);
        }
 
        String topicName = entity.getTopicName();
        if (topicName != null) {
            stmt.bindString(2, topicName);
        }
 
        Long discussNum = entity.getDiscussNum();
        if (discussNum != null) {
            stmt.bindLong(3, discussNum);
        }
 
        String picture = entity.getPicture();
        if (picture != null) {
            stmt.bindString(4, picture);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(5, cover);
        }
        // Bind positions are the Properties ordinals plus one; position 6 is bound unconditionally
        // because index cannot be null.
        stmt.bindLong(6, entity.getIndex());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FoundHotTopic entity) {
        // Binds exactly as the SQLiteStatement overload does, for greenDAO's Database abstraction;
        // the two must stay in step.
        stmt.clearBindings();
 
        Long topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindLong(1, topicId);
        }
 
        String topicName = entity.getTopicName();
        if (topicName != null) {
            stmt.bindString(2, topicName);
        }
 
        Long discussNum = entity.getDiscussNum();
        if (discussNum != null) {
            stmt.bindLong(3, discussNum);
        }
 
        String picture = entity.getPicture();
        if (picture != null) {
            stmt.bindString(4, picture);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(5, cover);
        }
        stmt.bindLong(6, entity.getIndex());
    }

    @Override
    protected final void attachEntity(FoundHotTopic entity) {
        super.attachEntity(entity);
        // Runs after the base class has attached the entity, giving it the session this DAO was
        // built with.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public final Long getKey(FoundHotTopic entity) {
        // A null entity yields a null key instead of throwing, and so does an entity not yet
        // inserted without an id.
        return entity != null ? entity.getTopicId() : null;
    }

    @Override 
    public final boolean hasKey(FoundHotTopic entity) {
        // Unlike getKey, this dereferences the argument, so it must not be null.
        return entity.getTopicId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public final FoundHotTopic readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset+5 in Properties order; for example, with offset 3
        // topicId comes from column 3 and index from column 8.
        FoundHotTopic entity = new FoundHotTopic(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // topicId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // topicName
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // discussNum
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // picture
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cover
            cursor.getInt(offset + 5) // index
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, FoundHotTopic entity, int offset) {
        entity.setTopicId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTopicName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDiscussNum(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPicture(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCover(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Index has no isNull check because its column is NOT NULL.
        entity.setIndex(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FoundHotTopic entity, long rowId) {
        // Because _id is the row id, the id given on insert equals rowId; an entity inserted with
        // a null topicId that lands in row 12 has topicId set to 12, and 12 is returned.
        entity.setTopicId(rowId);
        return rowId;
    }
}
