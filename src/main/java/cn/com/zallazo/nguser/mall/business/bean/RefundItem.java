/*
 * One row of a refund or exchange after-sale detail list for a multi-type list adapter. The item
 * type chooses the row. Negative values mark header and detail rows, 1–9 and 10–18 are the refund
 * and exchange flow states, and 100–103 are action buttons. Each constructor fills a different
 * subset of fields, and the rest stay null, false or 0, so a reader must use the getters that
 * match the constructor that built the row. Only transCompName, transNum and editable can change
 * after construction.
 */
package cn.com.zallazo.nguser.mall.business.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RefundItem implements MultiItemEntity {

    /**
     * All refund and exchange constants are distinct numbers, so one switch on getItemType can
     * tell every row apart. A new constant must not reuse any existing value.
     */
    public static final int TYPE_REFUND_HEADER = -3;
    public static final int TYPE_REFUND_DETAIL = -4;
    public static final int TYPE_REFUND_SUBMIT = 1;
    public static final int TYPE_REFUND_CANCEL = 2;
    public static final int TYPE_REFUND_NOT_PASS_REVIEW = 3;
    public static final int TYPE_REFUND_PASS_REVIEW = 4;
    public static final int TYPE_REFUND_SELLER_CONFIRM = 5;
    public static final int TYPE_REFUND_REFUNDING = 6;
    public static final int TYPE_REFUND_SUCCESS = 7;
    public static final int TYPE_REFUND_RETURNED = 8;
    public static final int TYPE_REFUND_FAILED = 9;
    /**
     * Button types start at 100, above every flow state code, so they cannot collide with a state
     * row.
     */
    public static final int TYPE_REFUND_CANCEL_BUTTON = 100;
    public static final int TYPE_REFUND_APPLY_AGAIN = 101;

    public static final int TYPE_EXCHANGE_HEADER = -1;
    public static final int TYPE_EXCHANGE_DETAIL = -2;
    public static final int TYPE_EXCHANGE_SUBMIT = 10;
    public static final int TYPE_EXCHANGE_CANCEL = 11;
    public static final int TYPE_EXCHANGE_NOT_PASS = 12;
    public static final int TYPE_EXCHANGE_PASS_REVIEW = 13;
    public static final int TYPE_EXCHANGE_SELLER_CONFIRM = 14;
    public static final int TYPE_EXCHANGE_DELIVER_AGAIN = 15;
    public static final int TYPE_EXCHANGE_SUCCESS = 16;
    public static final int TYPE_EXCHANGE_RETURNED = 17;
    public static final int TYPE_EXCHANGE_FAILED = 18;
    public static final int TYPE_EXCHANGE_CANCEL_BUTTON = 102;
    public static final int TYPE_EXCHANGE_APPLY_AGAIN = 103;

    private int itemType;
    /**
     * Set only by the (int, int) constructor; otherwise it is 0, which matches none of the
     * constants here.
     */
    private int flowType;
    private ServiceApplyDetail serviceApplyDetail;
    private ServiceApplyDetail.ServiceFlowEntity flow;
    /**
     * Set only by the six-argument constructor; every other constructor leaves it false.
     */
    private boolean filledExpress;

    /**
     * Defaults to false and, unlike most fields, can be changed later through setEditable.
     */
    private boolean editable;
    private ServiceApplyDetail.ExpressEntity express;
    private ServiceApplyDetail.PostAddressEntity postAddress;
    /**
     * No constructor sets transCompName or transNum; they are null until their setters are called.
     */
    private String transCompName;
    private String transNum;
    private ServiceApplyDetail.ShopExpressEntity shopExpressEntity;

    public String getTransCompName() {
        return transCompName;
    }

    public void setTransCompName(String transCompName) {
        this.transCompName = transCompName;
    }

    public String getTransNum() {
        return transNum;
    }

    public void setTransNum(String transNum) {
        this.transNum = transNum;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public RefundItem(int itemType) {
        super();
        this.itemType = itemType;
    }

    /**
     * The only constructor that sets flowType; flow, serviceApplyDetail and all express data stay
     * null.
     */
    public RefundItem(int itemType, int flowType) {
        super();
        this.itemType = itemType;
        this.flowType = flowType;
    }

    /**
     * Sets only the flow entity; flowType stays 0 and editable stays false.
     */
    public RefundItem(int itemType, ServiceApplyDetail.ServiceFlowEntity flowEntity) {
        super();
        this.itemType = itemType;
        this.flow = flowEntity;
    }

    /**
     * The only constructor that sets postAddress, express and filledExpress, and the only one that
     * sets editable; shopExpressEntity and serviceApplyDetail stay null.
     */
    public RefundItem(int itemType, boolean editable, boolean filledExpress, ServiceApplyDetail.ServiceFlowEntity flowEntity, ServiceApplyDetail.PostAddressEntity postAddressEntity, ServiceApplyDetail.ExpressEntity expressEntity) {
        super();
        this.itemType = itemType;
        this.flow = flowEntity;
        this.editable = editable;
        this.postAddress = postAddressEntity;
        this.express = expressEntity;
        this.filledExpress = filledExpress;
    }

    /**
     * The only constructor that sets serviceApplyDetail; flow and every express field stay null.
     */
    public RefundItem(int itemType, ServiceApplyDetail serviceApplyDetail) {
        super();
        this.itemType = itemType;
        this.serviceApplyDetail = serviceApplyDetail;
    }

    /**
     * The only constructor that sets shopExpressEntity, alongside the flow; the buyer-side express
     * and postAddress stay null.
     */
    public RefundItem(int itemType, ServiceApplyDetail.ServiceFlowEntity flowEntity, ServiceApplyDetail.ShopExpressEntity shopExpressEntity) {
        super();
        this.itemType = itemType;
        this.flow = flowEntity;
        this.shopExpressEntity = shopExpressEntity;
    }

    public ServiceApplyDetail.ShopExpressEntity getShopExpressEntity() {
        return shopExpressEntity;
    }

    public ServiceApplyDetail.PostAddressEntity getPostAddress() {
        return postAddress;
    }

    public ServiceApplyDetail.ExpressEntity getExpress() {
        return express;
    }

    public ServiceApplyDetail getServiceApplyDetail() {
        return serviceApplyDetail;
    }

    public int getFlowType() {
        return flowType;
    }

    public ServiceApplyDetail.ServiceFlowEntity getFlow() {
        return flow;
    }

    public boolean isFilledExpress() {
        return filledExpress;
    }

    /**
     * Returns the type fixed at construction; there is no setter, so a row's type never changes.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

}
