/*
 * Shows one bottom toast at a time as a Dialog that slides up, stays about two seconds, then
 * slides down and dismisses. showToast sets the shared showing flag and builds a ToastWindow; the
 * window's dismiss listener, or an empty message, clears the flag and lets the next call through.
 * ToastWindow.show sets the text and window layout, registers the show and dismiss listeners,
 * shows the dialog, then posts the delayed slide-out on the message view.
 */
package app.pdf.doc.share.util

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import java.util.concurrent.atomic.AtomicBoolean
import pu.pdf.doc.share.R

class ToastHelper {
    companion object {
        /**
         * Process-wide guard: while a toast is on screen, further showToast calls are dropped, not
         * queued. The dialog's dismiss, or an empty message that shows nothing, clears it.
         */
        val showing = AtomicBoolean(false)

        @JvmStatic
        fun showToast(activity: Activity, message: String) {
            if (showing.get()) return
            showing.set(true)
            // Creates and shows a Dialog, so it has to be called on the main thread.
            ToastWindow(activity, Builder(message)).show()
        }
    }

    private data class Builder(val message: String, val continued: Long = 2000)

    private class ToastWindow(
        private val activity: Activity,
        private val builder: Builder
    ) {
        private val dialog = Dialog(activity, R.style.ToastDialog)
        private val animationDuration = 300L
        private val dismissDelay = 2000L

        /**
         * Kotlin initializes properties in declaration order, so this block runs after dialog
         * exists and before the view lookups below. If it moved below them, findViewById would
         * return null and the !! would throw.
         */
        init {
            dialog.setContentView(R.layout.toast_message_layout)
        }

        private val contentView: View = dialog.findViewById<View>(R.id.content)!!
        private val msgView: TextView = dialog.findViewById<TextView>(R.id.message)!!

        private fun animateOut() {
            // Skips the slide when the dialog is already closed, so a closed dialog is not
            // dismissed again.
            if (!dialog.isShowing) return
            // Slides the content down by its own height, then dismisses in onAnimationEnd;
            // runCatching absorbs any exception from dismiss.
            ObjectAnimator.ofFloat(
                contentView, "translationY", 0f, contentView.height.toFloat()
            ).apply {
                duration = animationDuration
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator) {
                        runCatching { dialog.dismiss() }
                    }
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {}
                })
                start()
            }
        }

        private fun animateIn(dialog: DialogInterface) {
            // The view has not been laid out when the show listener fires, so it is measured
            // unspecified to get a height. The slide starts that far below and ends at rest, and
            // the view becomes visible as the slide starts.
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            ObjectAnimator.ofFloat(
                contentView, "translationY", contentView.measuredHeight.toFloat(), 0f
            ).apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        contentView.visibility = View.VISIBLE
                    }
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                duration = animationDuration
                start()
            }
        }

        /**
         * Reached through the dismiss listener; clearing the flag here lets the next showToast
         * through.
         */
        private fun onDismissed(dialog: DialogInterface) {
            showing.set(false)
        }

        private fun dismissDelayed() {
            animateOut()
        }

        fun show() {
            // An empty message shows nothing, so the flag set by showToast is cleared here;
            // otherwise every later toast would be dropped.
            if (builder.message.isEmpty()) {
                showing.set(false)
                return
            }

            msgView.text = builder.message

            // Makes the window full width and wrap height, pinned to the bottom edge with no
            // offset.
            dialog.window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
            dialog.window?.attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window?.attributes?.x = 0
            dialog.window?.attributes?.y = 0
            dialog.window?.attributes?.gravity = Gravity.BOTTOM
            // Not cancelable, so back does not close it; the timed slide-out ends it.
            dialog.setCancelable(false)
            dialog.setOnShowListener { dialog ->
                animateIn(dialog)
            }
            dialog.setOnDismissListener { dialog ->
                onDismissed(dialog)
            }
            dialog.show()

            // After dismissDelay (2000 ms) the 300 ms slide-out starts, so the toast is gone about
            // 2300 ms after show.
            msgView.postDelayed({ dismissDelayed() }, dismissDelay)
        }
    }
}
