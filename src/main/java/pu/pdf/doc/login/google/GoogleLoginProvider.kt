/*
 * Runs Google sign-in for a ComponentActivity and reports the resulting ID token through
 * ThirdLoginProvider.ResultListener. connect() calls login(), which reuses a cached account that
 * already holds every requested scope, or starts either an account-chooser (link) flow or a
 * sign-in intent. Results come back through registered ActivityResultLaunchers, or through
 * onActivityResult with codes 65001/65002 when no launchers exist. handleLinkResult passes the
 * chosen account on to startSignIn, and handleSignInResult maps the outcome to a LoginError before
 * finishLogin notifies the current listener. For requestCode 1002, a successful account is also
 * serialized and persisted through AccountCloudSaver.
 */
package pu.pdf.doc.login.google

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ComponentActivity
import androidx.lifecycle.Lifecycle
import cn.norvavio.base.AppContext
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.Task
import com.google.api.client.util.ExponentialBackOff
import java.lang.ref.SoftReference
import pu.pdf.doc.login.callback.LoginConfig
import pu.pdf.doc.login.core.LoginError
import pu.pdf.doc.login.core.ThirdLoginProvider
import pu.pdf.doc.share.database.PropertyDatabase
import pu.pdf.doc.share.database.items.account.AccountCloudItem
import pu.pdf.doc.share.database.setting.TemporaryState
import app.pdf.doc.share.util.AppBrandUtils

class GoogleLoginProvider(
    context: ComponentActivity,
    private val mSettings: LoginConfig?,
    private val silentLogin: Boolean,
    private val scopes: List<String>?,
    private val requestCode: Int
) : ThirdLoginProvider {

    /**
     * Held softly so the provider does not keep the activity alive; once it is cleared, each flow
     * either returns or reports a "context is null" error.
     */
    private val activityRef = SoftReference(context)
    /**
     * Set only by a successful finishLogin; signOut reads it to target the same account name.
     */
    private var account: GoogleSignInAccount? = null
    private var signInLauncher: ActivityResultLauncher<Intent>? = null
    private var linkLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Replaced by each login() call; every later result path reports to whichever listener is
     * current.
     */
    private var listener: GoogleLoginListener? = null
    private var providerListener: ThirdLoginProvider.ResultListener? = null

    /**
     * Launchers are registered only when silentLogin is true, and only here, because
     * registerLauncher refuses once the activity is STARTED; otherwise both stay null and results
     * arrive via onActivityResult.
     */
    init {
        if (silentLogin) {
            signInLauncher = registerLauncher { result -> handleSignInResult(result) }
            linkLauncher = registerLauncher { result -> handleLinkResult(result) }
        }
    }

    override fun setResultListener(listener: ThirdLoginProvider.ResultListener?) {
        providerListener = listener
    }

    override fun connect() {
        login(object : GoogleLoginListener {
            override fun onResult(account: GoogleSignInAccount?, error: LoginError?) {
                val acc = account?.account
                val name = acc?.name
                val type = acc?.type
                val token = account?.idToken
                // All four values must be present; otherwise the flow's error is forwarded, or a
                // text error when none was given, as for a success without an ID token.
                if (acc == null || name == null || type == null || token == null) {
                    providerListener?.onError(error ?: LoginError.TextError("account is null"))
                    return
                }
                // With this code the account is also kept as cloud JSON, both in TemporaryState
                // and through an asynchronous database write; onSuccess fires without waiting for
                // that write.
                if (requestCode == 1002) {
                    val json = AccountCloudItem.toJson(account)
                    if (TextUtils.isEmpty(json)) {
                        providerListener?.onError(error ?: LoginError.TextError("account is null"))
                        return
                    }
                    TemporaryState.saveEditorCurrentCloudGoogleDriver(AppContext.context, json)
                    PropertyDatabase.getInstance().attachListener(AccountCloudSaver(name, json))
                }
                providerListener?.onSuccess(token)
            }
        })
    }

    override fun disconnect() {
    }

    override fun isAvailable(): Boolean {
        val context = AppContext.context ?: return false
        val googleApi = com.google.android.gms.common.GoogleApiAvailability.getInstance()
        googleApi.isGooglePlayServicesAvailable(context).let {
            return it == ConnectionResult.SUCCESS
        }
    }

    override fun supportsSilentLogin(): Boolean {
        // True only when both launchers were registered, that is, silentLogin was true, the
        // activity was not yet STARTED, and release() has not run.
        return signInLauncher != null && linkLauncher != null
    }

    override fun getLoginProvider(): LoginConfig? {
        return mSettings
    }

    override fun isOwnRequestCode(requestCode: Int): Boolean {
        return requestCode == 65002 || requestCode == 65001
    }

    /**
     * Codes other than 65001 and 65002 are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val result = ActivityResult(resultCode, data)
        // only used when the request was started without a result launcher
        when (requestCode) {
            65001 -> {
                if (signInLauncher == null) {
                    handleSignInResult(result)
                }
            }
            65002 -> {
                if (linkLauncher == null) {
                    handleLinkResult(result)
                }
            }
        }
    }

    override fun release(flag: Boolean?) {
        release()
    }

    private fun finishTask(task: Task<*>) {
        task.isSuccessful
    }

    /**
     * Options shared by sign-in, link and sign-out: ID, email, profile and an ID token for the
     * brand's server client id, plus any extra scopes.
     */
    private fun buildOptions(): GoogleSignInOptions.Builder {
        return GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestId()
            .requestEmail()
            .requestProfile()
            .requestIdToken(AppBrandUtils.getServerWebClientId(AppContext.context))
            .let { addScopes(it, scopes) }
    }

    private fun addScopes(builder: GoogleSignInOptions.Builder, scopes: List<String>?): GoogleSignInOptions.Builder {
        return if (scopes.isNullOrEmpty()) {
            builder
        } else {
            // requestScopes takes one Scope plus a vararg, so the first string fills the required
            // argument and the rest go in the array; for example, [a, b, c] becomes
            // requestScopes(Scope(a), Scope(b), Scope(c)).
            builder.requestScopes(Scope(scopes.first()), *scopes.mapIndexed { index, scope -> if (index == 0) null else Scope(scope) }.filterNotNull().toTypedArray())
        }
    }

    private fun getLastSignedInAccount(): GoogleSignInAccount? {
        val activity = activityRef.get() ?: return null
        val googleAccount = GoogleSignIn.getLastSignedInAccount(activity)
        // The built scopes include the defaults plus the extra ones; a cached account that lacks
        // any of them is not reused, so login falls through to an interactive flow.
        buildOptions().build().scopes.let { scopes ->
            if (googleAccount != null && googleAccount.grantedScopes.containsAll(scopes)) {
                return googleAccount
            }
        }
        return null
    }

    private fun startSignIn(account: Account?) {
        // The trailing ?: Unit lets the expression return Unit when no listener is set.
        val activity = activityRef.get() ?: return listener?.onResult(null, LoginError.TextError("context is null")) ?: Unit
        val options = buildOptions().apply {
            // Preselects the account that came from the link chooser or from the cached silent
            // account.
            if (!account?.name.isNullOrEmpty()) {
                setAccountName(account?.name)
            }
        }.build()
        val signInIntent = GoogleSignIn.getClient(activity, options).signInIntent
        // Uses the launcher if one exists; otherwise it falls back to startActivityForResult with
        // 65001, which onActivityResult routes back here.
        signInLauncher?.launch(signInIntent) ?: activity.startActivityForResult(signInIntent, 65001)
    }

    private fun handleSignInResult(result: ActivityResult) {
        val (intent, error) = parseResult(result)
        if (intent == null) {
            listener?.onResult(null, error)
            return
        }
        val signInResult = GoogleSignIn.getSignedInAccountFromIntent(intent)
        if (signInResult?.isSuccessful == true) {
            // The signed in account is stored in the result.
            val signedInAccount = signInResult.result
            finishLogin(signedInAccount, if (signedInAccount == null) LoginError.TextError("sign in result is null") else null)
        } else {
            val ex = signInResult?.exception
            // Status codes 12501 and 16 map to CancelError and 7 maps to NoNetError; any other
            // exception becomes its message text, or UnknownError when the message is null.
            val error = when {
                ex is ApiException && ex.statusCode == 12501 -> {
                    // user cancelled
                    LoginError.CancelError
                }
                ex is ApiException && ex.statusCode == 16 -> {
                    // user cancelled
                    LoginError.CancelError
                }
                ex is ApiException && ex.statusCode == 7 -> {
                    // network error
                    LoginError.NoNetError
                }
                ex != null -> {
                    ex.message?.let { LoginError.TextError(it) } ?: LoginError.UnknownError
                }
                // With no exception, a true isCanceled is reported as a cancel.
                signInResult?.isCanceled == true -> {
                    LoginError.CancelError
                }
                else -> {
                    LoginError.UnknownError
                }

            }
            finishLogin(null, error)
        }
    }

    /**
     * Data wins over resultCode, so a result that carries data is parsed even when it is
     * RESULT_CANCELED; only a cancel with no data becomes CancelError, and any other result with
     * no data becomes a text error.
     */
    private fun parseResult(result: ActivityResult?): Pair<Intent?, LoginError?> {
        return when {
            result == null -> {
                Pair(null, LoginError.TextError("result is null"))
            }
            result.data != null -> {
                Pair(result.data, null)
            }
            result.resultCode == Activity.RESULT_CANCELED -> {
                Pair(null, LoginError.CancelError)
            }
            else -> {
                Pair(null, LoginError.TextError("result data is null"))
            }
        }
    }

    private fun startLink(account: Account?) {
        val activity = activityRef.get() ?: return listener?.onResult(null, LoginError.TextError("context is null")) ?: Unit
        // The OAuth2 credential takes scope URIs as strings, taken from the same options that
        // sign-in uses.
        val scopes = buildOptions().build().scopes.map { it.scopeUri }
        val intent = com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential.usingOAuth2(activity, scopes)?.setBackOff(ExponentialBackOff())?.apply {
            if (account != null) {
                setSelectedAccount(account)
            } else {
                // With no account given, the first device account is preselected, or null when the
                // device has none.
                setSelectedAccount(AccountManager.get(activity).accounts.getOrNull(0))
            }
        }?.newChooseAccountIntent()
        // Same launcher-or-fallback pattern as startSignIn, using code 65002.
        linkLauncher?.launch(intent) ?: activity.startActivityForResult(intent, 65002)
    }

    private fun handleLinkResult(result: ActivityResult) {
        val (intent, error) = parseResult(result)
        if (intent == null) {
            listener?.onResult(null, error)
            return
        }
        // chosen account name and type
        val accountName = intent.extras?.getString("authAccount")
        val accountType = intent.extras?.getString("accountType")
        // When no name was picked, the chooser is reopened; a name without a type still goes on to
        // sign-in, but with no preselected account.
        if (accountName.isNullOrEmpty()) {
            startLink(null)
        } else {
            val linkAccount = if (accountType.isNullOrEmpty()) null else Account(accountName, accountType)
            startSignIn(linkAccount)
        }
    }

    /**
     * Silent mode here comes from the config's googleLoginSilent, which is separate from the
     * constructor's silentLogin that controls launcher registration. If it is on and the cached
     * account has an ID token, login finishes at once with no UI; otherwise googleLinkLogin picks
     * between the chooser and the direct sign-in intent.
     */
    fun login(listener: GoogleLoginListener) {
        this.listener = listener
        val lastAccount = getLastSignedInAccount()
        val lastGoogleAccount = lastAccount?.account
        val lastToken = lastAccount?.idToken
        val loginSilently = mSettings?.googleLoginSilent ?: false
        val linkLogin = mSettings?.googleLinkLogin() ?: false
        if (loginSilently && lastToken != null) {
            // 静默登录成功
            finishLogin(lastAccount, null)
        } else {
            if (!loginSilently) {
                // signOut completes asynchronously and is not awaited before the interactive flow
                // starts.
                signOut()
            }
            // 静默登录时沿用上次登录的账号
            val account = if (loginSilently) lastGoogleAccount else null
            if (linkLogin) {
                startLink(account)
            } else {
                startSignIn(account)
            }
        }
    }

    fun signOut() {
        val activity = activityRef.get() ?: return
        val options = buildOptions().apply {
            // getAccount is set only after a successful finishLogin, so before that the sign-out
            // options carry no account name.
            val account = getAccount()?.account?.name
            if (!account.isNullOrEmpty()) {
                setAccountName(account)
            }
        }.build()
        GoogleSignIn.getClient(activity, options).signOut().addOnCompleteListener { finishTask(it) }
    }

    /**
     * After this, supportsSilentLogin returns false and later flows fall back to
     * startActivityForResult.
     */
    fun release() {
        signInLauncher?.unregister()
        signInLauncher = null
        linkLauncher?.unregister()
        linkLauncher = null
    }

    /**
     * On success the account is cached for getAccount and signOut before the listener is notified.
     */
    private fun finishLogin(signedInAccount: GoogleSignInAccount?, error: LoginError?) {
        if (signedInAccount == null) {
            listener?.onResult(null, error)
        } else {
            account = signedInAccount
            listener?.onResult(account, null)
        }
    }

    /**
     * Returns null rather than registering when the activity is gone, is not an
     * ActivityResultCaller, or is already STARTED, because registerForActivityResult must be
     * called before STARTED; a throw during registration also gives null.
     */
    private fun registerLauncher(callback: ActivityResultCallback<ActivityResult>): ActivityResultLauncher<Intent>? {
        val activity = activityRef.get()
        if (activity == null || activity !is ActivityResultCaller) {
            return null
        }
        val lifecycleState = activity.lifecycle?.currentState
        if (lifecycleState?.isAtLeast(Lifecycle.State.STARTED) == true) {
            return null
        }
        return try {
            activity.registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), callback)
        } catch (t: Throwable) {
            null
        }
    }

    fun getAccount(): GoogleSignInAccount? {
        return account
    }

    /**
     * Every call carries either a signed-in account with a null error, or a null account with an
     * error.
     */
    interface GoogleLoginListener {
        fun onResult(account: GoogleSignInAccount?, error: LoginError?)

    }

}
