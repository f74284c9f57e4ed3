/*
 * State and actions behind the text-box panel: the mode (1 for split, otherwise merge), the
 * selected count, and the page the current selection is on. The model is the TouchCallback of its
 * own TextBoxTouchHandler, so taps update pageNumber, the overlay's page and selectedCount.
 * attachTextEditor routes the render view's gestures to that handler, installs a TextBoxOverlay in
 * the text editor decor and sets document status 2. clearTextEditor undoes this and sets status 0.
 * applyEdit runs the PageOption split or merge on pageNumber and refreshes the view on success.
 */
package pu.pdf.doc.editor.textbox;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import cn.norvavio.base.AppContext;

import pu.pdf.doc.editor.ActPDFEditor;
import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.access.EditorAccess;
import pu.pdf.doc.editor.pageoption.PageOptionM;
import pu.pdf.doc.editor.pageoption.PageOptionC;
import pu.pdf.doc.editor.pageoption.PageOptionS;
import pu.pdf.doc.editor.textedit.EditorGestureListener;
import pu.pdf.doc.editor.textedit.TextEditOverlay;
import pu.pdf.doc.share.analytics.EventTracker;
import app.pdf.doc.share.util.ToastUtil;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.overlay.OverlayType;
import pu.pdf.doc.viewer.reader.decor.DecorHost;

public class TextBoxViewModel extends AndroidViewModel implements TextBoxTouchHandler.TouchCallback {

    public final MutableLiveData<Integer> mode = new MutableLiveData<>();
    public final MutableLiveData<Integer> selectedCount = new MutableLiveData<>();

    public final ObservableBoolean busy = new ObservableBoolean(false);

    private final TextBoxTouchHandler touchHandler = new TextBoxTouchHandler();

    /**
     * Set by attachTextEditor and null before that, which onPageChanged and clearTextEditor allow
     * for.
     */
    private TextBoxOverlay overlay;
    /**
     * 0 means no page; applyEdit refuses to run on 0 or less.
     */
    private int pageNumber;

    public TextBoxViewModel(Application application) {
        super(application);
        // The handler reports taps back to this model from construction on.
        touchHandler.setCallback(this);
        // The mode starts at 0, merge, until the fragment calls setMode.
        mode.setValue(0);
    }

    private boolean trySplit() {
        // A new PageOption is created for each call. A false result skips the refresh and leaves
        // pageNumber and the count unchanged.
        if(new PageOptionS().apply(pageNumber)){
            refreshRenderView();
            return true;
        }

        return false;
    }

    private boolean tryMerge() {
        if(new PageOptionM().apply(pageNumber)){
            refreshRenderView();
            return true;
        }

        return false;
    }

    private void tryReset() {
        // The reset result is not returned; the view is refreshed only on success.
        if (new PageOptionC().apply(pageNumber)) {
            refreshRenderView();
        }
    }


    private void refreshRenderView() {
        ReaderHostManager.getInstance().getHost().getRenderView().refreshDisplay();
    }

    public void applyEdit() {
       if (pageNumber <= 0) {
           ToastUtil.show(AppContext.getContext(), "Invalid page number.");
           return;
       }

       if (mode.getValue() == null) {
           ToastUtil.show(AppContext.getContext(), "Invalid mode.");
           return;
       }

       // Any value other than 1 counts as merge, for example 0.
       final boolean modeSplit = mode.getValue() == 1;
       boolean succeeded = modeSplit ? trySplit() : tryMerge();
       // After a success the selection is cleared here: the count becomes 0 and pageNumber becomes
       // 0, so the next applyEdit needs a new tap first.
       if (succeeded) {
           selectedCount.setValue(0);
           pageNumber = 0;
           ToastUtil.show(AppContext.getContext(), modeSplit ?
                   AppContext.getContext().getString(R.string.pdf_text_box_split_success) :
                   AppContext.getContext().getString(R.string.pdf_text_box_merge_success));
           // Split is tracked as 103 and merge as 102, while selection changes send 104.
           EventTracker.getInstance().trackEditTextMergeMode(modeSplit ? 103 : 102);
       }
    }

    public void setMode(int mode) {
        this.mode.setValue(mode);
        // Both the LiveData and the touch handler receive the mode, so the title observers and the
        // tap handling agree.
        this.touchHandler.setMode(mode);
    }

    @Override
    public void onSelectedCountChanged(int count) {
        EventTracker.getInstance().trackEditTextMergeMode(104);
        // Called for each handled tap, and setValue notifies observers even when the count is
        // unchanged.
        selectedCount.setValue(count);
    }

    @Override
    public void onPageChanged(int page) {
        this.pageNumber = page;
        if (overlay != null) {
            overlay.setPageIndex(page);
        }
    }

    @Override
    public void onRefreshRequested() {
        // In merge mode, a tap off text resets edits on the current pageNumber before
        // onPageChanged sets it to 0.
        tryReset();
    }

    /**
     * Undoes attachTextEditor. It resets edits, drops editor focus, restores
     * EditorGestureListener, removes the panel's overlay drawable and sets the document status to 0.
     */
    void clearTextEditor() {
        // Reset text edits
        tryReset();

        // Kill focus if any
        if (DocumentManager.getInstance().getDocument().getPageEditor() != null) {
            DocumentManager.getInstance().getDocument().getPageEditor()
                    .killEditorFocus(DocumentManager.getInstance().getDocument());
        }

        // Remove overlay
        PDFRenderView view = ReaderHostManager.getInstance().getHost().getRenderView();
        // Without a render view or render, the gesture listener and overlay stay as
        // attachTextEditor left them.
        if (view != null && view.getRender() != null) {
            // Restore gesture listener
            view.getGestureDispatch().setListener(new EditorGestureListener(view));

            // Remove the panel's drawable; the text editor's decor view stays for the editor
            DecorHost render = view.getRender();
            TextEditOverlay textOverlay = (TextEditOverlay) render.getDecor(OverlayType.TEXT_EDITOR);
            if (textOverlay != null) {
                if (overlay != null) {
                    textOverlay.removeDrawable(overlay);
                }
                // The view is refreshed only when the text editor decor exists.
                view.refreshDisplay();
            }
        }

        // Reset doc state
        if (DocumentManager.getInstance() != null
                && DocumentManager.getInstance().isModified()
                && DocumentManager.getInstance().getDocument().getTextEditor() != null) {
            // Status 0 pairs with the 2 set in attachTextEditor, and both need a modified document
            // with a text editor.
            DocumentManager.getInstance().getDocument().getPageEditor()
                    .setDocStatus(DocumentManager.getInstance().getDocument(), 0);
        }
    }

    void attachTextEditor() {

        PDFRenderView view = ReaderHostManager.getInstance().getHost().getRenderView();
        if (view != null) {
            // The panel's handler replaces the render view's gesture listener until
            // clearTextEditor installs a new EditorGestureListener.
            view.getGestureDispatch().setListener(touchHandler);
            TextEditOverlay textOverlay = (TextEditOverlay)
                    view.getRender().addDecorView(OverlayType.TEXT_EDITOR);
            if (textOverlay != null) {
                // release is called on the decor before the new TextBoxOverlay is added, and the
                // instance is kept in overlay so clearTextEditor can remove it.
                textOverlay.release();
                textOverlay.addDrawable(overlay = new TextBoxOverlay());
            }
            view.refreshDisplay();
        }

        // Reset doc state
        if (DocumentManager.getInstance() != null
                && DocumentManager.getInstance().isModified()
                && DocumentManager.getInstance().getDocument().getTextEditor() != null) {
            DocumentManager.getInstance().getDocument().getPageEditor()
                    .setDocStatus(DocumentManager.getInstance().getDocument(), 2);
        }
    }

    public void goBack() {
        ActPDFEditor activity = EditorAccess.getEditorActivity();
        if (activity == null) {
            return;
        }

        // Going back uses the activity's own back handling; nothing happens without an editor
        // activity.
        activity.onBackPressed();
    }
}
