package pu.pdf.doc.document.entites;

import android.text.TextUtils;

import d.e.f.f_2;
import d.e.f.y.a_2;
import d.e.f.y.c_2;
import pu.pdf.doc.document.search.cache.entry.RecentItemBase;

/**
 * Recent item of type 3. The keys in c_2 define the string form used by the two static helpers, so
 * renaming them breaks strings already stored.
 */
public class RadarRecord extends RecentItemBase {

    @a_2
    @c_2("titleCn")
    public String mTitleCn;

    @a_2
    @c_2("titleEn")
    public String mTitleEn;

    @a_2
    @c_2("name")
    public String mName;

    @a_2
    @c_2("newMsg")
    public boolean mNewMsg;

    @a_2
    @c_2("path")
    public String mFilePath;

    public RadarRecord(String strCn, String strEn, String name, boolean newMsg, String filePath, long date) {
        super();
        type = 3;
        mTitleCn = strCn;
        mTitleEn = strEn;
        mName = name;
        mNewMsg = newMsg;
        mFilePath = filePath;
        // modifyDate is stored as the raw long passed in.
        modifyDate = date;
    }

    public static String getFileRadarRecordStr(RadarRecord record) {
        // A null record gives null, not a string.
        if (record == null) {
            return null;
        }


        return new f_2().t(record);
    }

    public static RadarRecord parseFileRadarRecord(String recordStr) {

        f_2 json = new f_2();

        RadarRecord record = null;

        // A null or empty input, or any Throwable while parsing, yields null, so callers must
        // null-check.
        if (!TextUtils.isEmpty(recordStr)) {


            try {
                record = json.k(recordStr, RadarRecord.class);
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
