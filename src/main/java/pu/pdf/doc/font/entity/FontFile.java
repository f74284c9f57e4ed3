/*
 * Describes one downloadable font as Gson maps it from JSON: its names, file name, preview and
 * file URLs, free and bought flags, size, and the packages it belongs to. It also carries local
 * state, namely downloadState and packageIndex. packageIndex picks which package supplies the
 * download URL when the font is not free. The object is Parcelable, and the constructor reads
 * fields in exactly the order writeToParcel writes them. equals and hashCode use only the
 * descriptive fields, so bought, downloadState, selected and packageIndex do not affect equality.
 */
package pu.pdf.doc.font.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

import pu.pdf.doc.font.FontFormats;
import app.pdf.doc.share.util.ObjectUtil;

public class FontFile implements Parcelable {

    public static final Creator<FontFile> CREATOR = new Creator<FontFile>() {
        @Override
        public FontFile createFromParcel(Parcel in) {
            return new FontFile(in);
        }

        @Override
        public FontFile[] newArray(int size) {
            return new FontFile[size];
        }
    };
    @Expose
    @SerializedName("font_name")
    private       String familyName;
    @Expose
    @SerializedName("full_name")
    private       String fullName;
    @Expose
    @SerializedName("postscript_name")
    private       String postScriptName;
    @Expose
    @SerializedName("font_file_name")
    private       String fileName;
    @Expose
    @SerializedName("preview_url")
    private       String previewUrl;
    @Expose
    @SerializedName("font_file_url")
    private       String fontFileUrl;
    @Expose
    @SerializedName("is_free")
    private       boolean free;
    /**
     * Gson leaves this null when the key is absent, which is why getCurrentPackage and
     * getDownloadUrl check for null before indexing.
     */
    @Expose
    @SerializedName("font_of_packages")
    private       List<FontPackage> packages;
    @Expose
    @SerializedName("font_file_size")
    public        long fileSize;
    @Expose
    @SerializedName("is_buy")
    private       boolean bought;
    private       int     downloadState;
    @Expose
    @SerializedName("is_selected")
    private       boolean selected;
    /**
     * An index into packages. It is 0 on construction, and FontPackageDialog sets it to the
     * package the user chooses.
     */
    private       int     packageIndex;

    public FontFile() {
        packageIndex = 0;
    }

    /**
     * Must read exactly the same fields, in the same order and with the same types, as
     * writeToParcel writes them. A field added on one side alone shifts every read that follows
     * it.
     */
    protected FontFile(Parcel in) {
        familyName = in.readString();
        fullName = in.readString();
        postScriptName = in.readString();
        fileName = in.readString();
        previewUrl = in.readString();
        fontFileUrl = in.readString();
        free = in.readByte() != 0;
        // createTypedArrayList returns null when writeTypedList was given a null list, so a font
        // without packages keeps packages as null after a round trip.
        packages = in.createTypedArrayList(FontPackage.CREATOR);
        fileSize = in.readLong();
        bought = in.readByte() != 0;
        downloadState = in.readInt();
        selected = in.readByte() != 0;
        packageIndex = in.readInt();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FontFile)) return false;
        FontFile fontFile = (FontFile) o;
        // The packages lists compare element by element through FontPackage.equals, that is by
        // package id.
        return ((isFree() == fontFile.isFree()) && (getFileSize() == fontFile.getFileSize()) && ObjectUtil.objectsEqual(getFamilyName(), fontFile.getFamilyName()) &&
                ObjectUtil.objectsEqual(getFullName(), fontFile.getFullName()) && ObjectUtil.objectsEqual(getPostScriptName(), fontFile.getPostScriptName()) &&
                ObjectUtil.objectsEqual(getFileName(), fontFile.getFileName()) && ObjectUtil.objectsEqual(getPreviewUrl(), fontFile.getPreviewUrl()) &&
                ObjectUtil.objectsEqual(getFontFileUrl(), fontFile.getFontFileUrl()) && ObjectUtil.objectsEqual(getPackages(), fontFile.getPackages()));
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so two fonts that are equal also share a
        // hash code.
        return Objects.hash(getFamilyName(), getFullName(), getPostScriptName(), getFileName(), getPreviewUrl(), getFontFileUrl(), isFree(), getPackages(), getFileSize());
    }

    /**
     * Returns null when there are no packages or when packageIndex is at or beyond the end of the
     * list. For example, with two packages an index of 2 yields null.
     */
    public FontPackage getCurrentPackage() {
        if (packages == null || packages.size() == 0) {
            return null;
        }
        if (packageIndex < packages.size()) {
            return packages.get(packageIndex);
        }
        return null;
    }

    /**
     * A free font always downloads from fontFileUrl, whatever packages it has. Otherwise the URL
     * comes from the package at packageIndex, and "" is returned when there is no such package.
     * For example, a paid font with three packages and index 1 returns the URL of packages[1].
     */
    public String getDownloadUrl() {
        if (isFree()) {
            return fontFileUrl;
        }
        if (packages == null || packages.isEmpty()) {
            return "";
        }
        if (packageIndex >= 0 && packageIndex < packages.size()) {
            return packages.get(packageIndex).getUrl();
        }
        return "";
    }

    public String getFontFileUrl() {
        return fontFileUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isBought() {
        return bought;
    }

    /**
     * Lowercases fileName and swaps the first matching extension from FontFormats.EXTENSIONS for
     * ".zip", returning null when none matches. If EXTENSIONS held ".ttf", then "Roboto.TTF" would
     * become "roboto.zip". String.replace swaps every occurrence of the extension, not only the
     * suffix.
     */
    public String getZipFileName() {
        for (String extension : FontFormats.EXTENSIONS) {
            if (!fileName.toLowerCase().endsWith(extension)) {
                continue;
            }
            return fileName.toLowerCase().replace(extension, ".zip");
        }
        return null;
    }

    public boolean isFree() {
        return free;
    }

    public List<FontPackage> getPackages() {
        return packages;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPostScriptName() {
        return postScriptName;
    }

    /**
     * Compares names exactly, ignoring case and spaces, and checks familyName first, then
     * postScriptName, then fullName. For example, the query "Open Sans" matches a familyName of
     * "OpenSans", while a null or empty query always returns false.
     */
    public boolean matchesName(String query) {
        if (query == null || query.length() == 0) {
            return false;
        }
        query = query.toLowerCase().replace(" ", "");
        if (!TextUtils.isEmpty(familyName)) {
            if (ObjectUtil.objectsEqual(query, familyName.toLowerCase().replace(" ", ""))) {
                return true;
            }
        }
        if (!TextUtils.isEmpty(postScriptName)) {
            if (ObjectUtil.objectsEqual(query, postScriptName.toLowerCase().replace(" ", ""))) {
                return true;
            }
        }
        return !TextUtils.isEmpty(fullName) && ObjectUtil.objectsEqual(query, fullName.toLowerCase().replace(" ", ""));
    }

    public void setPackageIndex(int packageIndex) {
        this.packageIndex = packageIndex;
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }

    /**
     * Includes only the names, the file name and the selected flag; URLs, packages and sizes are
     * left out.
     */
    @Override
    public String toString() {
        return "FontFile{" + "familyName='" +
                familyName + '\'' + ", fullName='" + fullName + '\'' + ", postScriptName='" +
                postScriptName + '\'' + ", fileName='" + fileName + '\'' + ",select='" + selected +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them. Booleans are written as bytes,
     * 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(familyName);
        dest.writeString(fullName);
        dest.writeString(postScriptName);
        dest.writeString(fileName);
        dest.writeString(previewUrl);
        dest.writeString(fontFileUrl);
        dest.writeByte(free ? (byte) 1 : (byte) 0);
        dest.writeTypedList(packages);
        dest.writeLong(fileSize);
        dest.writeByte(bought ? (byte) 1 : (byte) 0);
        dest.writeInt(downloadState);
        dest.writeByte(selected ? (byte) 1 : (byte) 0);
        dest.writeInt(packageIndex);
    }
}
