/*
 * Maps RecommendUser objects to a three-column table with no primary key. It follows the same
 * ordinal scheme as ProductInfoDao: the property with ordinal n uses bind index n + 1 and cursor
 * column offset + n. The int user id is always stored and read directly. Profile and nick name are
 * optional strings, kept as NULL when absent.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.com.zallazo.nguser.main.homepage.business.bean.RecommendUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "RECOMMEND_USER".
*/
public class RecommendUserDao extends AbstractDao<RecommendUser, Void> {

    public static final String TABLENAME = "RECOMMEND_USER";

    /**
     * Properties of entity RecommendUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The DDL gives USER_ID no UNIQUE or key constraint, so the same user id can appear on
         * several rows.
         */
        public final static Property UserId = new Property(0, int.class, "userId", false, "USER_ID");
        public final static Property Profile = new Property(1, String.class, "profile", false, "PROFILE");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
    }


    private RecommendUserDao(DaoConfig config) {
        super(config);
    }
    
    public RecommendUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db) {
        // This is a plain CREATE TABLE without IF NOT EXISTS, so it must run only when
        // RECOMMEND_USER is absent.
        String constraint = "";
        db.execSQL("CREATE TABLE " + constraint + "\"RECOMMEND_USER\" (" +
                "\"USER_ID\" INTEGER NOT NULL ," + // 0: userId
                "\"PROFILE\" TEXT," + // 1: profile
                "\"NICK_NAME\" TEXT);"); // 2: nickName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        db.execSQL("DROP TABLE IF EXISTS \"RECOMMEND_USER\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement dbStatement, RecommendUser entity) {
        // Resetting the bindings first makes a null profile or nick name go in as NULL rather than
        // keeping the previous entity's value on the reused statement.
        dbStatement.clearBindings();
        // userId is a primitive int, so it is always bound, widened to long for bindLong.
        dbStatement.bindLong(1, entity.getUserId());
 
        String profile = entity.getProfile();
        if (profile != null) {
            dbStatement.bindString(2, profile);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            dbStatement.bindString(3, nickName);
        }
    }

    /**
     * The raw SQLiteStatement twin of the binding above. Keep both in step when columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RecommendUser entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserId());
 
        String profile = entity.getProfile();
        if (profile != null) {
            stmt.bindString(2, profile);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
    }

    @Override
    public final Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Columns are read relative to offset. With offset 0, USER_ID is column 0, PROFILE is column 1
     * and NICK_NAME is column 2.
     */
    @Override
    public final RecommendUser readEntity(Cursor cursor, int offset) {
        RecommendUser entity = new RecommendUser(
            cursor.getInt(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // profile
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // nickName
        );
        return entity;
    }
     
    /**
     * Refills an existing instance in place, using the same column positions as the constructing
     * overload.
     */
    @Override
    public final void readEntity(Cursor cursor, RecommendUser entity, int offset) {
        entity.setUserId(cursor.getInt(offset + 0));
        entity.setProfile(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /**
     * The insert's row id is dropped because the entity has no key field to receive it.
     */
    @Override
    protected final Void updateKeyAfterInsert(RecommendUser entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public final Void getKey(RecommendUser entity) {
        return null;
    }

    /**
     * No row has a key, so lookups and caching by key do not apply to this DAO.
     */
    @Override
    public final boolean hasKey(RecommendUser entity) {
        return false;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
