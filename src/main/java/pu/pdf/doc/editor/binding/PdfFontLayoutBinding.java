/*
 * Binds a text-editing screen to a TextEditViewModel and a FontViewModel. Setters and observer
 * callbacks record changes as bits in mDirtyFlags and request a rebind. executeBindings snapshots
 * those bits and re-reads only the changed ObservableBoolean, ObservableInt and LiveData values.
 * It applies them as enabled states for mIconView, mImageView2 and mTitleView, visibility for
 * backIcon and layout, and text for mboundView11 and title. Seven PositionClickListener objects,
 * built once with ids 1 to 7, route clicks into onItemClick, which calls whichever model is set at
 * click time. The included mIncludedBox gets the FontViewModel and is flushed at the end of each
 * pass.
 */
package pu.pdf.doc.editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import pu.pdf.doc.editor.BR;
import pu.pdf.doc.editor.R;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.listener.PositionClickListener;
import pu.pdf.doc.editor.textedit.TextEditViewModel;
import pu.pdf.doc.editor.font.FontViewModel;
import pu.pdf.doc.share.binding.ViewAdapters;

public class PdfFontLayoutBinding extends TextBoxBaseBinding implements PositionClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final AppCompatImageView backIcon;
    @NonNull
    private final TextView mboundView11;
    @NonNull
    private final RelativeLayout layout;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback1;
    /**
     * Bit map: 1 progressVisibility, 2 isVisible, 4 canDiscard, 8 progressText, 16 canApply, 32
     * local field 5 (the included StyleItemBinding), 64 actionText, 128 isEnabled, 256 text edit
     * model, 512 font model, 1024 full rebind. Bits 2048 and 4096 live only on the local copy in
     * executeBindings.
     */
    private long mDirtyFlags;

    public PdfFontLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the slot count for the whole tree, including the included layout and the id-only
        // views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending if this binding has dirty bits or the included box has its own pending work.
        return this.mIncludedBox.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Every mask in executeBindings contains 1024, so this alone refreshes every view and,
            // since listeners are attached only under 1024, also reattaches all seven click
            // listeners.
            this.mDirtyFlags = 1024L;
        }

        this.mIncludedBox.invalidateAll();
        this.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // LiveData values registered with updateLiveDataRegistration are observed only while a
        // lifecycle owner is set, so the included box needs the same owner as this binding.
        this.mIncludedBox.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable TextEditViewModel viewModel) {
        this.mTextEditModel = viewModel;
        synchronized(this) {
            // Bit 256 feeds the 1282, 1284, 1296 and 1408 masks; the listeners need no update
            // because they read mTextEditModel when clicked.
            this.mDirtyFlags |= 256L;
        }

        this.notifyPropertyChanged(BR.textEditModel);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable FontViewModel fontViewModel) {
        this.mFontViewModel = fontViewModel;
        synchronized(this) {
            // Bit 512 feeds the progress visibility, progress text, action text and mIncludedBox
            // handler updates.
            this.mDirtyFlags |= 512L;
        }

        this.notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor reserves 8 local fields, one per case. Slots 3 and 6 hold LiveData and
        // are cast to MutableLiveData<String> for the handlers.
        switch (localFieldId) {
            case 0:
                return this.onChangeIndex((ObservableInt) object, fieldId);
            case 1:
                return this.onChangeFlagTwo((ObservableBoolean) object, fieldId);
            case 2:
                return this.onChangeFlagFour2((ObservableBoolean) object, fieldId);
            case 3:
                return this.onChangeSubtitle((MutableLiveData<String>) object, fieldId);
            case 4:
                return this.onChangeFlagFour((ObservableBoolean) object, fieldId);
            case 5:
                return this.onChangeFontModel((StyleItemBinding) object, fieldId);
            case 6:
                return this.onChangeTitle((MutableLiveData<String>) object, fieldId);
            case 7:
                return this.onChangeFlagEighty((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Handles slot 0, registered as fontViewModel.progressVisibility; like the other handlers, it
     * marks its bit only for a BR._all change.
     */
    private boolean onChangeIndex(ObservableInt index, int fieldId) {
        if(fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Handles slot 1, registered as textEditModel.isVisible.
     */
    private boolean onChangeFlagTwo(ObservableBoolean flag, int fieldId) {
        if(fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Handles slot 2, registered as canDiscard.
     */
    private boolean onChangeFlagFour2(ObservableBoolean flag, int fieldId) {
        if(fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Handles slot 3, registered as the progressText LiveData.
     */
    private boolean onChangeSubtitle(MutableLiveData<String> subtitle, int fieldId) {
        if(fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 8L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Handles slot 4, registered as canApply.
     */
    private boolean onChangeFlagFour(ObservableBoolean flag, int fieldId) {
        if(fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 16L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeFontModel(StyleItemBinding fontModel, int fieldId) {
        if(fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 32L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Handles slot 6, registered as the actionText LiveData.
     */
    private boolean onChangeTitle(MutableLiveData<String> title, int fieldId) {
        if(fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 64L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Handles slot 7, registered as isEnabled.
     */
    private boolean onChangeFlagEighty(ObservableBoolean flag, int fieldId) {
        if(fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 128L;
                return true;
            }
        } else {
            return false;
        }
    }

    // Routes clicks from the generated listeners by their source id.
    @Override
    public final void onItemClick(int onItemClick, View view) {
        // Ids map as: 1 onApply (mIconView), 2 onDiscard (mImageView2), 3 openTextStyle
        // (mImageView3), 4 openColorPicker (mImageView6), 5 onExport (mImageView4), 6 openFontSize
        // (mImageView5), 7 cancelPendingDownloads on the FontViewModel (title).
        switch (onItemClick) {
            case 1: {
                // The model is read when the click happens, so a click with no model set does
                // nothing and a replaced model needs no new listener.
                TextEditViewModel textEditViewModel = this.mTextEditModel;
                if(textEditViewModel != null) {
                    textEditViewModel.onApply();
                }
                break;
            }
            case 2: {
                TextEditViewModel textEditViewModel = this.mTextEditModel;
                if(textEditViewModel != null) {
                    textEditViewModel.onDiscard();
                }
                break;
            }
            case 3: {
                TextEditViewModel textEditViewModel = this.mTextEditModel;
                if(textEditViewModel != null) {
                    textEditViewModel.openTextStyle();
                }
                break;
            }
            case 4: {
                TextEditViewModel textEditViewModel = this.mTextEditModel;
                if(textEditViewModel != null) {
                    textEditViewModel.openColorPicker();
                }
                break;
            }
            case 5: {
                TextEditViewModel textEditViewModel = this.mTextEditModel;
                if(textEditViewModel != null) {
                    textEditViewModel.onExport();
                }
                break;
            }
            case 6: {
                TextEditViewModel textEditViewModel = this.mTextEditModel;
                if(textEditViewModel != null) {
                    textEditViewModel.openFontSize();
                }
                break;
            }
            case 7: {
                FontViewModel fontViewModel = this.mFontViewModel;
                if(fontViewModel != null) {
                    fontViewModel.cancelPendingDownloads();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshotting and clearing under the lock keeps changes that arrive during the pass for
        // the next pass.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        TextEditViewModel textEditViewModel = this.mTextEditModel;
        FontViewModel fontViewModel = this.mFontViewModel;
        int rootVisibility = 0;
        int backIconVisibility;
        boolean canDiscard;
        boolean canApply;
        boolean isEnabled;

        // 1430 is 2|4|16|128|256|1024, every bit that needs a TextEditViewModel read; each view
        // mask using these values is a subset of it.
        if((1430L & dirtyFlags) != 0L) {
            // 1282 is 2|256|1024.
            long visibleDirty = dirtyFlags & 1282L;
            if(visibleDirty != 0L) {
                ObservableBoolean isVisibleField;
                if(textEditViewModel != null) {
                    isVisibleField = textEditViewModel.isVisible;
                } else {
                    isVisibleField = null;
                }

                this.updateRegistration(1, isVisibleField);
                boolean isVisible;
                if(isVisibleField != null) {
                    isVisible = isVisibleField.get();
                } else {
                    isVisible = false;
                }

                // Records the branch taken as bit 4096 for visible or 2048 for hidden, on the
                // local copy only.
                if(visibleDirty != 0L) {
                    if(isVisible) {
                        dirtyFlags |= 4096L;
                    } else {
                        dirtyFlags |= 2048L;
                    }
                }

                // A missing model or field reads as false, so backIcon becomes View.GONE (8)
                // rather than View.VISIBLE (0).
                if(!isVisible) {
                    backIconVisibility = 8;
                } else {
                    backIconVisibility = 0;
                }
            } else {
                backIconVisibility = 0;
            }

            // 1284 is 4|256|1024; canDiscard drives mImageView2.
            if((dirtyFlags & 1284L) != 0L) {
                ObservableBoolean canDiscardField;
                if(textEditViewModel != null) {
                    canDiscardField = textEditViewModel.canDiscard;
                } else {
                    canDiscardField = null;
                }

                this.updateRegistration(2, canDiscardField);
                if(canDiscardField != null) {
                    canDiscard = canDiscardField.get();
                } else {
                    canDiscard = false;
                }
            } else {
                canDiscard = false;
            }

            // 1296 is 16|256|1024; canApply drives mIconView.
            if((dirtyFlags & 1296L) != 0L) {
                ObservableBoolean canApplyField;
                if(textEditViewModel != null) {
                    canApplyField = textEditViewModel.canApply;
                } else {
                    canApplyField = null;
                }

                this.updateRegistration(4, canApplyField);
                if(canApplyField != null) {
                    canApply = canApplyField.get();
                } else {
                    canApply = false;
                }
            } else {
                canApply = false;
            }

            // 1408 is 128|256|1024; isEnabled drives mTitleView.
            if((dirtyFlags & 1408L) != 0L) {
                ObservableBoolean isEnabledField;
                if(textEditViewModel != null) {
                    isEnabledField = textEditViewModel.isEnabled;
                } else {
                    isEnabledField = null;
                }

                this.updateRegistration(7, isEnabledField);
                if(isEnabledField != null) {
                    isEnabled = isEnabledField.get();
                } else {
                    isEnabled = false;
                }
            } else {
                isEnabled = false;
            }
        } else {
            isEnabled = false;
            backIconVisibility = 0;
            canDiscard = false;
            canApply = false;
        }

        String progressText;
        String actionText;
        // 1609 is 1|8|64|512|1024, every bit that needs a FontViewModel read.
        if((1609L & dirtyFlags) != 0L) {
            // 1537 is 1|512|1024. Unlike backIcon, layout keeps the initial 0 (visible) when the
            // model or field is null.
            if((dirtyFlags & 1537L) != 0L) {
                ObservableInt progressVisibility;
                if(fontViewModel != null) {
                    progressVisibility = fontViewModel.progressVisibility;
                } else {
                    progressVisibility = null;
                }

                this.updateRegistration(0, progressVisibility);
                if(progressVisibility != null) {
                    rootVisibility = progressVisibility.get();
                }
            }

            // 1544 is 8|512|1024; getValue can still return null before the LiveData is set, which
            // becomes null text.
            if((dirtyFlags & 1544L) != 0L) {
                LiveData progressTextData;
                if(fontViewModel != null) {
                    progressTextData = fontViewModel.progressText;
                } else {
                    progressTextData = null;
                }

                this.updateLiveDataRegistration(3, progressTextData);
                if(progressTextData != null) {
                    progressText = (String) progressTextData.getValue();
                } else {
                    progressText = null;
                }
            } else {
                progressText = null;
            }

            // 1600 is 64|512|1024.
            if((dirtyFlags & 1600L) != 0L) {
                LiveData actionTextData;
                if(fontViewModel != null) {
                    actionTextData = fontViewModel.actionText;
                } else {
                    actionTextData = null;
                }

                this.updateLiveDataRegistration(6, actionTextData);
                if(actionTextData != null) {
                    actionText = (String) actionTextData.getValue();
                } else {
                    actionText = null;
                }
            } else {
                actionText = null;
            }
        } else {
            progressText = null;
            actionText = null;
        }

        if((dirtyFlags & 1296L) != 0L) {
            ViewAdapters.setAlphaAndEnabled(this.mIconView, canApply);
        }

        if((dirtyFlags & 1024L) != 0L) {
            ViewAdapters.setOnSafeClickListener(this.mIconView, this.mCallback1);
            ViewAdapters.setOnSafeClickListener(this.mImageView2, this.mCallback2);
            ViewAdapters.setOnSafeClickListener(this.mImageView3, this.mCallback3);
            // The ids are not in view order: mImageView4 gets id 5 and mImageView6 gets id 4,
            // which fixes which action each view triggers.
            ViewAdapters.setOnSafeClickListener(this.mImageView4, this.mCallback5);
            ViewAdapters.setOnSafeClickListener(this.mImageView5, this.mCallback6);
            ViewAdapters.setOnSafeClickListener(this.mImageView6, this.mCallback4);
            ViewAdapters.setOnSafeClickListener(this.title, this.mCallback7);
        }

        if((dirtyFlags & 1408L) != 0L) {
            this.mTitleView.setEnabled(isEnabled);
        }

        if((dirtyFlags & 1284L) != 0L) {
            ViewAdapters.setAlphaAndEnabled(this.mImageView2, canDiscard);
        }

        // For example, a progressVisibility change to 8 sets only bit 1: 1430 misses it, and among
        // the view masks only 1537 matches, so layout alone becomes GONE.
        if((dirtyFlags & 1537L) != 0L) {
            this.layout.setVisibility(rootVisibility);
        }

        if((dirtyFlags & 1544L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView11, progressText);
        }

        if((dirtyFlags & 1282L) != 0L) {
            this.backIcon.setVisibility(backIconVisibility);
        }

        // 1536 is 512|1024, so the included box gets a new handler only when the font model
        // changes or on a full rebind.
        if((dirtyFlags & 1536L) != 0L) {
            this.mIncludedBox.setHandler(fontViewModel);
        }

        if((dirtyFlags & 1600L) != 0L) {
            // title shows actionText and also carries click id 7.
            TextViewBindingAdapter.setText(this.title, actionText);
        }

        // Flushed after its handler was set above, so the included box updates in this same pass.
        ViewDataBinding.executeBindingsOn(this.mIncludedBox);
    }

    private PdfFontLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // 8 is the local field count matching onFieldChange; these slot indexes must agree with
        // sIncludes and sViewsWithIds.
        super(bindingComponent, root, 8, (ImageView) bindings[3], (TextView) bindings[1], (ImageView) bindings[4], (ImageView) bindings[5], (ImageView) bindings[7], (FrameLayout) bindings[9], (StyleItemBinding) bindings[13], (LinearLayout) bindings[14], (RelativeLayout) bindings[0], (ImageView) bindings[8], (ImageView) bindings[6], (LinearLayout) bindings[15], (TextView) bindings[12]);
        // Marks every bit, but invalidateAll at the end overwrites the value with 1024.
        this.mDirtyFlags = -1L;
        this.mIconView.setTag((Object) null);
        this.mTitleView.setTag((Object) null);
        this.mImageView2.setTag((Object) null);
        this.mImageView3.setTag((Object) null);
        this.layout = (RelativeLayout) bindings[10];
        this.layout.setTag((Object) null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag((Object) null);
        this.backIcon = (AppCompatImageView) bindings[2];
        this.backIcon.setTag((Object) null);
        this.mImageView4.setTag((Object) null);
        this.mFrameBottom.setTag((Object) null);
        this.setContainedBinding(this.mIncludedBox);
        this.layoutBottomRel.setTag((Object) null);
        this.mImageView5.setTag((Object) null);
        this.mImageView6.setTag((Object) null);
        this.title.setTag((Object) null);
        this.setRootTag(root);
        // Each listener holds this binding and its own id; all must be assigned before the pass
        // requested by invalidateAll attaches them.
        this.mCallback7 = new PositionClickListener(this, 7);
        this.mCallback5 = new PositionClickListener(this, 5);
        this.mCallback3 = new PositionClickListener(this, 3);
        this.mCallback2 = new PositionClickListener(this, 2);
        this.mCallback6 = new PositionClickListener(this, 6);
        this.mCallback4 = new PositionClickListener(this, 4);
        this.mCallback1 = new PositionClickListener(this, 1);
        this.invalidateAll();
    }

    static {
        // The layout in slot 9 hosts pdf_font_layout, whose binding lands in slot 13.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(9, new String[]{"pdf_font_layout"}, new int[]{13}, new int[]{R.layout.pdf_font_layout});
        sViewsWithIds = new SparseIntArray();
        // These ids only make the bars findable as slots 14 and 15; no value is bound to them.
        sViewsWithIds.put(R.id.pdf_title_bar, 14);
        sViewsWithIds.put(R.id.top_layout, 15);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown ids return false; a value of the wrong type fails the cast with
        // ClassCastException.
        if (BR.textEditModel == variableId) {
            setViewModel((TextEditViewModel) variable);
        } else if (BR.item == variableId) {
            setItem((FontViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
