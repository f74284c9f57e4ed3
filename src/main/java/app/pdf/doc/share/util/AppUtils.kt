/*
 * Collects app-wide helpers: background work that hands its result to the main thread, MD5 hashing
 * of a path off the main thread, relative time and size labels, free file names, view positions,
 * immersive system UI and a short vibration. The two background helpers build the same RxJava
 * chain on the shared IO pool and dispose of it after delivering the result. formatDateTime feeds
 * formatTimestamp, which relies on DateUtils for day checks and ResourceUtils for strings. The
 * other helpers stand alone and keep no state of their own.
 */
package app.pdf.doc.share.util

import android.app.Activity
import android.content.Context
import android.media.AudioAttributes
import android.os.Build
import android.os.Vibrator
import android.view.View
import android.view.Window
import cn.norvavio.base.AppContext
import cn.norvavio.base.color.formatDate
import cn.norvavio.base.color.formatFileSize
import cn.norvavio.base.threads.ThreadPools
import io.reactivex.functions.Consumer
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.Date
import java.util.concurrent.Callable
import pu.pdf.doc.share.R
import pu.pdf.doc.share.image.decode.Md5Util

object AppUtils {

    @JvmStatic
    fun <T> runInBackground(check: Callable<T>, consumer: Consumer<T>?) {
        // Declared before it is assigned so the success lambda can capture it and dispose of the
        // subscription after passing on the result.
        var disposable: Disposable? = null
        // Runs check on the IO pool and delivers its value on the main thread; if check throws,
        // the empty error handler absorbs it and consumer is not called.
        disposable = Single.fromCallable(check)
            .subscribeOn(io.reactivex.schedulers.Schedulers.from(ThreadPools.getIoPool()))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { result ->
                consumer?.accept(result)
                disposable?.dispose()
            }, Consumer {

            })
    }


    /**
     * Hashes path with Md5Util on the IO pool and passes the hash to consumer on the main thread,
     * using the same chain and disposal as runInBackground.
     */
    @JvmStatic
    fun processInBackground(path: String?, consumer: Consumer<String>?) {
        val callable = Callable { processString(path) }
        var disposable: Disposable? = null
        disposable = Single.fromCallable(callable)
            .subscribeOn(io.reactivex.schedulers.Schedulers.from(ThreadPools.getIoPool()))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { result ->
                consumer?.accept(result)
                disposable?.dispose()
            }, Consumer {

            })
    }

    private fun processString(path: String?): String {
        return Md5Util.md5Text(path)
    }




    /**
     * 格式化时间与文件大小
     */
    @JvmStatic
    fun formatDateTime(time: Date?, length: Long?): String {
        // A null time falls back to now, so the label reads as just now; a null length is
        // formatted as zero.
        val timestamp = time?.time ?: System.currentTimeMillis()
        val formattedTime = formatTimestamp(timestamp)
        val formattedFileSize = length?.toDouble()?.formatFileSize() ?: 0.0.formatFileSize()
        // The result is the time label and the size label joined by " | ".
        return "$formattedTime | $formattedFileSize"
    }

    /**
     * 格式化时间戳
     */
    @JvmStatic
    fun formatTimestamp(timestamp: Long): String {
        val now = System.currentTimeMillis()
        val diff = now - timestamp
        // Cases are tried in order. Within 120000 ms (two minutes), including future times whose
        // diff is negative, the result is the just-now string. Otherwise the same calendar day
        // gives HH:mm, the previous day gives the yesterday string, and anything older gives
        // MM/dd/yyyy. Example: a timestamp from five minutes ago today yields its HH:mm clock
        // time.
        return when {
            diff <= 120000L -> {
                ResourceUtils.getString(R.string.pdf_document_time_just_now)
            }
            DateUtils.isSameDay(timestamp) -> {

                // If formatting fails or gives an empty string, the fixed "00:00" is used so the
                // label is never blank.
                val formatDate = try {
                    timestamp.formatDate(pattern = "HH:mm")
                } catch (_: Exception) {
                    null
                }
                if (!formatDate.isNullOrEmpty()) {
                    formatDate
                } else {
                    "00:00"
                }
            }
            // True when timestamp plus one day falls on today's date, that is, when timestamp was
            // yesterday.
            DateUtils.isNextDay(timestamp) -> {
                ResourceUtils.getString(R.string.pdf_document_time_yesterday)
            }
            else -> {
                // As with the clock time, a failed or empty date falls back to a fixed string.
                val formatDate = try {
                    timestamp.formatDate(pattern = "MM/dd/yyyy")
                } catch (_: Exception) {
                    null
                }
                if (!formatDate.isNullOrEmpty()) {
                    formatDate
                } else {
                    "01/01/1999"
                }
            }
        }
    }

    /**
     * 获取唯一文件名
     */
    @JvmStatic
    fun uniqueFileName(dir: String, name: String = ResourceUtils.getString(R.string.pdf_name_untitled), suffix: String = ".pdf"): String {
        // Tries name, then name(1), name(2) and so on until no file with that suffix exists in
        // dir, and returns the chosen name without the suffix. Example: with Doc.pdf and
        // Doc(1).pdf present, the loop checks Doc(2).pdf, finds it free and returns Doc(2). Each
        // candidate is built from the base name, so the numbers never nest.
        var fullName = name
        var file = File(dir, "$fullName$suffix")
        var index = 1

        while (file.exists()) {
            fullName = "$name(${index})"
            file = File(dir, "$fullName$suffix")
            index++
        }

        return fullName
    }

    /**
     * Java-friendly overloads that fill in the default name and suffix.
     */
    @JvmStatic
    fun uniqueFileNameIn(dir: String): String = uniqueFileName(dir)

    @JvmStatic
    fun uniqueFileNamed(dir: String, name: String): String = uniqueFileName(dir, name)

    /**
     * 获取视图在窗口或屏幕中的位置
     */
    @JvmStatic
    fun getWindowLocation(view: View, activity: Activity?): IntArray {
        val location = IntArray(2)

        // In multi-window mode on Android N or later the position is taken relative to the window,
        // otherwise relative to the whole screen; a null activity always gives screen coordinates.
        if (SystemUtil.isAndroidNOrLater() && activity != null && ActivityUtil.isInMultiWindow(activity)) {
            view.getLocationInWindow(location)
        } else {
            view.getLocationOnScreen(location)
        }

        return location
    }

    /**
     * 设置沉浸式模式
     */
    @JvmStatic
    fun setImmersiveMode(window: Window?) {
        window ?: return

        // At first only the navigation bar is hidden; the full immersive flags are applied by
        // reapplyImmersive on the next system UI visibility change.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

        window.decorView.setOnSystemUiVisibilityChangeListener {
            reapplyImmersive(window, it)
        }
    }

    private fun reapplyImmersive(window: Window, visibility: Int) {
        // Both branches hide the status and navigation bars and lay content out behind them.
        // KitKat and later add sticky immersive mode, so bars swiped in hide again; older versions
        // use low-profile instead.
        val newUiOptions = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT -> {
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
            else -> {
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LOW_PROFILE
            }
        }

        window.decorView.systemUiVisibility = newUiOptions
    }

    /**
     * 震动
     */
    fun vibrate() {
        // Returns silently when the service is missing or is not a Vibrator.
        val vibrator = AppContext.context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        // The pattern waits 0 ms, then vibrates for 200 ms; repeat index -1 plays it once.
        val pattern = longArrayOf(0, 200)

        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                // On Lollipop and later the vibration carries alarm-usage audio attributes.
                val attrs = AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build()
                vibrator.vibrate(pattern, -1, attrs)
            }
            else -> {
                vibrator.vibrate(pattern, -1)
            }
        }
    }
}
