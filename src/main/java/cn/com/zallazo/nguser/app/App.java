/*
 * Wires process-wide services when the app process starts. onCreate first publishes itself through
 * the static applicationContext and instance fields, which singletons such as AccountManager and
 * UserInfoManager read. It then starts, in order, the debug tools, Retrofit, Umeng analytics,
 * Universal Image Loader, Calligraphy fonts, LeakCanary, Fresco, the Dagger component and MobSDK.
 * The greenDAO session is opened only when initGreenDao is called. The city name and the bundle
 * are plain in-memory holders that last only as long as the process.
 */
package cn.com.zallazo.nguser.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import cn.com.zallazo.commons.imageview.EasyImageViewer;
import cn.com.zallazo.commons.imageview.loader.FrescoImageLoader;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.core.RetrofitHelper;
import cn.com.zallazo.nguser.ui.widget.typeface.CustomViewWithTypefaceSupport;
import cn.com.zallazo.nguser.ui.widget.typeface.TextField;
import cn.com.zallazo.nguser.utils.DebugHelper;
import cn.com.zallazo.nguser.utils.Utils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.mob.MobSDK;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.analytics.MobclickAgent;

import greendao.DaoMaster;
import greendao.DaoSession;

import java.io.File;

import org.greenrobot.greendao.database.Database;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class App extends Application {


    /**
     * Static alias of this Application, null until onCreate runs; UserInfoManager builds its
     * preferences from it.
     */
    @Deprecated
    public static Context applicationContext;

    private final static String TAG = App.class.getSimpleName();
    private static App instance;
    private DaoSession daoSession;
    private String cityName;
    private Bundle bundle;

    public void saveCityName(String name) {
        cityName = name;
    }

    public String getCityName() {
        return cityName;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before every init call below, so code that reaches applicationContext or
        // App.getInstance during those calls does not see null.
        applicationContext = this;
        instance = this;

        DebugHelper.initStetho(this);

        RetrofitHelper.init();

        umengConfig();

        initImgLoad();


        // Calligraphy applies fonts/FZLTXHK.ttf to text by default, reads per-view overrides from
        // the fontPath attribute, and styles TextField through textFieldStyle.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/FZLTXHK.ttf")
                .setFontAttrId(R.attr.fontPath)
                .addCustomViewWithSetTypeface(CustomViewWithTypefaceSupport.class)
                .addCustomStyle(TextField.class, R.attr.textFieldStyle)
                .build());

        DebugHelper.initLeakCanary(this);

        initFresco();

        DaggerAppComponent.builder().appModule(new AppModule(getApplicationContext())).build();
        MobSDK.init(this);
    }

    /**
     * Opens the zallazo_db database once and keeps the session, so later calls do nothing.
     * DevOpenHelper drops and recreates all tables on a schema upgrade, and an identity session
     * returns the same entity object for the same key.
     */
    public void initGreenDao() {
        if (daoSession == null) {
            Database db = new DaoMaster.DevOpenHelper(this, "zallazo_db").getWritableDb();
            daoSession = new DaoMaster(db).newIdentitySession();
        }
    }

    /**
     * Returns null until initGreenDao has run.
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }

    private void initFresco() {
        // A single config object feeds both EasyImageViewer's loader and Fresco, so both share the
        // same disk cache and RGB_565 bitmap setting.
        ImagePipelineConfig imagePipelineConfig = ImagePipelineConfigFactory.getImagePipelineConfig(this);
        EasyImageViewer.init(FrescoImageLoader.create(this, imagePipelineConfig));
        Fresco.initialize(this, imagePipelineConfig);
    }

    private void umengConfig() {

        try {
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);

            // The key comes from the manifest meta-data entry UMENG_APPKEY; if the package lookup
            // fails, the stack trace is printed and analytics is not started.
            String appKey = appInfo.metaData
                    .getString("UMENG_APPKEY");
            MobclickAgent.UMAnalyticsConfig umAnalyticsConfig = new MobclickAgent.UMAnalyticsConfig(
                    this, appKey, Utils.getChannelId(), MobclickAgent.EScenarioType.E_UM_NORMAL, true);
            MobclickAgent.startWithConfigure(umAnalyticsConfig);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Running install here, before onCreate, makes classes in secondary dex files loadable by
        // the time onCreate starts its setup.
        super.attachBaseContext(base);
        // dex突破65535的限制
        MultiDex.install(this);
    }

    /**
     * Returns null before onCreate has run.
     */
    public static App getInstance() {
        return instance;
    }


    /**
     * 配置ImageLoader
     */
    private void initImgLoad() {
        // The disk cache folder is named zallazo and sits under the app's own cache location.
        File cacheDir = StorageUtils
                .getOwnCacheDirectory(this, "zallazo");

        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, so a 480×800 image takes
        // 768,000 bytes rather than 1,536,000. One placeholder drawable is shown while loading,
        // for an empty URI and on failure.
        DisplayImageOptions imgOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(
                        R.drawable.works_list_default_img)
                .showImageForEmptyUri(
                        R.drawable.works_list_default_img)
                .showImageOnFail(
                        R.drawable.works_list_default_img).build();

        // The numbers work out as follows: thread priority NORM_PRIORITY - 2 is 3, the memory
        // cache size is 2,097,152 bytes, and the disk cache size is 52,428,800 bytes with up to
        // 100 files. Downloads time out after 5,000 ms to connect and 30,000 ms to read, and tasks
        // run first in, first out on 3 threads.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                this)
                .memoryCacheExtraOptions(480, 800)
                        // max width, max height，即保存的每个缓存文件的最大长宽
                .diskCacheExtraOptions(480, 800, null).threadPoolSize(3)
                        // 线程池内加载的数量
                .threadPriority(Thread.NORM_PRIORITY - 2) // 当同时有多个线程时，设置优先级
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .imageDownloader(
                        new BaseImageDownloader(this, 5 * 1000, 30 * 1000)) // connectTimeout (5 s), readTimeout (30 s)超时时间
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(100)

                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(new BaseImageDownloader(this, 5 * 1000, 30 * 1000))

                .imageDecoder(new BaseImageDecoder(true))
                .defaultDisplayImageOptions(imgOptions)
                // 打印log信息
                .writeDebugLogs().build();

        // The global ImageLoader must be initialized here before any view asks it to display an
        // image.
        ImageLoader.getInstance().init(config);
    }

}
