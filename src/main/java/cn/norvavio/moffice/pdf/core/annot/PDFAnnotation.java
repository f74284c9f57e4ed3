/*
 * Java wrapper around a native PDF annotation pointer. createAnnotation reads the native type
 * name, maps its hash to an AnnotationType and picks a subclass. Each instance then gets its
 * AnnotationHandle from a static cache keyed by type, pointer and page, so instances for the same
 * annotation share one handle. Getters read through native calls and return defaults once the
 * handle is zero. Setters post an undo entry, write natively, then redraw the old and new display
 * bounds. remove() saves color, author and date, deletes the annotation and zeroes the shared
 * handle; reloadHandle() creates a fresh native annotation and replays those values.
 */
package cn.norvavio.moffice.pdf.core.annot;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.base.color.StringUtils;
import cn.norvavio.moffice.pdf.core.AnnotationTypeMapper;
import cn.norvavio.moffice.pdf.core.PageRef;
import cn.norvavio.moffice.pdf.core.shared.page.PageService;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class PDFAnnotation {
    /**
     * When true, saveBoundsBeforeChange and refreshPageRect return at once, so edits skip the
     * display refresh.
     */
    protected boolean suspended;

    /**
     * Snapshot of the properties that survive remove() and reloadHandle(). A value of 0, an empty
     * string or null means "not captured", and that field is skipped on replay.
     */
    public static class AnnotationProperties {
        private int color;
        private String author;
        private Date creationDate;

        public void setColorValue(int n) {
            this.color = n;
        }

        public void setAuthorValue(String s) {
            this.author = s;
        }

        public void setCreationDateValue(Date d) {
            this.creationDate = d;
        }

        public AnnotationProperties() {
            this.color = 0;
            this.author = "";
            this.creationDate = null;
        }

        public void reset() {
            this.color = 0;
            this.author = "";
            this.creationDate = null;
        }
    }

    /**
     * Static and shared across all pages and documents. Entries are keyed by computeCacheKey and
     * are removed only by reloadHandle or clearCache.
     */
    private static ConcurrentHashMap<Integer, AnnotationHandle> annotationCache;
    private static final DateFormat dateFormatWithZone;
    /**
     * Reading uses this zone-less pattern on the first 16 characters only, so the offset written
     * by dateFormatWithZone is ignored when parsing.
     */
    private static final DateFormat dateFormat;
    /**
     * Numeric IT value from hashToItType or setIT; 0 is the value setColor checks before switching
     * an Ink annotation to 2.
     */
    protected int itType;
    /**
     * Display-space dirty rectangle. saveBoundsBeforeChange fills it with the old rect, and
     * refreshPageRect then extends or replaces it before asking the page to redraw it.
     */
    protected RectF bounds;
    protected AnnotationType type;
    protected PageRef pageContext;
    /**
     * Holds -1 only until the constructor computes it; reloadHandle re-keys it when the pointer
     * changes.
     */
    private int cacheKey;
    private AnnotationHandle handle;
    /**
     * Filled by remove() and replayed by reloadHandle().
     */
    private AnnotationProperties pendingProperties;

    public static final PDFAnnotation createAnnotation(final PDFPage parent, final long nativeAnnot) {
        final PageRef pageRef = new PageRef(parent);
        final String nativeType = native_getType(nativeAnnot);
        // The native type string is matched by its hashCode. Any name not listed in hashToType
        // becomes unknow, which gets the base class through the default branch.
        final AnnotationType type = AnnotationType.hashToType(nativeType.hashCode());
        final String nativeItType = native_getIT(nativeAnnot);
        final int itType = AnnotationType.hashToItType(nativeItType.hashCode());

        switch (type) {
            case Text:
                return new TextAnnotation(pageRef, nativeAnnot, itType);
            case TypeWriter:
                // This branch passes the resolved type rather than the IT value.
                return new FreeTextAnnotation(pageRef, nativeAnnot, type);
            case Line:
            case Circle:
            case Square:
            case Polygon:
            case PolyLine:
            case Stamp:
            case Caret:
                return new MarkupAnnotation(pageRef, nativeAnnot, type, itType);
            case Underline:
            case Highlight:
            case StrikeOut:
            case Squiggly:
                return new TextMarkupAnnotation(pageRef, nativeAnnot, type, itType);
            case Ink:
                return new InkAnnotation(pageRef, nativeAnnot, type, itType);
            default:
                return new PDFAnnotation(pageRef, nativeAnnot, type, itType);
        }
    }

    private static native String native_getType(final long p0);

    private static native String native_getIT(final long p0);

    protected PDFAnnotation(final PageRef parent, final long nativeAnnot, final AnnotationType type, final int itType) {
        this.itType = 0;
        this.cacheKey = -1;
        this.handle = null;
        this.pendingProperties = new AnnotationProperties();
        this.bounds = new RectF();
        this.pageContext = parent;
        this.type = type;
        this.itType = itType;
        // type and pageContext must be assigned before this call, because computeCacheKey hashes
        // both.
        this.cacheKey = this.computeCacheKey(nativeAnnot);
        // attachHandle looks up by cacheKey, so it must run after the key is computed.
        this.handle = this.attachHandle(nativeAnnot);
    }

    // Annotations with the same key share one handle, so a reloaded handle reaches every instance.
    private AnnotationHandle attachHandle(final long nativeAnnot) {
        AnnotationHandle handle = PDFAnnotation.annotationCache.get(this.cacheKey);
        if (handle == null) {
            handle = new AnnotationHandle(nativeAnnot);
            PDFAnnotation.annotationCache.put(this.cacheKey, handle);
        } else {
            // A cached handle that remove() zeroed is reused for the new pointer. A cached
            // non-zero pointer that differs from nativeAnnot fails the assertion below.
            if (nativeAnnot != handle.getHandle() && handle.getHandle() == 0L) {
                handle.setHandle(nativeAnnot);
            }
            Asserts.assertEquals(nativeAnnot, handle.getHandle());
        }
        return handle;
    }

    private void applyPendingProperties() {
        // A color of 0 counts as unset, so it is never replayed.
        if (this.pendingProperties.color != 0) {
            this.setColor(this.pendingProperties.color);
        }
        if (!StringUtils.isEmpty(this.pendingProperties.author)) {
            this.setAuthor(this.pendingProperties.author);
        }
        if (this.pendingProperties.creationDate != null) {
            this.setCreationDate(this.pendingProperties.creationDate);
        }
    }

    private void savePendingProperties() {
        // reset clears stale values before the getters run. The getters still read a live handle,
        // because remove() calls this before deleting.
        this.pendingProperties.reset();
        this.pendingProperties.setAuthorValue(this.getAuthor());
        this.pendingProperties.setColorValue(this.getColor());
        this.pendingProperties.setCreationDateValue(this.getCreationDate());
    }

    static {
        PDFAnnotation.annotationCache = new ConcurrentHashMap<>();
        // The pattern quotes the literal prefix D: and appends a numeric zone offset; both formats
        // use the device default locale.
        dateFormatWithZone = new SimpleDateFormat("'D:'yyyyMMddHHmmssZ", Locale.getDefault());
        dateFormat = new SimpleDateFormat("'D:'yyyyMMddHHmmss", Locale.getDefault());
    }

    public static void clearCache() {
        PDFAnnotation.annotationCache.clear();
    }

    public static PDFAnnotation addAnnotationToPage(final int pageIndex, final AnnotationType type) {
        final PDFPage page = PageService.getInstance().getPage(pageIndex);
        // The page creates the native annotation of the requested type and returns its pointer,
        // which is wrapped through the same factory used for existing annotations.
        final long newAnnot = page.addAnnot(type);
        final PDFAnnotation annotation = createAnnotation(page, newAnnot);
        // This goes through setColor, so an undo entry is posted if the queue is recording, and
        // the page region is refreshed.
        annotation.setColor(-16777216);
        annotation.setAuthor(page.getDocument().getAuthorName());
        annotation.setCreationDate(new Date(System.currentTimeMillis()));
        page.getDocument().notifyCleared(annotation.getPageNum());
        return annotation;
    }

    public static PDFAnnotation getFocusedFreeText(final PDFPage page) {
        final long annotHandle = native_getFocusFreeText(page.getHandle());
        // A zero pointer means no focused free-text annotation, so null is returned instead of a
        // wrapper.
        return (annotHandle == 0L) ? null : createAnnotation(page, annotHandle);
    }

    private static native long native_getFocusFreeText(final long p0);

    public String getAuthor() {
        // Once the handle is zero, the getters return defaults instead of calling native code: ""
        // for strings, 0 for width, -1 for color and null for the date.
        if (!this.hasHandle()) {
            return "";
        }
        return this.native_getAuthor(this.getNativeHandle());
    }

    public float getBorderWidth() {
        if (!this.hasHandle()) {
            return 0.0f;
        }
        return this.native_getBorderWidth(this.getNativeHandle());
    }

    public int getColor() {
        if (!this.hasHandle()) {
            return -1;
        }
        return this.native_getColor(this.getNativeHandle());
    }

    public String getContent() {
        if (!this.hasHandle()) {
            return "";
        }
        return this.native_getContent(this.getNativeHandle());
    }

    public Date getCreationDate() {
        if (!this.hasHandle()) {
            return null;
        }
        // The native string goes through parseDate, so a date string that is too short or cannot
        // be parsed comes back as null.
        return this.parseDate(this.native_getCreationDate(this.getNativeHandle()));
    }

    public final long getNativeHandle() {
        return this.handle.getHandle();
    }

    public PointF[] getInkTrace(final int traceIndex) {
        // Native points are in page space. Each is mapped in place into display space using one
        // scratch array, so the returned array holds display coordinates.
        final PointF[] points = this.native_getInkTrace(this.getNativeHandle(), traceIndex);
        final float[] pt = new float[2];
        for (int i = 0; i < points.length; ++i) {
            pt[0] = points[i].x;
            pt[1] = points[i].y;
            this.getPage().getDisplayMatrix().mapPoints(pt);
            points[i].set(pt[0], pt[1]);
        }
        return points;
    }

    public int getInkTraceCount() {
        return this.native_getInkTraceCount(this.getNativeHandle());
    }

    protected RectF getNativeRect() {
        // Returns page-space coordinates, unlike getPageRect, and an empty rect when there is no
        // handle.
        final RectF rect = new RectF();
        if (!this.hasHandle()) {
            return rect;
        }
        this.native_getRect(this.getNativeHandle(), rect);
        return rect;
    }

    public PDFPage getPage() {
        return this.pageContext.getPage();
    }

    public synchronized RectF getPageRect() {
        final RectF pageRect = new RectF();
        if (!this.hasHandle()) {
            return pageRect;
        }
        // The native rect is in page space; the display matrix maps it to screen coordinates. With
        // no handle, the empty rect is returned unmapped.
        this.native_getRect(this.getNativeHandle(), pageRect);
        this.pageContext.getPage().getDisplayMatrix().mapRect(pageRect);
        return pageRect;
    }

    public float getSelectFontSize() {
        if (!this.hasHandle()) {
            return -1.0f;
        }
        return this.native_getSelectFontSize(this.pageContext.getPageHandle(), this.getNativeHandle());
    }

    public String getStampName() {
        if (!this.hasHandle()) {
            return "";
        }
        return this.native_getStampName(this.getNativeHandle());
    }

    public AnnotationType getAnnotationType() {
        return this.type;
    }

    public int computeCacheKey(final long annotHandle) {
        // Combines type, pointer and page with the multiplier 31. The pointer is folded as high
        // word xor low word; for example, 0x100000002 gives 1 ^ 2 = 3. Enum hashCode is
        // identity-based, so keys are stable only within one process.
        return (this.type.hashCode() * 31 + (int) (annotHandle ^ annotHandle >>> 32)) * 31 + this.getPage().hashCode();
    }

    public boolean hasHandle() {
        // remove() writes 0 into the shared handle, so this becomes false for every instance
        // sharing it.
        return this.getNativeHandle() != 0L;
    }

    public int getPageNum() {
        if (!this.pageContext.isValid()) {
            // An invalid page context triggers the assertion helper with false and then yields -1.
            Asserts.assertTrueWithMessage("PDFAnnotation.pageNum: invalid parent", false);
            return -1;
        }
        return this.pageContext.getPageIndex();
    }

    public synchronized void reloadHandle() {
        // A new native annotation of the same type is added to the same page. Its pointer is
        // written into the existing shared handle, so every instance holding that handle follows
        // it.
        final long newAnnot = PageService.getInstance().getPage(this.getPageNum()).addAnnot(this.getAnnotationType());
        this.handle.setHandle(newAnnot);
        // The old key came from the old pointer, so the entry is moved under the new key.
        PDFAnnotation.annotationCache.remove(this.cacheKey);
        this.cacheKey = this.computeCacheKey(newAnnot);
        PDFAnnotation.annotationCache.put(this.cacheKey, this.handle);
        // Only color, author and creation date are replayed; rect and content are not restored.
        this.applyPendingProperties();
        this.getPage().getDocument().notifyCleared(this.getPageNum());
    }

    public boolean removeAllInkTrace() {
        return this.native_removeAllInkTrace(this.getNativeHandle());
    }

    public void setAuthor(final String author) {
        // A null author is ignored rather than passed to native code.
        if (author != null) {
            this.native_setAuthor(this.getNativeHandle(), author);
        }
    }

    public void setBorderWidth(final float width) {
        if (!this.hasHandle()) {
            return;
        }
        // A width change can change the rect, so the old display rect is saved first, and
        // updateAppearance(true) unions it with the new one. For example, old 0,0,10,10 and new
        // 0,0,12,12 redraw 0,0,12,12.
        this.saveBoundsBeforeChange(true);
        // Posting before the native write lets the undo task read the old width.
        AnnotationHelper.postBorderWidth(this, width);
        this.native_setBorderWidth(this.getNativeHandle(), width);
        this.updateAppearance(true);
    }

    public int getHandleHash() {
        // AnnotationHandle does not override hashCode, so this is the identity hash of the shared
        // handle object, equal for all instances that share it.
        return this.handle.hashCode();
    }

    public void setColor(final int color) {
        if (!this.hasHandle()) {
            return;
        }
        // With false, nothing is saved; updateAppearance(false) later replaces bounds with the
        // current rect.
        this.saveBoundsBeforeChange(false);
        AnnotationHelper.postColor(this, color);
        // An Ink annotation still at IT 0 switches to IT 2 when the new color is not fully opaque.
        // Annotations with another IT value keep it.
        if (this.type == AnnotationType.Ink && Color.alpha(color) != 255 && this.itType == 0) {
            this.setIT(2);
        }
        this.native_setColor(this.getNativeHandle(), color);
        this.updateAppearance(false);
    }

    protected void refreshPageRect(final PDFPage page, final boolean union) {
        if (this.suspended) {
            return;
        }
        if (union) {
            // Union mode keeps the rect saved before the change and adds the new one, so a
            // shrinking annotation still has its old area redrawn.
            final RectF displayRect = this.getNativeRect();
            page.getDisplayMatrix().mapRect(displayRect);
            this.bounds.union(displayRect);
        } else {
            // Replace mode sets bounds to the current rect mapped into display space, dropping
            // anything saved before.
            this.bounds.set(this.getNativeRect());
            page.getDisplayMatrix().mapRect(this.bounds);
        }
        page.updateDisplay(this.bounds, true);
    }

    public void setContent(final String content) {
        if (!this.hasHandle()) {
            return;
        }
        // Content can change the annotation's size, so the old rect is saved and later unioned
        // with the new one.
        this.saveBoundsBeforeChange(true);
        this.native_setContent(this.pageContext.getPageHandle(), this.getNativeHandle(), content);
        this.updateAppearance(true);
    }

    protected void updateAppearance(final boolean sizeChanged) {
        this.refreshPageRect(this.pageContext.getPage(), sizeChanged);
    }

    public void setCreationDate(final Date creationDate) {
        if (!this.hasHandle()) {
            return;
        }
        // The date is written with the zone pattern. Observers get notifyUpdated here instead of a
        // bounds redraw.
        this.native_setCreationDate(this.getNativeHandle(), PDFAnnotation.dateFormatWithZone.format(creationDate));
        this.getPage().getDocument().notifyUpdated(this.pageContext.getPageIndex());
    }

    @Override
    public boolean equals(final Object object) {
        if (object == this) {
            return true;
        }
        // Classes must match exactly, so instances of different subclasses are never equal even
        // with the same pointer. Otherwise pointer, type and page must all match.
        if (object == null || object.getClass() != this.getClass()) {
            return false;
        }
        final PDFAnnotation other = (PDFAnnotation) object;
        return this.getNativeHandle() == other.getNativeHandle() && this.type == other.type && this.getPage().equals(other.getPage());
    }

    private native String native_getAuthor(final long p0);

    private native void native_setAuthor(final long p0, final String p1);

    protected native float native_getBorderWidth(final long p0);

    protected native void native_getRect(final long p0, final RectF p1);

    protected native PointF[] native_getInkTrace(final long p0, final int p1);

    protected native int native_getInkTraceCount(final long p0);

    protected native String native_getStampName(final long p0);

    protected native float native_getSelectFontSize(final long p0, final long p1);

    protected native int native_getColor(final long p0);

    protected native String native_getContent(final long p0);

    protected native String native_getCreationDate(final long p0);

    protected native void native_setCreationDate(final long p0, final String p1);

    protected native void native_setRect(final long p0, final RectF p1);

    protected native void native_setColor(final long p0, final int p1);

    protected native void native_setBorderWidth(final long p0, final float p1);

    protected native boolean native_removeAllInkTrace(final long p0);

    protected native void native_setContent(final long p0, final long p1, final String p2);

    protected native void native_setFlags(final long p0, final long p1, final int p2);

    private static native void native_setIT(final long p0, final String p1);

    protected native int native_appendInkTrace(final long p0, final PointF[] p1);

    protected native void native_commitInkTrace(final long p0);

    protected native void native_setSelectFontSize(final long p0, final long p1, final float p2);

    protected native void native_generateAPStream(final long p0, final long p1);

    protected native String[] native_getArrowType(final long p0);

    public int appendInkTrace(final PointF[] pts) {
        final float[] pt = new float[2];
        // Each element of the copy is replaced with a new PointF, so the caller's points are not
        // modified. Points are mapped from display to page space, the reverse of getInkTrace.
        final PointF[] ptFs = Arrays.copyOf(pts, pts.length);
        for (int i = 0; i < ptFs.length; ++i) {
            pt[0] = ptFs[i].x;
            pt[1] = ptFs[i].y;
            this.getPage().getInverseMatrix().mapPoints(pt);
            ptFs[i] = new PointF(pt[0], pt[1]);
        }
        return this.native_appendInkTrace(this.getNativeHandle(), ptFs);
    }

    protected final void setHandleValue(final long handle) {
        this.handle.setHandle(handle);
    }

    protected void saveBoundsBeforeChange(final boolean sizeChanged) {
        if (this.suspended) {
            return;
        }
        // Only a size change stores the current display rect, which refreshPageRect then unions
        // with the new rect.
        if (sizeChanged) {
            this.bounds.set(this.getPageRect());
        }
    }

    public void setIT(final int itType) {
        if (!this.hasHandle()) {
            return;
        }
        this.itType = itType;
        // The numeric value is kept locally, and the native side receives the name that
        // AnnotationTypeMapper gives for it.
        native_setIT(this.getNativeHandle(), AnnotationTypeMapper.itToName(itType));
    }

    protected void setRect(final RectF rect) {
        if (!this.hasHandle()) {
            return;
        }
        // rect is in page space, as setPageRect passes it; getPropertyValue returns the old value
        // in the same space for the undo entry.
        this.saveBoundsBeforeChange(true);
        AnnotationHelper.postRect(this, rect);
        this.native_setRect(this.getNativeHandle(), rect);
        this.updateAppearance(true);
    }

    @Override
    public int hashCode() {
        // Uses the same formula as the cache key with the current pointer, so the value changes
        // after remove() zeroes the handle or reloadHandle replaces it.
        return this.computeCacheKey(this.getNativeHandle());
    }

    public void commitInkTrace() {
        this.native_commitInkTrace(this.getNativeHandle());
        // Observers are told only after the native commit.
        this.getPage().getDocument().notifyUpdated(this.pageContext.getPageIndex());
    }

    public void setPageRect(final RectF rect) {
        final RectF pageRect = new RectF();
        // The display-space argument is mapped into a fresh page-space rect, leaving the caller's
        // rect unchanged.
        this.getPage().getInverseMatrix().mapRect(pageRect, rect);
        this.setRect(pageRect);
        this.native_setRect(this.getNativeHandle(), pageRect);
        // Observers are notified after setRect has already redrawn the bounds.
        this.getPage().getDocument().notifyUpdated(this.pageContext.getPageIndex());
    }

    public void setSelectFontSize(final float size) {
        this.native_setSelectFontSize(this.getPage().getHandle(), this.getNativeHandle(), size);
        this.getPage().getDocument().notifyUpdated(this.pageContext.getPageIndex());
    }

    public void setFlags(final int flags) {
        if (!this.hasHandle()) {
            return;
        }
        // The page handle and the annotation pointer are both passed; observers are not notified,
        // and nothing is redrawn.
        this.native_setFlags(this.getPage().getHandle(), this.getNativeHandle(), flags);
    }

    // Parses only the local date and time part of a PDF date string.
    protected Date parseDate(final String nativeDate) {
        final StringBuilder builder = new StringBuilder(nativeDate.trim());
        // After trimming, a string shorter than 21 characters gives null. Otherwise characters 0
        // to 15, the D: prefix plus 14 digits, are parsed, and anything after them is ignored.
        if (builder.length() < 21) {
            return null;
        }
        try {
            return PDFAnnotation.dateFormat.parse(builder.substring(0, 16));
        } catch (ParseException e) {
            Logger2.e("PDFAnnotation", "ParseException", e);
            return null;
        }
    }

    protected boolean hasPendingUpdates() {
        // True while the document's update queue is recording, which is also when setters post
        // undo entries.
        return AnnotationHelper.isUpdateRecording(this);
    }

    public synchronized void remove() {
        if (!this.hasHandle()) {
            return;
        }
        // Properties are saved while the handle is still live, because the getters return defaults
        // once it is zero.
        this.savePendingProperties();
        this.getPage().deleteAnnot(this);
        this.getPage().getDocument().notifyRefreshed(this.pageContext.getPageIndex());
        // Zeroing the shared handle makes every instance holding it report no handle. The cache
        // entry stays, and attachHandle reuses it if the same key appears again.
        this.setHandleValue(0L);
    }

    public void generateAPStream() {
        if (!this.hasHandle()) {
            return;
        }
        this.native_generateAPStream(this.pageContext.getPageHandle(), this.getNativeHandle());
        // After native regeneration, replace mode redraws only the current rect.
        this.updateAppearance(false);
    }

    @Override
    public String toString() {
        // The hex hashCode depends on the current pointer; the identity hash distinguishes
        // separate instances with the same pointer.
        return this.getClass().getName() + "@hashCode:" + Integer.toHexString(this.hashCode()) + "\n identityHashCode: " + System.identityHashCode(this);
    }

    public String[] getArrowType() {
        if (!this.hasHandle()) {
            return null;
        }
        return this.native_getArrowType(this.getNativeHandle());
    }

    public enum AnnotationType {
        Text,
        Line,
        Square,
        Circle,
        Polygon,
        PolyLine,
        Highlight,
        Underline,
        Squiggly,
        StrikeOut,
        Stamp,
        Caret,
        Ink,
        Link,
        Signature,
        TypeWriter,
        /**
         * Returned by hashToType for any name it does not list.
         */
        unknow;

        // Maps the hash code of the native type name to the enum value.
        public static final AnnotationType hashToType(final int hashCode) {
            switch (hashCode) {
                case 2603341:
                    return AnnotationType.Text;
                case 2368532:
                    return AnnotationType.Line;
                case 2018617584:
                    return AnnotationType.Circle;
                case -1810807491:
                    return AnnotationType.Square;
                case 1267133722:
                    return AnnotationType.Polygon;
                case 625629696:
                    return AnnotationType.PolyLine;
                case 1322757268:
                    return AnnotationType.Highlight;
                case -717178113:
                    return AnnotationType.Squiggly;
                case 1811841564:
                    return AnnotationType.StrikeOut;
                case 977004204:
                    return AnnotationType.Underline;
                case 80204707:
                    return AnnotationType.Stamp;
                case 64878435:
                    return AnnotationType.Caret;
                case -967336218:
                    return AnnotationType.TypeWriter;
                case 73670:
                    return AnnotationType.Ink;
                // Link and Signature have no case here, so only unknow is produced for their names
                // and any other unlisted name.
                default:
                    return AnnotationType.unknow;
            }
        }

        public static final int toNType(final AnnotationType annotationType) {
            // Each supported type maps to a distinct power of two. Caret, Link, Signature and
            // unknow reach the default, which fails the assertion and returns 0.
            switch (annotationType) {
                case Text:
                    return 128;
                case Line:
                    return 2;
                case Square:
                    return 4;
                case Circle:
                    return 8;
                case Polygon:
                    return 16;
                case PolyLine:
                    return 32;
                case Stamp:
                    return 64;
                case Ink:
                    return 1;
                case TypeWriter:
                    return 256;
                case Underline:
                    return 512;
                case Highlight:
                    return 1024;
                case StrikeOut:
                    return 2048;
                case Squiggly:
                    return 4096;
                default:
                    Asserts.assertTrue(false);
                    return 0;
            }
        }

        // Maps the hash code of the native IT name to its numeric value.
        public static int hashToItType(final int hashCode) {
            // Gives 1, 2 or 3 for the three known names and 0 otherwise, which is the value
            // setColor treats as unset.
            switch (hashCode) {
                case 345076500:
                    return 3;
                case -1723442553:
                    return 1;
                case 1070106924:
                    return 2;
                default:
                    return 0;
            }
        }
    }
}
