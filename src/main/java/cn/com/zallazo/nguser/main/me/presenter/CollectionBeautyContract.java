/*
 * Defines the two sides of a paged list of Beauty items fetched by access token, page and type:
 * the presenter's first-page and load-more requests, and view callbacks for each result and
 * failure state.
 */
package cn.com.zallazo.nguser.main.me.presenter;

import cn.com.zallazo.nguser.gson.model.BeautyListByTypeModel.Beauty;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

public interface CollectionBeautyContract {

	interface View extends BaseView<Presenter> {

		void showCollectionBeauty(List<Beauty> posts);

		void showLoadEmpty();

		void showMoreCollectionBeauty(List<Beauty> posts);

		void showLoadNoMore();

		void showLoadError();

		void showLoadMoreFailed();

	}

	interface Presenter extends BasePresenter {

		void getCollectionBeauty(String accessToken, int page, int type);

		void getMoreCollectionBeauty(String accessToken, int page,int type);
	}
}
