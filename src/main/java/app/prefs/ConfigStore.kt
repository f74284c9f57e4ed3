/*
 * Stub settings holder: getString always returns null and isEnabled always returns false, whatever
 * the arguments.
 */
package app.prefs

object ConfigStore {
    fun getString(key: String, defaultValue: String): String? = null
    fun isEnabled(): Boolean = false
}
