/*
 * Backs the fill-and-sign toolbar through data binding, with one ObservableBoolean per tool button
 * plus undo and redo availability and toolbar visibility. The tool click handlers log a tool name,
 * toggle their button so that at most one stays selected, and pass a tool index and kind to
 * EditSession. Undo and redo are forwarded to the session, and registering as its change listener
 * in the constructor keeps canUndo and canRedo refreshed after each edit.
 */
package pu.pdf.doc.editor.fillsign;

import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.AndroidViewModel;

import pu.pdf.doc.editor.history2.Command;
import pu.pdf.doc.editor.session.EditSession;
import pu.pdf.doc.editor.shell.fill.sign.ActFillSignToolBottom;
import pu.pdf.doc.share.analytics.EventTracker;

public class FillSignViewModel extends AndroidViewModel {

    /**
     * Starts true; FillSignFragment overwrites it from the "payment_status_fill" flag when
     * binding.
     */
    public ObservableBoolean toolbarVisible = new ObservableBoolean(true);

    public ObservableBoolean textBoxSelected = new ObservableBoolean(false);

    public ObservableBoolean checkSelected = new ObservableBoolean(false);
    public ObservableBoolean crossSelected = new ObservableBoolean(false);
    public ObservableBoolean crossCheckSelected = new ObservableBoolean(false);
    public ObservableBoolean rectangleThreeSelected = new ObservableBoolean(false);
    public ObservableBoolean rectangleFiveSelected = new ObservableBoolean(false);

    public ObservableBoolean canUndo = new ObservableBoolean(false);
    public ObservableBoolean canRedo = new ObservableBoolean(false);

    /**
     * Starts as a placeholder that no button is bound to, so the first markSelected clears nothing
     * visible.
     */
    private ObservableBoolean currentSelection = new ObservableBoolean(false);

    public FillSignViewModel(Application application) {
        super(application);
        observeEditor();
    }

    private void refreshState() {
        canUndo.set(EditSession.getInstance().canUndo());
        canRedo.set(EditSession.getInstance().canRedo());
    }

    /**
     * Example: with check selected, tapping text box sets check false and text box true. Tapping
     * text box again toggles it back to false, and it remains the current selection.
     */
    private void markSelected(ObservableBoolean observableBoolean) {
        if (currentSelection != null && currentSelection != observableBoolean) {
            currentSelection.set(false);
        }
        observableBoolean.set(!observableBoolean.get());
        currentSelection = observableBoolean;
    }

    private void observeEditor() {
        EditSession.getInstance().setOnChangeListener(this::onEditorChanged);
    }

    /**
     * The arguments are ignored; both flags are re-read from the session each time.
     */
    private void onEditorChanged(boolean canUndo, Command command) {
        refreshState();
    }

    public void onRectangleFiveClick(View view) {
        notifyToolChanged("rectangle");
        markSelected(rectangleFiveSelected);
        // Tool indices passed to selectTool: 0 text box ("typeWrite"), 1 check, 2 cross two, 3
        // rectangle three, 4 cross four, 5 rectangle five (all "check").
        EditSession.getInstance().selectTool(5, "check");
    }

    public void onUndoClick(View view) {
        EditSession.getInstance().undo();
    }

    public void onRedoClick(View view) {
        EditSession.getInstance().redo();
    }

    public void onRectangleThreeClick(View view) {
        notifyToolChanged("rectangle");
        markSelected(rectangleThreeSelected);
        EditSession.getInstance().selectTool(3, "check");
    }

    public void notifyToolChanged(String name) {
        EventTracker.getInstance().trackFillSignBottomToolClick(name);
    }

    /**
     * Logs as "rectangle" and opens the tool bottom screen without changing which button is
     * selected.
     */
    public void onMoreClick(View view) {
        notifyToolChanged("rectangle");
        ActFillSignToolBottom.launch(view.getContext());
    }

    public void onCheckClick(View view) {
        markSelected(checkSelected);
        notifyToolChanged("check");
        EditSession.getInstance().selectTool(1, "check");
    }

    public void onTextBoxClick(View view) {
        markSelected(textBoxSelected);
        notifyToolChanged("textbox");
        EditSession.getInstance().selectTool(0, "typeWrite");
    }

    public void onCrossFourClick(View view) {
        notifyToolChanged("cross");
        markSelected(crossCheckSelected);
        EditSession.getInstance().selectTool(4, "check");
    }

    public void onCrossTwoClick(View view) {
        notifyToolChanged("cross");
        markSelected(crossSelected);
        EditSession.getInstance().selectTool(2, "check");
    }
}
