/*
 * Wraps one native PDF page handle and routes every page operation (loading, rendering, hit
 * testing, annotation, image and signature editing, search) through native calls on that handle.
 * Instances come from a shared pool: obtain() takes one and binds it to a document and handle, and
 * close() releases native state and returns it to the pool. View coordinates are turned into page
 * coordinates through a lazily built inverse of the display matrix before most native calls, and
 * native results are mapped back through the display matrix. Render tasks are kept in a
 * synchronized map keyed by RenderParams, and pendingMask, activeCount and the object monitor let
 * cancelAll wait for outstanding work.
 */
package cn.norvavio.moffice.pdf.core.std;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.base.color.Logger;
import cn.norvavio.base.threads.ThreadPools;
import cn.norvavio.moffice.pdf.core.NativeHandle;
import cn.norvavio.moffice.pdf.core.e.Action;
import cn.norvavio.moffice.pdf.core.annot.MarkupAnnotation;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.formfill.PDFFillSign;
import cn.norvavio.moffice.pdf.core.formfill.PDFFormFill;
import cn.norvavio.moffice.pdf.core.handle.NativeHandles;
import cn.norvavio.moffice.pdf.core.outline.PDFDestination;
import cn.norvavio.moffice.pdf.core.f.ObjectPools;
import cn.norvavio.moffice.pdf.core.search.PDFPageSearch;
import cn.norvavio.moffice.pdf.core.select.PDFTextPage;
import cn.norvavio.moffice.pdf.core.sign.data.SignRepresentation;
import cn.norvavio.moffice.pdf.core.i.SignDrawable;
import cn.norvavio.moffice.pdf.core.i.SignList;
import cn.norvavio.moffice.pdf.core.tools.PDFOpenCVPhotoSignature;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;

public class PDFPage {
    private static final String TAG = null;
    /**
     * Scratch point shared by hitTest calls; hitTest locks on this array while it fills and maps
     * it.
     */
    private float[] pointBuffer;
    /**
     * Page size as reported by native code, filled lazily by ensurePageSize; an empty rect means
     * it has not been fetched yet, which is how reset forces a refetch.
     */
    private RectF pageBox = new RectF();
    private PDFDocument document;
    private long handle;
    /**
     * True while parseRunnable is running, so parse does not start a second loader; volatile
     * because the async parse thread clears it.
     */
    private volatile boolean parsing;
    /**
     * Asks the parse loop to stop at its next step; cancelAll and cancelTask set it and the loop
     * clears it when it stops.
     */
    private volatile boolean stopRequested;

    /**
     * Render tasks by their parameters; the map is synchronized, but iteration over its key set
     * must still hold the map's lock, as cancelAll does.
     */
    private Map<RenderParams, PDFPageTask> renderTasks;

    /**
     * Serialises a native link lookup with the reads of the last link result that follow it.
     */
    private Object nativeLock;

    /**
     * Zero-based index, or -1 until resolved from native code.
     */
    private int pageIndex;

    /**
     * Bit flags of outstanding work, raised by setPending and flipped off by clearPending;
     * waitForPending blocks on this object's monitor until it is zero.
     */
    private int pendingMask;

    private Matrix displayMatrix;
    private Matrix inverseMatrix;

    /**
     * Guards only the lazy fill of pageBox.
     */
    private final Object sizeLock = new Object();

    private PDFFillSign fillSign;

    /**
     * Records that a native page search was obtained, so releaseResources knows to release it.
     */
    private boolean searchCreated;

    private Lock readLock;
    private PDFFormFill formFill;
    private PDFTextPage textPage;
    private List<MarkupAnnotation> popups;
    /**
     * Count of operations between acquireOp and releaseOp; non-zero makes the page busy for
     * cancelAll and hasPendingWork.
     */
    private int activeCount;
    /**
     * Loader body used by parse, either on the caller's thread or a new thread.
     */
    private Runnable parseRunnable;

    private native int native_addImage(long handle, Bitmap image, float l, float t, float r, float b);

    private native void native_deleteAnnot(long handle, long annot);

    private native int native_unloadPage2(long handle);

    private native String native_getLastLinkURI(long handle);

    private native long native_getLastLinkDest(long handle);

    private native void native_getPageSize(long handle, RectF rectf);

    private native long[] native_getPopupRoot(long handle);

    private native int native_getLoadState(long handle);

    private native boolean native_getImage(long handle, float x, float y, RectF box);

    private native int native_getLinkAtPoint(long handle, float x, float y);

    private native long native_getAnnotAtPoint(long handle, float x, float y);

    private native int native_startLoading(long handle);

    private native int native_continueLoading(long handle, long time);

    private native int native_displayAnnot(long handle, Bitmap dib, float left, float top, float right, float bottom);

    private native long native_getImageObjectAtPoint(long pageHandle, float x, float y);

    private native boolean native_sinkImageLayer(long handle, long object_handle);

    private native boolean native_floatImageToTopLayer(long handle, long object_handle);

    private native boolean native_setImageOpacity(long handle, long object_handle, float opacity);

    private native float native_getImageOpacity(long handle, long object_handle);

    private native boolean native_setImageDegree(long handle, long object_handle, int degree);

    private native int native_getImageDegree(long handle, long object_handle);

    private native long native_getImageObjectInfo(long handle, long object_handle, NativeHandle mode);

    private native boolean native_restoreImageToPage(long handle, long object_handle, long objects_handle, int size);

    private native void native_getImageRect(long handle, long object_handle, RectF box);

    private native boolean native_removeImageFromPage(long handle, long object_handle);

    private native int native_getPageSearch(long handle, NativeHandle NHandle);

    private native int native_getDisplayMatirx(long handle, float[] matrix9, RectF cut_box, int rotation);

    private native long native_replaceImage(long handle, Bitmap image, float l, float t, float r, float b, long object_handle);

    private native int native_resizeImageRect(long handle, long object_handle, RectF box);

    private native int native_reverseImageHorizontal(long handle, long object_handle);

    private native int native_reverseImageVertical(long handle, long object_handle);

    private native void native_regenerateContent(long handle);

    private native void native_reloadTextPage(long handle);

    private native int native_getPageIndex(long handle);

    private native long native_addAnnot(long handle, String annotType);

    private native long native_addFreeTextAnnot(long handle);

    private static native int nAddPath(long handle, PDFPath path, float left, float top, float right, float bottom);

    private native void native_onAfterLoadPage(long handle);

    private native long[] native_getRootAnnotations(long handle);

    private native boolean native_isValid(long handle);

    private native int native_addJpegImage(long handle, String fileName, float l, float t, float r, float b);

    /**
     * Builds an empty instance for the pool; all page-specific state is supplied later by init.
     */
    public PDFPage() {
        pointBuffer = new float[2];
        stopRequested = false;
        nativeLock = new Object();
        renderTasks = Collections.synchronizedMap(new HashMap<RenderParams, PDFPageTask>());
        readLock = null;
        // Starts loading if the native state is 0, then keeps stepping while the state stays 1,
        // leaving early when stopRequested is set; parsing is cleared whichever way the loop ends.
        parseRunnable = new Runnable() {
            public void run() {
                int state = startLoadingIfNeeded();
                while (state == 1) {
                    if (stopRequested) {
                        stopRequested = false;
                        break;
                    }
                    state = continueLoading(200);
                }
                parsing = false;
            }
        };
        // Takes the read side of the render engine's lock so task registration and lookup exclude
        // whoever holds the write side.
        readLock = RenderEngineHolder.getInstance().getLock().readLock();
    }

    /**
     * Binds a pooled instance to a page and starts native loading at once, so startLoading's
     * isLoaded assertion needs the document to be open and the handle valid here.
     */
    private void init(PDFDocument doc, long pagehandle, int index) {
        this.document = doc;
        this.handle = pagehandle;
        this.pageIndex = index;
        this.startLoading();
    }

    /**
     * Resolves the index from native code on first use; if it is still -1 the method returns -2,
     * so getPageNumber then yields -1 instead of 0.
     */
    private final int getPageIndex() {
        if (this.pageIndex == -1) {
            this.pageIndex = this.native_getPageIndex(this.handle);
        }
        int index = this.pageIndex;
        return index == -1 ? -2 : index;
    }

    /**
     * Expects pooled instances to be free of a previous page's state before init rebinds them.
     */
    public static PDFPage obtain(PDFDocument document, long pagehandle, int index) {
        PDFPage page = ObjectPools.pagePool.acquire();
        page.init(document, pagehandle, index);
        return page;
    }

    // Tasks are only registered while the render engine is not paused
    private boolean registerTask(RenderParams params, PDFPageTask task) {
        // The stop check and the put happen under the same read lock, so a stop decision cannot
        // slip in between them.
        boolean registered;
        try {
            this.readLock.lock();
            if (RenderEngineHolder.getInstance().getRenderStrategy().shouldStop()) {
                registered = false;
            } else {
                this.renderTasks.put(params, task);
                registered = true;
            }
        } finally {
            this.readLock.unlock();
        }
        return registered;
    }

    /**
     * Drops only the Java wrappers; the document's shared form-fill objects are left alone.
     */
    public void releaseFormHelpers() {
        if (this.formFill != null) {
            this.formFill = null;
        }
        if (this.fillSign != null) {
            this.fillSign = null;
        }
    }

    public final long getHandle() {
        return this.handle;
    }

    /**
     * Does nothing for an invalid handle; otherwise releases the search object if one was created,
     * drops helper wrappers and the text page, then unloads the native page and clears cached
     * popups.
     */
    private void releaseResources() {
        if (!this.isValid()) {
            return;
        }
        if (this.searchCreated) {
            // The search is re-fetched here only to get a handle to release.
            PDFPageSearch pageSearch = this.getPageSearch();
            if (pageSearch != null) {
                pageSearch.release();
            }
            this.searchCreated = false;
        }
        this.releaseFormHelpers();
        this.textPage = null;
        this.native_unloadPage2(this.handle);
        this.popups = null;
    }

    /**
     * Native code reports success as 1; any other value gives false.
     */
    protected boolean reverseImageVertical(long imageHandle) {
        return 1 == this.native_reverseImageVertical(this.handle, imageHandle);
    }

    /**
     * Waits on this object's monitor until clearPending has brought pendingMask to zero; an
     * interrupt is logged and the wait resumes.
     */
    private synchronized void waitForPending() {
        while (this.pendingMask != 0) {
            try {
                super.wait();
            } catch (InterruptedException e) {
                Logger.error(TAG, "InterruptedException", e);
            }
        }
    }

    private boolean isBusy() {
        return this.activeCount > 0;
    }

    /**
     * Fills popups once per page; an invalid page gets an empty list so later size and removal
     * calls still work.
     */
    private void loadPopups() {
        if (this.popups != null) {
            return;
        }
        if (!this.isValid()) {
            this.popups = new ArrayList<>(0);
            return;
        }
        // Loading and parsing run synchronously here so the native popup roots exist before they
        // are read.
        this.loadSync();
        this.parse(true);
        long[] handles = this.native_getPopupRoot(this.handle);
        this.popups = new ArrayList<>(handles.length);
        // Only markup annotations are kept; handles wrapped as any other type are dropped.
        for (long annotHandle : handles) {
            PDFAnnotation annot = this.createAnnotation(annotHandle);
            if (annot instanceof MarkupAnnotation) {
                this.popups.add((MarkupAnnotation) annot);
            }
        }
    }

    public float getBottom() {
        this.ensurePageSize();
        return this.pageBox.bottom;
    }

    /**
     * The point is mapped into page space for the native lookup, and the rect the native call
     * fills is mapped back into view space before returning.
     */
    public boolean getImage(float x, float y, RectF rect) {
        float[] buf = new float[]{x, y};
        Matrix inverseMatrix = this.getInverseMatrix();
        inverseMatrix.mapPoints(buf);
        boolean result = this.native_getImage(this.handle, buf[0], buf[1], rect);
        Matrix displayMatrix = this.getDisplayMatrix();
        displayMatrix.mapRect(rect);
        return result;
    }

    /**
     * Clears every page-specific field so the pooled instance holds no reference to the previous
     * document, handle or helpers.
     */
    public void reset() {
        this.document = null;
        this.handle = 0;
        this.pageBox.setEmpty();
        this.parsing = false;
        this.stopRequested = false;
        this.renderTasks.clear();
        this.pageIndex = -1;
        this.pendingMask = 0;
        this.activeCount = 0;
        this.inverseMatrix = null;
        this.displayMatrix = null;
        this.pointBuffer[0] = 0.0f;
        this.pointBuffer[1] = 0.0f;
        this.popups = null;
        this.searchCreated = false;
        this.textPage = null;
        this.formFill = null;
        this.fillSign = null;
    }

    protected int getImageDegree(long pageobj_handle) {
        return this.native_getImageDegree(this.handle, pageobj_handle);
    }

    protected boolean setImageDegree(long pageobj_handle, int degree) {
        return this.native_setImageDegree(this.handle, pageobj_handle, degree);
    }

    /**
     * Maps the view point into page space; a zero handle from native code means no image object
     * there and gives null.
     */
    public PageRenderHandle getImageObjectAt(float x, float y) {
        float[] pt = new float[]{x, y};
        Matrix inverseMatrix = this.getInverseMatrix();
        inverseMatrix.mapPoints(pt);
        long imageObjectHandle = this.native_getImageObjectAtPoint(this.handle, pt[0], pt[1]);
        if (0 == imageObjectHandle) {
            return null;
        }
        return new PageRenderHandle(imageObjectHandle, this);
    }

    /**
     * Expects page-space coordinates; hitTest passes already mapped values.
     */
    private PDFAnnotation getAnnotAt(float x, float y) {
        long handle = this.native_getAnnotAtPoint(this.handle, x, y);
        if (0 == handle) {
            return null;
        }
        return this.createAnnotation(handle);
    }

    protected boolean setImageOpacity(long pageobj_handle, float opacity) {
        return this.native_setImageOpacity(this.handle, pageobj_handle, opacity);
    }

    /**
     * The native call returns the second handle and fills flag with extra bits; both travel in
     * RenderInfo, which restoreImage later passes back to native code.
     */
    public RenderInfo getImageObjectInfo(long object_handle) {
        NativeHandle flag = NativeHandles.obtain();
        long objects_handle = this.native_getImageObjectInfo(this.handle, object_handle, flag);
        if (objects_handle != 0) {
            return new RenderInfo(this.getPageNumber(), object_handle, objects_handle, (int) flag.value());
        }
        return null;
    }

    protected boolean sinkImageLayer(long object_handle) {
        return this.native_sinkImageLayer(this.handle, object_handle);
    }

    /**
     * Native code returns 1 for an internal destination and 2 for a URI, each read back with a
     * second native call; any other type gives null. The lock keeps another lookup from replacing
     * the last link between the two calls.
     */
    private Action getLinkAt(float x, float y) {
        synchronized (this.nativeLock) {
            int linkType = this.native_getLinkAtPoint(this.handle, x, y);
            switch (linkType) {
                case 1: {
                    return Action.ofDestination(new PDFDestination(this.native_getLastLinkDest(this.handle), this.getDocument()));
                }
                case 2: {
                    return Action.ofUri(this.native_getLastLinkURI(this.handle));
                }
            }
            return null;
        }
    }

    protected float getImageOpacity(long pageobj_handle) {
        return this.native_getImageOpacity(this.handle, pageobj_handle);
    }

    /**
     * Starts native loading without checking the current state; startLoadingIfNeeded is the
     * variant that only starts from state 0.
     */
    public synchronized int startLoading() {
        Asserts.assertTrue(this.isLoaded());
        return this.native_startLoading(this.handle);
    }

    /**
     * The rect arrives in page space and is returned in view space.
     */
    public RectF getImageRect(long object_handle) {
        RectF rect = new RectF();
        this.native_getImageRect(this.handle, object_handle, rect);
        Matrix displayMatrix = this.getDisplayMatrix();
        displayMatrix.mapRect(rect);
        return rect;
    }

    /**
     * State 0 is treated as not yet started; any other state is returned unchanged, and
     * parseRunnable treats 1 as still loading.
     */
    public synchronized int startLoadingIfNeeded() {
        Asserts.assertTrue(this.isLoaded());
        int state = this.getLoadState();
        if (0 == state) {
            state = this.native_startLoading(this.handle);
        }
        return state;
    }

    /**
     * Attaches the callback to the matching task so it fires when that task ends; if no task is
     * registered, the callback runs at once.
     */
    public void finishTask(RenderParams flag, PdfCallback callback) {
        PDFPageTask task = this.renderTasks.get(flag);
        if (task != null) {
            task.setCallback(callback);
        } else if (callback != null) {
            callback.onFinished();
        }
    }

    /**
     * Created lazily and kept until releaseResources or reset.
     */
    public PDFTextPage getTextPage() {
        if (this.textPage == null) {
            this.textPage = new PDFTextPage(this);
        }
        return this.textPage;
    }

    /**
     * Returns at once when nothing is pending; otherwise requests a stop of parsing and, with no
     * registered tasks, waits until pendingMask is zero and no operation is active before calling
     * back.
     */
    public void cancelAll(PdfCallback callback) {
        if (!this.hasPendingWork()) {
            if (callback != null) {
                callback.onFinished();
            }
            return;
        }
        this.stopRequested = true;
        Set<RenderParams> keys = this.renderTasks.keySet();
        if (keys.isEmpty()) {
            while (this.pendingMask != 0 || this.isBusy()) {
                this.waitForPending();
            }
            if (callback != null) {
                callback.onFinished();
            }
            return;
        }
        // With tasks present, the caller's callback is wrapped so it is forwarded only when a task
        // finishes while exactly one entry remains in the map.
        PdfCallback last = null;
        if (callback != null) {
            last = new StopOnLastCallback(callback);
        }
        if (!keys.isEmpty()) {
            List<RenderParams> snapshot;
            // The snapshot is taken under the map lock because iterating a synchronized map's key
            // set needs it, and finishTask is then called outside that lock.
            synchronized (this.renderTasks) {
                snapshot = new ArrayList<>(keys);
            }
            for (RenderParams key : snapshot) {
                this.finishTask(key, last);
            }
        } else if (callback != null) {
            callback.onFinished();
        }
    }

    /**
     * Sets the page-wide stop flag, so it also stops any parse loop in progress, not just this
     * task.
     */
    public void cancelTask(RenderParams flag, PdfCallback callback) {
        this.stopRequested = true;
        this.finishTask(flag, callback);
    }

    /**
     * Built on first use together with the inverse matrix; both stay cached until reset.
     */
    public synchronized Matrix getDisplayMatrix() {
        if (this.displayMatrix == null) {
            this.updateMatrices();
        }
        return this.displayMatrix;
    }

    /**
     * Unlike close, this keeps the handle and document, so the page can be loaded again.
     */
    public synchronized void unloadPage() {
        PDFDocument doc = this.document;
        if (doc != null && doc.isOpened() && this.isValid()) {
            this.native_unloadPage2(this.handle);
        }
    }

    /**
     * One-based; an unresolved index gives -1.
     */
    public final int getPageNumber() {
        return this.getPageIndex() + 1;
    }

    /**
     * Without a representation, the drawable is rendered to a bitmap and added as a page image,
     * then rotated; with one, the rect is mapped to page space and the representation is applied
     * by the OpenCV signature tool and the drawable hidden.
     */
    public boolean applySignature(SignDrawable drawable) {
        SignRepresentation rep = drawable.getRepresentation();
        float angle = drawable.getRotation();
        RectF rect = new RectF(drawable.getBounds());
        if (rep == null) {
            Bitmap bmp = drawable.createBitmap();
            if (bmp == null) {
                return false;
            }
            try {
                // addImage maps rect into page space in place, so the center taken next is already
                // a page-space point for the native lookup.
                if (this.addImage(bmp, rect)) {
                    float centerX = rect.centerX();
                    float centerY = rect.centerY();
                    long object_handle = this.native_getImageObjectAtPoint(this.handle, centerX, centerY);
                    if (object_handle > 0) {
                        // Rounds the angle, folds negatives into 0..359, then into -179..180 and
                        // negates it. Example: 270.2 gives 270, then -90, and degree 90 is stored;
                        // -30 truncates to -29, becomes 331, then -29, and degree 29 is stored.
                        int as = (int) (angle + 0.5);
                        if (as < 0) {
                            as += 360;
                        }
                        this.setImageDegree(object_handle, -(as > 180 ? as - 360 : as));
                    }
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                // The bitmap is recycled on every path once the native call has used it, including
                // failures and exceptions.
                bmp.recycle();
            }
            return true;
        }
        Matrix matrix = this.getInverseMatrix();
        matrix.mapRect(rect);
        PDFOpenCVPhotoSignature.getInstance().apply(this.handle, rect, rep, drawable.getRotation());
        drawable.setHidden(true);
        return true;
    }

    /**
     * Asserts that the native call succeeded; on success the search object is created with the
     * one-based page number and the page remembers to release it later.
     */
    public cn.norvavio.moffice.pdf.core.search.PDFPageSearch getPageSearch() {
        NativeHandle pageSearchHandle = NativeHandles.obtain();
        int err = this.native_getPageSearch(this.handle, pageSearchHandle);
        Asserts.assertTrueWithMessage("native_getPageSearch() failed.", 0 == err);
        if (!this.searchCreated) {
            this.searchCreated = 0 == err;
        }
        if (0 == err) {
            return new cn.norvavio.moffice.pdf.core.search.PDFPageSearch(pageSearchHandle.value(), this.getPageNumber());
        }
        return null;
    }

    /**
     * Uses the document's form filler to get or create the sign list for this page index.
     */
    public SignList getTextCache() {
        return this.document.getFormFiller().getOrCreateSignList(this.pageIndex);
    }

    /**
     * Copies into the caller's rect so pageBox itself is never handed out.
     */
    public void getPageBox(RectF rect) {
        this.ensurePageSize();
        rect.left = this.pageBox.left;
        rect.top = this.pageBox.top;
        rect.right = this.pageBox.right;
        rect.bottom = this.pageBox.bottom;
    }

    public final PDFDocument getDocument() {
        return this.document;
    }

    public int getLoadState() {
        return this.native_getLoadState(this.handle);
    }

    /**
     * Loads popups on first call, which may load and parse the page synchronously.
     */
    public synchronized int getPopupCount() {
        this.loadPopups();
        return this.popups.size();
    }

    public float getRight() {
        this.ensurePageSize();
        return this.pageBox.right;
    }

    /**
     * Checks in a fixed order and returns the first hit: a signature drawable, then a link, then
     * an annotation. Signatures are tested with the raw view point, while links and annotations
     * use the point mapped into page space.
     */
    public HitResult hitTest(float x, float y, int selectLink) {
        HitResult result = null;
        synchronized (this.pointBuffer) {
            float[] buf = this.pointBuffer;
            buf[0] = x;
            buf[1] = y;
            this.getInverseMatrix().mapPoints(this.pointBuffer);
            SignList rendertextcache = this.getRenderTextCache();
            if (rendertextcache != null) {
                SignDrawable ann = rendertextcache.hitTest(x, y);
                if (ann != null) {
                    result = HitResult.ofSignature(ann);
                    return result;
                }
            }
            buf = this.pointBuffer;
            Action action = this.getLinkAt(buf[0], buf[1]);
            if (action != null) {
                result = HitResult.ofLink(action);
                return result;
            }
            buf = this.pointBuffer;
            PDFAnnotation annot = this.getAnnotAt(buf[0], buf[1]);
            if (annot != null) {
                result = HitResult.ofAnnotation(annot);
            }
            return result;
        }
    }

    /**
     * A zero handle is rejected before reaching native code.
     */
    public boolean isValid() {
        return this.handle != 0 && this.native_isValid(this.handle);
    }

    public boolean hasRenderTasks() {
        return !this.renderTasks.isEmpty();
    }

    /**
     * Looked up under the render engine's read lock, like registration.
     */
    public boolean isTaskRunning(RenderParams flag) {
        try {
            this.readLock.lock();
            PDFPageTask task = this.renderTasks.get(flag);
            return task != null ? task.isRendering() : false;
        } finally {
            this.readLock.unlock();
        }
    }

    public synchronized boolean isLoaded() {
        PDFDocument doc = this.document;
        return doc != null && doc.isOpened() && this.isValid();
    }

    /**
     * Any of parsing, a registered task, a pending bit or an active operation counts as pending.
     */
    public boolean hasPendingWork() {
        return this.parsing || this.hasRenderTasks() || this.pendingMask != 0 || this.isBusy();
    }

    public boolean isTaskPending(RenderParams flag) {
        return this.parsing || this.isTaskRunning(flag);
    }

    /**
     * Runs under this object's monitor like startLoadingIfNeeded, so it never interleaves with
     * startLoading or continueLoading on another thread.
     */
    public synchronized void loadSync() {
        this.startLoadingIfNeeded();
    }

    /**
     * Forwards to the document with the one-based page number.
     */
    public void updateDisplay(final RectF docRect, final boolean erase) {
        this.getDocument().dispatchRectChanged(this.getPageNumber(), docRect, erase);
    }

    /**
     * Pages are equal when they wrap the same native handle, matching hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof PDFPage) {
            return this.handle == ((PDFPage) o).handle;
        }
        return false;
    }

    /**
     * Text markup, shape, ink, stamp, caret and link types are created by enum name; TypeWriter
     * uses the free-text call; any other type throws. A successful add marks the document as being
     * edited.
     */
    public long addAnnot(PDFAnnotation.AnnotationType annotType) {
        long annott_handle;
        switch (annotType) {
            case Highlight:
            case Underline:
            case Squiggly:
            case StrikeOut:
            case Text:
            case Line:
            case Square:
            case Circle:
            case Polygon:
            case PolyLine:
            case Stamp:
            case Caret:
            case Ink:
            case Link:
                annott_handle = this.native_addAnnot(this.handle, annotType.name());
                break;
            case TypeWriter:
                annott_handle = this.native_addFreeTextAnnot(this.handle);
                break;
            default:
                throw new UnsupportedOperationException("can not addAnnotation " + annotType.name() + " annotation");
        }
        this.getDocument().setEditing(true);
        return annott_handle;
    }

    /**
     * The box is mapped into page space in place, so the caller's rect is changed; a negative
     * native result means failure.
     */
    public boolean addImage(Bitmap image, RectF box) {
        Matrix m = this.getInverseMatrix();
        m.mapRect(box);
        return this.native_addImage(this.handle, image, box.left, box.top, box.right, box.bottom) >= 0;
    }

    public PDFAnnotation createAnnotation(long handle) {
        return PDFAnnotation.createAnnotation(this, handle);
    }

    /**
     * Same mapping and in-place change of box as addImage, but the image is read from a JPEG file
     * path.
     */
    public boolean addJpegImage(String filename, RectF box) {
        Matrix m = this.getInverseMatrix();
        m.mapRect(box);
        return this.native_addJpegImage(this.handle, filename, box.left, box.top, box.right, box.bottom) >= 0;
    }

    /**
     * Returns null while the page has no document; otherwise wraps the document's fill-sign object
     * once and caches it.
     */
    public PDFFillSign getFillSign() {
        if (this.fillSign == null) {
            PDFDocument doc = this.document;
            if (doc == null) {
                return null;
            }
            this.fillSign = new cn.norvavio.moffice.pdf.core.formfill.PDFFillSign(this, doc.getFillSign());
        }
        return this.fillSign;
    }

    @Override
    public int hashCode() {
        // Folds the upper 32 bits onto the lower with a signed shift, so pages wrapping the same
        // handle always hash alike.
        return (int) (this.handle ^ (this.handle >> 32));
    }

    /**
     * Unlike addImage, maps a copy so the caller's box is left unchanged.
     */
    public boolean addPath(PDFPath path, RectF box) {
        RectF path_rect = new RectF(box);
        getInverseMatrix().mapRect(path_rect);
        return nAddPath(handle, path, path_rect.left, path_rect.top,
                path_rect.right, path_rect.bottom) >= 0;
    }

    /**
     * Needs a document; it is not null-checked here, unlike getFillSign.
     */
    public PDFFormFill getFormFill() {
        if (this.formFill == null) {
            this.formFill = new cn.norvavio.moffice.pdf.core.formfill.PDFFormFill(this, this.document.getFormFill());
        }
        return this.formFill;
    }

    public void onAfterLoad() {
        this.native_onAfterLoadPage(this.handle);
    }

    /**
     * Records the edit under the one-based page number; without a document nothing happens.
     */
    public void markModified(boolean modified) {
        if (this.document != null) {
            this.document.markPageEdited(this.getPageNumber(), modified);
        }
    }

    /**
     * Advances native loading by one step with the given time budget and returns the new state.
     */
    public synchronized int continueLoading(int time) {
        Asserts.assertTrue(this.isLoaded());
        return this.native_continueLoading(this.handle, (long) time);
    }

    /**
     * Skips when already parsing or the load state is 3. In sync mode the loop runs on the
     * caller's thread while holding this monitor; otherwise a new thread named ParseThread runs it
     * and this call returns at once.
     */
    public synchronized void parse(boolean isSync) {
        if (!this.parsing && this.getLoadState() != 3) {
            this.parsing = true;
            this.stopRequested = false;
            if (isSync) {
                this.parseRunnable.run();
            } else {
                new Thread(this.parseRunnable, "ParseThread").start();
            }
        }
    }

    /**
     * The annotation's native handle is deleted from this page and the document marked as being
     * edited.
     */
    public void deleteAnnot(PDFAnnotation annot) {
        long handle = annot.getNativeHandle();
        this.native_deleteAnnot(this.handle, handle);
        this.getDocument().setEditing(true);
    }

    /**
     * Unlike getTextCache, only looks up the sign list and may return null, which hitTest allows
     * for.
     */
    public SignList getRenderTextCache() {
        return this.document.getFormFiller().getSignList(this.pageIndex);
    }

    /**
     * Matches by native handle, not object identity, and removes only the first match; the loop
     * breaks right after removal so the iterator is not used again.
     */
    public synchronized void removePopup(MarkupAnnotation popup) {
        if (!(this.popups == null || popup == null)) {
            Iterator<MarkupAnnotation> it = this.popups.iterator();
            while (it.hasNext()) {
                MarkupAnnotation mpupup = (MarkupAnnotation) it.next();
                if (mpupup.getNativeHandle() == popup.getNativeHandle()) {
                    this.popups.remove(mpupup);
                    break;
                }
            }
        }
    }

    /**
     * XOR flips the given bits, so it clears bits earlier set by setPending; waiters are woken to
     * re-check the mask.
     */
    public synchronized void clearPending(int type) {
        this.pendingMask = type ^ this.pendingMask;
        super.notifyAll();
    }

    public void displayAnnot(Bitmap dib, RectF rect) {
        this.native_displayAnnot(this.handle, dib, rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * Does not notify, since waiters only care when bits go away.
     */
    public synchronized void setPending(int type) {
        this.pendingMask |= type;
    }

    /**
     * Native resources are released only if the page is still loaded; the instance is returned to
     * the pool in every case.
     */
    public synchronized void close() {
        if (this.isLoaded()) {
            this.releaseResources();
            this.handle = 0;
            this.document = null;
        }
        ObjectPools.pagePool.release(this);
    }

    /**
     * Pairs with acquireOp; waking waiters lets cancelAll re-check the busy state.
     */
    public synchronized void releaseOp() {
        this.activeCount -= 1;
        super.notifyAll();
    }

    public synchronized void acquireOp() {
        this.activeCount += 1;
    }

    public void regenerateContent() {
        this.native_regenerateContent(this.handle);
    }

    protected boolean floatImageToTopLayer(long object_handle) {
        return this.native_floatImageToTopLayer(this.handle, object_handle);
    }

    /**
     * Requires a bound handle, asserted before the native call.
     */
    public void reloadTextPage() {
        Asserts.assertTrue(this.handle != 0);
        this.native_reloadTextPage(this.handle);
    }

    protected boolean removeImageFromPage(long objects_handle) {
        return this.native_removeImageFromPage(this.handle, objects_handle);
    }

    @Override
    public String toString() {
        return "Index : " + this.getPageIndex() + ", handle : " + Long.toHexString(this.handle);
    }

    /**
     * Returns the removed task, or null if none was registered under these parameters.
     */
    public PDFPageTask removeTask(RenderParams flag) {
        return this.renderTasks.remove(flag);
    }

    /**
     * The stop check is repeated after the task is built so a stop raised meanwhile is honoured. A
     * renderer for the flag-F case runs on the calling thread; a raster task runs on the IO pool.
     * Either runs only if registration succeeds.
     */
    public void render(RenderParams renderParams) {
        if (RenderEngineHolder.getInstance().getRenderStrategy().shouldStop()) {
            return;
        }
        if (!this.isValid()) {
            return;
        }
        if (renderParams.isFlagF()) {
            PDFPageRender render = PDFPageRender.create(this, renderParams);
            if (RenderEngineHolder.getInstance().getRenderStrategy().shouldStop()) {
                return;
            }
            if (registerTask(renderParams, render)) {
                render.run();
            }
        } else {
            PDFPageRaster raster = PDFPageRaster.create(this, renderParams);
            if (RenderEngineHolder.getInstance().getRenderStrategy().shouldStop()) {
                return;
            }
            if (registerTask(renderParams, raster)) {
                ThreadPools.executeOnIoPool(raster);
            }
        }
    }

    /**
     * Returns null for an invalid page, otherwise one wrapper per root annotation handle, in
     * native order.
     */
    public List<PDFAnnotation> getRootAnnotations() {
        if (this.isValid()) {
            long[] handles = this.native_getRootAnnotations(this.handle);
            List<PDFAnnotation> annots = new ArrayList<>();
            int length = handles.length;
            int i = 0;
            while (i < length) {
                annots.add(this.createAnnotation(handles[i]));
                i++;
            }
            return annots;
        }
        return null;
    }

    /**
     * The rect is mapped into page space in place before replacing the image object's content.
     */
    protected long replaceImage(Bitmap image, RectF rect, long object_handle) {
        Matrix m = this.getInverseMatrix();
        m.mapRect(rect);
        return this.native_replaceImage(this.handle, image, rect.left, rect.top, rect.right, rect.bottom, object_handle);
    }

    /**
     * Does not call ensurePageSize, so the copy is empty until some other accessor has fetched the
     * page size.
     */
    public RectF getBox() {
        return new RectF(this.pageBox);
    }

    /**
     * Maps box in place, so the caller's rect ends up in page space; native success is 1.
     */
    protected boolean resizeImageRect(long object_handle, RectF box) {
        Matrix m = this.getInverseMatrix();
        m.mapRect(box);
        return 1 == this.native_resizeImageRect(this.handle, object_handle, box);
    }

    public synchronized Matrix getInverseMatrix() {
        if (this.inverseMatrix == null) {
            this.updateMatrices();
        }
        return this.inverseMatrix;
    }

    /**
     * Uses the second handle and flags captured earlier by getImageObjectInfo.
     */
    public boolean restoreImage(RenderInfo renderInfo, long imageObject) {
        return this.native_restoreImageToPage(this.handle, imageObject, renderInfo.getSecondHandle(), renderInfo.getFlags());
    }

    /**
     * The empty check and fill happen under sizeLock so concurrent callers fetch the size once.
     */
    private void ensurePageSize() {
        synchronized (this.sizeLock) {
            if (this.pageBox.isEmpty()) {
                this.native_getPageSize(this.handle, this.pageBox);
            }
        }
    }

    /**
     * The display matrix maps the full page box at rotation 0, and the inverse is its inversion,
     * so view points map back to page space.
     */
    private void updateMatrices() {
        this.ensurePageSize();
        this.inverseMatrix = new Matrix();
        this.displayMatrix = this.createDisplayMatrix(this.pageBox, 0);
        this.displayMatrix.invert(this.inverseMatrix);
    }

    /**
     * If the native call reports failure, the returned matrix stays identity rather than null.
     */
    public Matrix createDisplayMatrix(RectF rectRenderCanvas, int rotate) {
        float[] matrix9 = new float[9];
        Matrix ret = new Matrix();
        if (this.native_getDisplayMatirx(this.handle, matrix9, rectRenderCanvas, rotate) == 0) {
            ret.setValues(matrix9);
        }
        return ret;
    }

    protected boolean reverseImageHorizontal(long object_handle) {
        return 1 == this.native_reverseImageHorizontal(this.handle, object_handle);
    }

    /**
     * Result of hitTest: value holds a SignDrawable for signatures, an Action for links, or the
     * PDFAnnotation itself, with type telling which.
     */
    public static class HitResult {
        public PDFAnnotation.AnnotationType type;
        public Object value;

        public HitResult(PDFAnnotation.AnnotationType type, Object value) {
            super();
            this.type = type;
            this.value = value;
        }

        public static HitResult ofAnnotation(PDFAnnotation annot) {
            return new HitResult(annot.getAnnotationType(), annot);
        }

        private static HitResult ofLink(Action action) {
            return new HitResult(PDFAnnotation.AnnotationType.Link, action);
        }

        private static HitResult ofSignature(SignDrawable drawable) {
            return new HitResult(PDFAnnotation.AnnotationType.Signature, drawable);
        }
    }

    /**
     * Wraps a caller callback shared by several tasks during cancelAll and forwards it only when a
     * task finishes while it is the last one left in renderTasks.
     */
    private class StopOnLastCallback implements PdfCallback {
        private PdfCallback callback;

        StopOnLastCallback(PdfCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFinished() {
            // Before forwarding, waits for pendingMask to reach zero so the caller sees the page
            // idle.
            if (PDFPage.this.renderTasks.size() == 1) {
                PDFPage.this.waitForPending();
                Logger.debug("PDFPageServiceLoad", "real stop");
                this.callback.onFinished();
            }
        }
    }
}
