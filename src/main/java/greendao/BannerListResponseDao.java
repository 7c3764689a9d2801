/*
 * Maps BannerListResponse objects to rows of the BANNER_LIST_RESPONSE table through greenDAO's
 * AbstractDao, which calls the methods below when it writes or loads rows. createTable and
 * dropTable manage the table itself. The two bindValues overloads copy entity fields into
 * statement parameters, and the two readEntity methods copy cursor columns back into an entity.
 * The Properties ordinals, the column order in createTable, the bind indexes and the cursor
 * offsets all follow one shared order, so a column that is added or moved must change in every
 * place together. The table has no primary key, so the key methods never return a key.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.com.zallazo.nguser.model.bean.BannerListResponse;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BANNER_LIST_RESPONSE".
*/
public class BannerListResponseDao extends AbstractDao<BannerListResponse, Void> {

    /**
     * Must match the quoted table name hard-coded in createTable and dropTable, which do not read
     * this constant.
     */
    public static final String TABLENAME = "BANNER_LIST_RESPONSE";

    /**
     * Properties of entity BannerListResponse.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its position in the shared column order: position 0 is
         * read at cursor offset + 0 and bound at statement index 1, and so on. The false flag
         * marks none of these columns as a primary key.
         */
        public final static Property HeadScrollId = new Property(0, int.class, "headScrollId", false, "HEAD_SCROLL_ID");
        public final static Property WebpageUrl = new Property(1, String.class, "webpageUrl", false, "WEBPAGE_URL");
        public final static Property PhotoUrl = new Property(2, String.class, "photoUrl", false, "PHOTO_URL");
        public final static Property ShareContent = new Property(3, String.class, "shareContent", false, "SHARE_CONTENT");
        public final static Property AccessToken = new Property(4, String.class, "accessToken", false, "ACCESS_TOKEN");
        public final static Property ShareImage = new Property(5, String.class, "shareImage", false, "SHARE_IMAGE");
        public final static Property Forwardtype = new Property(6, String.class, "forwardtype", false, "FORWARDTYPE");
        public final static Property Forwardkey = new Property(7, String.class, "forwardkey", false, "FORWARDKEY");
    }


    private BannerListResponseDao(DaoConfig config) {
        super(config);
    }
    
    public BannerListResponseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db) {
        // HEAD_SCROLL_ID is the only NOT NULL column, matching the primitive int field, while the
        // TEXT columns accept NULL for any unset string. The statement has no IF NOT EXISTS
        // clause, so running it when the table already exists raises an error.
        db.execSQL("CREATE TABLE " + "\"BANNER_LIST_RESPONSE\" (" +
                "\"HEAD_SCROLL_ID\" INTEGER NOT NULL ," + // 0: headScrollId
                "\"WEBPAGE_URL\" TEXT," + // 1: webpageUrl
                "\"PHOTO_URL\" TEXT," + // 2: photoUrl
                "\"SHARE_CONTENT\" TEXT," + // 3: shareContent
                "\"ACCESS_TOKEN\" TEXT," + // 4: accessToken
                "\"SHARE_IMAGE\" TEXT," + // 5: shareImage
                "\"FORWARDTYPE\" TEXT," + // 6: forwardtype
                "\"FORWARDKEY\" TEXT);"); // 7: forwardkey
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        // IF EXISTS lets this run without error on a database where the table was never created.
        String sql = "DROP TABLE IF EXISTS \"BANNER_LIST_RESPONSE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BannerListResponse entity) {
        // Clearing first leaves every parameter NULL unless it is bound below, so a reused
        // statement stores NULL for a null field instead of the previous entity's value.
        stmt.clearBindings();
        // headScrollId is a primitive int, so it is always bound, widened to long for bindLong.
        stmt.bindLong(1, entity.getHeadScrollId());
 
        String webpageUrl = entity.getWebpageUrl();
        // A null string is skipped rather than bound; for example, a banner with no webpageUrl
        // leaves parameter 2 NULL, and readEntity later turns that NULL back into null.
        if (webpageUrl != null) {
            stmt.bindString(2, webpageUrl);
        }
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(3, photoUrl);
        }
 
        String shareContent = entity.getShareContent();
        if (shareContent != null) {
            stmt.bindString(4, shareContent);
        }
 
        String accessToken = entity.getAccessToken();
        if (accessToken != null) {
            stmt.bindString(5, accessToken);
        }
 
        String shareImage = entity.getShareImage();
        if (shareImage != null) {
            stmt.bindString(6, shareImage);
        }
 
        String forwardtype = entity.getForwardtype();
        if (forwardtype != null) {
            stmt.bindString(7, forwardtype);
        }
 
        String forwardkey = entity.getForwardkey();
        if (forwardkey != null) {
            stmt.bindString(8, forwardkey);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BannerListResponse entity) {
        // Binds the same values as the DatabaseStatement overload above, but on a raw
        // SQLiteStatement, so any change to one overload must be repeated in the other.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getHeadScrollId());
 
        String webpageUrl = entity.getWebpageUrl();
        if (webpageUrl != null) {
            stmt.bindString(2, webpageUrl);
        }
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(3, photoUrl);
        }
 
        String shareContent = entity.getShareContent();
        if (shareContent != null) {
            stmt.bindString(4, shareContent);
        }
 
        String accessToken = entity.getAccessToken();
        if (accessToken != null) {
            stmt.bindString(5, accessToken);
        }
 
        String shareImage = entity.getShareImage();
        if (shareImage != null) {
            stmt.bindString(6, shareImage);
        }
 
        String forwardtype = entity.getForwardtype();
        if (forwardtype != null) {
            stmt.bindString(7, forwardtype);
        }
 
        String forwardkey = entity.getForwardkey();
        if (forwardkey != null) {
            stmt.bindString(8, forwardkey);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read, so every row yields a null key.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public BannerListResponse readEntity(Cursor cursor, int offset) {
        // Column i is read at offset + i, so this reader still works when these columns start
        // partway through a wider cursor row. Each TEXT column is checked with isNull so that NULL
        // maps to null. The argument order must match the constructor's parameter order, and
        // swapping two String columns would still compile.
        BannerListResponse entity = new BannerListResponse(
            cursor.getInt(offset + 0), // headScrollId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // webpageUrl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // photoUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // shareContent
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // accessToken
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // shareImage
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // forwardtype
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // forwardkey
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BannerListResponse entity, int offset) {
        // Refills an existing entity in place, using the same column positions as the reader
        // above. headScrollId is read without an isNull check because its column is NOT NULL.
        entity.setHeadScrollId(cursor.getInt(offset + 0));
        entity.setWebpageUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhotoUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShareContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAccessToken(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setShareImage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setForwardtype(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setForwardkey(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(BannerListResponse entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(BannerListResponse entity) {
        // No key field exists, so no entity has a key, and hasKey below agrees by returning false.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(BannerListResponse entity) {
        return false;
    }
    
    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
