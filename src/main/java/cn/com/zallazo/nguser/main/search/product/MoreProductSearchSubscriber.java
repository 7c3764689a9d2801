/*
 * Routes the result of a follow-up page of product search to the view's more callbacks, keeping
 * appended pages apart from a first search, which ProductSearchSubscriber handles.
 */
package cn.com.zallazo.nguser.main.search.product;

import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

class MoreProductSearchSubscriber extends NormalSubscriber<APIResponse<List<ProductSearchResponse>>> {

    final SearchProductPresenter presenter;

    MoreProductSearchSubscriber(SearchProductPresenter presenter, BaseView v) {
        super(v);
        this.presenter = presenter;
    }

    @Override
    public void onNext(APIResponse<List<ProductSearchResponse>> listAPIResponse) {
        // A null data list and an empty one both lead to the empty state, so a page with zero
        // items tells the view there is nothing to append.
        if (listAPIResponse.data != null && !listAPIResponse.data.isEmpty())
            presenter.view.showMoreProductList(listAPIResponse.data);
        else
            presenter.view.showMoreProductListEmpty();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        presenter.view.showMoreProductListError(e);
    }
}
