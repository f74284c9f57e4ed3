/*
 * Parcelable carrier for a Google Drive file's size, name, modification time, MIME type and
 * download URL; Android rebuilds it through CREATOR, which calls the protected Parcel constructor.
 */
package pu.pdf.doc.document.clouddocument.uploadAws;

import android.os.Parcel;
import android.os.Parcelable;

public class GoogleDriveFileInfo implements Parcelable {

    private long size;
    private String name;
    private long modifiedTime;
    private String mimeType;
    private String downloadUrl;

    /**
     * Reads the fields in exactly the order writeToParcel writes them (long, string, long, string,
     * string); changing one side without the other scrambles the values.
     */
    protected GoogleDriveFileInfo(Parcel in) {
        size = in.readLong();
        name = in.readString();
        modifiedTime = in.readLong();
        mimeType = in.readString();
        downloadUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(size);
        dest.writeString(name);
        dest.writeLong(modifiedTime);
        dest.writeString(mimeType);
        dest.writeString(downloadUrl);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<GoogleDriveFileInfo> CREATOR = new Creator<GoogleDriveFileInfo>() {
        @Override
        public GoogleDriveFileInfo createFromParcel(Parcel in) {
            return new GoogleDriveFileInfo(in);
        }

        @Override
        public GoogleDriveFileInfo[] newArray(int size) {
            return new GoogleDriveFileInfo[size];
        }
    };
}
