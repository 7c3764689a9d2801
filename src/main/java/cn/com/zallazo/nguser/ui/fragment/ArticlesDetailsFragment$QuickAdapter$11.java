package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

class ArticlesDetailsFragment$QuickAdapter$11 implements android.view.View.OnClickListener{
    final ArticlesDetailsFragment.QuickAdapter quickAdapter;

    ArticlesDetailsFragment$QuickAdapter$11(ArticlesDetailsFragment.QuickAdapter adapter) {
        quickAdapter = adapter;
    }

    /**
     * Opens the full comment list.
     */
    @Override
    public void onClick(View view) {
        quickAdapter.this$0.viewAllComment();
    }
}
