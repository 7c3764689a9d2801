/*
 * Handles the reply to a request that deletes a collected seed, telling the presenter's view which
 * seed id was removed or that the removal failed.
 */
package cn.com.zallazo.nguser.main.search.product;

import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.AddScoreResponse;
import cn.com.zallazo.nguser.ui.BaseView;

class DeleteSeedSubscriber extends NormalSubscriber<APIResponse<AddScoreResponse>> {

    final SearchProductPresenter presenter;
    final String seedId;

    DeleteSeedSubscriber(SearchProductPresenter presenter, BaseView v, String seedId) {
        super(v);
        this.presenter = presenter;
        this.seedId = seedId;
    }

    @Override
    public void onNext(APIResponse<AddScoreResponse> addScoreResponseAPIResponse) {
        // Any emitted response counts as success; its body is not inspected, unlike the collect
        // reply, which checks data first.
        presenter.view.showDeleteSeedSuccess(seedId);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        presenter.view.showDeleteSeedFailure();
    }
}
