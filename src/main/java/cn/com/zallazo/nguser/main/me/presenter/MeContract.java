/*
 * Declares a presenter that requests the unread message count, order count and user info by access
 * token, and a view with one show method for each.
 */
package cn.com.zallazo.nguser.main.me.presenter;

import cn.com.zallazo.nguser.account.UserInfo;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

public interface MeContract {

	interface View extends BaseView<Presenter> {

		void showUnReadMsg(int unReadCount);

		void showOrderNum(int orderNum);

		void showUserInfo(UserInfo userInfo);
	}

	interface Presenter extends BasePresenter {

		void getUnReadMsgNum(String accessToken);

		void getOrderNum(String accessToken);

		void getUserInfo(String accessToken);
	}
}
