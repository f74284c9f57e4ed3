package pu.pdf.doc.converter.library.pdf2pic.control;

/**
 * 回调
 *
 */
public interface PicConvertCallback<T> {

    /**
     * 操作成功
     *
     */
    void onSuccess(T data);

    /**
     * 操作失败
     *
     */
    void onError();

}
