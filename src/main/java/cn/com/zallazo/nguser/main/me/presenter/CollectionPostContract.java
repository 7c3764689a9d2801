/*
 * Pairs a presenter that requests collected posts by access token, page and type with a view that
 * shows them as a first page or an appended page, plus empty, no-more and error states.
 */
package cn.com.zallazo.nguser.main.me.presenter;

import cn.com.zallazo.nguser.model.bean.UserProfileResponse;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

public interface CollectionPostContract {

	interface View extends BaseView<Presenter> {

		void showCollectionPost(List<UserProfileResponse> posts);

		void showLoadEmpty();

		void showMoreCollectionPost(List<UserProfileResponse> posts);

		void showLoadNoMore();

		void showLoadError();

		void showLoadMoreFailed();

	}

	interface Presenter extends BasePresenter {

		void getCollectionPost(String accessToken, int page, int type);

		void getMoreCollectionPost(String accessToken, int page,int type);
	}
}
