/*
 * Click handler for a work's collect control. It reaches the owning fragment through the adapter,
 * asks it to change the work's collected state, and then turns off the collection text view.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;
import android.widget.TextView;

import cn.com.zallazo.nguser.gson.model.VideosPostDetailsModel;

class CollectClickListener implements View.OnClickListener{

    private final VideosPostDetailsModel.VideoDetails.Seed article;
    private final VideoDetailsFragment.QuickAdapter adapter;
    private final TextView tvBeautyCollection;


    CollectClickListener(VideoDetailsFragment.QuickAdapter adapter, VideosPostDetailsModel.VideoDetails.Seed article, TextView tvBeautyCollection) {
        this.adapter = adapter;
        this.article = article;
        this.tvBeautyCollection = tvBeautyCollection;
    }

    @Override
    public void onClick(View v) {
        // The flag is true only when getWorkIsCollected() is 0 and false for any other value; the
        // fragment's current position goes along with it.
        adapter.fragment.collect(article.getWorkId(), article.getWorkIsCollected() == 0, adapter.fragment.position);
        // Nothing in this class makes the view clickable again, so further taps do nothing here
        // after the first.
        tvBeautyCollection.setClickable(false);
    }
}
