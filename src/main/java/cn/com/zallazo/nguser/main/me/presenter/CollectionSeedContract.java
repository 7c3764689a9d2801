/*
 * Defines the view and presenter for a paged list of collected seed items plus two actions on
 * single products: seeding one and cancelling a seed. Listing callbacks separate first-page from
 * later-page results, and each action has its own success and failure callback.
 */
package cn.com.zallazo.nguser.main.me.presenter;

import cn.com.zallazo.nguser.main.me.CollectionSeedResponse;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

public interface CollectionSeedContract {

	interface View extends BaseView<Presenter> {

		void showSeed(List<CollectionSeedResponse> posts);

		void showMoreSeed(List<CollectionSeedResponse> posts);

		void showSeedSuccess();

		void showSeedFailure();

		void showCancelSeedSuccess(String productId);

		void showCancelSeedFailure();

		void showLoadEmpty();

		void showLoadNoMore();

		void showLoadError();

		void showLoadMoreFailed();
	}

	interface Presenter extends BasePresenter {

		void getSeed(String accessToken, int page, int type);

		void getMoreSeed(String accessToken, int page, int type);

		void loadSeed(String accessToken, String productId, long categoryId, int actionType);

		void loadCancelSeed(String accessToken, String productId);
	}
}
