/*
 * Backs the text-edit toolbar with observable flags and LiveData events. The constructor registers
 * the view model as the manager's single EditorListener, and onCleared clears that slot again.
 * Button handlers forward to TextEditManager or push tasks onto TaskStack, and they re-read
 * canApply and canDiscard afterwards so bound buttons follow the undo stack.
 */
package pu.pdf.doc.editor.textedit;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.AndroidViewModel;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.module.tool.guide.TextEditorBackHandler;
import pu.pdf.doc.editor.m.search.SearchPanelHost;
import pu.pdf.doc.editor.textbox.TextBoxModeActions;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.viewer.common.task.TaskStack;

/**
 * ViewModel for editor tool text mode
 */
public final class TextEditViewModel extends AndroidViewModel implements TextEditManager.EditorListener {

    /**
     * Indicates text should be applied
     */
    public androidx.lifecycle.MutableLiveData<Boolean> applyEvent;

    /**
     * Indicates text should be exported
     */
    public androidx.lifecycle.MutableLiveData<Boolean> exportEvent;

    /**
     * Indicates editable
     */
    public ObservableBoolean isEnabled;

    /**
     * Indicates applyable
     */
    public ObservableBoolean canApply;

    /**
     * Indicates discardable
     */
    public ObservableBoolean canDiscard;

    /**
     * Indicates visible
     */
    public ObservableBoolean isVisible;

    /**
     * Light grey theme color
     */
    public ObservableInt toolbarColor;

    public TextEditViewModel(Application application) {
        super(application);
        this.applyEvent = new androidx.lifecycle.MutableLiveData<>();
        this.exportEvent = new androidx.lifecycle.MutableLiveData<>();
        this.isEnabled = new ObservableBoolean(true);
        this.canApply = new ObservableBoolean(false);
        this.canDiscard = new ObservableBoolean(false);
        this.isVisible = new ObservableBoolean(true);
        this.toolbarColor
                = new ObservableInt(AppContext.getContext().getResources().getColor(R.color.public_theme_light_grey));
        // Registering here takes the manager's single listener slot and replaces any earlier
        // listener.
        TextEditManager.getInstance().setListener(this);
    }

    /**
     * Refresh state
     */
    public void refreshState() {
        this.canApply.set(TextEditManager.getInstance().canApply());
        this.canDiscard.set(TextEditManager.getInstance().canDiscard());
    }

    /**
     * Indicates apply state changed
     */
    @Override
    public void onEditStateChanged() {
        this.canApply.set(TextEditManager.getInstance().canApply());
    }

    /**
     * Indicates discard state changed
     */
    @Override
    public void onDiscardStateChanged() {
        this.canDiscard.set(TextEditManager.getInstance().canDiscard());
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Clears the manager's listener slot, whatever listener it holds at that moment.
        TextEditManager.getInstance().setListener(null);
    }

    /**
     * On click apply button
     */
    public void onApply() {
        EventTracker.getInstance().trackEditTextClick(99);
        // applyEvent is set to true before applyEdit runs, whether or not an undo step is
        // available; refreshState then re-reads both flags.
        this.applyEvent.setValue(true);
        TextEditManager.getInstance().applyEdit();
        refreshState();
    }

    /**
     * On click discard button
     */
    public void onDiscard() {
        EventTracker.getInstance().trackEditTextClick(100);
        // Unlike onApply, the event and the redo step happen only when canDiscard holds.
        if (TextEditManager.getInstance().canDiscard()){
            this.applyEvent.setValue(false);
            TextEditManager.getInstance().applyChanges();
        }
        refreshState();
    }

    /**
     * Saves the edited pages and toggles the export event
     */
    public void onExport() {

        EventTracker.getInstance().trackEditTextClick(96);
        EventTracker.getInstance().trackReadingPage(1);

        // Saves with finish true, which also clears the history, then pushes a SearchPanelHost
        // task.
        TextEditManager.getInstance().savePages(true);
        TaskStack.getInstance().push(new SearchPanelHost());
        // exportEvent flips through postValue: null or false becomes true, and true becomes false.
        this.exportEvent.postValue(this.exportEvent.getValue() == null || !this.exportEvent.getValue());
    }

    /**
     * Open color picker
     */
    public void openColorPicker() {
        TaskStack.getInstance().push(new TextBoxModeActions(1));
    }

    /**
     * Change Text style
     */
    public void openTextStyle() {
        TaskStack.getInstance().push(new TextEditorBackHandler());
    }

    /**
     * Open font size picker
     */
    public void openFontSize() {
        TaskStack.getInstance().push(new TextBoxModeActions(0));
    }
}
