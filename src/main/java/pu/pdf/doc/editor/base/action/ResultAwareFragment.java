/*
 * Editor panel that forwards an activity result to the editor task on top of the TaskStack. For
 * request code 10086 it waits 300 ms on the main thread and then peeks the stack. If the top task
 * is an EditorActionHandler, it calls onRetry when the result code is 10087 and onConfirm for any
 * other code.
 */
package pu.pdf.doc.editor.base.action;

import android.content.Intent;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.editor.base.EditorPanelFragment;
import app.pdf.doc.share.util.MainThreadHandler;
import pu.pdf.doc.viewer.common.task.Task2;
import pu.pdf.doc.viewer.common.task.TaskStack;

public abstract class ResultAwareFragment<T extends ViewDataBinding> extends EditorPanelFragment<T> {

    protected void onCompleteEdit() {
        // Passes false to popIfDone, unlike the true used by isTitleBarVisible.
        TaskStack.getInstance().popIfDone(false);
    }

    @Override
    public void onResultReady(int requestCode, int resultCode, Intent data) {
        super.onResultReady(requestCode, resultCode, data);

        if (requestCode == 10086) {
            // The stack is peeked when the runnable runs, 300 ms later, so whichever task is on
            // top at that moment receives the call.
            MainThreadHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Task2 task = TaskStack.getInstance().peek();
                    if (task instanceof EditorActionHandler) {
                        if (resultCode == 10087) {
                            ((EditorActionHandler) task).onRetry();
                        } else {
                            ((EditorActionHandler) task).onConfirm();
                        }
                    }
                }
            }, 300L);
        }
    }
}
