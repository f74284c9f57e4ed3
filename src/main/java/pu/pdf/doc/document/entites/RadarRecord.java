/*
 * Recent-list record for a radar entry that carries titles, a name, a new-message flag, a file
 * path and a date, and turns into a JSON string with Gson and back.
 */
package pu.pdf.doc.document.entites;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import pu.pdf.doc.document.search.cache.entry.RecentItemBase;

/**
 * Recent item of type 3. The keys in SerializedName define the string form used by the two static helpers, so
 * renaming them breaks strings already stored.
 */
public class RadarRecord extends RecentItemBase {

    @Expose
    @SerializedName("titleCn")
    public String mTitleCn;

    @Expose
    @SerializedName("titleEn")
    public String mTitleEn;

    @Expose
    @SerializedName("name")
    public String mName;

    @Expose
    @SerializedName("newMsg")
    public boolean mNewMsg;

    @Expose
    @SerializedName("path")
    public String mFilePath;

    public RadarRecord(String strCn, String strEn, String name, boolean newMsg, String filePath, long date) {
        super();
        // Sets the inherited type to 3 and the inherited modifyDate to the given date.
        type = 3;
        mTitleCn = strCn;
        mTitleEn = strEn;
        mName = name;
        mNewMsg = newMsg;
        mFilePath = filePath;
        modifyDate = date;
    }

    public static String getFileRadarRecordStr(RadarRecord record) {
        if (record == null) {
            return null;
        }


        return new Gson().toJson(record);
    }

    /**
     * Returns null for null or empty input and for any parse failure, since every Throwable is
     * swallowed; the caller must check for null.
     */
    public static RadarRecord parseFileRadarRecord(String recordStr) {

        Gson json = new Gson();

        RadarRecord record = null;

        if (!TextUtils.isEmpty(recordStr)) {


            try {
                record = json.fromJson(recordStr, RadarRecord.class);
            } catch (Throwable ignored) {
            }
        }

        return record;
    }

    @Override
    public String toString() {
        return "mName = " + mName + ", mFilePath = " + mFilePath + ", mNewMsg = " + mNewMsg + ", mTitleCn = "
                + mTitleCn + ", mTitleEn = " + mTitleEn + ", modifyDate = " + modifyDate + ", type = " + type;

    }
}
