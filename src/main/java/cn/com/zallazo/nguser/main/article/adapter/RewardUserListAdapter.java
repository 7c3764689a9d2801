/*
 * Fills each grid cell of the reward user list with a user's nickname and avatar. It registers
 * ll_parent as a clickable child, which the activity handles to open that user's profile.
 */
package cn.com.zallazo.nguser.main.article.adapter;

import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.main.article.business.bean.RewardUser;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 打赏用户列表Adapter
 */
public class RewardUserListAdapter extends BaseQuickAdapter<RewardUser, BaseViewHolder> {

    public RewardUserListAdapter() {
        // Starts with no data; the activity supplies items later through setNewData.
        super(R.layout.item_reward_user_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardUser item) {
        //设置数据
        helper.setText(R.id.tv_user_name, item.nickName);

        SimpleDraweeView ivAvatar = helper.getView(R.id.iv_user_avatar);
        ImageLoader2.load(item.profile, ivAvatar);

        helper.addOnClickListener(R.id.ll_parent);
    }

}
