/*
 * Backs an annotation toolbar over a PDF reader: observable flags record which annotation tool is
 * selected and which tools the payment status allows, and tool, undo/redo and eraser actions go to
 * the shared AnnotationController. Each tool click, the complete button and a back press with a
 * tool selected go first through saveBeforeAction. It checks the open document, a storage check,
 * whether pay is enabled and the per-tool allowed flag, then saves directly or shows a save or
 * unsaved dialog before running the click's follow-up. finishSave records the last tool type and
 * whether the session ended unsaved, and canLeave reads both later. Selection changes are
 * published through LiveData for observers.
 */
package pdf.doc.viewer.shell.annotation;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import java.io.File;

import app.pdf.doc.share.util.SoftKeyboardUtil;
import app.pdf.doc.share.util.ToastUtil;
import pu.pdf.doc.pay.utils.MemberUtils;
import pu.pdf.doc.pay.view.editor.callback.EditorCallback;
import pu.pdf.doc.pay.view.editor.status.EditorPayHelper;
import pu.pdf.doc.pay.view.editor.status.PaymentStatusHelper;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.analytics.FileEditEvents;
import pu.pdf.doc.share.analytics.PdfEditEvents;
import pu.pdf.doc.share.viewmodel.BaseViewModel;
import pu.pdf.doc.viewer.BasePDFReader;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.annotation.AnnotationController;
import pu.pdf.doc.viewer.annotation.cache.SlideParam;
import pu.pdf.doc.viewer.annotation.controller.AnnotationTool;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.geometry.ReadEditMode;
import pu.pdf.doc.document.intent.StorageChecker;
import pu.pdf.doc.viewer.shell.annotation.widget.PDFAnnotationView;

/**
 * Implements both AnnotationController listener interfaces, so onToolSelected,
 * onUndoEnabledChanged, onUndoStateChanged, onLockedChanged and onCommitRequested arrive as
 * callbacks.
 */
public final class AnnotationViewModel extends BaseViewModel<BasePDFReader> implements AnnotationController.AnnotationStateListener,
        AnnotationController.AnnotationActionListener {

    /**
     * Given its starting colour from a theme resource in the constructor.
     */
    public ObservableInt toolColor;
    /**
     * Starts true and is not changed anywhere in this class.
     */
    public ObservableBoolean cursorSelected = new ObservableBoolean(true);
    public ObservableBoolean layerVisible = new ObservableBoolean(false);
    /**
     * Mirrors onUndoEnabledChanged and is written only when the value actually changes.
     */
    public ObservableBoolean saveAllowed = new ObservableBoolean(false);
    /**
     * True when at least one of the comment or typewriter tools is allowed.
     */
    public ObservableBoolean hasContent = new ObservableBoolean(false);
    public ObservableBoolean noteSelected = new ObservableBoolean(false);
    public ObservableBoolean commentAllowed = new ObservableBoolean(false);
    public ObservableBoolean inkSelected = new ObservableBoolean(false);
    public ObservableBoolean inkAllowed = new ObservableBoolean(false);
    public ObservableBoolean highlightSelected = new ObservableBoolean(false);
    public ObservableBoolean highlightAllowed = new ObservableBoolean(false);
    public ObservableBoolean underlineSelected = new ObservableBoolean(false);
    public ObservableBoolean underlineAllowed = new ObservableBoolean(false);
    public ObservableBoolean strikeSelected = new ObservableBoolean(false);
    public ObservableBoolean strikeAllowed = new ObservableBoolean(false);
    public ObservableBoolean typewriterSelected = new ObservableBoolean(false);
    public ObservableBoolean typewriterAllowed = new ObservableBoolean(false);
    /**
     * The two eraser handlers keep this flag and eraserSelected apart: each handler clears the
     * other flag.
     */
    public ObservableBoolean eraserMenuSelected = new ObservableBoolean(false);
    public ObservableBoolean eraserSelected = new ObservableBoolean(false);
    /**
     * Starts at 30 and is not changed in this class.
     */
    public ObservableInt strokeWidth = new ObservableInt(30);

    /**
     * Always carries the same pendingState instance, so observers receive a shared, mutable object
     * rather than a snapshot.
     */
    private MutableLiveData<ToolState> toolState = new MutableLiveData<>();
    private MutableLiveData<Boolean> canSave = new MutableLiveData<>();
    /**
     * Written only by onLockedChanged, and only while highlight, underline or strikethrough is
     * selected.
     */
    private MutableLiveData<Boolean> commit = new MutableLiveData<>();
    /**
     * onCommitRequested flips this only when it already holds a value; while it is null, requests
     * are ignored.
     */
    private MutableLiveData<Boolean> undoable = new MutableLiveData<>();
    /**
     * Handed to annotator.selectTool whenever a tool is switched on; set by onToolSelected or
     * setAnnotationListener.
     */
    private SlideParam annotationListener;
    private final AnnotationController annotator;
    /**
     * Reused for every selection change and cleared by reset() when no tool is left selected.
     */
    private ToolState pendingState = new ToolState();
    /**
     * Type of the tool current at the last finishSave; -1 means no save flow has finished, and
     * canLeave then returns false.
     */
    private int lastToolIndex = -1;
    /**
     * True when the last finishSave reported failure.
     */
    private boolean unsaved = false;
    private String fileName;
    private String filePath;

    /**
     * Only the comment and typewriter tools read their allowed flag from payment status; ink,
     * highlight, underline and strikethrough stay false, so saveBeforeAction treats them as not
     * allowed.
     */
    AnnotationViewModel(BasePDFReader context) {
        super(context);
        annotator = AnnotationController.getInstance();
        toolColor = new ObservableInt(context.getApplicationContext().getResources().getColor(R.color.public_theme_light_grey));
        commentAllowed.set(PaymentStatusHelper.getInstance().isPaymentStatusEnabled("payment_status_comment"));
        inkAllowed.set(false);
        highlightAllowed.set(false);
        underlineAllowed.set(false);
        strikeAllowed.set(false);
        typewriterAllowed.set(PaymentStatusHelper.getInstance().isPaymentStatusEnabled("payment_status_memo"));
        hasContent.set(commentAllowed.get() || typewriterAllowed.get());
    }

    /**
     * Pops the annotation fragment, logs a "complete" edit event, then hides the soft keyboard
     * from the controller's render view.
     */
    private void closeAnnotation() {
        getActivity().getSupportFragmentManager().popBackStack();
        FileEditEvents.logFileEditClick(DocumentManager.getInstance().getDocId(), "complete",
                DocumentManager.getInstance().getFileHash(), fileName, ReadEditMode.currentMode());
        if (annotator != null) {
            SoftKeyboardUtil.hideKeyboard(annotator.getRenderView());
        }
    }

    /**
     * Covers only the text-markup tools, unlike isAnyToolSelected; onLockedChanged relies on this
     * narrower check.
     */
    private boolean isSomeToolSelected() {
        return highlightSelected.get() || underlineSelected.get() || strikeSelected.get();
    }

    /**
     * The numbers passed to selectTool by the toggles match the tool types in saveBeforeAction's
     * switch and in onToolSelected: 0 note, 1 ink, 2 highlight, 3 underline, 4 strikethrough, 5
     * typewriter.
     */
    private void toggleHighlight() {
        selectTool(highlightSelected, 2);
    }

    /**
     * Used as the follow-up runnable for onBackPressed, so closing waits until any save dialog has
     * been answered.
     */
    private void closeAfterSave() {
        closeAnnotation();
    }

    private void toggleStrikethrough() {
        selectTool(strikeSelected, 4);
    }

    private void toggleInk() {
        selectTool(inkSelected, 1);
    }

    private void toggleNote() {
        selectTool(noteSelected, 0);
    }

    private void toggleTypewriter() {
        selectTool(typewriterSelected, 5);
    }

    private void toggleUnderline() {
        selectTool(underlineSelected, 3);
    }

    /**
     * The page count is turned into a string by concatenation; value may be null, as
     * onCompleteClick passes.
     */
    private void reportSaveState(PDFDocument document, String event, String key, String value) {
        PdfEditEvents.logPdfEdit(event, key, document.getFile(), "" + document.getPageCount(),
                document.getFileId(), value, fileName, filePath);
    }

    /**
     * Finishes the current tool's annotation, then resets the tool of the host's annotation view;
     * finishSave calls this only when success is false.
     */
    private void resetAnnotationView() {
        AnnotationTool annotationTool = AnnotationController.getInstance().getCurrentTool();
        if (annotationTool != null) {
            annotationTool.finishAnnotation();
        }
        if (ReaderHostManager.getInstance().getHost() != null) {
            PDFAnnotationView annotationView = ReaderHostManager.getInstance().getHost().getAnnotationView();
            if (annotationView != null && annotationView.getTool() != null) {
                annotationView.getTool().reset();
            }
        }
    }

    /**
     * Runs runnable after deciding how to save; duration is true only from onBackPressed, and it
     * switches the paths below from saving directly to showing a dialog. Example: pay disabled,
     * storage check failing, current tool highlight (type 2, never allowed): with duration false
     * it logs "true" and calls finishSave(runnable, true); with duration true the unsaved dialog
     * decides.
     */
    private void saveBeforeAction(boolean duration, Runnable runnable) {
        PDFDocument document = DocumentManager.getInstance().getDocument();
        // No document or a read-only document: the runnable runs with no logging and no
        // finishSave, so lastToolIndex and unsaved keep their old values.
        if (document == null) {
            if (runnable != null) {
                runnable.run();
            }
            return;
        }
        if (!document.isEditable()) {
            if (runnable != null) {
                runnable.run();
            }
            return;
        }
        BasePDFReader activity = getActivity();
        AnnotationTool annotationTool = AnnotationController.getInstance().getCurrentTool();
        // The runnable runs before the "false" state is logged, and finishSave is skipped here
        // too.
        if (activity == null || !document.isValid() || annotationTool == null) {
            if (runnable != null) {
                runnable.run();
            }
            reportSaveState(document, "save_state", "state", "false");
            return;
        }
        // Passing the storage check saves straight away, skipping the pay and per-tool checks.
        if (StorageChecker.isFileAllowed(activity, DocumentManager.getInstance().getSourceFile())) {
            reportSaveState(document, "save_state", "state", "true");
            finishSave(runnable, true);
            return;
        }
        // With pay enabled, a back press gets the save dialog and any other action saves at once.
        if (MemberUtils.isPayEnabled()) {
            if (duration) {
                showRemarkDialog(activity, runnable, document.getFile(), "" + document.getPageCount(), document.getFileId(), fileName, filePath, true);
            } else {
                reportSaveState(document, "save_state", "state", "true");
                finishSave(runnable, true);
            }
            return;
        }
        boolean allowSave = false;
        // Tool types: 0 note, 1 ink, 2 highlight, 3 underline, 4 strikethrough, 5 typewriter
        switch (annotationTool.getType()) {
            case 0:
                allowSave = commentAllowed.get();
                break;
            case 1:
                allowSave = inkAllowed.get();
                break;
            case 2:
                allowSave = highlightAllowed.get();
                break;
            case 3:
                allowSave = underlineAllowed.get();
                break;
            case 4:
                allowSave = strikeAllowed.get();
                break;
            case 5:
                allowSave = typewriterAllowed.get();
                break;
        }
        if (!allowSave) {
            if (duration) {
                // Retry saves successfully; the other two choices end with success false, which
                // resets the annotation view and marks the session unsaved.
                EditorPayHelper.showUnsavedDialog(activity, new EditorCallback() {
                    @Override
                    public void onRetry() {
                        reportSaveState(document, "save_state", "state", "true");
                        finishSave(runnable, true);
                    }

                    @Override
                    public void onCancel2() {
                        finishSave(runnable, false);
                    }

                    @Override
                    public void onConfirm() {
                        finishSave(runnable, false);
                    }
                });
            } else {
                reportSaveState(document, "save_state", "state", "true");
                finishSave(runnable, true);
            }
            return;
        }
        // An allowed tool always gets the save dialog, with duration passed through.
        showRemarkDialog(activity, runnable, document.getFile(), "" + document.getPageCount(),
                document.getFileId(), fileName, filePath, duration);
    }

    /**
     * The tool type is read before the runnable runs, because the runnable usually toggles the
     * tool; the runnable runs whether or not the save succeeded.
     */
    private void finishSave(Runnable runnable, boolean success) {
        AnnotationTool annotationTool = AnnotationController.getInstance().getCurrentTool();
        if (annotationTool != null) {
            lastToolIndex = annotationTool.getType();
        }
        unsaved = !success;
        if (!success) {
            this.resetAnnotationView();
        }
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Arguments are passed on by position: callers pass the file, the page count string, the file
     * id, the file name and the file path into path, docId, hash, title and accessId.
     */
    private void showRemarkDialog(BasePDFReader context, Runnable runnable, File path, String docId, String hash, String title, String accessId, boolean duration) {
        EditorPayHelper.showSaveDialog(context, "remark_logic", new EditorCallback() {

            @Override
            public void onCancel2() {
                finishSave(runnable, false);
            }

            @Override
            public void onConfirm() {
                finishSave(runnable, false);
            }

            @Override
            public void onRetry() {
                // Fetches the document again from DocumentManager when the callback fires instead
                // of using a captured reference.
                reportSaveState(DocumentManager.getInstance().getDocument(), "save_state", "state", "true");
                finishSave(runnable, true);
            }
        }, path, docId, hash, title, accessId, duration);
    }

    /**
     * Each flag becomes true only if it is current and was false, so selection is exclusive and
     * clicking the selected tool clears all. Example: highlight selected, underline clicked:
     * underline becomes true and highlight false, hasTool is true, index 3. Each line reads
     * current before current itself is set.
     */
    private void selectTool(ObservableBoolean current, int type) {
        noteSelected.set(noteSelected.equals(current) && !current.get());
        inkSelected.set(inkSelected.equals(current) && !current.get());
        highlightSelected.set(highlightSelected.equals(current) && !current.get());
        underlineSelected.set(underlineSelected.equals(current) && !current.get());
        strikeSelected.set(strikeSelected.equals(current) && !current.get());
        typewriterSelected.set(typewriterSelected.equals(current) && !current.get());
        boolean hasTool = isAnyToolSelected();
        int index = hasTool ? type : -1;
        pendingState.toolIndex = index;
        pendingState.cleared = !hasTool;
        // Posted before the controller call and before reset(), so observers see cleared and the
        // index for this change.
        toolState.setValue(pendingState);
        if (!hasTool) {
            annotator.selectTool(-1, null);
            pendingState.reset();
        } else if (current != null && current.get()) {
            annotator.selectTool(index, annotationListener);
        }
    }

    /**
     * Reads the flag after saveBeforeAction returns; when a dialog delays the toggle, the flag
     * still shows the state before the click.
     */
    private void reportToolClick(ObservableBoolean observable, int resId) {
        if (observable.get()) {
            EventTracker.getInstance()
                    .trackReadingAnnotation(68, resId);
        }
    }

    public LiveData<ToolState> getToolState() {
        return toolState;
    }

    public LiveData<Boolean> getCanSave() {
        return canSave;
    }

    public LiveData<Boolean> getCommit() {
        return commit;
    }

    public LiveData<Boolean> getUndoable() {
        return undoable;
    }

    public boolean isAnyToolSelected() {
        return noteSelected.get() || inkSelected.get() ||
                highlightSelected.get() || underlineSelected.get() ||
                strikeSelected.get() || typewriterSelected.get();
    }

    /**
     * Only note (0) and typewriter (5) can make toolAllowed true. Example: lastToolIndex 2, pay
     * disabled: toolAllowed is false, so the result is unsaved; lastToolIndex 5 with typewriter
     * allowed and pay disabled gives false.
     */
    public boolean canLeave() {
        if (lastToolIndex == -1) {
            return false;
        }
        boolean payEnabled = MemberUtils.isPayEnabled();
        boolean toolAllowed = lastToolIndex == 0 ? commentAllowed.get() : false;
        if (lastToolIndex == 5) {
            toolAllowed = typewriterAllowed.get();
        }
        if (payEnabled) {
            return unsaved;
        }
        if (!toolAllowed) {
            return unsaved;
        }
        return false;
    }

    @Override
    public void onUndoEnabledChanged(boolean enable) {
        if (enable == saveAllowed.get()) {
            return;
        }
        saveAllowed.set(enable);
    }

    /**
     * Order is tracking, then the save flow with the toggle as follow-up, then the click report,
     * which reads the new flag when no dialog intervened.
     */
    public void onHighlightClick(View v) {
        EventTracker.getInstance()
                .trackEditAnnotation(140);
        saveBeforeAction(false, () -> toggleHighlight());
        reportToolClick(highlightSelected, R.string.als_annotation_highlight);
    }

    /**
     * Always returns true, consuming the back press; with no tool selected it closes at once
     * without the save flow.
     */
    public boolean onBackPressed() {
        if (!isAnyToolSelected()) {
            closeAnnotation();
        } else {
            saveBeforeAction(true, () -> closeAfterSave());
        }
        return true;
    }

    /**
     * A no-op when the controller is missing; otherwise undoes and logs an analytics event.
     */
    public void onUndoClick() {
        if (annotator == null) {
            return;
        }
        annotator.undo();
        Analytics.logResourceEvent("reading",
                "annotator", R.string.als_annotation_undo);
    }

    @Override
    public void onToolSelected(int index, SlideParam listener) {
        if (index < 0 || index > 5) return;
        pendingState.listener = listener;
        annotationListener = listener;
        switch (index) {
            case 0:
                onNoteClick(null);
                break;
            case 1:
                onInkClick(null);
                break;
            case 2:
                onHighlightClick(null);
                break;
            case 3:
                onUnderlineClick(null);
                break;
            case 4:
                onStrikethroughClick(null);
                break;
            case 5:
                onTypewriterClick(null);
                break;
        }
    }

    public void onStrikethroughClick(View v) {
        EventTracker.getInstance().trackEditAnnotation(142);
        saveBeforeAction(false, () -> toggleStrikethrough());
        reportToolClick(strikeSelected, R.string.als_annotation_strikethrough);
    }

    public void onInkClick(View v) {
        EventTracker.getInstance().trackEditAnnotation(139);
        saveBeforeAction(false, () -> toggleInk());
        reportToolClick(inkSelected, R.string.als_annotation_ink);
    }

    /**
     * Logs the complete click with a null value before the save flow, which closes the annotation
     * afterwards.
     */
    public void onCompleteClick() {
        PDFDocument document = DocumentManager.getInstance().getDocument();
        if (document != null) {
            reportSaveState(document, "complete_click", "click", null);
        }
        saveBeforeAction(false, () -> closeAnnotation());
    }

    /**
     * Mirrors onUndoClick for redo.
     */
    public void onRedoClick() {
        if (annotator == null) {
            return;
        }
        annotator.redo();
        Analytics.logResourceEvent("reading",
                "annotator", R.string.als_annotation_redo);
    }

    @Override
    public void onUndoStateChanged(boolean enable) {
        if (enable == layerVisible.get()) {
            return;
        }
        layerVisible.set(enable);
    }

    /**
     * Key code 1 turns ink erasing on and 0 turns it off; the tool's onKeyDown result decides
     * whether the flag changes, and a refusal leaves it false. The eraser menu flag is cleared in
     * every case once a tool exists.
     */
    public void onInkEraserClick(View v) {
        int keycode = !eraserSelected.get() ? 1 : 0;
        if (AnnotationController.getInstance().getCurrentTool() == null) {
            return;
        }
        boolean status = AnnotationController.getInstance().getCurrentTool().onKeyDown(keycode);
        eraserMenuSelected.set(false);
        if (status) {
            eraserSelected.set(keycode != 0);
            if (keycode != 0) {
                ToastUtil.show(getActivity(), R.string.pdf_annotation_erase);
                Analytics.logResourceEvent("reading",
                        "annotator", R.string.als_annotation_ink_eraser);
            } else {
                ToastUtil.cancel();
            }
        } else {
            eraserSelected.set(false);
        }
    }

    /**
     * Like onInkEraserClick, but key code 2 turns the eraser menu mode on and 0 turns it off; the
     * ink eraser flag is always cleared.
     */
    public void onEraserClick(View v) {
        boolean enable = !eraserMenuSelected.get();
        if (AnnotationController.getInstance().getCurrentTool() == null) {
            return;
        }
        int keycode = enable ? 2 : 0;
        boolean status = AnnotationController.getInstance().getCurrentTool().onKeyDown(keycode);
        eraserSelected.set(false);
        if (status) {
            eraserMenuSelected.set(enable);
            if (enable) {
                ToastUtil.show(getActivity(), R.string.pdf_annotation_erase);
                Analytics.logResourceEvent("reading",
                        "annotator", R.string.als_annotation_ink_eraser);
            } else {
                ToastUtil.cancel();
            }
        } else {
            eraserMenuSelected.set(false);
        }
    }

    public void onNoteClick(View v) {
        EventTracker.getInstance().trackEditAnnotation(138);
        saveBeforeAction(false, () -> toggleNote());
        reportToolClick(noteSelected, R.string.als_annotation_note);
    }

    public void onTypewriterClick(View v) {
        EventTracker.getInstance().trackEditAnnotation(143);
        saveBeforeAction(false, () -> toggleTypewriter());
        reportToolClick(typewriterSelected, R.string.als_annotation_typewriter);
    }

    public void onUnderlineClick(View v) {
        EventTracker.getInstance().trackEditAnnotation(141);
        saveBeforeAction(false, () -> toggleUnderline());
        reportToolClick(underlineSelected, R.string.als_annotation_underline);
    }

    @Override
    public void onCommitRequested() {
        Boolean undo = undoable.getValue();
        if (undo != null) {
            undoable.setValue(!undo);
        }
    }

    @Override
    public void onRedoStateChanged(boolean fullScreen) {

    }

    public void setAnnotationListener(SlideParam annotationListener) {
        this.annotationListener = annotationListener;
    }

    /**
     * fileName and filePath are read by the event logging in reportSaveState, closeAnnotation and
     * the save dialog; they stay null until set.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void onLockedChanged(boolean success) {
        if (isSomeToolSelected()) {
            commit.setValue(success);
        }
    }

    /**
     * Calling a handler while its flag is true sends key code 0 to the current tool, turning that
     * eraser mode off.
     */
    public void resetEraserModes() {
        if (eraserMenuSelected.get()) {
            onEraserClick(null);
        }
        if (eraserSelected.get()) {
            onInkEraserClick(null);
        }
    }

    /**
     * Inner class whose toolIndex uses -1 for no tool; reset() clears the index and listener but
     * leaves cleared as it was.
     */
    class ToolState {
        int toolIndex;
        boolean cleared;
        SlideParam listener;

        ToolState() {
            this(-1);
        }

        public ToolState(int toolIndex) {
            this(toolIndex, null);
        }

        public ToolState(int toolIndex, SlideParam listener) {
            this.toolIndex = toolIndex;
            this.listener = listener;
        }

        private void reset() {
            this.toolIndex = -1;
            listener = null;
        }
    }
}
