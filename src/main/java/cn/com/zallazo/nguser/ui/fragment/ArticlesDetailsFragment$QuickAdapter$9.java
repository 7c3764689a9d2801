package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

import cn.com.zallazo.nguser.model.bean.ArticleItem;
import cn.com.zallazo.nguser.model.bean.ArticlesOrVideosCommentListResponse;

class ArticlesDetailsFragment$QuickAdapter$9 implements android.view.View.OnClickListener{
    final ArticlesDetailsFragment.QuickAdapter quickAdapter;
    final ArticlesOrVideosCommentListResponse.Comments comment;
    final ArticleItem item;

    ArticlesDetailsFragment$QuickAdapter$9(ArticlesDetailsFragment.QuickAdapter adapter, ArticlesOrVideosCommentListResponse.Comments comments, ArticleItem articleitem) {
        quickAdapter = adapter;
        comment = comments;
        item = articleitem;
    }

    /**
     * Expands the full comment text and redraws only that row. indexOf runs at click time and
     * gives -1 if the item was removed.
     */
    @Override
    public void onClick(View view) {
        comment.isShowAll = true;
        quickAdapter.notifyItemChanged(quickAdapter.getData().indexOf(item));
    }
}
