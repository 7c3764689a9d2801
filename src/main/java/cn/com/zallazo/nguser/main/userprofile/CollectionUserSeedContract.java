/*
 * Declares the view and presenter pair for a user's collected seed products. The presenter fetches
 * pages of them and sends collect and cancel requests, and the view receives each outcome through
 * its show callbacks.
 */
package cn.com.zallazo.nguser.main.userprofile;

import cn.com.zallazo.nguser.main.me.CollectionSeedResponse;
import cn.com.zallazo.nguser.model.bean.SeedResponse;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

public interface CollectionUserSeedContract {
	/**
	 * Screen side. The presenter calls these methods once a request finishes. The success
	 * callbacks carry the product id so the view can find the affected row.
	 */
	interface View extends BaseView<Presenter> {
		void showLoadEmpty();

		void showLoadNoMore();

		void showLoadMoreFailed();

		void showLoadError();

		void showSeed(List<CollectionSeedResponse> list);

		void showMoreSeed(List<CollectionSeedResponse> list);

		void showSeedSuccess(SeedResponse response, String seedProductId);

		void showSeedFailure();

		void showCancelSeedSuccess(String seedProductId);

		void showCancelSeedFailure();
	}

	/**
	 * Every method takes the access token and starts one network request.
	 */
	interface Presenter extends BasePresenter {
		void getSeed(String accessToken, String userId, int pageNum, int pageSize);

		void getMoreSeed(String accessToken, String userId, int pageNum, int pageSize);
		/**
		 * 种草
		 */
		void loadSeed(String accessToken, String seedProductId, long targetId, int targetType);

		/**
		 * 取消种草
		 */
		void loadCancelSeed(String accessToken, String seedProductId);

	}
}
