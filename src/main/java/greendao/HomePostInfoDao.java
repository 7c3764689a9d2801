/*
 * Maps HomePostInfo objects to and from rows of the HOME_POST_INFO SQLite table through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. The two bindValues overloads write an
 * entity's twenty fields into statement parameters 1 to 20, in column order. The two readEntity
 * overloads read those columns back from a cursor, starting at a given offset. Property ordinals,
 * the CREATE TABLE column order, bind positions (ordinal plus one) and cursor offsets all have to
 * stay in step; changing one without the others puts values in the wrong columns. The key type is
 * Void and every key method returns null or false, so the DAO tracks no primary key for these
 * rows.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.com.zallazo.nguser.main.homepage.business.bean.HomePostInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "HOME_POST_INFO".
*/
public class HomePostInfoDao extends AbstractDao<HomePostInfo, Void> {

    /**
     * Must match the quoted table name used in createTable and dropTable, since those build their
     * SQL from literals rather than from this constant.
     */
    public static final String TABLENAME = "HOME_POST_INFO";

    /**
     * Properties of entity HomePostInfo.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal, used as the cursor offset in
         * readEntity and as one less than the bind position in bindValues. The fourth argument
         * marks no property as primary key, PostId included, so the table gets no key column.
         */
        public final static Property PostId = new Property(0, Long.class, "postId", false, "POST_ID");
        /**
         * Fields typed with a primitive int or long become NOT NULL columns and are always bound;
         * boxed Long and String fields become nullable columns.
         */
        public final static Property PostType = new Property(1, int.class, "postType", false, "POST_TYPE");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property DetailImg = new Property(3, String.class, "detailImg", false, "DETAIL_IMG");
        public final static Property UserId = new Property(4, int.class, "userId", false, "USER_ID");
        public final static Property NickName = new Property(5, String.class, "nickName", false, "NICK_NAME");
        public final static Property Profile = new Property(6, String.class, "profile", false, "PROFILE");
        public final static Property Descrip = new Property(7, String.class, "descrip", false, "DESCRIP");
        public final static Property CommentNum = new Property(8, Long.class, "commentNum", false, "COMMENT_NUM");
        public final static Property ViewNum = new Property(9, Long.class, "viewNum", false, "VIEW_NUM");
        public final static Property LikeNum = new Property(10, Long.class, "likeNum", false, "LIKE_NUM");
        public final static Property UserRole = new Property(11, String.class, "userRole", false, "USER_ROLE");
        public final static Property UserLevel = new Property(12, String.class, "userLevel", false, "USER_LEVEL");
        public final static Property ColumnId = new Property(13, int.class, "columnId", false, "COLUMN_ID");
        public final static Property ColumnName = new Property(14, String.class, "columnName", false, "COLUMN_NAME");
        public final static Property IsEssential = new Property(15, int.class, "isEssential", false, "IS_ESSENTIAL");
        public final static Property Status = new Property(16, int.class, "status", false, "STATUS");
        public final static Property Type = new Property(17, int.class, "type", false, "TYPE");
        /**
         * Tag is the only primitive long field, so it is read with getLong, while the other
         * primitive fields use getInt.
         */
        public final static Property Tag = new Property(18, long.class, "tag", false, "TAG");
        public final static Property Label = new Property(19, String.class, "label", false, "LABEL");
    }


    /**
     * Builds the DAO without a DaoSession.
     */
    private HomePostInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Constructor that also passes the DaoSession to the base class.
     */
    public HomePostInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db) {
        String constraint = "";
        // Columns follow the Properties ordinals exactly. The NOT NULL columns are the ones backed
        // by primitive fields, which guarantees the unchecked getInt and getLong reads in
        // readEntity always find a value.
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_POST_INFO\" (" +
                "\"POST_ID\" INTEGER," + // 0: postId
                "\"POST_TYPE\" INTEGER NOT NULL ," + // 1: postType
                "\"TITLE\" TEXT," + // 2: title
                "\"DETAIL_IMG\" TEXT," + // 3: detailImg
                "\"USER_ID\" INTEGER NOT NULL ," + // 4: userId
                "\"NICK_NAME\" TEXT," + // 5: nickName
                "\"PROFILE\" TEXT," + // 6: profile
                "\"DESCRIP\" TEXT," + // 7: descrip
                "\"COMMENT_NUM\" INTEGER," + // 8: commentNum
                "\"VIEW_NUM\" INTEGER," + // 9: viewNum
                "\"LIKE_NUM\" INTEGER," + // 10: likeNum
                "\"USER_ROLE\" TEXT," + // 11: userRole
                "\"USER_LEVEL\" TEXT," + // 12: userLevel
                "\"COLUMN_ID\" INTEGER NOT NULL ," + // 13: columnId
                "\"COLUMN_NAME\" TEXT," + // 14: columnName
                "\"IS_ESSENTIAL\" INTEGER NOT NULL ," + // 15: isEssential
                "\"STATUS\" INTEGER NOT NULL ," + // 16: status
                "\"TYPE\" INTEGER NOT NULL ," + // 17: type
                "\"TAG\" INTEGER NOT NULL ," + // 18: tag
                "\"LABEL\" TEXT);"); // 19: label
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        // IF EXISTS makes the drop a no-op when the table is missing, so it can run before
        // createTable on a fresh database.
        String sql = "DROP TABLE " + "IF EXISTS" + " \"HOME_POST_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, HomePostInfo entity) {
        // Clearing first matters because null fields are skipped below rather than bound. For
        // example, if a statement last bound title "x" and the next entity has a null title,
        // parameter 3 would otherwise still hold "x"; after clearing it is NULL.
        stmt.clearBindings();
 
        Long postId = entity.getPostId();
        // A null boxed value binds nothing, leaving the parameter NULL once the bindings are
        // cleared.
        if (postId != null) {
            stmt.bindLong(1, postId);
        }
        // Primitive fields are bound unconditionally, so an unset int is stored as 0, never as
        // NULL.
        stmt.bindLong(2, entity.getPostType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String detailImg = entity.getDetailImg();
        if (detailImg != null) {
            stmt.bindString(4, detailImg);
        }
        stmt.bindLong(5, entity.getUserId());
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
 
        String profile = entity.getProfile();
        if (profile != null) {
            stmt.bindString(7, profile);
        }
 
        String descrip = entity.getDescrip();
        if (descrip != null) {
            stmt.bindString(8, descrip);
        }
 
        Long commentNum = entity.getCommentNum();
        if (commentNum != null) {
            stmt.bindLong(9, commentNum);
        }
 
        Long viewNum = entity.getViewNum();
        if (viewNum != null) {
            stmt.bindLong(10, viewNum);
        }
 
        Long likeNum = entity.getLikeNum();
        if (likeNum != null) {
            stmt.bindLong(11, likeNum);
        }
 
        String userRole = entity.getUserRole();
        if (userRole != null) {
            stmt.bindString(12, userRole);
        }
 
        String userLevel = entity.getUserLevel();
        if (userLevel != null) {
            stmt.bindString(13, userLevel);
        }
        stmt.bindLong(14, entity.getColumnId());
 
        String columnName = entity.getColumnName();
        if (columnName != null) {
            stmt.bindString(15, columnName);
        }
        stmt.bindLong(16, entity.getIsEssential());
        stmt.bindLong(17, entity.getStatus());
        stmt.bindLong(18, entity.getType());
        // Position 19 holds ordinal 18, keeping the off-by-one relation between bind index and
        // column ordinal.
        stmt.bindLong(19, entity.getTag());
 
        String label = entity.getLabel();
        if (label != null) {
            // The last parameter is 20, matching the twenty columns in createTable; adding a field
            // means extending both.
            stmt.bindString(20, label);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HomePostInfo entity) {
        // Same steps as the DatabaseStatement overload, but for Android's SQLiteStatement; the two
        // must stay identical or rows written through one path will differ from the other.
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
 
        String detailImg = entity.getDetailImg();
        if (detailImg != null) {
            stmt.bindString(4, detailImg);
        }
        stmt.bindLong(5, entity.getUserId());
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
 
        String profile = entity.getProfile();
        if (profile != null) {
            stmt.bindString(7, profile);
        }
 
        String descrip = entity.getDescrip();
        if (descrip != null) {
            stmt.bindString(8, descrip);
        }
 
        Long commentNum = entity.getCommentNum();
        if (commentNum != null) {
            stmt.bindLong(9, commentNum);
        }
 
        Long viewNum = entity.getViewNum();
        if (viewNum != null) {
            stmt.bindLong(10, viewNum);
        }
 
        Long likeNum = entity.getLikeNum();
        if (likeNum != null) {
            stmt.bindLong(11, likeNum);
        }
 
        String userRole = entity.getUserRole();
        if (userRole != null) {
            stmt.bindString(12, userRole);
        }
 
        String userLevel = entity.getUserLevel();
        if (userLevel != null) {
            stmt.bindString(13, userLevel);
        }
        stmt.bindLong(14, entity.getColumnId());
 
        String columnName = entity.getColumnName();
        if (columnName != null) {
            stmt.bindString(15, columnName);
        }
        stmt.bindLong(16, entity.getIsEssential());
        stmt.bindLong(17, entity.getStatus());
        stmt.bindLong(18, entity.getType());
        stmt.bindLong(19, entity.getTag());
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(20, label);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so this always returns null whatever the cursor holds.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public HomePostInfo readEntity(Cursor cursor, int offset) {
        // Column i of the entity is read at offset + i, letting the entity's columns start
        // anywhere in a wider result row. For example, with offset 3, title (ordinal 2) is read
        // from cursor column 5. Arguments must follow the entity constructor's parameter order,
        // which here equals the column order.
        HomePostInfo entity = new HomePostInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // postId
            cursor.getInt(offset + 1), // postType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // detailImg
            cursor.getInt(offset + 4), // userId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nickName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // profile
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // descrip
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // commentNum
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // viewNum
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // likeNum
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // userRole
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // userLevel
            cursor.getInt(offset + 13), // columnId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // columnName
            cursor.getInt(offset + 15), // isEssential
            cursor.getInt(offset + 16), // status
            cursor.getInt(offset + 17), // type
            cursor.getLong(offset + 18), // tag
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // label
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HomePostInfo entity, int offset) {
        // Refills an existing instance in place, using the same offsets as the constructor
        // version. Every field is overwritten, so a NULL column clears a value the entity
        // previously held.
        entity.setPostId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPostType(cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDetailImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserId(cursor.getInt(offset + 4));
        entity.setNickName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProfile(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDescrip(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCommentNum(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setViewNum(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setLikeNum(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setUserRole(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUserLevel(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setColumnId(cursor.getInt(offset + 13));
        entity.setColumnName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIsEssential(cursor.getInt(offset + 15));
        entity.setStatus(cursor.getInt(offset + 16));
        entity.setType(cursor.getInt(offset + 17));
        // getLong keeps the full 64-bit tag; reading it with getInt would truncate large values.
        entity.setTag(cursor.getLong(offset + 18));
        entity.setLabel(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(HomePostInfo entity, long rowId) {
        // With no key property there is nothing to write back after insert, so the new rowId is
        // ignored and null is returned.
        return null;
    }
        
    /** @inheritdoc */
    @Override
    public Void getKey(HomePostInfo entity) {
        // Always null, since HomePostInfo carries no key value.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(HomePostInfo entity) {
        // Reports that no entity has a key, which is consistent with getKey returning null for
        // every entity.
        return false;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Tells the base class that entities of this type may be updated.
        return true;
    }
    
}
