/*
 * Keeps a SQLite cache that maps a download link to a local file path, in one table with an index
 * on each of the two text columns. A single helper is created lazily from the application context
 * and opens a writable database once. Every lookup, save and delete then runs against that held
 * connection. saveCache checks for an existing row and deletes it before inserting, so links saved
 * through it keep one row each.
 */
package cn.com.zallazo.nguser.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import cn.com.zallazo.nguser.app.App;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "nguser.db";
    public static final int DATABASE_VERSION = 1;

    private static final String TAG = DatabaseHelper.class.getSimpleName();
    /**
     * The constructor is private, so instances come only from getDatabaseHelper, which also fills
     * the database field.
     */
    private static DatabaseHelper dbHelper = null;

    private SQLiteDatabase database = null;

    private static final String GIF_CACHE_TABLE_NAME = "GifCache";
    private static final String GIF_CACHE_COLUMN_ID = "id";
    private static final String GIF_CACHE_COLUMN_DOWNLOAD_LINK = "dlink";
    private static final String GIF_CACHE_COLUMN_LOCAL_PATH = "localPath";
    private static final String SQL_CREATE_GIF_CACHE_TABLE = "CREATE TABLE " + GIF_CACHE_TABLE_NAME + " (" +
            GIF_CACHE_COLUMN_ID + " INTEGER PRIMARY KEY, " +
            GIF_CACHE_COLUMN_DOWNLOAD_LINK + " TEXT NOT NULL, " +
            GIF_CACHE_COLUMN_LOCAL_PATH + " TEXT NOT NULL" +
            ");";

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so concurrent first calls cannot build two helpers. The first call opens the
     * database, which runs onCreate when the file is new.
     */
    public static synchronized DatabaseHelper getDatabaseHelper() {
        if (dbHelper != null) {
            return dbHelper;
        } else {
            Context context = App.applicationContext;
            dbHelper = new DatabaseHelper(context);
            dbHelper.database = dbHelper.getWritableDatabase();
            return dbHelper;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        createGifCacheTable(database);
    }

    private void createGifCacheTable(SQLiteDatabase database) {
        database.execSQL(SQL_CREATE_GIF_CACHE_TABLE);
        // The dlink index serves the equality lookups in getGifLocalPath, gifExist and
        // deleteCache.
        database.execSQL("CREATE INDEX dlink_index ON " + GIF_CACHE_TABLE_NAME + " (" +
                GIF_CACHE_COLUMN_DOWNLOAD_LINK + ");");
        database.execSQL("CREATE INDEX localPath_index ON " + GIF_CACHE_TABLE_NAME + " (" +
                GIF_CACHE_COLUMN_LOCAL_PATH + ");");

    }

    /**
     * Version changes leave the existing table and its rows as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

    }

    /**
     * Overridden because SQLiteOpenHelper's default downgrade throws. Routing to onUpgrade lets a
     * lower DATABASE_VERSION open a file stamped with a higher one.
     */
    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        onUpgrade(database, oldVersion, newVersion);
    }

    public String getGifLocalPath(String dlink) {
        String[] columns = new String[] {
                GIF_CACHE_COLUMN_ID,
                GIF_CACHE_COLUMN_DOWNLOAD_LINK,
                GIF_CACHE_COLUMN_LOCAL_PATH
        };

        Cursor cursor = database.query(
                GIF_CACHE_TABLE_NAME,
                columns,
                GIF_CACHE_COLUMN_DOWNLOAD_LINK + "=?",
                new String[]{dlink},
                null,
                null,
                null
        );
        String path = null;
        // No matching row yields null. With several matching rows, only the first one returned is
        // used.
        if (!cursor.moveToFirst()) {
            path = null;
            cursor.close();
        } else {
            path = cursorToCacheItem(cursor);
            cursor.close();
        }
        return path;
    }

    /**
     * True only when a row exists and its local path is non-empty. The path column is NOT NULL, so
     * an empty string is the remaining false case.
     */
    public boolean gifExist(String link) {
        String[] columns = new String[] {
                GIF_CACHE_COLUMN_ID,
                GIF_CACHE_COLUMN_DOWNLOAD_LINK,
                GIF_CACHE_COLUMN_LOCAL_PATH
        };

        Cursor cursor = database.query(
                GIF_CACHE_TABLE_NAME,
                columns,
                GIF_CACHE_COLUMN_DOWNLOAD_LINK + "=?",
                new String[]{link},
                null,
                null,
                null
        );
        String path = null;
        if (!cursor.moveToFirst()) {
            cursor.close();
            return false;
        } else {
            path = cursorToCacheItem(cursor);
            cursor.close();
            return !TextUtils.isEmpty(path);
        }
    }

    /**
     * Replace-style save: saveCache("a", "/p1") followed by saveCache("a", "/p2") deletes the
     * first row before inserting. One row remains, and getGifLocalPath("a") returns "/p2".
     */
    public void saveCache(String downloadPath, String localPath) {
        String tempPath = getGifLocalPath(downloadPath);
        if (tempPath != null) {
            // rows are keyed by download link, so remove the old entry for this link
            deleteCache(downloadPath);
        }

        ContentValues values = new ContentValues();
        values.put(GIF_CACHE_COLUMN_DOWNLOAD_LINK, downloadPath);
        values.put(GIF_CACHE_COLUMN_LOCAL_PATH, localPath);

        // The id column is an INTEGER PRIMARY KEY left out of values, so SQLite assigns it as the
        // row id.
        database.insert(GIF_CACHE_TABLE_NAME, null, values);
    }

    /**
     * Removes every row whose link equals downloadUrl. No match deletes nothing.
     */
    public void deleteCache(String downloadUrl) {
        database.delete(
                GIF_CACHE_TABLE_NAME,
                GIF_CACHE_COLUMN_DOWNLOAD_LINK + "=?",
                new String[]{downloadUrl}
        );
    }

    // column 2 is the local path
    private String cursorToCacheItem(Cursor cursor) {
        // Index 2 follows the order of the columns arrays in getGifLocalPath and gifExist;
        // reordering those arrays would return a different column.
        return cursor.getString(2);
    }
}
