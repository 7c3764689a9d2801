/*
 * Declares the view and presenter pair for the recommend feed: the presenter loads banners and
 * paged recommended posts and handles banner taps, and the view shows banners, a fresh post list
 * or an appended page.
 */
package cn.com.zallazo.nguser.main.homepage.presenter;

import android.app.Activity;

import cn.com.zallazo.nguser.main.homepage.business.bean.HomePostInfo;
import cn.com.zallazo.nguser.model.bean.BannerListResponse;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

public interface RecommendContract {

    interface View extends BaseView<Presenter> {

        void showBannerList(List<BannerListResponse> bannerList);

        void showRecommendList(List<HomePostInfo> postInfoList);

        void showRecommendListMore(List<HomePostInfo> postInfoList);

    }

    interface Presenter extends BasePresenter {

        void getBannerList(String icon_position);

        void getRecommendList(int pageNum, int lastCreateTime);

        /**
         * Takes the calling Activity along with the tapped banner so the presenter can act from
         * it.
         */
        void redirect(Activity activity,BannerListResponse bannerList);
    }

}
