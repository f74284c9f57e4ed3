package pu.pdf.doc.user.policy

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import pu.pdf.doc.user.R

/**
 * The privacy and licence links shown by the about, GDPR, ads-settings and feedback pages, and the
 * dialog that asks the user to accept an updated privacy policy.
 */
object PrivacyPolicyDialog {

    /**
     * Raised whenever the privacy policy text changes; users who accepted an older version are
     * asked again.
     */
    private const val POLICY_VERSION = 1
    private const val PREFS = "privacy_policy"
    private const val KEY_ACCEPTED_VERSION = "accepted_version"

    /** The app's privacy policy. */
    val policyUrl: String = "https://www.google.com/privacy-policy"

    /** The policy the GDPR page shows by default: the app's own. */
    val defaultPolicyUrl: String = policyUrl

    /** The publisher's privacy policy. */
    val wpsPolicyUrl: String = "https://www.google.com/privacy"

    /** The end-user licence agreement. */
    val userPolicyUrl: String = "https://www.google.com/terms-of-service"

    /** Licences of the open-source software used. */
    val osPolicyUrl: String = "https://www.google.com/open-source-licenses"

    /** How ads are chosen and which partners get data. */
    val adsPolicyUrl: String = "https://www.google.com/ads-privacy"

    val facebookPolicyUrl: String = "https://www.facebook.com/privacy/policy/"

    val googlePolicyUrl: String = "https://policies.google.com/privacy"

    val kochavaPolicyUrl: String = "https://www.kochava.com/support-privacy/"

    /**
     * Shows the update dialog when the user accepted an older policy version and returns true;
     * onResult then gets (accepted, closeApp). On a first run the current version counts as
     * accepted (consent is asked by the GDPR page) and nothing is shown.
     */
    fun showIfUpdated(activity: Activity, onResult: Function2<Boolean, Boolean, Any?>): Boolean {
        val prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val accepted = prefs.getInt(KEY_ACCEPTED_VERSION, 0)
        if (accepted == 0) {
            prefs.edit().putInt(KEY_ACCEPTED_VERSION, POLICY_VERSION).apply()
            return false
        }
        if (accepted >= POLICY_VERSION || activity.isFinishing) {
            return false
        }
        AlertDialog.Builder(activity)
            .setTitle(R.string.privacy_policy_update_dialog_title)
            .setMessage(R.string.privacy_policy_update_dialog_update_details)
            .setCancelable(false)
            .setPositiveButton(R.string.privacy_policy_update_dialog_accept) { _, _ ->
                prefs.edit().putInt(KEY_ACCEPTED_VERSION, POLICY_VERSION).apply()
                onResult.invoke(true, false)
            }
            .setNegativeButton(R.string.privacy_policy_update_dialog_cancel) { _, _ ->
                showExitDialog(activity, onResult)
            }
            .show()
        return true
    }

    /**
     * Declining asks once more: leaving closes the app, going back shows the update again.
     */
    private fun showExitDialog(activity: Activity, onResult: Function2<Boolean, Boolean, Any?>) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.privacy_policy_update_exit_dialog_title)
            .setMessage(R.string.privacy_policy_update_exit_dialog_details)
            .setCancelable(false)
            .setPositiveButton(R.string.privacy_policy_update_exit_dialog_ok) { _, _ ->
                onResult.invoke(false, true)
            }
            .setNegativeButton(R.string.privacy_policy_update_exit_dialog_cancel) { _, _ ->
                showIfUpdated(activity, onResult)
            }
            .show()
    }
}
