/*
 * Binds reward records to item_reward_record rows, showing the rewarding user's avatar, nickname,
 * the post title, a signed score and the reward time. Both the avatar and the row box are
 * registered as child-click targets, so the host screen handles these taps.
 */
package cn.com.zallazo.nguser.main.me.adapter;

import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.app.App;
import cn.com.zallazo.nguser.main.me.RewardRecordResponse;
import cn.com.zallazo.nguser.utils.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RewardRecordAdapter extends BaseQuickAdapter<RewardRecordResponse, BaseViewHolder> {
    public RewardRecordAdapter(List<RewardRecordResponse> responseList) {
        super(R.layout.item_reward_record, responseList);
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardRecordResponse item) {
        helper.addOnClickListener(R.id.sdv_item_reward_record);
        helper.addOnClickListener(R.id.ll_item_reward_record_box);
        SimpleDraweeView avatar = (SimpleDraweeView) helper.getView(R.id.sdv_item_reward_record);
        ImageLoader2.load(item.getRewardUserProfile(), avatar);

        String values;
        int rewardScore = item.getRewardScore();
        // A negative score already carries its minus sign and is formatted as it is. A zero or
        // positive score gets a "+" placed before the format string, so 5 shows as "+5" and 0 as
        // "+0", each followed by the resource text.
        if (rewardScore < 0) {
            values = String.format(App.getInstance().getResources().getString(R.string.reward_record_values),
                    String.valueOf(rewardScore));
        } else {
            values = String.format("+"+App.getInstance().getResources().getString(R.string.reward_record_values),
                    String.valueOf(rewardScore));
        }
        // The reward time comes as a string and is parsed as a long before formatting. A
        // non-numeric value throws NumberFormatException here.
        helper.setText(R.id.tv_item_reward_record_nick, item.getRewardUserNickName())
                .setText(R.id.tv_item_reward_record_title, item.getPostTitle())
                .setText(R.id.tv_item_reward_record_values, values)
                .setText(R.id.tv_item_reward_record_time, TimeUtils.paserTimeAll(Long.parseLong(item.getRewardTime())));
    }
}
