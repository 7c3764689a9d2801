/*
 * Decides whether cached data may be used and records cache state in a database, through one
 * lazily created instance. isValidData checks only connectivity. resetState writes a fresh
 * CacheEntity with a zero hit count and the current time.
 */
package cn.com.zallazo.nguser.core;

import cn.com.zallazo.nguser.app.App;
import cn.com.zallazo.nguser.utils.Utils;

import greendao.DaoSession;

public class CacheControl {
    /**
     * 每个接口最多可以命中缓存的次数
     */
    private static final int MAX_HIT_COUNT = 3;
    /**
     * 每个接口最长缓存时间
     */
    private static final long MAX_CACHE_TIME = 5 * 60 * 1000L;
    /**
     * 提供缓存数据的实体类（数据库实体类）
     */
    private DaoSession daoSession;

    /**
     * 单例对象
     */
    private static volatile CacheControl control = null;

    /**
     * @return 唯一的CacheControl实体，常用工具类，提供数据命中的判断
     * @see #isValidData(long, String)
     */
    public static CacheControl getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if (control == null) {
            synchronized (CacheControl.class) {
                if (control == null) {
                    control = new CacheControl();
                }
            }
        }
        return control;
    }

    /**
     * 私有构造方法，获取数据库实体类
     */
    private CacheControl() {
        // App.getInstance() must already return the app when the first instance is built.
        daoSession = App.getInstance().getDaoSession();
    }

    /**
     * 判断缓存数据是否可用，不需要进行比对的情况下直接调用
     *
     * @param tag 判断是否使用缓存的tag
     * @return 网络不可用时返回true
     */
    public boolean isValidData(long tag) {
        // Returns true exactly when Utils.isNetworkOn() is false; the result depends on
        // connectivity alone.
        return !Utils.isNetworkOn();
    }

    /**
     * 判断缓存数据是否可用，需要精确判断且有缓存不同的情况下调用
     *
     * @return 网络不可用时返回true
     */
    public boolean isValidData(long tag, String label) {
        return !Utils.isNetworkOn();
    }

    /**
     * 判断是否在允许缓存的时间内
     *
     * @param lastTime 上一次缓存（更新）的时间
     */
    private boolean isValidTime(long lastTime) {
        // MAX_CACHE_TIME is 300000 ms. A lastTime four minutes ago gives 240000 < 300000, so the
        // result is true; at five minutes or more it is false.
        return (System.currentTimeMillis() - lastTime) < MAX_CACHE_TIME;
    }


    /**
     * 重置数据库中某个tag的缓存状态，hitCount为0，叫做初始化
     */
    public void resetState(long tag) {
        CacheEntity newEntity = new CacheEntity(tag, 0, System.currentTimeMillis(), null);
        // insertOrReplace overwrites a row with a conflicting key instead of adding a second one.
        daoSession.getCacheEntityDao().insertOrReplace(newEntity);
    }

    public void resetState(long tag, String label) {
        CacheEntity newEntity = new CacheEntity(tag, 0, System.currentTimeMillis(), label);
        daoSession.getCacheEntityDao().insertOrReplace(newEntity);
    }
}
