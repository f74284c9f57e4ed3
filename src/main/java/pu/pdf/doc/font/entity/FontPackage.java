/*
 * Describes one package that a font can be downloaded from: its id, file size, URL, name and the
 * number of fonts it includes, all mapped by Gson. It also carries a local isBuy flag. Identity
 * rests on the id alone, in both equals and hashCode. The object is Parcelable, with reads and
 * writes kept in the same fixed field order.
 */
package pu.pdf.doc.font.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import pu.pdf.doc.share.widget.toggle.SerializableTag;

public class FontPackage implements SerializableTag, Parcelable {

    public static final Creator<FontPackage> CREATOR = new Creator<FontPackage>() {
        @Override
        public FontPackage createFromParcel(Parcel in) {
            return new FontPackage(in);
        }

        @Override
        public FontPackage[] newArray(int size) {
            return new FontPackage[size];
        }
    };
    @Expose
    @SerializedName("package_id")
    private String id;
    @Expose
    @SerializedName("package_file_size")
    private       long length;
    @Expose
    @SerializedName("package_file_url")
    private String url;
    @Expose
    @SerializedName("package_name")
    private String name;
    /**
     * Despite its name, this field holds the count of fonts in the package, mapped from
     * "included_font_num", not a font size.
     */
    @Expose
    @SerializedName("included_font_num")
    private       int    fontSize;
    // default: false
    private boolean isBuy;

    /**
     * No-argument constructor; Gson uses it when building instances from JSON.
     */
    public FontPackage() {}

    /**
     * Reads fields in the same order and with the same types as writeToParcel writes them.
     */
    protected FontPackage(Parcel in) {
        id = in.readString();
        length = in.readLong();
        url = in.readString();
        name = in.readString();
        fontSize = in.readInt();
        isBuy = in.readByte() != 0;
    }

    /**
     * Equal ids mean equal packages, even if URL, size or name differ. FontPackageDialog relies on
     * this to find the selection in a font'Objects list. getId() must be non-null on this side, or this
     * throws.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FontPackage)) return false;
        FontPackage that = (FontPackage) o;
        return getId().equals(that.getId());
    }

    @Override
    public int hashCode() {
        // Hashes only the id, which keeps it consistent with equals. A null id hashes without
        // throwing here, unlike in equals.
        return Objects.hashCode(new Object[]{getId()});
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public long getLength() {
        return length;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public int getFontSize() {
        return fontSize;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must stay in step with the Parcel constructor. isBuy is written as
        // a single byte, 1 for true and 0 for false.
        dest.writeString(id);
        dest.writeLong(length);
        dest.writeString(url);
        dest.writeString(name);
        dest.writeInt(fontSize);
        dest.writeByte(isBuy ? (byte) 1 : (byte) 0);
    }
}
