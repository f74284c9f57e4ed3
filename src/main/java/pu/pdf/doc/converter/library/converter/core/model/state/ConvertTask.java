/*
 * Base class for each network conversion step. It holds the shared context, the in-flight request
 * and two volatile flags that network callbacks read. Going by their log labels, pause() marks
 * entry and clears exited, resume() marks processing, start() marks normal completion and sets
 * exited, and cancel() sets cancelled and aborts the stored request. Subclasses check these flags
 * before acting on late replies, and reportError drops errors after cancellation.
 */
package pu.pdf.doc.converter.library.converter.core.model.state;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.Logger2;
import pu.pdf.doc.converter.library.conversion.ErrorCode;
import pu.pdf.doc.converter.library.converter.core.ConvertState;
import pu.pdf.doc.converter.library.converter.core.StateContext;
import pu.pdf.doc.converter.library.converter.core.model.NetConvertInfo;
import pu.pdf.doc.share.net.request.RequestCall;

import java.net.SocketTimeoutException;

public abstract class ConvertTask implements ConvertState {
    protected static final boolean DEBUG = BuildFlags.ENABLE_LOG;
    protected volatile boolean exited = false;  //标准结束，正常执行完成，退出状态判定
    protected volatile boolean cancelled = false; //由 cancel 置位，置位后不再上报错误
    protected StateContext<NetConvertInfo> context = null;
    protected RequestCall request = null;


    public ConvertTask(StateContext context) {
        super();
        this.context = context;
    }


    /**
     * Only a SocketTimeoutException counts as a timeout; any other exception returns false.
     */
    protected boolean isTimeout(Exception throwable) {
        if (throwable instanceof SocketTimeoutException)
            return true;
        return false;
    }

    @Override
    public void start() {
        if (DEBUG) Logger2.debug("BaseState", this.getClass().getSimpleName() + " exit " + hashCodeInfo());
        this.exited = true;//表示正常完成，退出
    }

    @Override
    public void pause() {
        if (DEBUG)
            Logger2.debug("BaseState", this.getClass().getSimpleName() + " enter " + hashCodeInfo() + srcFileSizeInfo());
        this.exited = false;
    }

    @Override
    public void cancel() {
        if (DEBUG) Logger2.debug("BaseState", this.getClass().getSimpleName() + " cancel " + hashCodeInfo());
        this.cancelled = true;//表示取消任务执行
        // The field is cleared after cancelling, so a second cancel() does not call the request
        // again.
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    @Override
    public void resume() {
        if (DEBUG) Logger2.debug("BaseState", this.getClass().getSimpleName() + " doProcess " + hashCodeInfo());
    }

    /**
     * Every step reports errors through this method, so once cancelled is set the context hears of
     * no further error.
     */
    protected void reportError(@ErrorCode int code) {
        if (cancelled)
            return;
        context.onError(code);
    }


    protected String srcFileSizeInfo() {
        String srcFileSize = "";
        if (!DEBUG)
            return srcFileSize;
        Asserts.assertNotNull(context);
        srcFileSize = " , srcFileSize = " + FileStore.formatSize(context.getTask().getSrcFile().length());
        return srcFileSize;
    }

    protected String hashCodeInfo() {
        String idHashCodeInfo = "";
        if (!DEBUG)
            return idHashCodeInfo;
        Asserts.assertNotNull(context);
        idHashCodeInfo = " , IdHashCode = " + System.identityHashCode(context);
        return idHashCodeInfo;
    }

}
