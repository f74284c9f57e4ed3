package pu.pdf.doc.share.arouter.service

/**
 * ARouter provider for user identity. Both the id and the token may be null.
 */
interface IUserConfigService : BaseIProvider {
    fun getUserId(): String?
    fun getUserToken(): String?
}
