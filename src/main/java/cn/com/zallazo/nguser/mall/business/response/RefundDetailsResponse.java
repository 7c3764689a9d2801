/*
 * Holds a refund application of a whole order and its steps as read-only data. refundType is a
 * String, while ServiceApplyDetail keeps its type as an int. refundAmount is a boxed Double, so it
 * is null when absent. RefundFlow gives each step a name, a status and a time.
 */
package cn.com.zallazo.nguser.mall.business.response;

import java.util.List;

/**
 * A refund application of a whole order and its steps.
 */
public class RefundDetailsResponse {

    /** 3 = finished; the cancel button is hidden then. */
    private int applyStatus;
    private String refundType;
    private Double refundAmount;
    private String descrip;
    private String refundHint;
    private List<RefundFlow> refundFlow;

    public int getApplyStatus() {
        return applyStatus;
    }

    public String getRefundType() {
        return refundType;
    }

    public Double getRefundAmount() {
        return refundAmount;
    }

    public String getDescrip() {
        return descrip;
    }

    public String getRefundHint() {
        return refundHint;
    }

    public List<RefundFlow> getRefundFlow() {
        return refundFlow;
    }

    public static class RefundFlow {
        private String typeName;
        /**
         * A plain int whose values this class does not define.
         */
        private int status;
        private long createTime;

        public String getTypeName() {
            return typeName;
        }

        public int getStatus() {
            return status;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
