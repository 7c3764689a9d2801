/*
 * Renders the welfare list as four kinds of row: a free-trial header, free-trial cards, an
 * award-activity header and award-activity cards. Each FoundWelfareWrapper's type picks both the
 * layout registered in the constructor and the branch taken in convert. Card rows read their data
 * from the wrapper's matching payload field, so the type and the payload must agree. Header and
 * card clicks are exposed as child clicks for the owning screen to handle.
 */
package cn.com.zallazo.nguser.main.found.adapter;

import android.content.Context;

import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.main.found.business.bean.FoundActivityWithAward;
import cn.com.zallazo.nguser.main.found.business.bean.FoundFreeTrial;
import cn.com.zallazo.nguser.main.found.business.bean.wrapper.FoundWelfareWrapper;
import cn.com.zallazo.nguser.utils.Utils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class FoundWelfareAdapter extends BaseMultiItemQuickAdapter<FoundWelfareWrapper, BaseViewHolder> {

    private Context context;

    public FoundWelfareAdapter(Context context, List<FoundWelfareWrapper> data) {
        // The multi-item base adapter matches each item's getItemType against the type-to-layout
        // pairs registered below.
        super(data);
        this.context = context;

        // Every type constant in FoundWelfareWrapper gets a layout here; convert's switch has a
        // case for each of the same four.
        addItemType(FoundWelfareWrapper.FREE_TRIAL_HEADER, R.layout.include_free_trial_header);
        addItemType(FoundWelfareWrapper.FREE_TRIAL, R.layout.include_free_trial);
        addItemType(FoundWelfareWrapper.ACTIVITY_WITH_AWARD_HEADER, R.layout.include_activity_with_award_header);
        addItemType(FoundWelfareWrapper.ACTIVITY_WITH_AWARD, R.layout.item_activity_with_award);
    }

    @Override
    protected void convert(BaseViewHolder helper, FoundWelfareWrapper item) {
        // The view type is the wrapper's getItemType value, so this switch follows the type the
        // wrapper was built with.
        switch (helper.getItemViewType()) {
            case FoundWelfareWrapper.FREE_TRIAL_HEADER:
                // Header rows carry no payload; only the header container is made clickable.
                helper.addOnClickListener(R.id.rl_free_trial_header);
                break;
            case FoundWelfareWrapper.FREE_TRIAL: {
                // A FREE_TRIAL wrapper must come from the constructor taking a FoundFreeTrial,
                // since freeTrial's fields are read without a null check.
                FoundFreeTrial freeTrial = item.freeTrial;
                SimpleDraweeView ivFreeTrail = helper.getView(R.id.iv_free_trail_cover);
                ImageLoader2.load(freeTrial.headImg, ivFreeTrail);

                // The limit and the applicant count are put into localized format strings rather
                // than shown as bare numbers.
                String gift = String.format(context.getString(R.string.community_free_trial_gift_limit), freeTrial.limits);
                String applyNum = String.format(context.getString(R.string.community_free_trial_apply_num), freeTrial.applyNum);

                helper.setText(R.id.tv_free_trail_title, freeTrial.title).setText(R.id.tv_free_trail_gift, gift)
                        .setText(R.id.tv_free_trail_apply_num, applyNum).setText(R.id.tv_free_trail_deadline, freeTrial.leftTime)
                        .addOnClickListener(R.id.ll_free_tail);
                // The apply button in this layout is always hidden; the whole card container is
                // the click target instead.
                helper.setVisible(R.id.btn_free_trail_apply, false);
            }
            break;
            case FoundWelfareWrapper.ACTIVITY_WITH_AWARD_HEADER:
                helper.addOnClickListener(R.id.rl_activity_with_award);
                break;
            case FoundWelfareWrapper.ACTIVITY_WITH_AWARD:
                // An ACTIVITY_WITH_AWARD wrapper must carry activityWithAward, which is read
                // without a null check.
                FoundActivityWithAward activityWithAward = item.activityWithAward;
                SimpleDraweeView ivCover = helper.getView(R.id.iv_post_cover);
                ImageLoader2.load(activityWithAward.recommendImg, ivCover);
                // String.valueOf shows a null title as the text "null" instead of throwing; the
                // three counts go through Utils.formatNumber before display.
                helper.setText(R.id.tv_suggested_post_title, String.valueOf(activityWithAward.title))
                        .setText(R.id.tv_suggested_post_comment, Utils.formatNumber(activityWithAward.commentNum))
                        .setText(R.id.tv_suggested_post_read, Utils.formatNumber(activityWithAward.viewNum))
                        .setText(R.id.tv_suggested_post_like, Utils.formatNumber(activityWithAward.likeNum))
                        .addOnClickListener(R.id.ll_recommend_post_container);
                break;
        }
    }
}
