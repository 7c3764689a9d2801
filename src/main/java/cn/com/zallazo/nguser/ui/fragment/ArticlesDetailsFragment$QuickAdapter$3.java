package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

import cn.com.zallazo.nguser.main.article.business.bean.RewardUser;
import cn.com.zallazo.nguser.ui.activity.UserProfileActivity;

class ArticlesDetailsFragment$QuickAdapter$3 implements android.view.View.OnClickListener{
    final ArticlesDetailsFragment.QuickAdapter quickAdapter;
    final RewardUser user;

    ArticlesDetailsFragment$QuickAdapter$3(ArticlesDetailsFragment.QuickAdapter adapter, RewardUser rewarduser) {
        quickAdapter = adapter;
        user = rewarduser;
    }

    /**
     * Opens the rewarding user's profile. The cast narrows userId to int, so ids outside int range
     * do not survive it.
     */
    @Override
    public void onClick(View view) {
        quickAdapter.this$0.startActivity(UserProfileActivity.newInstance(quickAdapter.this$0.mActivity, (int)user.userId));
    }
}
