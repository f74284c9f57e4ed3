/*
 * A countdown display: an inner CountDownTimer writes the time left into a TextView as HH:MM:SS,
 * with a DD: prefix once whole days remain, and reports second, minute, hour and day rollovers to
 * listener. createTimer builds the timer once, start and stop run and cancel it, and the running
 * flag stops repeated start or stop calls from acting twice.
 */
package pu.pdf.doc.pay.view.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import pu.pdf.doc.pay.R

class CountDownView : LinearLayout {

    private var timer: CountDownTicker? = null
    private var listener: CountDownListener? = null

    /**
     * Guards start and stop; it is false until start is first called.
     */
    private var running: Boolean? = false
    private var timeView: TextView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.view_count_down_layout, this)
        timeView = findViewById(R.id.time)
    }

    inner class CountDownTicker(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(
        millisInFuture, countDownInterval
    ) {

        /**
         * Adds a leading zero to one-digit values, so 7 becomes "07"; longer values are kept
         * whole.
         */
        private fun pad(count: Long): String{
            var str = count.toString()
            if (str.length == 1) {
                str = "0$str"
            }
            return str
        }

        override fun onTick(untilFinishedMS: Long) {
            // Splits milliseconds into days, hours, minutes and seconds; for example 90061000 ms
            // gives 1 day, 1 hour, 1 minute and 1 second, shown as "01:01:01:01".
            var fixed = untilFinishedMS
            fixed /= 1000
            val secs = fixed % 60
            fixed /= 60
            val mins = fixed % 60
            fixed /= 60
            val hours = fixed % 24
            fixed /= 24
            val days = fixed

            val strSecond = pad(secs)
            val strMinute = pad(mins)
            val strHour = pad(hours)
            val strDay = if (days == 0L) "" else pad(days) + ":"
            timeView?.text = strDay + strHour + ":" + strMinute + ":" + strSecond
            listener?.onSecond(secs)

            // A seconds value of 59 marks the tick just after a minute boundary, so onMinute fires
            // once per minute; the hour and day checks below widen the same test.
            if (secs == 59L) {
                listener?.onMinute(mins)
            }
            if (mins == 59L && secs == 59L) {
                listener?.onHour(hours)
            }

            if (hours == 23L && mins == 59L && secs == 59L) {
                listener?.onDay(days)
            }
        }

        override fun onFinish() {
            cancel()
        }
    }

    fun createTimer(
        millisInFuture: Long,
        countDownInterval: Long = 1000
    ){
        // Only the first call builds a timer; later calls keep the existing timer and its
        // duration.
        timer ?: run {
            timer = CountDownTicker(millisInFuture, countDownInterval)
        }
    }

    fun start() {
        if (running == false) {
            // Starts nothing until createTimer has built the timer.
            timer?.start()
            running = true
        }
    }

    fun stop() {
        if (running == true) {
            timer?.cancel()
            running = false
        }
    }

    interface CountDownListener {
        fun onHour(hours: Long)
        fun onMinute(minutes: Long)
        fun onSecond(seconds: Long)
        fun onDay(days: Long)
    }

}
