/*
 * Opens the topic details screen for the topic this listener was built with.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

import cn.com.zallazo.nguser.model.bean.ArticlesPostDetailResponse;
import cn.com.zallazo.nguser.ui.activity.TopicDetailsActivity;

class ArticlesDetailsFragment$QuickAdapter$2 implements android.view.View.OnClickListener{
    final ArticlesDetailsFragment.QuickAdapter quickAdapter;
    final ArticlesPostDetailResponse.Topic topic;

    ArticlesDetailsFragment$QuickAdapter$2(ArticlesDetailsFragment.QuickAdapter adapter, ArticlesPostDetailResponse.Topic topic1) {
        quickAdapter = adapter;
        topic = topic1;
    }

    @Override
    public void onClick(View view) {
        // Masking with 0x7fffffff clears the sign bit, so the id passed is never negative: 42
        // stays 42, while -1 becomes 2147483647.
        quickAdapter.this$0.startActivity(TopicDetailsActivity.newInstance(quickAdapter.this$0.getActivity(), topic.topicId & 0x7fffffff));
    }
}
