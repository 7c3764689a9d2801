package cn.com.zallazo.nguser.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import cn.com.zallazo.nguser.utils.MyApplication;

/**
 * Process-wide helper for the GifCache table, which maps a download URL to the local path of its
 * cached file.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = DatabaseHelper.class.getSimpleName();
    public static final String DATABASE_NAME = "nguser.db";
    public static final int DATABASE_VERSION = 1;

    private static DatabaseHelper dbHelper = null;
    private SQLiteDatabase database = null;

    private static final String GIF_CACHE_TABLE_NAME = "GifCache";
    private static final String GIF_CACHE_COLUMN_ID = "id";
    private static final String GIF_CACHE_COLUMN_DOWNLOAD_LINK = "dlink";
    private static final String GIF_CACHE_COLUMN_LOCAL_PATH = "localPath";

    private DatabaseHelper(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance.
     * MyApplication.applicationContext must be set before the first call. The writable database is
     * opened here once and then reused by every query in this class.
     */
    public static synchronized DatabaseHelper getDatabaseHelper(){
        if (dbHelper != null) {
            return dbHelper;
        } else {
            dbHelper = new DatabaseHelper(MyApplication.applicationContext);
            dbHelper.database = dbHelper.getWritableDatabase();
            return dbHelper;
        }
    }

    /**
     * id is INTEGER PRIMARY KEY, so SQLite fills it in when an insert leaves it out, as saveCache
     * does. dlink has no UNIQUE constraint, so the table itself allows duplicate URLs.
     */
    private static final String SQL_CREATE_GIF_CACHE_TABLE = "CREATE TABLE GifCache " +
                "(id INTEGER PRIMARY KEY, dlink TEXT NOT NULL, localPath TEXT NOT NULL);";

    @Override
    public void onCreate(SQLiteDatabase db) {
        createGifCacheTable(db);
    }

    private void createGifCacheTable(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_GIF_CACHE_TABLE);
        db.execSQL("CREATE INDEX dlink_index ON GifCache (dlink);");
        db.execSQL("CREATE INDEX localPath_index ON GifCache (localPath);");
    }


    /**
     * Version 1 has no migrations yet. Raise DATABASE_VERSION and add the steps here when the
     * schema changes.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //添加版本新增的修改语句
    }

    /**
     * Routed to onUpgrade because the default onDowngrade in SQLiteOpenHelper throws.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * 通过图片下载URL取得本地缓存
     */
    public String getGifLocalPath(String url){
        String result = null;
        String[] projection = {
                GIF_CACHE_COLUMN_ID,
                GIF_CACHE_COLUMN_DOWNLOAD_LINK,
                GIF_CACHE_COLUMN_LOCAL_PATH
        };
        Cursor c = database.query(
                GIF_CACHE_TABLE_NAME,// The table to query
                projection, // The columns to return
                GIF_CACHE_COLUMN_DOWNLOAD_LINK + "=?",// The columns for the where clause
                new String[] { url }, // The values for the where clause
                null, // don't group the rows
                null, // don't filter by row groups
                null // The sort order
        );
        // Only the first matching row is read. A null url makes the query throw before this point.
        if(c.moveToFirst()){
            result = cursorToCacheItem(c);
            c.close();
            return result;
        }else{
            c.close();
            return null;
        }
    }

    /**
     * 查询指定下载地址的本地缓存是否已经存在
     */
    public boolean gifExist(String url){
        String[] projection = {
                GIF_CACHE_COLUMN_ID,
                GIF_CACHE_COLUMN_DOWNLOAD_LINK,
                GIF_CACHE_COLUMN_LOCAL_PATH
        };
        Cursor c = database.query(
                GIF_CACHE_TABLE_NAME,// The table to query
                projection, // The columns to return
                GIF_CACHE_COLUMN_DOWNLOAD_LINK + "=?",// The columns for the where clause
                new String[] { url }, // The values for the where clause
                null, // don't group the rows
                null, // don't filter by row groups
                null // The sort order
        );
        if(c.moveToFirst()){
            String result = cursorToCacheItem(c);
            c.close();
            // An empty stored path counts as not cached. The NOT NULL columns rule out a null
            // path.
            return !TextUtils.isEmpty(result);
        }else{
            c.close();
            return false;
        }
    }

    /**
     * Deleting first keeps one row per url for writes made through this method. A null localPath
     * breaks NOT NULL, and insert then returns -1 with no row stored.
     */
    public void saveCache(String url, String localPath) {
        //如果url存在于本地缓存，先删除旧记录
        String exist = getGifLocalPath(url);
        if(exist != null){
            deleteCache(url);
        }

        ContentValues values = new ContentValues();
        values.put(GIF_CACHE_COLUMN_DOWNLOAD_LINK, url);
        values.put(GIF_CACHE_COLUMN_LOCAL_PATH, localPath);

        database.insert(
                GIF_CACHE_TABLE_NAME,
                null,
                values);
    }

    public void deleteCache(String url){
        database.delete(GIF_CACHE_TABLE_NAME,
                GIF_CACHE_COLUMN_DOWNLOAD_LINK + "=?",
                new String[] { url });
    }

    private String cursorToCacheItem(Cursor cursor){
        // Index 2 relies on the projection order id, dlink, localPath used by both queries.
        String localPath = cursor.getString(2);
        return localPath;
    }
}
