package pu.pdf.doc.share.arouter.service

/**
 * ARouter provider that shows the progress and result of a conversion as a notification.
 */
interface IConvertNotifyService : BaseIProvider {
    /** A conversion of totalFiles files started; fileName is the current one. */
    fun onStatus(fileName: String?, totalFiles: Int)

    fun onProgress(current: Int, all: Int)

    fun onResult(result: Int, fileName: String?, msg: String?)

    fun onComplete()
}
