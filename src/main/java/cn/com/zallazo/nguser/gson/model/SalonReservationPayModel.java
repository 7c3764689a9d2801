/*
 * Holds a payment response: an int status code plus a Pay payload. The payload carries the
 * reservation id, a notify address, order number, total and remaining fees, an order status, a set
 * of weixin_-prefixed strings and product text. Apart from isPackJoined, every member only stores
 * or returns a field. The snake_case field names are kept as they stand, and the accessors follow
 * them, as in getOrder_no.
 */
package cn.com.zallazo.nguser.gson.model;

public class SalonReservationPayModel
{
    private int code;

    private Pay data;

    public void setData(Pay data)
    {
        this.data = data;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    public Pay getData()
    {
        return data;
    }

    public int getCode()
    {
        return code;
    }

    public static class Pay
    {
        /**
         * Integer flag that is read through isPackJoined. It is 0 when unset.
         */
        private int isComplete;

        private long unionResId;

        /**
         * Stored and returned as a plain string, with no format check.
         */
        private String notifyUrl;

        private String order_no;

        /**
         * The fees are doubles, so a value such as 0.1 is held as a binary approximation.
         * Comparisons and sums should allow for small rounding differences.
         */
        private double total_fee;

        private double left_fee;

        /**
         * Raw int status with no constants here. It reads 0 when unset.
         */
        private int order_status;

        /**
         * The weixin_ strings are carried as opaque text and returned unchanged. Nothing here
         * builds, checks or combines them.
         */
        private String weixin_prepay_id;

        private String weixin_appid;

        private String weixin_partnerid;

        private String weixin_package;

        private String weixin_noncestr;

        private String weixin_timestamp;

        private String weixin_sign;

        /**
         * Product name and detail text, both null until set.
         */
        private String product;

        private String product_detail;

        /**
         * Returns true only when isComplete is exactly 1. The unset default 0, and any other value
         * such as 2 or -1, give false.
         */
        public boolean isPackJoined()
        {
            return isComplete == 1;
        }

        public int getIsComplete()
        {
            return isComplete;
        }

        public void setIsComplete(int isComplete)
        {
            this.isComplete = isComplete;
        }

        public long getUnionResId()
        {
            return unionResId;
        }

        public void setUnionResId(long unionResId)
        {
            this.unionResId = unionResId;
        }

        public String getNotifyUrl()
        {
            return notifyUrl;
        }

        public void setNotifyUrl(String notifyUrl)
        {
            this.notifyUrl = notifyUrl;
        }

        public void setOrder_no(String order_no)
        {
            this.order_no = order_no;
        }

        public void setTotal_fee(double total_fee)
        {
            this.total_fee = total_fee;
        }

        public void setLeft_fee(double left_fee)
        {
            this.left_fee = left_fee;
        }

        public void setOrder_status(int order_status)
        {
            this.order_status = order_status;
        }

        public void setWeixin_prepay_id(String weixin_prepay_id)
        {
            this.weixin_prepay_id = weixin_prepay_id;
        }

        public void setWeixin_appid(String weixin_appid)
        {
            this.weixin_appid = weixin_appid;
        }

        public void setWeixin_partnerid(String weixin_partnerid)
        {
            this.weixin_partnerid = weixin_partnerid;
        }

        public void setWeixin_package(String weixin_package)
        {
            this.weixin_package = weixin_package;
        }

        public void setWeixin_noncestr(String weixin_noncestr)
        {
            this.weixin_noncestr = weixin_noncestr;
        }

        public void setWeixin_timestamp(String weixin_timestamp)
        {
            this.weixin_timestamp = weixin_timestamp;
        }

        public void setWeixin_sign(String weixin_sign)
        {
            this.weixin_sign = weixin_sign;
        }

        public void setProduct(String product)
        {
            this.product = product;
        }

        public void setProduct_detail(String product_detail)
        {
            this.product_detail = product_detail;
        }

        public String getOrder_no()
        {
            return order_no;
        }

        public double getTotal_fee()
        {
            return total_fee;
        }

        public double getLeft_fee()
        {
            return left_fee;
        }

        public int getOrder_status()
        {
            return order_status;
        }

        public String getWeixin_prepay_id()
        {
            return weixin_prepay_id;
        }

        public String getWeixin_appid()
        {
            return weixin_appid;
        }

        public String getWeixin_partnerid()
        {
            return weixin_partnerid;
        }

        public String getWeixin_package()
        {
            return weixin_package;
        }

        public String getWeixin_noncestr()
        {
            return weixin_noncestr;
        }

        public String getWeixin_timestamp()
        {
            return weixin_timestamp;
        }

        public String getWeixin_sign()
        {
            return weixin_sign;
        }

        public String getProduct()
        {
            return product;
        }

        public String getProduct_detail()
        {
            return product_detail;
        }
    }

}
