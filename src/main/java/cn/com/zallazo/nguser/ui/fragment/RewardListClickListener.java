package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

import cn.com.zallazo.nguser.main.article.activity.RewardUserListActivity;

class RewardListClickListener implements View.OnClickListener{


    private final VideoDetailsFragment.QuickAdapter adapter;


    RewardListClickListener(VideoDetailsFragment.QuickAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * postId, postType and isMyPost are read from the fragment at click time, not when the
     * listener is built.
     */
    @Override
    public void onClick(View v) {
        adapter.fragment.startActivity(RewardUserListActivity.newIntent(adapter.fragment.mActivity, adapter.fragment.postId, adapter.fragment.postType, adapter.fragment.isMyPost));
    }
}
