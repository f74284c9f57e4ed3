/*
 * Builds "converter" analytics events as Bundles and passes them to Analytics.logEventWithParams.
 * A ConverterEvent is a mutable holder filled through chained setters or from a ConvertInfo. Its
 * reportStart and reportEnd stamp the current time and go through sendEvent, which adds the
 * country and every non-null field, then labels the event "start" or "end". For a runtime to be
 * reported, the same instance must get reportStart before reportEnd. The error path through
 * reportError sends only the action, an "error" state and the message.
 */
package pu.pdf.doc.converter.library

import android.content.Context
import android.os.Bundle
import android.telephony.TelephonyManager
import cn.norvavio.base.AppContext
import pu.pdf.doc.converter.library.converter.core.ConvertInfo
import pu.pdf.doc.share.analytics.Analytics
import java.io.File
import java.util.Locale

object ConverterAnalytics {

    /**
     * Every field starts null, and sendEvent leaves null fields out of the bundle, so an event
     * only carries what was set on it.
     */
    class ConverterEvent {
        private var fileMD5: String? = null
        private var userId: String? = null
        private var fileSize: Long? = null
        private var startTime: Long? = null
        private var endTime: Long? = null
        private var resCode: Int? = null
        private var method: String? = null
        private var jobId: String? = null
        private var commitFileId: String? = null

        constructor()

        /**
         * Maps outputKey to userId and fileId to fileMD5. A missing source file gives a size of 0
         * and a missing item gives the method "unknown".
         */
        constructor(stateInfo: ConvertInfo) : this() {
            this.setUserId(stateInfo.outputKey)
            this.setFileMD5(stateInfo.fileId)
            this.setFileSize(stateInfo.srcFile?.length() ?: 0L)
            this.setMethod(stateInfo.item?.method ?: "unknown")
        }

        fun setCommitFileId(commitFileId: String?): ConverterEvent {
            this.commitFileId = commitFileId
            return this
        }

        fun setEndTime(endTime: Long): ConverterEvent {
            this.endTime = endTime
            return this
        }

        fun setFileMD5(fileMD5: String): ConverterEvent {
            this.fileMD5 = fileMD5
            return this
        }

        fun setFileSize(fileSize: Long): ConverterEvent {
            this.fileSize = fileSize
            return this
        }

        fun getCommitFileId(): String? {
            return this.commitFileId
        }

        fun getEndTime(): Long? {
            return this.endTime
        }

        fun getFileMD5(): String? {
            return this.fileMD5
        }

        fun getFileSize(): Long? {
            return this.fileSize
        }

        fun getJobId(): String? {
            return this.jobId
        }

        fun getMethod(): String? {
            return this.method
        }

        fun getResCode(): Int? {
            return this.resCode
        }

        fun getStartTime(): Long? {
            return this.startTime
        }

        fun getUserId(): String? {
            return this.userId
        }

        fun setJobId(jobId: String?): ConverterEvent {
            this.jobId = jobId
            return this
        }

        fun setMethod(method: String?): ConverterEvent {
            this.method = method
            return this
        }

        /**
         * If reportStart ran earlier on this instance, the event goes out as state "end" with a
         * runtime. Otherwise it still goes out as "start".
         */
        fun reportEnd(action: String) {
            this.setEndTime(System.currentTimeMillis())
            sendEvent(action, this)
        }

        /**
         * The end time is stored on the event, but reportError builds its bundle from the action
         * and message alone.
         */
        fun reportErrorEnd(action: String, error: String?) {
            this.setEndTime(System.currentTimeMillis())
            reportError(action, error, this)
        }

        /**
         * endTime is never cleared, so calling this on an instance that already reported an end
         * sends state "end" again, with a runtime that can be negative.
         */
        fun reportStart(action: String) {
            this.setStartTime(System.currentTimeMillis())
            sendEvent(action, this)
        }

        fun setResCode(resCode: Int): ConverterEvent {
            this.resCode = resCode
            return this
        }

        fun setStartTime(startTime: Long): ConverterEvent {
            this.startTime = startTime
            return this
        }

        fun setUserId(userId: String?): ConverterEvent {
            this.userId = userId
            return this
        }
    }

    /**
     * Tries the network country first, then the SIM country, then the default locale. Each
     * telephony call is wrapped so that any throw just falls through to the next source.
     */
    private fun getCountryCode(): String? {
        val context = AppContext.context
        var manager: TelephonyManager? = null
        try {
            manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        } catch (e: Throwable) {
        }
        var countryCode: String? = null

        if (manager != null) {
            try {
                countryCode = manager.networkCountryIso
            } catch (e: Throwable) {
            }

            // Only a null network value leads to the SIM lookup. An empty string skips straight to
            // the locale fallback below.
            if (countryCode == null) {
                try {
                    countryCode = manager.simCountryIso
                } catch (e: Throwable) {
                    countryCode = null
                }
            }
        }

        if (countryCode.isNullOrEmpty()) {
            countryCode = Locale.getDefault().country
        }
        // Locale.ROOT keeps the uppercasing independent of the device language, so "us" always
        // becomes "US".
        return countryCode?.uppercase(Locale.ROOT)
    }

    @JvmStatic
    fun reportError(action: String, error: String?, event: ConverterEvent? = null) {
        val params = Bundle().apply {
            putString("action", action)
            putString("state", "error")
            putString("error", error)
        }
        Analytics.logEventWithParams("converter", params)
    }

    @JvmStatic
    fun reportErrorMessage(action: String, error: String?) {
        reportError(action, error, null as? ConverterEvent)
    }

    @JvmStatic
    fun sendEvent(action: String, event: ConverterEvent? = null) {
        val params = Bundle().apply {
            putString("action", action)

            val country = getCountryCode()
            if (!country.isNullOrEmpty()) {
                putString("country", country)
            }

            event?.getFileMD5()?.let { putString("fileMD5", it) }
            event?.getUserId()?.let { putString("userId", it) }
            event?.getFileSize()?.let { putLong("fileSize", it) }
            event?.getResCode()?.let { putInt("resCode", it) }
            event?.getMethod()?.let { putString("method", it) }
            event?.getCommitFileId()?.let { putString("commitFileId", it) }
            event?.getJobId()?.let { putString("jobId", it) }

            val startTime = event?.getStartTime()
            val endTime = event?.getEndTime()

            if (startTime != null) {
                if (endTime != null) {
                    putString("state", "end")
                    putLong("runtime", endTime - startTime)
                } else {
                    putString("state", "start")
                }
            } else {
                putString("state", "start")
            }
        }

        Analytics.logEventWithParams("converter", params)
    }

    @JvmStatic
    fun reportEvent(action: String) {
        // Sends only the action and country, with state "start".
        sendEvent(action, null as? ConverterEvent)
    }
}
