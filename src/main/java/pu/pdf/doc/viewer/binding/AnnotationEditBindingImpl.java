/*
 * Keeps the annotation edit layout and an AnnotationEditViewModel in step through three observable
 * fields registered in slots 0 to 2 and a dirty-bit mask. A change to title, text or hasText, or a
 * new view model, sets a bit and requests a rebind; executeBindings clears the mask and re-reads
 * only the fields whose bits are set. The first pass, queued by the constructor, attaches three
 * click listeners and the text watcher pair on contentEdit. Clicks reach the view model through
 * onViewClick, which reads it at click time.
 */
package pu.pdf.doc.viewer.binding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import pu.pdf.doc.share.binding.ViewAdapters;
import pu.pdf.doc.viewer.BR;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.annotation.panel.AnnotationEditViewModel;
import pu.pdf.doc.viewer.listener.IndexedClickListener;
import pu.pdf.doc.viewer.listener.IndexedTextWatcher;

/**
 * Binds the annotation edit dialog to AnnotationEditViewModel. The title and text fields are shown
 * in views, hasText drives an enabled state, and edits in contentEdit are written back to text.
 */
public class AnnotationEditBindingImpl extends AnnotationDialogBinding implements IndexedTextWatcher.TextChangeListener, IndexedClickListener.ClickCallback {


    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // 0x1 title, 0x2 text, 0x4 hasText, 0x8 viewModel, 0x10 initial full bind
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;


    @NonNull
    private final TextViewBindingAdapter.AfterTextChanged titleTextWatcherBinding;

    @NonNull
    private final View.OnClickListener mCallbackDone;

    @NonNull
    private final View.OnClickListener mCallbackClose;

    @NonNull
    private final View.OnClickListener mCallbackClear;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only rl_title is looked up by id, landing in slot 6 (titleLayout); slots 0 to 5 hold the
        // root and the five other views cast in the private constructor.
        sViewsWithIds.put(R.id.rl_title, 6);
    }

    public AnnotationEditBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AnnotationEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields: slot 0 title, 1 text, 2 hasText, as passed to updateRegistration.
        super(bindingComponent, root, 3
                , (TextView) bindings[5]
                , (EditText) bindings[4]
                , (ImageView) bindings[1]
                , (ConstraintLayout) bindings[6]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );

        this.dialogTitle.setTag(null);
        this.contentEdit.setTag(null);
        this.clearButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.confirmButton.setTag(null);
        this.deleteButton.setTag(null);
        // Index 3 goes to the text watcher; the click listeners take 4 (onSaveClicked), 1
        // (onBackClicked) and 2 (onDeleteClicked), the values onViewClick switches on.
        this.titleTextWatcherBinding = new IndexedTextWatcher(this, 3);
        this.mCallbackDone = new IndexedClickListener(this, 4);
        this.mCallbackClose = new IndexedClickListener(this, 1);
        this.mCallbackClear = new IndexedClickListener(this, 2);

        setRootTag(root);
        // Java runs field initializers, including titleInverseBindingListener, once super(...)
        // returns, so the listener exists before this first bind is scheduled.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 lies inside 0x19, 0x1a and 0x1c, so a full pass re-reads all three fields and
            // re-attaches every listener.
            mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls; a true result makes ViewDataBinding
        // schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelContent((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelDeleteVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTitle(ObservableField<String> viewModelTitle, int fieldId) {
        // ObservableField and ObservableBoolean notify with BR._all only when set changes the
        // value; here that marks bit 1 for title.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelContent(ObservableField<String> viewModelContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDeleteVisible(ObservableBoolean viewModelDeleteVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable AnnotationEditViewModel viewModel) {
        // Bit 8 is inside all three read masks, so the next pass re-reads and re-registers title,
        // text and hasText on the new object; with null, all three registrations are cleared and
        // the views get null text and false.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.editViewModel);
        super.requestRebind();
    }

    @Override
    public final void onViewClick(int index, View view) {
        switch (index) {
            // Reached from clearButton through mCallbackClose. A null view model drops the click,
            // as in every case here.
            case 1: {
                // localize variable for thread safety
                AnnotationEditViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onBackClicked();
                }
                break;
            }
            // Reached from confirmButton through mCallbackClear.
            case 2: {
                // localize variable for thread safety
                AnnotationEditViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onDeleteClicked();
                }
                break;
            }
            // Reached from dialogTitle through mCallbackDone; that view's setAlphaAndEnabled call
            // follows hasText.
            case 4: {
                // localize variable for thread safety
                AnnotationEditViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onSaveClicked();
                }
                break;
            }
        }
    }

    @Override
    public final void onTextChanged(int index, Editable editable) {
        AnnotationEditViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onTextChanged(editable);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are snapshotted and zeroed under the lock, so changes made while views update, such
        // as the text write-back, land in the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<String> viewModelTitle = null;
        ObservableField<String> viewModelContent = null;
        String viewModelContentGet = null;
        String viewModelTitleGet = null;
        ObservableBoolean viewModelDeleteVisible = null;
        boolean viewModelDeleteVisibleGet = false;

        // Read once, so every branch below sees the same view model even if setViewModel runs
        // meanwhile.
        AnnotationEditViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 is bits 16, 8 and 1. Example: typing in contentEdit changes text, so flags
            // become 2; 2 & 0x19 and 2 & 0x1c are 0 and only the 0x1a branch runs, leaving title
            // and hasText unread.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                }
                // Re-registering on each read keeps slot 0 observing the current view model's
                // title, not one from an earlier setViewModel.
                updateRegistration(0, viewModelTitle);

                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.text
                    viewModelContent = viewModel.text;
                }
                updateRegistration(1, viewModelContent);

                if (viewModelContent != null) {
                    // read viewModel.text.get()
                    viewModelContentGet = viewModelContent.get();
                }
            }
            // 0x1c is bits 16, 8 and 4, covering hasText.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.hasText
                    viewModelDeleteVisible = viewModel.hasText;
                }
                updateRegistration(2, viewModelDeleteVisible);

                if (viewModelDeleteVisible != null) {
                    // read viewModel.hasText.get()
                    viewModelDeleteVisibleGet = viewModelDeleteVisible.get();
                }
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            ViewAdapters.setAlphaAndEnabled(this.dialogTitle, (viewModelDeleteVisibleGet));
        }
        // Listeners are attached on the full-bind pass only; they read this.viewModel when fired,
        // so a new view model needs no re-attach.
        if ((dirtyFlags & 0x10L) != 0) {
            ViewAdapters.setOnSafeClickListener(this.dialogTitle, this.mCallbackDone);
            // On each edit, the inverse listener first stores the string in text, then the
            // watcher forwards the Editable to onTextChanged.
            TextViewBindingAdapter.setTextWatcher(this.contentEdit, null, null, this.titleTextWatcherBinding, this.titleInverseBindingListener);
            ViewAdapters.setOnSafeClickListener(this.clearButton, this.mCallbackClose);
            ViewAdapters.setOnSafeClickListener(this.confirmButton, this.mCallbackClear);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // deleteButton shows title.
            TextViewBindingAdapter.setText(this.deleteButton, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // contentEdit shows text, and edits to contentEdit go back into text.
            // TextViewBindingAdapter.setText skips equal text, which keeps this round trip from
            // repeating.
            TextViewBindingAdapter.setText(this.contentEdit, viewModelContentGet);
        }
    }

    // writes the edited text back into viewModel.text
    private InverseBindingListener titleInverseBindingListener = new InverseBindingListener() {
        // If the view model or its text field is null, the edit is dropped.
        @Override
        public void onChange() {
            // Called by the watcher that TextViewBindingAdapter installs on contentEdit;
            // getTextString gives the current text as a String.
            String titleJavaLangObjectNull = null;
            AnnotationEditViewModel viewModel = AnnotationEditBindingImpl.this.viewModel;
            boolean viewModelJavaLangObjectNull = false;
            ObservableField<String> viewModelTitle = null;
            boolean viewModelTitleJavaLangObjectNull = false;

            titleJavaLangObjectNull = TextViewBindingAdapter.getTextString(contentEdit);

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelTitle = viewModel.text;

                viewModelTitleJavaLangObjectNull = (viewModelTitle) != (null);
                if (viewModelTitleJavaLangObjectNull) {

                    // Setting an unchanged value does nothing, so this write triggers a rebind
                    // only when the text really differs.
                    viewModelTitle.set(((String) titleJavaLangObjectNull));
                }
            }
        }
    };

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; other ids return false.
        if (pu.pdf.doc.viewer.BR.viewModel == variableId) {
            setViewModel((AnnotationEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
