/*
 * Contract for a cancellable picture-generation job that returns a result of type T.
 */
package pu.pdf.doc.converter.library.pdf2pic.render;

public interface PictureTask<T> {

    /**
     * 取消图片绘制工作<br/>
     * 需线程安全
     */
    void cancel();

    /**
     * 执行图片绘制工作<br/>
     */
    T generate();
}
