/*
 * Builds the SQLite schema for eleven greenDAO DAOs and hands out sessions that use it. The
 * constructor registers each DAO class, and the base class stores a config for it in daoConfigMap.
 * Every session then copies those configs. OpenHelper creates all tables when the database file is
 * first made. DevOpenHelper rebuilds them from scratch when the stored version is older than
 * SCHEMA_VERSION. Creating, dropping and registering must cover the same set of DAOs, or a session
 * will not find a config.
 */
package greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public final class DaoMaster extends AbstractDaoMaster {
    /**
     * Android's open helper compares this number with the version stored in the database file.
     * Raising it on an installed app makes DevOpenHelper.onUpgrade drop and recreate every table,
     * so all stored rows are lost.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    private static void createAllTables(Database db) {
        // Each call runs one DAO's CREATE TABLE statement. The ProductInfoDao and RecommendUserDao
        // statements have no IF NOT EXISTS, so this must only run when those tables are absent, as
        // in onCreate or right after dropAllTables.
        CacheEntityDao.createTable(db);
        FoundActivityWithAwardDao.createTable(db);
        FoundFreeTrialDao.createTable(db);
        FoundHotTopicDao.createTable(db);
        FoundHotTopicPostInfoDao.createTable(db);
        FoundWelfareDao.createTable(db);
        HomeLabelDao.createTable(db);
        HomePostInfoDao.createTable(db);
        ProductInfoDao.createTable(db);
        RecommendUserDao.createTable(db);
        BannerListResponseDao.createTable(db);
    }
    
    /** Drops underlying database table using DAOs. */
    private static void dropAllTables(Database db) {
        // ProductInfoDao and RecommendUserDao use DROP TABLE IF EXISTS here, so a table that is
        // already missing does not stop the sequence.
        CacheEntityDao.dropTable(db);
        FoundActivityWithAwardDao.dropTable(db);
        FoundFreeTrialDao.dropTable(db);
        FoundHotTopicDao.dropTable(db);
        FoundHotTopicPostInfoDao.dropTable(db);
        FoundWelfareDao.dropTable(db);
        HomeLabelDao.dropTable(db);
        HomePostInfoDao.dropTable(db);
        ProductInfoDao.dropTable(db);
        RecommendUserDao.dropTable(db);
        BannerListResponseDao.dropTable(db);
    }
    
    /**
     * Subclasses supply onUpgrade. The version given to the helper is always SCHEMA_VERSION, so
     * callers only choose the file name and, optionally, a cursor factory.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * Being final, this cannot be overridden, so a fresh database file always gets the full
         * table set.
         */
        @Override
        public final void onCreate(Database db) {
            createAllTables(db);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static final class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        private DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * The tables are dropped before onCreate runs because onCreate issues plain CREATE TABLE
         * statements that cannot succeed while the old tables remain. For example, moving from
         * version 1 to 2 leaves every table empty.
         */
        @Override
        public final void onUpgrade(Database db, int oldVersion, int newVersion) {
            StringBuilder sb = new StringBuilder();
            sb.append("Upgrading schema from version ").append(oldVersion).append(" to ").append(newVersion).append(" by dropping all tables");
            dropAllTables(db);
            onCreate(db);
        }
    }


    /**
     * Opens the database with a DevOpenHelper and starts a new session on it.
     */
    private static DaoSession createDaoSession(Context context, String dbName) {
        // Opening the writable database is the point where onCreate or onUpgrade runs, if the file
        // is new or out of date.
        Database db = new DevOpenHelper(context, dbName).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newIdentitySession();
    }

    private DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each registerDaoClass call stores a DaoConfig under the DAO class in daoConfigMap.
     * DaoSession looks each entry up by class, so a DAO left out here makes session construction
     * throw a NullPointerException.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);

        registerDaoClass(CacheEntityDao.class);
        registerDaoClass(FoundActivityWithAwardDao.class);
        registerDaoClass(FoundFreeTrialDao.class);
        registerDaoClass(FoundHotTopicDao.class);
        registerDaoClass(FoundHotTopicPostInfoDao.class);
        registerDaoClass(FoundWelfareDao.class);
        registerDaoClass(HomeLabelDao.class);
        registerDaoClass(HomePostInfoDao.class);
        registerDaoClass(ProductInfoDao.class);
        registerDaoClass(RecommendUserDao.class);
        registerDaoClass(BannerListResponseDao.class);
    }
    
    /**
     * A Session identity scope lets one session return the same cached object for the same key.
     * Keyless DAOs such as ProductInfoDao have no key to cache by.
     */
    public final DaoSession newIdentitySession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    private DaoSession openSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Lets the caller choose the scope, for example IdentityScopeType.None for a session that
     * always builds fresh objects from rows.
     */
    @Override
    public final AbstractDaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    
    @Override
    public final AbstractDaoSession newSession() {
        // The no-argument form defaults to a Session-scoped session.
        return newIdentitySession();
    }
    
}
