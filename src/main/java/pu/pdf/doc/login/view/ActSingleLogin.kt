/*
 * Runs a Google sign-in with no visible screen: as soon as the activity is created it records the
 * attempt, shows a progress dialog and hands control to a LoginManager session. The session
 * reports back through a LoginCallback, and the Google result comes in through onActivityResult,
 * which forwards it to that same session. Success passes the session code to the result helper and
 * closes the activity. Errors close it too, after a toast where there is a message. Back press and
 * destroy cancel the session and drop it, so late results are ignored.
 */
package pu.pdf.doc.login.view

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Route
import pu.pdf.doc.login.R
import pu.pdf.doc.login.callback.LoginCallback
import pu.pdf.doc.login.callback.LoginManager
import pu.pdf.doc.login.core.LoginError
import pu.pdf.doc.login.binding.EmptyBinding
import pu.pdf.doc.login.session.LoginManager as LoginResultHelper
import pu.pdf.doc.login.track.LoginTracker
import pu.pdf.doc.share.CloudPrefs
import pu.pdf.doc.share.analytics.EventTracker
import pu.pdf.doc.share.ui.activity.BaseActivity
import app.pdf.doc.share.util.ToastUtil

@Route(path = "/pdfLogin/account/SingleLoginActivity")
class ActSingleLogin : BaseActivity() {

    private lateinit var binding: EmptyBinding
    private var loginSession: LoginManager? = null

    private fun startLogin() {// 初始化登录相关参数
        // The count is raised before it is read for the page event, so the logged value includes
        // this attempt.
        CloudPrefs.getInstance().incrementGoogleAuthorizeCount()

        intent.getIntExtra("_key_login_which_app", 1)
        val source = intent.getStringExtra("origin")
        // Kept in a field so that onActivityResult, onBackPressed and onDestroy reach the same
        // session this method started.
        val loginSession = LoginManager(source)
        this.loginSession = loginSession
        val enterSelect = loginSession.getStatisticsStyle2()
        LoginTracker.logLoginPageEvent(
            "login_page", "show", source,
            CloudPrefs.getInstance().getGoogleAuthorizeCount().toString(), enterSelect, "google"
        )
        // Google登录
        showProgressDialog(false)
        loginSession.loginWithGoogle(this, object : LoginCallback {
            override fun onLoginSuccess(sessionCode: String) {
                // The callback can arrive after back press or finish has begun; returning here
                // keeps a closing activity from being finished again or showing a toast.
                if (this@ActSingleLogin.isFinishing()) {
                    return
                }
                hideProgressDialog()
                // 登陆
                LoginResultHelper.finishLoginWithIntent(
                    this@ActSingleLogin,
                    sessionCode,
                    "single",
                    "google",
                    null
                )
                finish()
            }

            override fun onLoginError(error: LoginError) {
                if (this@ActSingleLogin.isFinishing()) {
                    return
                }
                hideProgressDialog()
                // A cancel error closes the activity silently, and any other error closes it after
                // the message step below.
                when (error) {
                    is LoginError.CancelError -> {}
                    else -> {
                        // Some errors carry no message, and those close the activity without a
                        // toast.
                        if (!error.getResourceMessage()
                                .isNullOrEmpty()
                        ) {// 有提示内容的才需要吐司
                            ToastUtil.show(this@ActSingleLogin, error.getResourceMessage())
                        }
                    }
                }
                finish()
            }
        })
    }

    override fun initData() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_single_login_layout)
    }

    override fun initViews() {
    }

    override fun needsStoragePermission(): Boolean {
        // Returns false when there is no intent or the extra is absent.
        return intent?.getBooleanExtra("_key_login_request_permission", false) ?: false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (isFinishing) {
            return
        }

        val loginSession = loginSession
        // While the session reports it is still running, the result is ignored and the activity
        // stays open.
        if (loginSession?.isRunning() == true) {
            return
        }

        // Only request codes the session claims are forwarded; with no session or an unclaimed
        // code the activity hides the dialog and closes.
        if (loginSession?.isRequestHandled(requestCode) == true) {
            showLoadingWithFinish(false, true, true)

            loginSession.onActivityResult(requestCode, resultCode, data)
        } else {
            hideProgressDialog()

            finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // Cancelling and clearing the field means a result that arrives later finds no session and
        // just closes the activity.
        loginSession?.cancel()
        loginSession = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startLogin()
    }

    override fun onDestroy() {
        super.onDestroy()

        loginSession?.cancel()
        loginSession = null
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        EventTracker.getInstance().trackScreenOpen(this, 22375)
    }
}
