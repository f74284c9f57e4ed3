/*
 * Singleton reader plugin that coordinates annotation editing: it builds up to six tools on demand
 * in a fixed slot array, keeps one of them current, and records undoable actions in an undo stack.
 * A mode integer gates the work: in mode 1, the default, pushHistory refuses entries, and any mode
 * change clears the history and, when a page editor exists, sets the document status. Undo and
 * redo step the stack, report button state to the attached AnnotationStateListener through
 * syncState, and redraw the affected page through applyResult. Pages touched by edits are
 * collected by addPageIndex and saved later by flushPages. attach must supply a listener before
 * undo or redo, which throw without one.
 */
package pu.pdf.doc.viewer.annotation;

import android.view.View;

import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.Set;

import app.pdf.doc.share.util.ObjectUtil;
import pu.pdf.doc.viewer.BasePDFReader;
import pu.pdf.doc.viewer.annotation.cache.SlideParam;
import pu.pdf.doc.viewer.annotation.controller.AnnotationTool;
import pu.pdf.doc.viewer.annotation.ink.InkLogic;
import pu.pdf.doc.viewer.annotation.ink2.TypewriterController;
import pu.pdf.doc.viewer.annotation.markup.HighlightController;
import pu.pdf.doc.viewer.annotation.markup.StrikeOutController;
import pu.pdf.doc.viewer.annotation.markup.UnderlineController;
import pu.pdf.doc.viewer.annotation.controller.text.TextController;
import pu.pdf.doc.viewer.annotation.util.Result;
import pu.pdf.doc.viewer.annotation.util.ResultProvider;
import pu.pdf.doc.viewer.annotation.util.UndoStack;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.core.plugin.ReaderPlugin;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.manager.ViewerStateManager;

/**
 * <p>
 * ReaderPlugin that controls annotation editing: it owns the annotation tools, the undo history
 * and the current editing mode.
 * <p>
 * Plugin only contains one active tool at one time. Tools are created on request and cached
 * until {@link #reset()} is called.
 * </p>
 *
 */
public final class AnnotationController extends ReaderPlugin {

    /**
     * Receives undo/redo state. It is set by attach, and undo and redo require it to be non-null.
     */
    private AnnotationStateListener fragment;
    /**
     * Soft reference, so the singleton does not hold the view strongly. refreshView invalidates
     * the view only while it is still reachable.
     */
    private SoftReference<View> viewRef;
    //History contains action that can undo/redo
    private UndoStack<ResultProvider<Result<PDFAnnotation>>> history;
    //lock state of annotation plugin
    private boolean locked = false;
    private static final boolean DEBUG = cn.norvavio.base.BuildFlags.ENABLE_LOG;
    //Singleton Mode
    private volatile static AnnotationController instance;
    private OnModeChangeListener modeListener;
    private OnAnnotationSelectedListener selectedListener = null;
    //changed annotation pages
    private Set<Integer> pageIndices;
    /**
     * Current mode. In 1, the default, pushHistory rejects entries and isModeActive is false.
     * setMode branches on 1 and 2, and isInkMode and isSelectingMode on 3.
     */
    private int mode = 1;
    private AnnotationHost host;
    /**
     * Slots follow createTool: 0 TextController, 1 InkLogic, 2 HighlightController, 3
     * UnderlineController, 4 StrikeOutController, 5 TypewriterController. A slot stays null until
     * getTool or createAllTools fills it, and reset empties every slot.
     */
    private AnnotationTool[] tools = new AnnotationTool[6];
    private AnnotationTool currentTool = null;
    /**
     * Slot index of currentTool, or -1 when none is current. selectTool and reset keep it in step
     * with currentTool.
     */
    private int currentIndex = -1;

    /**
     * Private, so getInstance is the only way to build one; the history and the page set live as
     * long as the instance.
     */
    private AnnotationController() {
        history = new UndoStack<>();
        pageIndices = new HashSet<>();
    }

    /**
     * Leave the current tool and redraw the attached view.
     */
    private void refreshView() {
        // Acts only when a tool is current: the tool's onExit runs first, then the view is
        // invalidated to redraw. If the soft reference was cleared, no redraw happens.
        if (getCurrentTool() != null) {
            getCurrentTool().onExit();
            if (ObjectUtil.getReferent(viewRef) != null) {
                ObjectUtil.getReferent(viewRef).invalidate();
            }
        }
    }

    private int getCurrentIndex() {
        return currentIndex;
    }
    /**
     * Get singleton
     *
     * @return Annotation
     */
    public static AnnotationController getInstance() {
        // Double-checked locking: the first check skips the lock once the instance exists, and the
        // second stops two threads that both saw null from building two instances; volatile
        // publishes the finished object. onDetach sets it back to null, so the next call builds a
        // fresh controller.
        if (instance == null) {
            synchronized (AnnotationController.class) {
                if (instance == null) {
                    instance = new AnnotationController();
                }
            }
        }
        return instance;
    }

    private void createTool(int index) {
        // Overwrites whatever the slot holds. getTool calls it only for an empty slot, while
        // createAllTools rebuilds every slot; an index outside 0..5 changes nothing.
        switch (index) {
            case 0: tools[index] = new TextController(); break;
            case 1: tools[index] = new InkLogic(); break;
            case 2: tools[index] = new HighlightController(); break;
            case 3: tools[index] = new UnderlineController(); break;
            case 4: tools[index] = new StrikeOutController(); break;
            case 5: tools[index] = new TypewriterController(); break;
            default: break;
        }
    }

    /**
     * Apply rollback/redo status result: refresh the page of the affected annotation,
     * or clear the host's selection if there is none.
     *
     * @param result Results got from history
     * @see Result
     */
    private void applyResult(Result<PDFAnnotation> result) {
        // A null result fails here; undo and redo check for null before calling.
        cn.norvavio.base.assertions.Asserts.assertNotNull(result);
        PDFAnnotation annotation = result.getValue();
        if (annotation != null) {
            // When the result carries an annotation, only that annotation's page is redrawn, by
            // page number. Without one, the host's selection is cleared instead.
            AnnotationUtil.refreshPage(annotation.getPage().getPageNumber());
        } else {
            //reset view
            if (host != null) {
                host.clearSelection();
            }
        }
    }


    private void syncState() {
        if (null != fragment) {
            
            // Undo availability is sent twice, as state and as enabled flag, both taken from
            // canUndo.
            fragment.onUndoStateChanged(history.canUndo());
            fragment.onUndoEnabledChanged(history.canUndo());
            fragment.onRedoStateChanged(history.canRedo());
        }
        // The document's editing flag follows canUndo only when a tool is current and its type is
        // not 5. With no tool, or with type 5, the flag is left unchanged.
        if (getCurrentTool() != null && getCurrentTool().getType() != 5) {
            DocumentManager.getInstance().getDocument().setEditing(history.canUndo());
        }
    }


    /**
     * Push a new action result into history list, and then sync the undo/redo state.
     *
     * @param provider History entry
     * @return True if push success
     */
    public boolean pushHistory(ResultProvider provider) {
        // Nothing is recorded in mode 1, so actions taken there cannot be undone, and a null
        // provider is rejected too. For example, in mode 2 a non-null provider is pushed,
        // syncState reports the new state, and true is returned.
        if (mode == 1) {
            return false;
        }
        if (provider == null) {
            return false;
        }
        history.push(provider);
        syncState();
        return true;
    }

    /**
     * Get annotation editor host
     *
     * @return annotation editor host
     */
    public AnnotationHost getHost() {
        return host;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Get current tool.
     *
     * @return Current tool
     */
    public AnnotationTool getCurrentTool() {
        return currentTool;
    }

    public AnnotationTool getTool(int index) {
        // Indices outside 0..5 return null, which selectTool uses to deactivate the current tool.
        // A valid index builds its tool on first request and returns the cached tool afterwards.
        if (index > 5 || index < 0) {
            return null;
        }
        if (tools[index] == null) {
            createTool(index);
        }
        return tools[index];
    }

    public int toToolIndex(PDFAnnotation annot) {
        if (annot == null) {
            return -1;
        }
        // Maps an annotation's type to its slot, in createTool's order. Null or any other type
        // gives -1, which handleAnnotationEvent treats as no tool.
        switch (annot.getAnnotationType()) {
            case Ink:
                return 1;
            case Text:
                return 0;
            case Highlight:
                return 2;
            case StrikeOut:
                return 4;
            case Underline:
                return 3;
            case TypeWriter:
                return 5;
            default:
                return -1;
        }
    }


    public PDFRenderView getRenderView() {
        return ReaderHostManager.getInstance().getRenderView();
    }

    public void createAllTools() {
        // Fills every slot and replaces any tools already built.
        for(int index = 0; index < tools.length; index++) {
            createTool(index);
        }
    }

    /**
     * @return if a highlight, underline or strike-out tool is active in mode 3
     */
    public boolean isInkMode() {
        // True only in mode 3 with slot 2, 3 or 4 current. For example, mode 3 with slot 1 current
        // gives false. isEditing and applyFlag depend on this.
        if (getMode() != 3) {
            return false;
        }
        int index = getCurrentIndex();
        return index == 2 || index == 3 || index == 4;
    }

    public boolean isEditing() {
        // Also true while locked, which setLocked sets regardless of mode.
        return isInkMode() || locked;
    }

    /**
     * @return if the typewriter tool is active in mode 3
     */
    public boolean isSelectingMode() {
        // True only in mode 3 while the current tool is in slot 5.
        if (getMode() != 3) {
            return false;
        }
        if (getCurrentTool() == null) {
            return false;
        }
        return getCurrentIndex() == 5;
    }


    /**
     * Redo last operation performed (steps the history's redo side forward)
     */
    public boolean redo() {
        // Without an attached listener this throws rather than returning false. With nothing to
        // redo it returns false before the host is touched.
        if (fragment == null) {
            throw new IllegalArgumentException("Can't rollback outside annotation fragment");
        }
        if (!history.canRedo()) {
            return false;
        }
        // The host's selection is cleared before stepping, then syncState reports the new
        // undo/redo availability.
        host.clearSelection();
        ResultProvider<Result<PDFAnnotation>> provider = history.redo();
        syncState();

        // Redo reads the provider's last result, while undo reads getResult. A null result returns
        // false and refreshes nothing.
        Result<PDFAnnotation> result = provider.getLastResult();
        if (result != null) {
            applyResult(result);
            return result.isSuccess();
        }
        return false;
    }

    public void setSelectedListener(OnAnnotationSelectedListener listener) {
        this.selectedListener = listener;
    }

    public void setModeListener(OnModeChangeListener listener) {
        this.modeListener = listener;
    }


    public void setHost(AnnotationHost host) {
        this.host = host;
    }

    private AnnotationActionListener actionListener;

    public void setActionListener(AnnotationActionListener listener) {
        this.actionListener = listener;
    }

    public void setMode(int mode) {
        // Setting the same mode again does nothing, so the history survives. Any real change
        // clears the annotation cache and the history before the listener hears of it.
        if (this.mode == mode) {
            return;
        }

        this.mode = mode;
        clearSelection();

        if (modeListener != null) {
            modeListener.onModeChanged(mode);
        }

        // Without a page editor only the listener is told, and the status change and detach below
        // are skipped.
        if (DocumentManager.getInstance().getDocument().getPageEditor() == null) return;
        switch (this.mode) {
            case 1:
                // Mode 1 sets document status 0 and detaches the listener and view through
                // attach(null, null), which also deactivates the current tool. Mode 2 sets status
                // 2, and other modes set no status.
                DocumentManager.getInstance().getDocument().getPageEditor().setDocStatus(
                        DocumentManager.getInstance().getDocument(), 0);
                attach(null, null);
                break;
            case 2:
                DocumentManager.getInstance().getDocument().getPageEditor().setDocStatus(
                        DocumentManager.getInstance().getDocument(), 2);
                break;
            default:
        }
    }

    /**
     * Hit stored by setPendingAnnotation and used once by handleAnnotationEvent, which then clears
     * it.
     */
    private PDFPage.HitResult pendingAnnotation;

    public void setPendingAnnotation(PDFPage.HitResult result) {
        this.pendingAnnotation = result;
    }

    public void setLocked(boolean newLock) {
        this.locked = newLock;
    }



    public void applyFlag(boolean condition) {
        // Forwards the flag only while isInkMode holds and a listener is set; the locked field is
        // not changed.
        if (actionListener == null || !isInkMode()) {
            return;
        }
        actionListener.onLockedChanged(condition);
    }


    /**
     * Activate the tool at the given index; an index without a tool deactivates the current one.
     */
    public boolean selectTool(int index, SlideParam params) {
        // There are four outcomes. With no current tool, a valid index activates its tool. A null
        // tool, such as index -1, deactivates the current one. Choosing the current tool again
        // returns false. A different tool makes the old one exit, then enters the new one with
        // params. The selected listener hears the index before onEnter runs.
        AnnotationTool tool = getTool(index);
        if (getCurrentTool() == null) {
            if (tool == null) {
                return false;
            }
            currentTool = tool;
            currentIndex = index;
            if (selectedListener != null) {
                selectedListener.onAnnotationSelected(index);
            }
            tool.onEnter(params);
            return true;
        }
        // Deactivation notifies no listener and calls no onEnter, but still returns true.
        if (tool == null) {
            refreshView();
            currentTool = null;
            currentIndex = -1;
        } else if (getCurrentTool().equals(tool)) {
            return false;
        } else {
            refreshView();
            currentTool = tool;
            currentIndex = index;
            if (selectedListener != null) {
                selectedListener.onAnnotationSelected(index);
            }
            getCurrentTool().onEnter(params);
        }
        return true;
    }

    public void flushPages(boolean saveDoc) {
        // With no document, nothing is saved and the recorded indices are kept for a later call.
        if(DocumentManager.getInstance().getDocument() == null){
            return;
        }
        // Each recorded page is saved through the page editor, with saveDoc passed on. Indices
        // whose page is missing or invalid are skipped, but they are still dropped when the set is
        // cleared.
        for (int index : pageIndices) {
            PDFPage page = cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().getPage(index);
            if (null != page && page.isValid()) {
                DocumentManager.getInstance().getDocument().getPageEditor().saveText(page, saveDoc);
            }
        }
        pageIndices.clear();
    }

    /**
     * Clear the annotation cache and the history
     *
     * @return always true
     */
    public boolean clearSelection() {
        // Besides the annotation cache, this empties the undo history, so each mode change and
        // each attach discards all undo and redo steps.
        PDFAnnotation.clearCache();
        history.clear();
        syncState();
        return true;
    }

    /**
     * Attach the environment
     */
    public void attach(AnnotationStateListener fragment, View target) {
        // The old reference is cleared before it is replaced. A null target leaves no view, so
        // refreshView skips the redraw.
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
        if (target != null) {
            viewRef = new SoftReference<>(target);
        }
        // The history is cleared before the new listener is stored, so this state sync reaches the
        // previous listener. selectTool(-1) then deactivates any current tool.
        clearSelection();
        this.fragment = fragment;
        selectTool(-1, null);
    }

    /**
     * Undo last operation
     */
    public boolean undo() {

        if (fragment == null) {
            throw new IllegalArgumentException("Can't rollback outside annotation fragment");
        }

        if (!history.canUndo()) {
            return false;
        }

        // Same order as redo: clear the host's selection, step back, sync the button state, then
        // apply the provider's current result.
        host.clearSelection();
        ResultProvider<Result<PDFAnnotation>> provider = history.undo();
        syncState();

        Result<PDFAnnotation> result = provider.getResult();
        if (result != null) {
            applyResult(result);
            return result.isSuccess();
        }
        return false;
    }

    public void showDefaultMode() {
        // Goes through ViewerStateManager instead of calling setMode here.
        ViewerStateManager.getInstance().setMode(1);
    }

    @Override
    protected void onDetach() {
        // Teardown order: attach(null, null) drops the listener and view and deactivates the tool.
        // reset then empties the slots and returns to mode 1 through getInstance, which is still
        // this object. Only after that is the singleton cleared, so later getInstance calls build
        // a new one.
        attach(null, null);
        reset();
        pageIndices.clear();
        PDFAnnotation.clearCache();
        instance = null;
        actionListener = null;
        pendingAnnotation = null;
        Logger2.debug("AnnotationController", "Annotation mInstance destroy");
    }

    @Override
    public BasePDFReader getReader() {
        return reader;
    }

    /**
     * The set drops duplicates, so each page is saved once per flushPages call.
     */
    public void addPageIndex(int pageIndex) {
        pageIndices.add(pageIndex);
    }


    public void commitInk() {
        // Does nothing without an action listener; the listener performs the commit.
        if (actionListener == null) {
            return;
        }
        actionListener.onCommitRequested();
    }

    public boolean hasActiveTool() {
        return getCurrentIndex() != 1;
    }

    public boolean isModeActive() {
        return mode != 1;
    }


    public void deselectTool() {
        // Calls onReset on the current tool but keeps it current, unlike selectTool(-1).
        if (getCurrentTool() != null) {
            getCurrentTool().onReset();
        }
    }

    /**
     * Reset all tools, destroy used memory, and back to normal mode
     */
    public void reset() {
        // The slots are emptied before refreshView, which still reaches the current tool through
        // currentTool, so its onExit runs. The next getTool call builds fresh tools.
        for (int index = 0; index < tools.length; index++) {
            tools[index] = null;
        }
        refreshView();
        currentTool = null;
        currentIndex = -1;
        getInstance().setMode(1);
    }

    public void handleAnnotationEvent() {
        // Does nothing unless a hit was stored. The hit's value is mapped to a slot, and that
        // slot's tool decides from the hit, and from a flag that is true when no state listener is
        // attached, whether the slider is shown. Only then is the action listener told the slot
        // and the target found by that tool.
        if (pendingAnnotation == null) {
            return;
        }
        int index = toToolIndex((PDFAnnotation)pendingAnnotation.value);
        boolean shouldShowSlider = (index != -1) && tools[index].onPageEvent(pendingAnnotation,
                fragment == null);
        if (shouldShowSlider && actionListener != null) {
            SlideParam slideParam = tools[index].findTarget((PDFAnnotation)pendingAnnotation.value);
            actionListener.onToolSelected(index, slideParam);
        }
        // Cleared whatever the outcome, so each stored hit is handled once.
        pendingAnnotation = null;
    }


//Interface to communicate with other code

    public interface AnnotationActionListener {
        /**
         * Called by handleAnnotationEvent with the tool slot and the target that tool found.
         */
        void onToolSelected(int index, SlideParam parameter);

        /**
         * Requested through commitInk.
         */
        void onCommitRequested();

        /**
         * Receives the flag passed to applyFlag.
         */
        void onLockedChanged(boolean lock);
    }

    public interface AnnotationStateListener {
        /**
         * Called when the undo state change
         *
         * @param think   the new state
         */
        void onUndoStateChanged(boolean think);

        /**
         * Called if the redo state changed
         *
         * @param think the new redo state
         */
        void onRedoStateChanged(boolean think);

        void onUndoEnabledChanged(boolean enable);

    }

    /**
     * Notified when the annotation editing mode changes.
     */
    public interface OnModeChangeListener {
        /**
         * On annotation editing mode changed.
         *
         * @param newMode Annotation editing mode
         */
        public void onModeChanged(int newMode);
    }

    public interface OnAnnotationSelectedListener {
        /**
         * Receives the slot index each time selectTool makes a tool current.
         */
        void onAnnotationSelected(int index);
    }

}
