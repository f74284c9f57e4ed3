/*
 * Groups the integer login-type codes in a source-only annotation, so the annotation itself is not
 * kept in compiled classes.
 */
package pu.pdf.doc.share.database.items.account

@Retention(AnnotationRetention.SOURCE)
annotation class LoginType {

    companion object {
        const val GOOGLE = 1001
        /**
         * 使用 Google Driver 功能
         */
        const val GOOGLE_DRIVE = 1002
    }
}
