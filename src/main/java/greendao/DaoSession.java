/*
 * Gives one unit of work a DAO for each of eleven entity types, all sharing one database and one
 * identity-scope setting. The constructor copies each DAO config from the master's map and sets
 * its identity scope to the requested type. It then builds the DAO on that copy and registers it
 * under its entity class. Because the copies belong to this session, objects cached by one session
 * are not seen by another, and clear empties only this session's caches. The getters return these
 * fixed instances for the whole life of the session.
 */
package greendao;

import cn.com.zallazo.nguser.core.CacheEntity;
import cn.com.zallazo.nguser.main.found.business.bean.FoundActivityWithAward;
import cn.com.zallazo.nguser.main.found.business.bean.FoundFreeTrial;
import cn.com.zallazo.nguser.main.found.business.bean.FoundHotTopic;
import cn.com.zallazo.nguser.main.found.business.bean.FoundHotTopicPostInfo;
import cn.com.zallazo.nguser.main.found.business.bean.FoundWelfare;
import cn.com.zallazo.nguser.main.homepage.business.bean.HomeLabel;
import cn.com.zallazo.nguser.main.homepage.business.bean.HomePostInfo;
import cn.com.zallazo.nguser.main.homepage.business.bean.ProductInfo;
import cn.com.zallazo.nguser.main.homepage.business.bean.RecommendUser;
import cn.com.zallazo.nguser.model.bean.BannerListResponse;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public final class DaoSession extends AbstractDaoSession {

    /**
     * One config copy per DAO. Each copy holds this session's identity scope and is the object
     * that clear works on.
     */
    private final DaoConfig cacheEntityDaoConfig;
    private final DaoConfig foundActivityWithAwardDaoConfig;
    private final DaoConfig foundFreeTrialDaoConfig;
    private final DaoConfig foundHotTopicDaoConfig;
    private final DaoConfig foundHotTopicPostInfoDaoConfig;
    private final DaoConfig foundWelfareDaoConfig;
    private final DaoConfig homeLabelDaoConfig;
    private final DaoConfig homePostInfoDaoConfig;
    private final DaoConfig productInfoDaoConfig;
    private final DaoConfig recommendUserDaoConfig;
    private final DaoConfig bannerListResponseDaoConfig;

    /**
     * DAO instances built once in the constructor and never replaced.
     */
    private final CacheEntityDao cacheEntityDao;
    private final FoundActivityWithAwardDao foundActivityWithAwardDao;
    private final FoundFreeTrialDao foundFreeTrialDao;
    private final FoundHotTopicDao foundHotTopicDao;
    private final FoundHotTopicPostInfoDao foundHotTopicPostInfoDao;
    private final FoundWelfareDao foundWelfareDao;
    private final HomeLabelDao homeLabelDao;
    private final HomePostInfoDao homePostInfoDao;
    private final ProductInfoDao productInfoDao;
    private final RecommendUserDao recommendUserDao;
    private final BannerListResponseDao bannerListResponseDao;

    /**
     * daoConfigMap must hold an entry for every DAO class used below, which DaoMaster's
     * constructor registers. A missing entry makes get return null, and the clone call then throws
     * a NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning leaves the master's shared config untouched, so initIdentityScope acts only on
        // this session's copy. Without the clone, every session would act on the one config that
        // all sessions share.
        cacheEntityDaoConfig = daoConfigMap.get(CacheEntityDao.class).clone();
        cacheEntityDaoConfig.initIdentityScope(type);

        foundActivityWithAwardDaoConfig = daoConfigMap.get(FoundActivityWithAwardDao.class).clone();
        foundActivityWithAwardDaoConfig.initIdentityScope(type);

        foundFreeTrialDaoConfig = daoConfigMap.get(FoundFreeTrialDao.class).clone();
        foundFreeTrialDaoConfig.initIdentityScope(type);

        foundHotTopicDaoConfig = daoConfigMap.get(FoundHotTopicDao.class).clone();
        foundHotTopicDaoConfig.initIdentityScope(type);

        foundHotTopicPostInfoDaoConfig = daoConfigMap.get(FoundHotTopicPostInfoDao.class).clone();
        foundHotTopicPostInfoDaoConfig.initIdentityScope(type);

        foundWelfareDaoConfig = daoConfigMap.get(FoundWelfareDao.class).clone();
        foundWelfareDaoConfig.initIdentityScope(type);

        homeLabelDaoConfig = daoConfigMap.get(HomeLabelDao.class).clone();
        homeLabelDaoConfig.initIdentityScope(type);

        homePostInfoDaoConfig = daoConfigMap.get(HomePostInfoDao.class).clone();
        homePostInfoDaoConfig.initIdentityScope(type);

        productInfoDaoConfig = daoConfigMap.get(ProductInfoDao.class).clone();
        productInfoDaoConfig.initIdentityScope(type);

        recommendUserDaoConfig = daoConfigMap.get(RecommendUserDao.class).clone();
        recommendUserDaoConfig.initIdentityScope(type);

        bannerListResponseDaoConfig = daoConfigMap.get(BannerListResponseDao.class).clone();
        bannerListResponseDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its scope, so each DAO receives a config
        // already set to this session's scope type.
        cacheEntityDao = new CacheEntityDao(cacheEntityDaoConfig, this);
        foundActivityWithAwardDao = new FoundActivityWithAwardDao(foundActivityWithAwardDaoConfig, this);
        foundFreeTrialDao = new FoundFreeTrialDao(foundFreeTrialDaoConfig, this);
        foundHotTopicDao = new FoundHotTopicDao(foundHotTopicDaoConfig, this);
        foundHotTopicPostInfoDao = new FoundHotTopicPostInfoDao(foundHotTopicPostInfoDaoConfig, this);
        foundWelfareDao = new FoundWelfareDao(foundWelfareDaoConfig, this);
        homeLabelDao = new HomeLabelDao(homeLabelDaoConfig, this);
        homePostInfoDao = new HomePostInfoDao(homePostInfoDaoConfig, this);
        productInfoDao = new ProductInfoDao(productInfoDaoConfig, this);
        recommendUserDao = new RecommendUserDao(recommendUserDaoConfig, this);
        bannerListResponseDao = new BannerListResponseDao(bannerListResponseDaoConfig, this);
        
        // Registering by entity class lets the session's generic methods, such as insert(entity)
        // or loadAll(Class), find the matching DAO. An entity type not registered here cannot be
        // used through those methods.
        registerDao(CacheEntity.class, cacheEntityDao);
        registerDao(FoundActivityWithAward.class, foundActivityWithAwardDao);
        registerDao(FoundFreeTrial.class, foundFreeTrialDao);
        registerDao(FoundHotTopic.class, foundHotTopicDao);
        registerDao(FoundHotTopicPostInfo.class, foundHotTopicPostInfoDao);
        registerDao(FoundWelfare.class, foundWelfareDao);
        registerDao(HomeLabel.class, homeLabelDao);
        registerDao(HomePostInfo.class, homePostInfoDao);
        registerDao(ProductInfo.class, productInfoDao);
        registerDao(RecommendUser.class, recommendUserDao);
        registerDao(BannerListResponse.class, bannerListResponseDao);
    }
    
    /**
     * Empties each config's identity scope so that later loads build objects from the database
     * rows again instead of returning cached instances.
     */
    private void clear() {
        cacheEntityDaoConfig.clearIdentityScope();
        foundActivityWithAwardDaoConfig.clearIdentityScope();
        foundFreeTrialDaoConfig.clearIdentityScope();
        foundHotTopicDaoConfig.clearIdentityScope();
        foundHotTopicPostInfoDaoConfig.clearIdentityScope();
        foundWelfareDaoConfig.clearIdentityScope();
        homeLabelDaoConfig.clearIdentityScope();
        homePostInfoDaoConfig.clearIdentityScope();
        productInfoDaoConfig.clearIdentityScope();
        recommendUserDaoConfig.clearIdentityScope();
        bannerListResponseDaoConfig.clearIdentityScope();
    }

    /**
     * Every getter returns the same instance for the lifetime of this session, so callers may keep
     * the reference instead of asking again.
     */
    public final CacheEntityDao getCacheEntityDao() {
        return cacheEntityDao;
    }

    public final FoundActivityWithAwardDao getFoundActivityWithAwardDao() {
        return foundActivityWithAwardDao;
    }

    public final FoundFreeTrialDao getFoundFreeTrialDao() {
        return foundFreeTrialDao;
    }

    public final FoundHotTopicDao getFoundHotTopicDao() {
        return foundHotTopicDao;
    }

    public final FoundHotTopicPostInfoDao getFoundHotTopicPostInfoDao() {
        return foundHotTopicPostInfoDao;
    }

    public final FoundWelfareDao getFoundWelfareDao() {
        return foundWelfareDao;
    }

    public final HomeLabelDao getHomeLabelDao() {
        return homeLabelDao;
    }

    public final HomePostInfoDao getHomePostInfoDao() {
        return homePostInfoDao;
    }

    public final ProductInfoDao getProductInfoDao() {
        return productInfoDao;
    }

    public final RecommendUserDao getRecommendUserDao() {
        return recommendUserDao;
    }

    public final BannerListResponseDao getBannerListResponseDao() {
        return bannerListResponseDao;
    }

}
