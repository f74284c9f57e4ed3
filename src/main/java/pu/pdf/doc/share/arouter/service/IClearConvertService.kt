package pu.pdf.doc.share.arouter.service

/**
 * ARouter provider that clears the convert history.
 */
interface IClearConvertService : BaseIProvider {
    fun clear()
}
