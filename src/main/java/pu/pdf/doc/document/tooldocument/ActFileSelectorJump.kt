package pu.pdf.doc.document.tooldocument

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import pu.pdf.doc.document.R
import pu.pdf.doc.document.binding.ProgressBinding
import pu.pdf.doc.document.tooldocument.new_document.OpenWithRegistry
import pu.pdf.doc.share.ui.activity.BaseActivity

/**
 * Helper activity that:
 *  1. Starts the target intent passed in by the caller.
 *  2. Waits for onActivityResult.
 *  3. Builds the result bundle on a background thread.
 *  4. Sets the result and finish()es itself.
 *
 * A progress view is shown while the target activity is running.
 */
class ActFileSelectorJump : BaseActivity() {

    private var binding: ProgressBinding? = null
    /**
     * The -1 default stays in use when the caller passes no code, and onActivityResult matches
     * against it.
     */
    private var requestCode: Int = -1

    override fun initData() {
        binding = DataBindingUtil.setContentView(
            this, R.layout.activity_selector_jump_layout
        ) as ProgressBinding
    }

    override fun initViews() {
        // With no target intent there is nothing to wait for, so the activity finishes at once
        // with RESULT_CANCELED.
        val targetIntent: Intent? = intent.getParcelableExtra(_intent_key_target_i)
        requestCode = intent.getIntExtra(_intent_key_request_code, -1)

        if (targetIntent != null) {
            binding?.progress?.visibility = View.VISIBLE
            try {
                @Suppress("DEPRECATION")
                startActivityForResult(targetIntent, requestCode)
            } catch (e: Exception) {
                finishWithResult()
            }
        } else {
            finishWithResult()
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a matching request code with RESULT_OK produces an OK result. Any other outcome
        // returns RESULT_CANCELED with no extras.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            val targetIntent: Intent? = intent.getParcelableExtra(_intent_key_target_i)
            val context: Context = applicationContext

            // The bundle is built off the main thread. finishWithResult posts back to the UI
            // thread itself.
            Thread {
                val resultBundle =
                    OpenWithRegistry.buildResultBundle(context, resultCode, targetIntent, data)
                finishWithResult(true, resultBundle)
            }.start()
        } else {
            finishWithResult()
        }
    }

    /**
     * This may be called from the worker thread, so setResult and finish run through
     * runOnUiThread. setResult comes before finish so the caller receives it. Null extras become
     * an empty bundle.
     */
    private fun finishWithResult(ok: Boolean = false, extras: Bundle? = null) =
        runOnUiThread {
            setResult(
                if (ok) RESULT_OK else RESULT_CANCELED,
                Intent().apply { putExtras(extras ?: Bundle.EMPTY) }
            )
            finish()
        }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // 禁止用户退出
    }

    companion object {

        private const val _intent_key_target_i = "_intent_key_target_i"
        private const val _intent_key_request_code = "_intent_key_request_code"

        /**
         * Public entry point.
         * @param act          calling Activity
         * @param targetIntent intent started by the jump activity
         * @param requestCode  request code used for both activities
         */
        fun start(act: Activity, targetIntent: Intent, requestCode: Int) {
            // The same request code is used for this hop and for the target, so the caller sees
            // its own code come back.
            val i = Intent(act, ActFileSelectorJump::class.java).apply {
                putExtra(_intent_key_target_i, targetIntent)
                putExtra(_intent_key_request_code, requestCode)
            }
            @Suppress("DEPRECATION")
            act.startActivityForResult(i, requestCode)
        }
    }
}
