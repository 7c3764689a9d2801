package cn.com.zallazo.nguser.main.found.business.bean;

import greendao.DaoSession;
import java.util.List;
import org.greenrobot.greendao.DaoException;

/**
 * The welfare header of the found tab (greendao.FoundWelfareDao): its cosmetic trials and recommended posts, stored as rows that point back by foundWelfareId.
 */
public class FoundWelfare {

    public Long id;
    public List<FoundFreeTrial> cosmeticTrials;
    public List<FoundActivityWithAward> recommendPosts;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public FoundWelfare() {
    }

    public FoundWelfare(Long id) {
        this.id = id;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * To-many relation, resolved on first access and cached in cosmeticTrials.
     */
    public List<FoundFreeTrial> getCosmeticTrials() {
        if (cosmeticTrials == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<FoundFreeTrial> cosmeticTrialsNew = daoSession.getFoundFreeTrialDao().findByFoundWelfareId(id);
            synchronized (this) {
                if (cosmeticTrials == null) {
                    cosmeticTrials = cosmeticTrialsNew;
                }
            }
        }
        return cosmeticTrials;
    }

    /**
     * To-many relation, resolved on first access and cached in recommendPosts.
     */
    public List<FoundActivityWithAward> getRecommendPosts() {
        if (recommendPosts == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<FoundActivityWithAward> recommendPostsNew = daoSession.getFoundActivityWithAwardDao().findByFoundWelfareId(id);
            synchronized (this) {
                if (recommendPosts == null) {
                    recommendPosts = recommendPostsNew;
                }
            }
        }
        return recommendPosts;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
