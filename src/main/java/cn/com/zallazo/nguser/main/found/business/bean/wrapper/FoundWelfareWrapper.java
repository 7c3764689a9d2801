/*
 * Wraps one row of the welfare list as a type code plus an optional payload, either a free trial
 * or an award activity. FoundWelfareAdapter reads getItemType to pick a layout and reads the
 * payload that matches that type. Header rows use the constructor that takes only a type and carry
 * no payload.
 */
package cn.com.zallazo.nguser.main.found.business.bean.wrapper;

import cn.com.zallazo.nguser.main.found.business.bean.FoundActivityWithAward;
import cn.com.zallazo.nguser.main.found.business.bean.FoundFreeTrial;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FoundWelfareWrapper implements MultiItemEntity, Serializable {
    /**
     * Returned by getItemType; setType changes it, and with it the layout the adapter picks.
     */
    private int type;
    public FoundFreeTrial freeTrial;
    public FoundActivityWithAward activityWithAward;

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * For header types, whose rows have no payload.
     */
    public FoundWelfareWrapper(int type) {
        this.type = type;
    }

    /**
     * For FREE_TRIAL rows; activityWithAward stays null.
     */
    public FoundWelfareWrapper(int type, FoundFreeTrial freeTrial) {
        this.type = type;
        this.freeTrial = freeTrial;
    }

    /**
     * For ACTIVITY_WITH_AWARD rows; freeTrial stays null.
     */
    public FoundWelfareWrapper(int type, FoundActivityWithAward activityWithAward) {
        this.type = type;
        this.activityWithAward = activityWithAward;
    }


    /**
     * The type codes the adapter registers layouts for; each wrapper's type should be one of these
     * four values.
     */
    public static final int FREE_TRIAL_HEADER           = 0;
    public static final int FREE_TRIAL                  = 1;
    public static final int ACTIVITY_WITH_AWARD_HEADER  = 2;
    public static final int ACTIVITY_WITH_AWARD         = 4;

    @Retention(RetentionPolicy.SOURCE)
    private @interface Type {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public FoundFreeTrial getFreeTrial() {
        return freeTrial;
    }

    public void setFreeTrial(FoundFreeTrial freeTrial) {
        this.freeTrial = freeTrial;
    }

    public FoundActivityWithAward getActivityWithAward() {
        return activityWithAward;
    }

    public void setActivityWithAward(FoundActivityWithAward activityWithAward) {
        this.activityWithAward = activityWithAward;
    }
}
