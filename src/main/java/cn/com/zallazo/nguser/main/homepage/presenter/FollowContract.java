/*
 * Declares the view and presenter pair for the followed-users feed and the recommended-user list.
 */
package cn.com.zallazo.nguser.main.homepage.presenter;

import cn.com.zallazo.nguser.main.homepage.business.bean.HomePostInfo;
import cn.com.zallazo.nguser.main.homepage.business.bean.RecommendUser;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

public interface FollowContract {

    interface View extends BaseView<Presenter>{

        void showRecommendUser(List<RecommendUser> userList);//达人号

        void showFollowedUserPostList(List<HomePostInfo> postList);//  刷新关注

        void showFollowedUserPostListMore(List<HomePostInfo> postList);//加载更多 关注

    }

    interface Presenter extends BasePresenter{

        void recommendUser(String type, int pageNum, int pageSize);//达人号

        /**
         * Only one fetch method exists; FollowPresenter picks refresh or append from pageNum, 0
         * meaning refresh.
         */
        void getFollowedUserPostList(String orderKey,int pageNum, int pageSize,boolean isDESC);//关注

    }


}
