package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

import cn.com.zallazo.nguser.main.article.activity.RewardUserListActivity;

class ArticlesDetailsFragment$QuickAdapter$5 implements android.view.View.OnClickListener{
    final ArticlesDetailsFragment.QuickAdapter quickAdapter;

    ArticlesDetailsFragment$QuickAdapter$5(ArticlesDetailsFragment.QuickAdapter adapter) {
        quickAdapter = adapter;
    }

    /**
     * Opens the reward user list for this post. It passes the post id, the post type and whether
     * the post is the viewer's own.
     */
    @Override
    public void onClick(View view) {
        quickAdapter.this$0.startActivity(RewardUserListActivity.newIntent(quickAdapter.this$0.mActivity, quickAdapter.this$0.postId, quickAdapter.this$0.postType, quickAdapter.this$0.isMyPost));
    }
}
