/*
 * Parcelable factory for PostItem: createFromParcel delegates to the Parcel constructor, and
 * newArray allocates an empty array of the requested length.
 */
package cn.com.zallazo.nguser.main.post;

import android.os.Parcel;
import android.os.Parcelable;

final class PostItemCreator implements Parcelable.Creator<PostItem> {
    @Override
    public final PostItem createFromParcel(Parcel in) {
        return new PostItem(in);
    }

    @Override
    public final PostItem[] newArray(int size) {
        return new PostItem[size];
    }
}
