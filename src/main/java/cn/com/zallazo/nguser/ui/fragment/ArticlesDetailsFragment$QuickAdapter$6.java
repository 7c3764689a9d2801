/*
 * Opens the work details screen for the article's work id.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

import cn.com.zallazo.nguser.model.bean.ArticlesPostDetailResponse;
import cn.com.zallazo.nguser.ui.activity.order.WorkDetailsActivity;

class ArticlesDetailsFragment$QuickAdapter$6 implements android.view.View.OnClickListener{
    final ArticlesDetailsFragment.QuickAdapter quickAdapter;
    final ArticlesPostDetailResponse.Article article;

    ArticlesDetailsFragment$QuickAdapter$6(ArticlesDetailsFragment.QuickAdapter adapter, ArticlesPostDetailResponse.Article article1) {
        quickAdapter = adapter;
        article = article1;
    }

    @Override
    public void onClick(View view) {
        // The screen is started for a result with request code 3. Its outcome therefore comes back
        // to the fragment's onActivityResult under that code, not to this listener.
        quickAdapter.this$0.startActivityForResult(WorkDetailsActivity.newInstance(quickAdapter.this$0.getActivity(), article.getWorkId()), 3);
    }
}
