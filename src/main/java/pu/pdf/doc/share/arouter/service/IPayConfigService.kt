/*
 * ARouter service that supplies the payment page address, which may be null.
 */
package pu.pdf.doc.share.arouter.service

interface IPayConfigService : BaseIProvider {
    fun getPayUrl(): String?
}
