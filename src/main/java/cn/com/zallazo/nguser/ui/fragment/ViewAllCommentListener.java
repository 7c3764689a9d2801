package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

class ViewAllCommentListener implements View.OnClickListener {


    private final VideoDetailsFragment.QuickAdapter adapter;

    ViewAllCommentListener(VideoDetailsFragment.QuickAdapter adapter) {
        this.adapter = adapter;

    }

    @Override
    public void onClick(View v) {
        // Only forwards the click; the listener keeps nothing but the adapter.
        adapter.fragment.viewAllComment();

    }
}
