/*
 * Pairs a recommended-product view, which either shows a first page or appends more results, with
 * a presenter whose beauty and beautyMore methods load pages by position and page size.
 */
package cn.com.zallazo.nguser.main.homepage.presenter;

import cn.com.zallazo.nguser.main.homepage.business.bean.RecommendProduct;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

public interface RecommendProductContract {

    interface View extends BaseView<Presenter> {

        void showRecommendProduct(RecommendProduct result);

        void showRecommendProductMore(RecommendProduct result);

    }

    interface Presenter extends BasePresenter {

        void beauty(int position, int pageSize);

        void beautyMore(int position, int pageSize);
    }

}
