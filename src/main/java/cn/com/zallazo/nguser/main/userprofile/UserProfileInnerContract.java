/*
 * Declares the view and presenter pair for the posts and liked posts shown on a user profile. Each
 * list has a first-page method and a load-more method, and the view gets separate callbacks for
 * empty, no-more, load-more failure and error states.
 */
package cn.com.zallazo.nguser.main.userprofile;

import cn.com.zallazo.nguser.main.me.MyPraiseResponse;
import cn.com.zallazo.nguser.model.bean.UserProfileResponse;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

public interface UserProfileInnerContract {
	interface View extends BaseView<Presenter> {
		void showLoadEmpty();

		void showLoadNoMore();

		void showLoadMoreFailed();

		void showLoadError();

		void showUserPost(List<UserProfileResponse> list);

		void showMoreUserPost(List<UserProfileResponse> list);

		void showUserPraisePost(List<MyPraiseResponse> list);

		void showMoreUserPraisePost(List<MyPraiseResponse> list);
	}

	/**
	 * Every method takes a token, a user id and paging values, and starts a request whose result
	 * goes to the matching view method.
	 */
	interface Presenter extends BasePresenter {
		void getUserPost(String accessToken, String userId, int pageNum, int pageSize);

		void getMoreUserPost(String accessToken, String userId, int pageNum, int pageSize);

		void getUserPraisePost(String accessToken, String userId, int pageNum, int pageSize);

		void getMoreUserPraisePost(String accessToken, String userId, int pageNum, int pageSize);
	}
}
