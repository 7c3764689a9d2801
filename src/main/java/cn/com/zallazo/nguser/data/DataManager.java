package cn.com.zallazo.nguser.data;

import cn.com.zallazo.nguser.account.Account;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.network.NetworkConnection;
import cn.com.zallazo.nguser.utils.FileOperationUtils;

import java.io.File;
import java.io.IOException;

/**
 * Holds the text caches kept as files in the external cache directory, one file per content kind.
 * Each file's contents are memoized in a field the first time they are read.
 */
public class DataManager {

    public static final String TAG = DataManager.class.getSimpleName();

    private Account account;
    private NetworkConnection net;
    private DatabaseHelper dbHelper;

    public static final String FILE_NAME_COLUMNS = "columns.dat";
    public static final String FILE_NAME_BANNERS = "banners.dat";
    public static final String FILE_NAME_BEAUTIES = "beauties.dat";
    public static final String FILE_NAME_SALONS = "salons.dat";
    public static final String FILE_NAME_DRESSERS = "dressers.dat";
    public static final String FILE_NAME_GUISES = "guises.dat";

    /**
     * dbHelper is the process-wide DatabaseHelper instance, shared with every other DataManager.
     * net is given no listener, so the answer to getUnreadMsgCount's request is dropped.
     */
    public DataManager(Account act){
        this.account = act;
        dbHelper = DatabaseHelper.getDatabaseHelper();
        net = new NetworkConnection(null);
    }

    public void getUnreadMsgCount(){
        net.getUnreadMesCount(APIKey.KEY_GET_UNREAD_MSG_COUNT, account.token);
    }

    //取得sdcard缓存目录
    private File getFileForCache(String filename){
        // The file is not created here; readers check exists() and writers create it through
        // writeFile.
        String cacheDirectory = FileOperationUtils.getExternalCacheDirectory();

        File cacheFile = new File(cacheDirectory, filename);
        return cacheFile;
    }

    private String columnsCache = null;
    /**
     * Once columnsCache is set, it is returned without rereading the file. A missing file gives
     * null and leaves the field null, so the next call checks the disk again.
     */
    public String getColumnsFromCache(){
        if(columnsCache != null){
            return columnsCache;
        }
        File cacheFile = getFileForCache(FILE_NAME_COLUMNS);
        if(cacheFile.exists()){
            columnsCache = FileOperationUtils.readFile(cacheFile);
            return columnsCache;
        }else{
            return null;
        }
    }

    /**
     * The same memoize-then-read rule as getColumnsFromCache applies here and to the four getters
     * below, each with its own file.
     */
    private String bannersCache = null;
    public String getBannersFromCache(){
        if(bannersCache != null){
            return bannersCache;
        }
        File cacheFile = getFileForCache(FILE_NAME_BANNERS);
        if(cacheFile.exists()){
            bannersCache = FileOperationUtils.readFile(cacheFile);
            return bannersCache;
        }else{
            return null;
        }
    }

    private String beautiesCache = null;
    public String getBeautiesFromCache(){
        if(beautiesCache != null){
            return beautiesCache;
        }
        File cacheFile = getFileForCache(FILE_NAME_BEAUTIES);
        if(cacheFile.exists()){
            beautiesCache = FileOperationUtils.readFile(cacheFile);
            return beautiesCache;
        }else{
            return null;
        }
    }

    private String salonsCache = null;
    public String getSalonsFromCache(){
        if(salonsCache != null){
            return salonsCache;
        }
        File cacheFile = getFileForCache(FILE_NAME_SALONS);
        if(cacheFile.exists()){
            salonsCache = FileOperationUtils.readFile(cacheFile);
            return salonsCache;
        }else{
            return null;
        }
    }

    private String dressersCache = null;
    public String getDressersFromCache(){
        if(dressersCache != null){
            return dressersCache;
        }
        File cacheFile = getFileForCache(FILE_NAME_DRESSERS);
        if(cacheFile.exists()){
            dressersCache = FileOperationUtils.readFile(cacheFile);
            return dressersCache;
        }else{
            return null;
        }
    }

    private String guisesCache = null;
    public String getGuisesFromCache(){
        if(guisesCache != null){
            return guisesCache;
        }
        File cacheFile = getFileForCache(FILE_NAME_GUISES);
        if(cacheFile.exists()){
            guisesCache = FileOperationUtils.readFile(cacheFile);
            return guisesCache;
        }else{
            return null;
        }
    }

    /**
     * This writes only the file. A field already set by the matching getter keeps its older text
     * until a new DataManager is made. Write errors go to the caller.
     */
    public void saveColumnsCache(String msg) throws IOException {
        File cacheFile = getFileForCache(FILE_NAME_COLUMNS);
        FileOperationUtils.writeFile(cacheFile, msg);
    }

    public void saveBannersCache(String msg) throws IOException {
        File cacheFile = getFileForCache(FILE_NAME_BANNERS);
        FileOperationUtils.writeFile(cacheFile, msg);
    }

    public void saveBeautiesCache(String msg) throws IOException {
        File cacheFile = getFileForCache(FILE_NAME_BEAUTIES);
        FileOperationUtils.writeFile(cacheFile, msg);
    }

    public void saveGuisesCache(String msg) throws IOException {
        File cacheFile = getFileForCache(FILE_NAME_GUISES);
        FileOperationUtils.writeFile(cacheFile, msg);
    }

    public void saveSalonsCache(String msg) throws IOException {
        File cacheFile = getFileForCache(FILE_NAME_SALONS);
        FileOperationUtils.writeFile(cacheFile, msg);
    }

    /**
     * Despite the singular name, this writes dressers.dat, the file getDressersFromCache reads.
     */
    public void saveDresserCache(String msg) throws IOException {
        File cacheFile = getFileForCache(FILE_NAME_DRESSERS);
        FileOperationUtils.writeFile(cacheFile, msg);
    }
}
