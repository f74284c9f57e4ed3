/*
 * Callback notified whenever the editing state takes a new value.
 */
package pu.pdf.doc.viewer.state;

/**
 * 编辑模式状态监听器
 *
 */
public interface StateChangeListener {
    void onStateChanged(int oldState, int state);
}
