package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

import cn.com.zallazo.nguser.gson.model.ArticlesOrVideosCommentListModel;
import cn.com.zallazo.nguser.model.bean.VideoItem;

class ShowAllCommentsListener implements View.OnClickListener {
    private final ArticlesOrVideosCommentListModel.Data.Comments comment;
    private final VideoItem item;
    private final VideoDetailsFragment.QuickAdapter adapter;


    ShowAllCommentsListener(VideoDetailsFragment.QuickAdapter adapter, ArticlesOrVideosCommentListModel.Data.Comments comment, VideoItem item) {
        this.adapter = adapter;
        this.comment = comment;
        this.item = item;
    }

    /**
     * The flag is set before the refresh so the rebound row expands. If item was removed, indexOf
     * gives -1.
     */
    @Override
    public void onClick(View v) {
        comment.isShowAll = true;
        adapter.notifyItemChanged(adapter.getData().indexOf(item));
    }
}
