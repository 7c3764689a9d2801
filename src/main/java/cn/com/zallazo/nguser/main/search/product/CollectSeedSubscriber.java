/*
 * Handles the reply to a request that collects a seed, passing the seed id it was built with to
 * the presenter's view on success and reporting failure otherwise.
 */
package cn.com.zallazo.nguser.main.search.product;

import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.AddScoreResponse;
import cn.com.zallazo.nguser.ui.BaseView;

class CollectSeedSubscriber extends NormalSubscriber<APIResponse<AddScoreResponse>> {

    final SearchProductPresenter presenter;
    final String seedId;

    CollectSeedSubscriber(SearchProductPresenter presenter, BaseView v, String seedId) {
        super(v);
        this.presenter = presenter;
        this.seedId = seedId;
    }

    @Override
    public void onNext(APIResponse<AddScoreResponse> addScoreResponseAPIResponse) {
        // A missing data body counts as a failure even though the call completed; on success the
        // score shown comes from the response's getAddScore.
        if (addScoreResponseAPIResponse.data != null)
            presenter.view.showAddSeedSuccess(addScoreResponseAPIResponse.data.getAddScore(), seedId);
        else
            presenter.view.showAddSeedFailure();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        presenter.view.showAddSeedFailure();
    }
}
