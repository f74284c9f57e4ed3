/*
 * Records scan saves in the private preferences file pdf_scan_save_table: the last save time in
 * milliseconds and a counter under "times". It also compares two timestamps by calendar day.
 */
package app.pdf.doc.share.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public class ScanSaveRecord {

    public static long getLastSaveTime (Context context) {
        SharedPreferences sp = context.getSharedPreferences("pdf_scan_save_table", Context.MODE_PRIVATE);
        // 0 is returned until recordSaveTime has run once.
        return sp.getLong("key_last_save_time", 0);
    }

    public static void recordSaveTime (Context context) {
        SharedPreferences sp = context.getSharedPreferences("pdf_scan_save_table", Context.MODE_PRIVATE);
        // apply writes to disk asynchronously, but a getLastSaveTime right after already sees the
        // new value in memory.
        sp.edit().putLong("key_last_save_time", System.currentTimeMillis()).apply();
    }

    public static void setSaveCount(Context context,int times){
        SharedPreferences sp = context.getSharedPreferences("pdf_scan_save_table", Context.MODE_PRIVATE);
        sp.edit().putInt("times", times).apply();
    }

    public static int getSaveCount(Context context){
        SharedPreferences sp = context.getSharedPreferences("pdf_scan_save_table", Context.MODE_PRIVATE);
        return sp.getInt("times",0);
    }

    public static boolean isSameDate(Calendar cal1, Calendar cal2) {
        // Fields come from each Calendar's own time zone, so both calendars need the same zone for
        // the comparison to mean one local day.
        int year1 = cal1.get(Calendar.YEAR);
        int month1 = cal1.get(Calendar.MONTH); // 月份从0开始
        int day1 = cal1.get(Calendar.DAY_OF_MONTH);

        int year2 = cal2.get(Calendar.YEAR);
        int month2 = cal2.get(Calendar.MONTH);
        int day2 = cal2.get(Calendar.DAY_OF_MONTH);

        if (year1 != year2)
            return false;
        if (month1 != month2)
            return false;
        if (day1 != day2)
            return false;
        return true;
    }

    public static boolean isSameDay(long time1, long time2) {
        // Calendar.getInstance uses the default time zone, so 23:59 and 00:01 local time count as
        // different days although they are two minutes apart.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(time1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(time2);
        return isSameDate(cal1, cal2);
    }
}
