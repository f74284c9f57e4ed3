/*
 * Parses a billing period string such as "P3M". The first character must be P in either case, the
 * last letter picks the unit, and the digits between become count. totalDays is count times the
 * unit's length in days, so "P3M" gives count 3 and totalDays 90.
 */
package pu.pdf.doc.pay.commonPay.google.billing.model

/**
 * 周期解析器
 */
class PeriodParser(periodStr: String) {
    private val periodString: String = periodStr.trim()

    var unitName: String = ""
        private set
    private var unitCode = 0
    var count: Int = 0
        private set
    var totalDays: Int = 0
        private set

    init {
        val len = periodString.length
        if (len >= 3 && periodString[0].uppercaseChar() == 'P') {
            var days = 0
            // A month counts as 30 days and a year as 365, so totalDays is an approximation.
            when (periodString[len - 1].uppercaseChar()) {
                'D' -> {
                    days = 1
                    unitCode = 1
                    unitName = "day"
                }
                'W' -> {
                    days = 7
                    unitCode = 2
                    unitName = "week"
                }
                'M' -> {
                    days = 28 + 2
                    unitCode = 3
                    unitName = "month"
                }
                'Y' -> {
                    days = 365
                    unitCode = 4
                    unitName = "year"
                }
            }
            // An unknown unit letter still sets count but leaves totalDays at 0. Non-numeric
            // middle text, or a string that fails the check above, leaves both at 0.
            periodString.substring(1, len - 1).toIntOrNull()?.let { value ->
                count = value
                totalDays = days * count
            }
        }
    }
}
