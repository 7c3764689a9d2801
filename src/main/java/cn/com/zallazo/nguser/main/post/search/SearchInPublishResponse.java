/*
 * Holds one product's id, title, image, brand, country and pick state, and writes and reads them
 * through a Parcel in one fixed order.
 */
package cn.com.zallazo.nguser.main.post.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A product found while adding seeded products to a post. It travels back to the publish screen
 * in the "seed_products" extra, so it is Parcelable; selected marks it in the pick list.
 */
public class SearchInPublishResponse implements Parcelable {
    private long itemId;
    private String reamTitle;
    private String imgUrl;
    private String brandName;
    private String country;
    private boolean selected;

    public long getItemId() {
        return itemId;
    }

    public String getReamTitle() {
        return reamTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCountry() {
        return country;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor, or values land
        // in the wrong fields.
        dest.writeLong(itemId);
        dest.writeString(reamTitle);
        dest.writeString(imgUrl);
        dest.writeString(brandName);
        dest.writeString(country);
        // selected goes as one byte, 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    protected SearchInPublishResponse(Parcel in) {
        itemId = in.readLong();
        reamTitle = in.readString();
        imgUrl = in.readString();
        brandName = in.readString();
        country = in.readString();
        selected = in.readByte() != 0;
    }

    /**
     * Android finds this public static field by name in order to rebuild instances from a Parcel.
     */
    public static final Creator<SearchInPublishResponse> CREATOR = new Creator<SearchInPublishResponse>() {
        @Override
        public SearchInPublishResponse createFromParcel(Parcel in) {
            return new SearchInPublishResponse(in);
        }

        @Override
        public SearchInPublishResponse[] newArray(int size) {
            // Builds typed arrays for the platform, with every slot starting null.
            return new SearchInPublishResponse[size];
        }
    };
}
