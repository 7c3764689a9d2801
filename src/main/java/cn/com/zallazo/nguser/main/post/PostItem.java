/*
 * Models one entry of a post whose kind is one of the six TYPE_ codes; getItemType hands that code
 * to the multi-type list adapter. Only type, content, descrip, extend and isCover cross a Parcel,
 * and writeToParcel and the Parcel constructor must keep the same order. The other fields hold
 * upload progress, product details and UI state in memory only. The counter uploadTimes drives the
 * single-retry policy read by canRetryUpload, isRetriedUpload and needShowRetryHint.
 */
package cn.com.zallazo.nguser.main.post;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PostItem implements Parcelable, MultiItemEntity {
    /**
     * Kinds of entry; getItemType returns the stored one so the multi-type adapter can pick a
     * layout for each entry, and setType can change it after construction.
     */
    public static final int TYPE_TITLE_MODEL = 0x01;
    public static final int TYPE_TEXT_MODEL = 0x02;
    public static final int TYPE_IMAGE_MODEL = 0x03;
    public static final int TYPE_IMAGE_DESC_MODEL = 0x04;
    public static final int TYPE_PRODUCT_MODEL = 0x05;
    public static final int TYPE_BEAUTY_MODEL = 0x06;

    private int type;
    private String content;
    private String descrip;
    private String extend;
    /**
     * Not parcelled, so an item rebuilt from a Parcel has a null identifier, while each public
     * constructor gives it a fresh RandomString(10) value. Because equals and hashCode include it,
     * two separately built items with identical content compare equal only if their generated
     * strings match.
     */
    private transient String identifier;

    /**
     * Kept as an int rather than a boolean; unlike the transient fields below it, it is parcelled
     * and compared in equals.
     */
    private int isCover;
    private transient long itemId;
    private transient String reamTitle;
    private transient String imgUrl;
    private transient String brandName;
    private transient String country;
    private transient PostPhoto mPostPhoto;
    private transient String key;
    private transient String coverUrl;
    /**
     * Upload attempt count: 0 before any attempt, raised by canRetryUpload, and set by
     * setRetriedUpload and setUploadTimes.
     */
    private transient int uploadTimes;
    private transient int isSuccess;
    /**
     * UI-only flag toggled by setOperationBarShown and setOperationBarHidden; it is left out of
     * equals, hashCode and toString.
     */
    private transient boolean mOperationBarShown;

    /**
     * Sets extend and descrip to empty strings rather than null; the four-argument constructor
     * below stores whatever it is given, null included.
     */
    public PostItem(int type, String content) {
        this.type = type;
        this.content = content;
        this.extend = "";
        this.descrip = "";
        identifier = new RandomString(10).nextString();
    }

    public PostItem(int type, String content, String descrip, String extend) {
        this.type = type;
        this.content = content;
        this.descrip = descrip;
        this.extend = extend;
        identifier = new RandomString(10).nextString();
    }

    /**
     * Fills itemId, reamTitle, imgUrl, brandName and country, all transient and so lost if the
     * item is parcelled; extend and descrip again start as empty strings.
     */
    public PostItem(int type, String content, long itemId, String reamTitle, String imgUrl, String brandName, String country) {
        this.type = type;
        this.itemId = itemId;
        this.reamTitle = reamTitle;
        this.imgUrl = imgUrl;
        this.brandName = brandName;
        this.country = country;
        this.extend = "";
        this.descrip = "";
        this.content = content;
        identifier = new RandomString(10).nextString();
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getReamTitle() {
        return reamTitle;
    }

    public void setReamTitle(String reamTitle) {
        this.reamTitle = reamTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int isCover() {
        return isCover;
    }

    public void setIsCover(int isCover) {
        this.isCover = isCover;
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public PostPhoto getPostPhoto() {
        return mPostPhoto;
    }

    public void setPostPhoto(PostPhoto postPhoto) {
        this.mPostPhoto = postPhoto;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescrip() {
        return descrip;
    }

    public void setDescrip(String descrip) {
        this.descrip = descrip;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }


    /**
     * Counts an attempt before answering, so every call has an effect. From 0, the first call
     * makes it 1 and returns true, the second makes it 2 and returns false, and every later call
     * also returns false. Call it once per failed upload, not as a plain query.
     */
    public boolean canRetryUpload() {
        uploadTimes++;
        return uploadTimes <= 1;
    }

    /**
     * True once at least one attempt was counted, that is, when uploadTimes is 1 or more.
     */
    public boolean isRetriedUpload() {
        return uploadTimes > 0;
    }

    /** Marks that the user asked for a retry, which counts as the one retry. */
    public void setRetriedUpload(boolean retried) {
        // With true, a count of 0 becomes 1 and a count of 2 stays 2, so an existing hint state is
        // kept; false resets the count to 0.
        uploadTimes = retried ? Math.max(uploadTimes, 1) : 0;
    }

    /**
     * True only after canRetryUpload has refused: counts 0 and 1 give false, and 2 gives true.
     */
    public boolean needShowRetryHint() {
        return uploadTimes > 1;
    }

    public void setUploadTimes(int uploadTimes) {
        this.uploadTimes = uploadTimes;
    }

    @Override
    public String toString() {
        return "PostItem{" +
                ", type=" + type +
                ", content='" + content + '\'' +
                ", descrip='" + descrip + '\'' +
                ", extend='" + extend + '\'' +
                ", identifier='" + identifier + '\'' +
                ", isCover=" + isCover +
                ", itemId=" + itemId +
                ", reamTitle='" + reamTitle + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", brandName='" + brandName + '\'' +
                ", mPostPhoto=" + mPostPhoto +
                ", key='" + key + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", uploadTimes=" + uploadTimes +
                ", isSuccess=" + isSuccess +
                '}';
    }

    /**
     * Compares every field except mOperationBarShown, including the changing upload fields
     * uploadTimes and isSuccess, and compares the nested PostPhoto through its own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PostItem)) return false;

        PostItem postItem = (PostItem) o;

        if (type != postItem.type) return false;
        if (isCover != postItem.isCover) return false;
        if (itemId != postItem.itemId) return false;
        if (uploadTimes != postItem.uploadTimes) return false;
        if (isSuccess != postItem.isSuccess) return false;
        if (content != null ? !content.equals(postItem.content) : postItem.content != null)
            return false;
        if (descrip != null ? !descrip.equals(postItem.descrip) : postItem.descrip != null)
            return false;
        if (extend != null ? !extend.equals(postItem.extend) : postItem.extend != null)
            return false;
        if (identifier != null ? !identifier.equals(postItem.identifier) : postItem.identifier != null)
            return false;
        if (reamTitle != null ? !reamTitle.equals(postItem.reamTitle) : postItem.reamTitle != null)
            return false;
        if (imgUrl != null ? !imgUrl.equals(postItem.imgUrl) : postItem.imgUrl != null)
            return false;
        if (brandName != null ? !brandName.equals(postItem.brandName) : postItem.brandName != null)
            return false;
        if (mPostPhoto != null ? !mPostPhoto.equals(postItem.mPostPhoto) : postItem.mPostPhoto != null)
            return false;
        if (key != null ? !key.equals(postItem.key) : postItem.key != null) return false;
        return coverUrl != null ? coverUrl.equals(postItem.coverUrl) : postItem.coverUrl == null;
    }

    /**
     * Mixes the same fields as equals with the usual 31 multiplier and folds the long itemId into
     * an int by XOR of its halves. The value changes whenever upload state or any other compared
     * field changes.
     */
    @Override
    public int hashCode() {
        int result = type;
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (descrip != null ? descrip.hashCode() : 0);
        result = 31 * result + (extend != null ? extend.hashCode() : 0);
        result = 31 * result + (identifier != null ? identifier.hashCode() : 0);
        result = 31 * result + isCover;
        result = 31 * result + (int) (itemId ^ (itemId >>> 32));
        result = 31 * result + (reamTitle != null ? reamTitle.hashCode() : 0);
        result = 31 * result + (imgUrl != null ? imgUrl.hashCode() : 0);
        result = 31 * result + (brandName != null ? brandName.hashCode() : 0);
        result = 31 * result + (mPostPhoto != null ? mPostPhoto.hashCode() : 0);
        result = 31 * result + (key != null ? key.hashCode() : 0);
        result = 31 * result + (coverUrl != null ? coverUrl.hashCode() : 0);
        result = 31 * result + uploadTimes;
        result = 31 * result + isSuccess;
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes exactly five fields in this order, and the Parcel constructor reads them back in the
     * same order, so a field added here must be added there at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.content);
        dest.writeString(this.descrip);
        dest.writeString(this.extend);
        dest.writeInt(this.isCover);
    }

    public void setOperationBarShown() {
        mOperationBarShown = true;
    }

    public boolean isOperationBarShown() {
        return mOperationBarShown;
    }

    public void setOperationBarHidden() {
        mOperationBarShown = false;
    }

    public static final Parcelable.Creator<PostItem> CREATOR = new PostItemCreator();

    /**
     * Package-private and called by PostItemCreator; it leaves identifier and every transient
     * field at null, zero or false.
     */
    PostItem(Parcel in) {
        this.type = in.readInt();
        this.content = in.readString();
        this.descrip = in.readString();
        this.extend = in.readString();
        this.isCover = in.readInt();
    }

    @Override
    public int getItemType() {
        return type;
    }
}
