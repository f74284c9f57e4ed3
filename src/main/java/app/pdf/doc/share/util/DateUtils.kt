/*
 * Calendar-day helpers built on the shared formatDate extension and java.util.Calendar, which uses
 * the device's default time zone. Every method catches exceptions and returns an empty string or
 * false instead of throwing, and isToday is isSameDay measured against now.
 */
package app.pdf.doc.share.util

import cn.norvavio.base.color.formatDate
import java.util.Calendar
import java.util.Date

object DateUtils {

    @JvmStatic
    fun format(millis: Long, template: String): String {
        return try {
            millis.formatDate(template)
        } catch (_: Exception) {
            ""
        }
    }

    @JvmStatic
    fun isSameDay(millis1: Long, millis2: Long = System.currentTimeMillis()): Boolean {
        return try {
            val day1 = millis1.formatDate("yyyy-MM-dd")
            val day2 = millis2.formatDate("yyyy-MM-dd")
            day1.isNotEmpty() && day2.isNotEmpty() && day1 == day2
        } catch (_: Exception) {
            false
        }
    }

    @JvmStatic
    fun isNextDay(millis1: Long, millis2: Long = System.currentTimeMillis()): Boolean {
        return try {
            val calendar1 = Calendar.getInstance()
            calendar1.time = Date(millis1)
            // 先加一天再比较，跨月、跨年时同样成立
            calendar1.add(Calendar.DAY_OF_MONTH, 1)
            val year1 = calendar1.get(Calendar.YEAR)
            val month1 = calendar1.get(Calendar.MONTH)
            val day1 = calendar1.get(Calendar.DAY_OF_MONTH)

            val calendar2 = Calendar.getInstance()
            calendar2.time = Date(millis2)
            val year2 = calendar2.get(Calendar.YEAR)
            val month2 = calendar2.get(Calendar.MONTH)
            val day2 = calendar2.get(Calendar.DAY_OF_MONTH)

            year1 == year2 && month1 == month2 && day1 == day2
        } catch (_: Exception) {
            false
        }
    }

    @JvmStatic
    fun isToday(millis: Long): Boolean {
        return isSameDay(millis)
    }
}
