/*
 * Binds a conversion item row to its ConvertStatusViewModel: the file name text follows the
 * model's titleText observable, and the two buttons forward clicks to the model. Each state change
 * sets a bit in mDirtyFlags (1 = titleText changed, 2 = model replaced, 4 = full invalidate), and
 * requestRebind schedules executeBindings. That method reads and clears the bits under the
 * object's lock before it touches any view. Click listeners are attached only on a full
 * invalidate; the title is refreshed on any of the three bits.
 */
package pu.pdf.doc.editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.airbnb.lottie.LottieAnimationView;

import pu.pdf.doc.editor.BR;
import pu.pdf.doc.editor.R;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.listener.PositionClickListener;
import pu.pdf.doc.editor.shell.convert.ConvertStatusViewModel;
import pu.pdf.doc.share.binding.ViewAdapters;
import pu.pdf.doc.share.ui.widgets.ripple.KSRippleTextView;
import pu.pdf.doc.share.ui.widgets.view.LoadProgressBar;
import pu.pdf.doc.share.ui.widgets.view.RoundRectLayout;

public class ConvertItemBindingImpl extends ConvertItemBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 4 to 16 of the bindings array. The views not listed here take slots
     * 0 to 3: the root, the file name and the two buttons.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rrl_layout, 4);
        sViewsWithIds.put(R.id.rl_content, 5);
        sViewsWithIds.put(R.id.loading_view, 6);
        sViewsWithIds.put(R.id.convert_item_layout, 7);
        sViewsWithIds.put(R.id.iv_item_icon, 8);
        sViewsWithIds.put(R.id.ll_status, 9);
        sViewsWithIds.put(R.id.tv_status_process, 10);
        sViewsWithIds.put(R.id.tv_status, 11);
        sViewsWithIds.put(R.id.tv_split, 12);
        sViewsWithIds.put(R.id.tv_size_tip, 13);
        sViewsWithIds.put(R.id.ll_progress_bar, 14);
        sViewsWithIds.put(R.id.progress_bar, 15);
        sViewsWithIds.put(R.id.tv_error_tip, 16);
    }

    @Nullable
    private final View.OnClickListener primaryClickListener;
    @Nullable
    private final View.OnClickListener secondaryClickListener;
    /**
     * Bits for pending work: 1 = titleText fired, 2 = viewModel replaced, 4 = full invalidate. It
     * starts at -1, so hasPendingBindings reports true until the constructor's invalidateAll
     * narrows it to 4.
     */
    private long mDirtyFlags = -1L;

    public ConvertItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 17-slot array, which the private
        // constructor casts into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private ConvertItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers pair each view with its field; for example, the RelativeLayout root in slot
        // 0 becomes rootLayout. The 1 passed on is the count of observables this binding
        // registers.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[7], (AppCompatImageView) bindings[8], (LinearLayout) bindings[14], (LinearLayout) bindings[9], (LottieAnimationView) bindings[6], (LoadProgressBar) bindings[15], (ConstraintLayout) bindings[5], (RelativeLayout) bindings[0], (RoundRectLayout) bindings[4], (TextView) bindings[16], (TextView) bindings[1], (KSRippleTextView) bindings[2], (KSRippleTextView) bindings[3], (TextView) bindings[13], (TextView) bindings[12], (TextView) bindings[11], (TextView) bindings[10]);
        // mapBindings has already found these four views by their tags, so the tags are cleared
        // and left free for other use.
        this.rootLayout.setTag(null);
        this.fileNameText.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        setRootTag(root);
        // The number given to each listener is the case that onItemClick switches on: 2 for the
        // secondary button, 1 for the primary.
        this.secondaryClickListener = new PositionClickListener(this, 2);
        this.primaryClickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // The flags are replaced with 4, not added to. Bit 4 lies inside both masks in
            // executeBindings, so the next pass sets the title and attaches both listeners.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the only registration made, the titleText in executeBindings;
                // any other id is ignored.
                return onNameChanged((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onNameChanged(ObservableField<String> observableField, int fieldId) {
        // Only a BR._all notification, which ObservableField sends when its value is set, marks
        // the title dirty. Returning true tells the base class to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ConvertStatusViewModel viewModel) {
        // The field is written outside the lock and bit 2 inside it. notifyPropertyChanged informs
        // observers of BR.viewModel, and requestRebind schedules executeBindings rather than
        // running it at once.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, @Nullable View view) {
        switch (position) {
            case 1:
                // viewModel != null
                boolean convertPrimaryButtonJavaLangObjectNull = (viewModel) != null;
                if (convertPrimaryButtonJavaLangObjectNull) {
                    viewModel.onPrimaryButtonClick(view);
                }
                break;
            case 2:
                // viewModel != null
                boolean convertSecondaryButtonJavaLangObjectNull = (viewModel) != null;
                if (convertSecondaryButtonJavaLangObjectNull) {
                    viewModel.onSecondaryButtonClick(view);
                }
                break;
        }
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so a change that arrives while the
            // views are updating sets fresh bits for another pass instead of being lost.
            mDirtyFlags = 0;
        }
        ConvertStatusViewModel viewModel = this.viewModel;
        String fileNameTextJavaLangStringNullviewModelTitleTextGet = null;
        // 0x7 covers every bit, so the title is re-read after a title change, a new model or a
        // full invalidate. Example: setViewModel alone leaves the flags at 2; 2 & 0x7 is non-zero,
        // so the text refreshes, while 2 & 0x4 is 0, so the listeners are left as they are.
        long dirtyFlags6 = dirtyFlags & 0x7L;
        if (dirtyFlags6 != 0) {
            // viewModel == null ? null : viewModel.titleText
            ObservableField<String> viewModelTitleText = (viewModel) != null ? viewModel.titleText : null;
            // Registers titleText as local field 0 so its changes reach onFieldChange. Passing
            // null, when there is no model, drops any earlier registration, so a replaced model no
            // longer drives this row.
            this.updateRegistration(0, viewModelTitleText);
            if (viewModelTitleText != null) {
                fileNameTextJavaLangStringNullviewModelTitleTextGet = viewModelTitleText.get();
            }
        }

        if (dirtyFlags6 != 0) {
            TextViewBindingAdapter.setText(this.fileNameText, fileNameTextJavaLangStringNullviewModelTitleTextGet);
        }
        // The listeners are final objects that read viewModel at click time, so they only need
        // attaching on a full invalidate.
        if ((dirtyFlags & 0x4L) != 0) {
            // _setOnSafeClickListener(primaryButton, primaryClickListener)
            ViewAdapters.setOnSafeClickListener(this.primaryButton, this.primaryClickListener);
            // _setOnSafeClickListener(secondaryButton, secondaryClickListener)
            ViewAdapters.setOnSafeClickListener(this.secondaryButton, this.secondaryClickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            // A value of another type throws ClassCastException here. Returning false for other
            // ids tells the caller that this layout has no such variable.
            setViewModel((ConvertStatusViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
