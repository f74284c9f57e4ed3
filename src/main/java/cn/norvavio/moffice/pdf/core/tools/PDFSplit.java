package cn.norvavio.moffice.pdf.core.tools;

import java.io.File;

/**
 * Copies chosen pages of a PDF into a new file, in steps. States: 0 idle, 1 running, 3 done,
 * -1 failed or stopped.
 */
public class PDFSplit {
    public static final int STATE_RUNNING = 1;
    public static final int STATE_DONE = 3;
    public static final int STATE_FAILED = -1;

    private long handle;
    private int state;
    private String destPath;
    private IPDFProgressInfo progressInfo;

    private PDFSplit(long handle) {
        this.handle = handle;
    }

    /**
     * Returns null when the file cannot be opened with the password.
     */
    public static PDFSplit open(String srcPath, String password) {
        long handle = native_open(srcPath, password);
        return handle == 0 ? null : new PDFSplit(handle);
    }

    public void setProgressInfo(IPDFProgressInfo progressInfo) {
        this.progressInfo = progressInfo;
    }

    public int getState() {
        return this.state;
    }

    /**
     * pages are 1-based page numbers, copied in the given order. The three trailing arguments
     * (owner password, user password, permissions of the new file) may be null to keep none.
     */
    public void start(String destPath, int[] pages, String ownerPassword, String userPassword, Integer permissions) {
        this.destPath = destPath;
        if (this.handle == 0 || pages == null || pages.length == 0) {
            setState(STATE_FAILED, "nothing to extract");
            return;
        }
        if (this.progressInfo != null) {
            this.progressInfo.onProgressRange(0, pages.length);
        }
        boolean ok = native_start(this.handle, destPath, pages, ownerPassword, userPassword,
                permissions == null ? -1 : permissions.intValue());
        setState(ok ? STATE_RUNNING : STATE_FAILED, "start failed");
    }

    /**
     * Runs at most maxTime milliseconds of work and returns the new state.
     */
    public int continueSplit(int maxTime) {
        if (this.state != STATE_RUNNING) {
            return this.state;
        }
        int done = native_continue(this.handle, maxTime);
        if (done < 0) {
            setState(STATE_FAILED, "extract failed");
        } else {
            if (this.progressInfo != null) {
                this.progressInfo.onProgressValue(done);
            }
            if (native_isFinished(this.handle)) {
                setState(STATE_DONE, null);
            }
        }
        return this.state;
    }

    /**
     * Ends the job; an unfinished output is left for the caller to delete.
     */
    public void stop() {
        if (this.state == STATE_RUNNING) {
            setState(STATE_FAILED, "stopped");
        }
        if (this.handle != 0) {
            native_close(this.handle);
            this.handle = 0;
        }
    }

    private void setState(int state, String error) {
        this.state = state;
        IPDFProgressInfo info = this.progressInfo;
        if (info == null) {
            return;
        }
        info.onProgressState(state);
        if (state == STATE_DONE) {
            info.onSuccess(this.destPath, new File(this.destPath).length());
        } else if (state == STATE_FAILED) {
            info.onProgressError(error);
        }
        if (state != STATE_RUNNING && this.handle != 0) {
            native_close(this.handle);
            this.handle = 0;
        }
    }

    private static native long native_open(String srcPath, String password);

    private native boolean native_start(long handle, String destPath, int[] pages, String ownerPassword, String userPassword, int permissions);

    private native int native_continue(long handle, int maxTime);

    private native boolean native_isFinished(long handle);

    private native void native_close(long handle);
}
