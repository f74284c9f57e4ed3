package pu.pdf.doc.login.callback

import org.json.JSONObject

/**
 * Settings of a login flow: the Google login style, whether the last Google account is reused
 * silently, whether the account is linked first, and the style label sent with login statistics.
 * LoginManager keeps the last one in prefs as the JSON of toString() and reads it back with parse.
 */
class LoginConfig(
    val googleLoginStyle: String? = null,
    val googleLoginSilent: Boolean = false,
    private val linkLogin: Boolean = false,
    private val statisticsStyle: String? = null
) {

    fun googleLinkLogin(): Boolean = linkLogin

    fun getStatisticsStyle(): String? = statisticsStyle

    override fun toString(): String {
        return JSONObject()
            .put("google_login_style", googleLoginStyle)
            .put("google_login_silent", googleLoginSilent)
            .put("google_link_login", linkLogin)
            .put("statistics_style", statisticsStyle)
            .toString()
    }

    companion object {
        /**
         * Reads the JSON written by toString(); an empty or unreadable text gives null.
         */
        fun parse(json: String?): LoginConfig? {
            if (json.isNullOrEmpty()) {
                return null
            }
            return try {
                val obj = JSONObject(json)
                LoginConfig(
                    obj.optString("google_login_style").takeIf { it.isNotEmpty() },
                    obj.optBoolean("google_login_silent"),
                    obj.optBoolean("google_link_login"),
                    obj.optString("statistics_style").takeIf { it.isNotEmpty() }
                )
            } catch (e: Exception) {
                null
            }
        }
    }
}
