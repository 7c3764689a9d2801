/*
 * Click handler that opens the topic details screen for one topic. It builds the intent from the
 * fragment's activity and starts it from the fragment held by the adapter.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.content.Intent;
import android.view.View;

import cn.com.zallazo.nguser.gson.model.VideosPostDetailsModel;
import cn.com.zallazo.nguser.ui.activity.TopicDetailsActivity;

class TopicClickListener implements View.OnClickListener{

    private final VideosPostDetailsModel.VideoDetails.Topic topic;
    private final VideoDetailsFragment.QuickAdapter adapter;


    TopicClickListener(VideoDetailsFragment.QuickAdapter adapter, VideosPostDetailsModel.VideoDetails.Topic topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        // only the low 31 bits of the id are passed on
        Intent intent = TopicDetailsActivity.newInstance(adapter.fragment.getActivity(), topic.topicId & 0x7fffffff);
        adapter.fragment.startActivity(intent);
    }
}
