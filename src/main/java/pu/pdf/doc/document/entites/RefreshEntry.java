/*
 * Parcelable pair of a refreshing flag and a count, fixed at construction and read through
 * getters.
 */
package pu.pdf.doc.document.entites;

import android.os.Parcel;
import android.os.Parcelable;

public class RefreshEntry implements Parcelable {

    /**
     * Parcelable requires this CREATOR to rebuild entries from a Parcel through the protected
     * constructor.
     */
    public static final Creator<RefreshEntry> CREATOR = new Creator<RefreshEntry>() {
        @Override
        public RefreshEntry createFromParcel(Parcel in) {
            return new RefreshEntry(in);
        }

        @Override
        public RefreshEntry[] newArray(int size) {
            return new RefreshEntry[size];
        }
    };

    private boolean refreshing;

    public int getCount() {
        return count;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    private int count;

    /**
     * Reads a byte (0 means false) and then the int, in the same order writeToParcel writes them.
     */
    protected RefreshEntry(Parcel in) {
        refreshing = in.readByte() != 0;
        count = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (refreshing ? 1 : 0));
        dest.writeInt(count);
    }

    public RefreshEntry() {
    }

    public RefreshEntry(boolean refreshing, int count) {
        this.refreshing = refreshing;
        this.count = count;
    }
}
