/*
 * Reads the stored Google Drive account string from TemporaryState to tell whether a Drive account
 * is signed in, and rebuilds it as a GoogleSignInAccount through AccountCloudItem.toAccount.
 */
package pu.pdf.doc.share.database.items.account

import cn.norvavio.base.AppContext
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import pu.pdf.doc.share.database.setting.TemporaryState

object AccountCloudHelper {

    /**
     * 获取当前云账号
     *
     * @return null 表示当前无登陆用户
     */
    @JvmStatic
    fun getCurrentCloudAccount(): GoogleSignInAccount? {
        val string = TemporaryState.getEditorCurrentCloudGoogleDriver(
            AppContext.context
        )
        // Null and empty both mean no signed-in account, and no parsing is attempted.
        return if (string.isNullOrEmpty()) {
            null
        } else {
            AccountCloudItem.toAccount(string)
        }
    }

    @JvmStatic
    fun isGoogleDriveLogin(): Boolean {
        val string = TemporaryState.getEditorCurrentCloudGoogleDriver(AppContext.context)
        // Only checks that a stored string exists, without parsing it into an account.
        return !string.isNullOrEmpty()
    }
}
