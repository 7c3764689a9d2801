package cn.com.zallazo.nguser.mall.business.response;

import java.util.List;

/**
 * An order and its skus, for choosing which one needs after-sale service.
 */
public class OrderServicesResponse {

    private String orderCode;
    private long createTime;
    private List<GoodResponse> items;

    public String getOrderCode() {
        return orderCode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public List<GoodResponse> getItems() {
        return items;
    }
}
