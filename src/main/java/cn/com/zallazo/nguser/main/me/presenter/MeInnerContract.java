/*
 * Declares a view and presenter for two paged lists, one of UserProfileResponse items and one of
 * MyPraiseResponse items. Each list has a first-page and a load-more request taking access token,
 * page and type. Both lists share the empty, no-more and error callbacks.
 */
package cn.com.zallazo.nguser.main.me.presenter;

import cn.com.zallazo.nguser.main.me.MyPraiseResponse;
import cn.com.zallazo.nguser.model.bean.UserProfileResponse;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

public interface MeInnerContract {

	interface View extends BaseView<Presenter> {

		void showMyPost(List<UserProfileResponse> posts);

		void showMoreMyPost(List<UserProfileResponse> posts);

		void showMyPraisePost(List<MyPraiseResponse> posts);

		void showMoreMyPraisePost(List<MyPraiseResponse> posts);

		void showLoadEmpty();

		void showLoadNoMore();

		void showLoadError();

		void showLoadMoreFailed();
	}

	/**
	 * Each request pairs with one of the view's list callbacks above, chosen by list and by first
	 * page versus appended page.
	 */
	interface Presenter extends BasePresenter {

		void getMyPost(String accessToken, int page, int type);
	
		void getMoreMyPost(String accessToken, int page, int type);

		void getMyPraisePost(String accessToken, int page, int type);

		void getMoreMyPraisePost(String accessToken, int page, int type);
	}
}
