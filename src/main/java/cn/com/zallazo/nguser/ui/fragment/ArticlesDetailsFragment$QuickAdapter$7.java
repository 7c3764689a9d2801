package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;
import android.widget.TextView;

import cn.com.zallazo.nguser.model.bean.ArticlesPostDetailResponse;

class ArticlesDetailsFragment$QuickAdapter$7 implements android.view.View.OnClickListener{
    final ArticlesDetailsFragment.QuickAdapter quickAdapter;
    final ArticlesPostDetailResponse.Article article;
    final TextView tvBeautyCollection;

    ArticlesDetailsFragment$QuickAdapter$7(ArticlesDetailsFragment.QuickAdapter adapter, ArticlesPostDetailResponse.Article article1, TextView textview) {
        quickAdapter = adapter;
        article = article1;
        tvBeautyCollection = textview;
    }

    /**
     * Asks to collect when not yet collected (0) and to uncollect otherwise. After the first tap
     * the text view stops taking clicks, and nothing here turns it back on.
     */
    @Override
    public void onClick(View view) {
        quickAdapter.this$0.collect(article.getWorkId(), article.getWorkIsCollected() == 0);
        tvBeautyCollection.setClickable(false);
    }
}
