/*
 * Holds one after-sale application as read-only data. The top-level fields give the kind,
 * quantity, amount, description and button flags, and four nested types carry the list of steps,
 * the address the goods go back to, the user's own parcel with the companies to pick from, and the
 * shop's parcel. No field has a setter, so nothing in this class changes a value once the object
 * exists.
 */
package cn.com.zallazo.nguser.mall.business.bean;

import java.util.List;

/**
 * An after-sale application (refund or exchange) of one ordered sku, with its flow of steps.
 */
public class ServiceApplyDetail {

    /** 1 refund, 2 exchange. */
    private int type;
    private int quantity;
    /**
     * A primitive double, so an application without an amount reads as 0.0, never null, unlike the
     * boxed Double in RefundDetailsResponse.
     */
    private double refundAmount;
    private String descrip;
    /** Flags, 1 = yes. */
    private int filledExpress;
    private int cancleButton;
    private int againButton;
    /**
     * Every object and list field here stays null until something fills it, so check before
     * iterating the steps or reading the nested parcels.
     */
    private List<ServiceFlowEntity> serviceFlow;
    private PostAddressEntity postAddress;
    private ExpressEntity express;
    private ShopExpressEntity shopExpress;

    public int getType() {
        return type;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public String getDescrip() {
        return descrip;
    }

    public int getFilledExpress() {
        return filledExpress;
    }

    public int getCancleButton() {
        return cancleButton;
    }

    public int getAgainButton() {
        return againButton;
    }

    public List<ServiceFlowEntity> getServiceFlow() {
        return serviceFlow;
    }

    public PostAddressEntity getPostAddress() {
        return postAddress;
    }

    public ExpressEntity getExpress() {
        return express;
    }

    public ShopExpressEntity getShopExpress() {
        return shopExpress;
    }

    /** One step of the application. */
    public static class ServiceFlowEntity {
        /**
         * operType and status are plain ints whose meanings this class does not define.
         */
        private int operType;
        private int status;
        private long createTime;
        private String reply;
        private String remark;

        public int getOperType() {
            return operType;
        }

        public int getStatus() {
            return status;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getReply() {
            return reply;
        }

        public String getRemark() {
            return remark;
        }
    }

    /** Where the user sends the goods back. */
    public static class PostAddressEntity {
        /**
         * A plain, single-string address, unlike the split province, city and district ids of
         * Addresses.
         */
        private String address;
        private String contactName;
        private String contactPhone;

        public String getAddress() {
            return address;
        }

        public String getContactName() {
            return contactName;
        }

        public String getContactPhone() {
            return contactPhone;
        }
    }

    /** The user's parcel back to the shop, and the companies to choose from. */
    public static class ExpressEntity {
        private String transCompanyCode;
        private String transCompanyName;
        private String expressNum;
        /**
         * The choices offered for the user's parcel. Each TransCompany is a code and name pair
         * with the same shape as transCompanyCode and transCompanyName above.
         */
        private List<TransCompany> transCompanies;

        public String getTransCompanyCode() {
            return transCompanyCode;
        }

        public String getTransCompanyName() {
            return transCompanyName;
        }

        public String getExpressNum() {
            return expressNum;
        }

        public List<TransCompany> getTransCompanies() {
            return transCompanies;
        }

        public static class TransCompany {
            private String code;
            private String name;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }
        }
    }

    /** The shop's parcel of an exchange. */
    public static class ShopExpressEntity {
        /**
         * The same three parcel fields as ExpressEntity, but without the list of companies to
         * choose from.
         */
        private String transCompanyCode;
        private String transCompanyName;
        private String expressNum;

        public String getTransCompanyCode() {
            return transCompanyCode;
        }

        public String getTransCompanyName() {
            return transCompanyName;
        }

        public String getExpressNum() {
            return expressNum;
        }
    }
}
