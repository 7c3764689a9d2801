package cn.com.zallazo.nguser.mall.refund;

import cn.com.zallazo.nguser.mall.business.bean.ServiceApplyDetail;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

/**
 * Contract for a single service order: loading its details, filling in return shipping info,
 * applying again and cancelling.
 */
public interface RefundContract {

    interface Presenter extends BasePresenter {

        /**
         * 获取服务单详情
         *
         * @param serviceId  服务单id
         * @param outOrderId 订单id
         */
        void getServiceApplyDetail(String serviceId, String outOrderId);

        /**
         * 填写服务单物流信息
         *
         * @param serviceId      服务单id
         * @param expressCompany 物流公司
         * @param expressNo      物流单号
         * @param expressMobile  快递员电话
         * @param expressTime    快递员上门时间
         */
        void fillServiceExpress(String serviceId, String expressCompany, String expressNo, String expressMobile, String expressTime);

        /**
         * 再次申请服务单
         *
         * @param OrderSkuId 子订单号
         * @param mode       申请售后模式
         */
        void againApply(String OrderSkuId, String mode);

        /**
         * 取消服务单
         *
         * @param token token
         * @param serviceId 服务单id
         */
        void cancelServiceApply(String token, String serviceId);
    }

    interface View extends BaseView<Presenter> {

        void showDetail(ServiceApplyDetail detail);

        /**
         * Receives the company and tracking number that were submitted.
         */
        void fillServiceExpressSuccess(String expressCompany, String expressNo);

        void cancelServiceSuccess();

        void againApplySuccess();

    }

}
