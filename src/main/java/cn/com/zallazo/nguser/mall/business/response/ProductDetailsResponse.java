/*
 * Holds a product as nested read-only beans: the gallery images with their sizes, typed detail
 * blocks, name and value properties, labels, buyer notes, the first review and the sku data. Only
 * PropertiesBean is Parcelable, so the property list is the one part that can be put into an
 * Intent. ItemSkuBean pairs the specs and their values with the skus whose specGroup refers to
 * those ids.
 */
package cn.com.zallazo.nguser.mall.business.response;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.zallazo.nguser.mall.business.bean.SkusBean;
import cn.com.zallazo.nguser.mall.business.bean.SpecsBean;

import java.util.List;

/**
 * A product with its gallery, detail blocks, skus, first review and notes.
 */
public class ProductDetailsResponse {

    /**
     * An int here, while GoodResponse keeps its itemId as a long.
     */
    private int itemId;
    private String mainTitle;
    private String reamTitle;
    private String imgUrl;
    /**
     * Kept as a String, as it is in SkusBean, so no rounding happens in this bean.
     */
    private String salePrice;
    /** 1 while the product is on sale. */
    private int isPuton;
    /** 1 when the user has collected it. */
    private int isSeed;
    /**
     * allCommentNum and hasPicNum are primitive counts, so an absent count reads as 0.
     */
    private int allCommentNum;
    private int hasPicNum;
    private List<HeadImgsBean> headImgs;
    private List<ItemDetailBean> itemDetail;
    private List<PropertiesBean> properties;
    private List<ItemLabelBean> itemLabel;
    private List<BuyerReadingBean> buyerReading;
    private CommentBean comment;
    private ItemSkuBean itemSku;

    public int getItemId() {
        return itemId;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getReamTitle() {
        return reamTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public int getIsPuton() {
        return isPuton;
    }

    public int getIsSeed() {
        return isSeed;
    }

    public int getAllCommentNum() {
        return allCommentNum;
    }

    public int getHasPicNum() {
        return hasPicNum;
    }

    public List<HeadImgsBean> getHeadImgs() {
        return headImgs;
    }

    public List<ItemDetailBean> getItemDetail() {
        return itemDetail;
    }

    public List<PropertiesBean> getProperties() {
        return properties;
    }

    public List<ItemLabelBean> getItemLabel() {
        return itemLabel;
    }

    public List<BuyerReadingBean> getBuyerReading() {
        return buyerReading;
    }

    public CommentBean getComment() {
        return comment;
    }

    public ItemSkuBean getItemSku() {
        return itemSku;
    }

    public static class HeadImgsBean {
        private String url;
        private int width;
        private int height;

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /** A block of the detail: text, or (type 3) an image whose extend is "width_height". */
    public static class ItemDetailBean {
        private int type;
        private String content;
        private String extend;
        private int isHideSpace;

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getExtend() {
            return extend;
        }

        public int getIsHideSpace() {
            return isHideSpace;
        }
    }

    /** Parcelable, so that AllSkuActivity can take the list as an extra. */
    public static class PropertiesBean implements Parcelable {
        private String name;
        private String value;

        /**
         * Rebuilds a bean from a parcel by reading name and then value, the same order in which
         * writeToParcel writes them. If one order changes without the other, the two strings come
         * back swapped or misread.
         */
        public static final Creator<PropertiesBean> CREATOR = new Creator<PropertiesBean>() {
            @Override
            public PropertiesBean createFromParcel(Parcel in) {
                PropertiesBean bean = new PropertiesBean();
                bean.name = in.readString();
                bean.value = in.readString();
                return bean;
            }

            @Override
            public PropertiesBean[] newArray(int size) {
                return new PropertiesBean[size];
            }
        };

        @Override
        public int describeContents() {
            // 0, since the bean holds only two strings and no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes name first; createFromParcel reads in this same order.
            dest.writeString(name);
            dest.writeString(value);
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    public static class ItemLabelBean {
        private String imgUrl;
        private String shortWord;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getShortWord() {
            return shortWord;
        }
    }

    public static class BuyerReadingBean {
        private String content;

        public String getContent() {
            return content;
        }
    }

    /** The first review, shaped as the review list's entries. */
    public static class CommentBean extends ProductCommentResponse.CommentsBean {
    }

    /**
     * specs lists each spec with its values, and skus lists the buyable combinations. A sku's
     * specGroup names the specId and valueId pairs from these specs.
     */
    public static class ItemSkuBean {
        private List<SpecsBean> specs;
        private List<SkusBean> skus;

        public List<SpecsBean> getSpecs() {
            return specs;
        }

        public List<SkusBean> getSkus() {
            return skus;
        }
    }
}
