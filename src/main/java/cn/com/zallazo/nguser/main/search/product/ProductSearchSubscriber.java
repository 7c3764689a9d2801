/*
 * Routes the result of a first product search page to the view, choosing between the list, the
 * empty state and the error state.
 */
package cn.com.zallazo.nguser.main.search.product;

import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

class ProductSearchSubscriber extends NormalSubscriber<APIResponse<List<ProductSearchResponse>>> {

    final SearchProductPresenter presenter;

    ProductSearchSubscriber(SearchProductPresenter presenter, BaseView v) {
        super(v);
        this.presenter = presenter;
    }

    @Override
    public void onNext(APIResponse<List<ProductSearchResponse>> listAPIResponse) {
        // A null data list is treated the same as an empty one, so the view gets
        // showProductListEmpty rather than a null list.
        if (listAPIResponse.data != null && !listAPIResponse.data.isEmpty())
            presenter.view.showProductList(listAPIResponse.data);
        else
            presenter.view.showProductListEmpty();
    }

    @Override
    public void onError(Throwable e) {
        // The base handler runs first, then the view receives the error itself to show.
        super.onError(e);
        presenter.view.showProductListError(e);
    }
}
