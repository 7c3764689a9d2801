package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

import cn.com.zallazo.nguser.main.article.business.bean.RewardUser;
import cn.com.zallazo.nguser.ui.activity.UserProfileActivity;

class RewardUserAvatarClickListener implements View.OnClickListener{

    private final RewardUser user;
    private final VideoDetailsFragment.QuickAdapter adapter;


    RewardUserAvatarClickListener(VideoDetailsFragment.QuickAdapter adapter, RewardUser user) {
        this.adapter = adapter;
        this.user = user;
    }

    /**
     * Does the same as RewardUserClickListener: narrows userId with (int) and opens the profile
     * from mActivity.
     */
    @Override
    public void onClick(View v) {
        adapter.fragment.startActivity(UserProfileActivity.newInstance(adapter.fragment.mActivity, (int) user.userId));
    }
}
