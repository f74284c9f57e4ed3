/*
 * Bottom-sheet activity, opened through the ARouter route in start(), that asks the user to turn
 * on notifications. The base class inflates the layout from getContentLayoutId() and hands the
 * view to contentLayout(), which binds it. The action button then opens the notification settings
 * screen and closes the sheet, while the cancel text only closes it.
 */
package pu.pdf.doc.share.permission

import android.app.Activity
import android.view.View

import androidx.databinding.DataBindingUtil

import com.alibaba.android.arouter.facade.annotation.Route

import com.alibaba.android.arouter.launcher.ARouter

import pu.pdf.doc.share.R
import pu.pdf.doc.share.binding.ActionBaseBinding
import pu.pdf.doc.share.ui.activity.BaseBottomSheetActivity
import app.pdf.doc.share.util.PermissionUtils
import pu.pdf.doc.share.listener.ClickThrottleListener

@Route(path = "/permission/activity/notification")
class ActNotifyPermission:BaseBottomSheetActivity(){

    private var binding: ActionBaseBinding? = null
    override fun contentLayout(view: View?) {
        // Without a view nothing is bound, and neither button gets a listener.
        if (view == null) {
            return
        }
        binding = DataBindingUtil.bind(view) as ActionBaseBinding?

        binding?.let {it ->
            it.actionButton.setOnClickListener(object : ClickThrottleListener() {
                override fun onViewClicked(view: View) {
                    PermissionUtils.openNotificationSettings(this@ActNotifyPermission)
                    // Finishing after launching settings means the sheet is already gone when the
                    // user comes back.
                    finish()
                }
            })
            it.cancelText.setOnClickListener { finish() }
        }

    }

    override fun getContentLayoutId(): Int {
        return R.layout.notify_permission_layout
    }

    override fun getBackgroundResId(): Int {
        return R.drawable.translate_bg
    }

    override fun isTouchOutsideCancelable(): Boolean {
        return false
    }

    companion object{
        @JvmStatic
        fun start(context: Activity){
            // This path must match the @Route annotation on the class, or navigation finds no
            // target.
            ARouter.getInstance()
                .build("/permission/activity/notification")
                .withTransition(
                    R.anim.activity_bottom_enter,
                    -1
                )
                .navigation(context)
        }
    }
}
