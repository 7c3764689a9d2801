/*
 * Click handler that opens a work's details screen from the adapter's fragment, passing the work
 * id. The screen is started for a result rather than started plainly.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

import cn.com.zallazo.nguser.gson.model.VideosPostDetailsModel;
import cn.com.zallazo.nguser.ui.activity.order.WorkDetailsActivity;

class WorkClickListener implements View.OnClickListener{

    private final VideosPostDetailsModel.VideoDetails.Seed article;
    private final VideoDetailsFragment.QuickAdapter adapter;


    WorkClickListener(VideoDetailsFragment.QuickAdapter adapter, VideosPostDetailsModel.VideoDetails.Seed article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        // The result comes back to the fragment's onActivityResult tagged with request code 3.
        adapter.fragment.startActivityForResult(WorkDetailsActivity.newInstance(adapter.fragment.getActivity(), article.getWorkId()), 3);

    }
}
