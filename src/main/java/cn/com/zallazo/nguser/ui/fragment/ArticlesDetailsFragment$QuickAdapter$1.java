package cn.com.zallazo.nguser.ui.fragment;

import android.content.Intent;
import android.view.View;

import cn.com.zallazo.nguser.model.bean.ArticlesPostDetailResponse;
import cn.com.zallazo.nguser.ui.activity.PostColumnAndLabelListActivity;

/**
 * labelId is a position in model.getLabels(), not an id. The label text at that position is what
 * opens the list.
 */
class ArticlesDetailsFragment$QuickAdapter$1 implements android.view.View.OnClickListener{
    final ArticlesDetailsFragment.QuickAdapter quickAdapter;
    final ArticlesPostDetailResponse model;
    /**
     * Captured at bind time, so the position is the one the label list had when the row was bound.
     */
    final int labelId;

    ArticlesDetailsFragment$QuickAdapter$1(ArticlesDetailsFragment.QuickAdapter adapter, ArticlesPostDetailResponse articlespostdetailresponse, int i) {
        quickAdapter = adapter;
        model = articlespostdetailresponse;
        labelId = i;
    }

    @Override
    public void onClick(View view) {
        Intent intent = PostColumnAndLabelListActivity.newInstance(quickAdapter.this$0.getActivity(), (String)model.getLabels().get(labelId), -1, 0);
        quickAdapter.this$0.startActivity(intent);
    }
}
