/*
 * Callback notified before and after the reading mode is switched.
 */
package pu.pdf.doc.viewer.state;

/**
 * 页面改变的监听器事件
 *
 */
public interface PageChangeListener {

    void onPageChanged(int oldMode, int mode);

    void onPageChanging(int oldMode, int mode);

}
