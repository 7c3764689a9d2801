package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

import cn.com.zallazo.nguser.main.article.business.bean.RewardUser;
import cn.com.zallazo.nguser.ui.activity.UserProfileActivity;

class RewardUserClickListener implements View.OnClickListener{

    private final RewardUser user;
    private final VideoDetailsFragment.QuickAdapter adapter;


    RewardUserClickListener(VideoDetailsFragment.QuickAdapter adapter, RewardUser user) {
        this.adapter = adapter;
        this.user = user;
    }

    /**
     * The (int) cast narrows userId. The profile is opened from the fragment's mActivity, not from
     * getActivity().
     */
    @Override
    public void onClick(View v) {
        adapter.fragment.startActivity(UserProfileActivity.newInstance(adapter.fragment.mActivity, (int) user.userId));
    }
}
