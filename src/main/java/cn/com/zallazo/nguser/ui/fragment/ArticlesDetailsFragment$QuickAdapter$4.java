package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

import cn.com.zallazo.nguser.main.article.business.bean.RewardUser;
import cn.com.zallazo.nguser.ui.activity.UserProfileActivity;

class ArticlesDetailsFragment$QuickAdapter$4 implements android.view.View.OnClickListener{
    final ArticlesDetailsFragment.QuickAdapter quickAdapter;
    final RewardUser user;

    ArticlesDetailsFragment$QuickAdapter$4(ArticlesDetailsFragment.QuickAdapter adapter, RewardUser rewarduser) {
        quickAdapter = adapter;
        user = rewarduser;
    }

    /**
     * Same profile action as the other reward-user listener. userId is narrowed to int the same
     * way, with the same range limit.
     */
    @Override
    public void onClick(View view) {
        quickAdapter.this$0.startActivity(UserProfileActivity.newInstance(quickAdapter.this$0.mActivity, (int)user.userId));
    }
}
