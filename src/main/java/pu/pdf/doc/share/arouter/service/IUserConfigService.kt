package pu.pdf.doc.share.arouter.service

/**
 * ARouter provider of the user policy pages: the addresses of the user agreement and of the
 * privacy policy. Either may be null.
 */
interface IUserConfigService : BaseIProvider {
    fun getUserAgreementUrl(): String?
    fun getPrivacyPolicyUrl(): String?
}
