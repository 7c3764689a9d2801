package cn.com.zallazo.nguser.mall.order.evaluate;

import cn.com.zallazo.nguser.mall.business.response.GoodResponse;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

/**
 * 待评价商品
 */

public interface EvaluateGoodsContract {

    /**
     * A first page that comes back empty goes to showLoadEmpty and a non-empty one to
     * showEvaluateGoods; an empty later page goes to showLoadNoMore.
     */
    interface View extends BaseView<Presenter> {
        /**
         * 获取未评价商品
         * @param responses
         */
        void showEvaluateGoods(List<GoodResponse> responses);


        /**
         * 获取更多商品
         * @param responses
         */
        void showEvaluateGoodsMore(List<GoodResponse> responses);

        /**
         * 未加载到未评价商品数据
         */
        void showLoadEmpty();

        /**
         * 显示加载到底
         */
        void showLoadNoMore();

    }


    /**
     * page counts from 0; size is the number of items per page.
     */
    interface Presenter extends BasePresenter {

        /**
         * 获取未评价商品
         * @param token
         * @param orderId
         * @param page
         * @param size
         */
        void getEvaluateGoods(String token, long orderId, int page, int size);

        /**
         * 获取更多商品
         * @param token
         * @param orderId
         * @param page
         * @param size
         */
        void getMoreEvaluateGoods(String token, long orderId, int page, int size);

    }
}
