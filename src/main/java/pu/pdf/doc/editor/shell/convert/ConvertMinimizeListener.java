/*
 * Callback through which the conversion progress window hands its activity to a minimize handler.
 */
package pu.pdf.doc.editor.shell.convert;

import android.app.Activity;

/**
 * 观察转换进度窗口最小化的接口
 */
public interface ConvertMinimizeListener {
    void onMinimize(Activity activity);
}
