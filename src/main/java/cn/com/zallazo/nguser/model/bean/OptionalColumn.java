/*
 * Holds a publishable column, as an id and a name, and implements Parcelable so it can be written
 * into and restored from a Parcel.
 */
package cn.com.zallazo.nguser.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A column a new post can be published in; kept in the publish screen's saved state. */
public class OptionalColumn implements Parcelable {
    private int columnId;
    private String columnName;

    public int getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeToParcel and the Parcel constructor must handle the same fields in the same order,
        // id then name. If one side changes order, every restored instance reads the wrong values.
        dest.writeInt(columnId);
        dest.writeString(columnName);
    }

    protected OptionalColumn(Parcel in) {
        columnId = in.readInt();
        columnName = in.readString();
    }

    /**
     * CREATOR is the static field that Android's Parcelable contract requires for rebuilding
     * instances. Both of its methods only delegate, to the protected constructor or to a new
     * array.
     */
    public static final Creator<OptionalColumn> CREATOR = new Creator<OptionalColumn>() {
        @Override
        public OptionalColumn createFromParcel(Parcel in) {
            return new OptionalColumn(in);
        }

        @Override
        public OptionalColumn[] newArray(int size) {
            return new OptionalColumn[size];
        }
    };
}
