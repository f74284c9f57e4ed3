/*
 * Binds a fill-and-sign screen to a FillSignViewModel and a SignLoginViewModel. Setters and
 * observer callbacks only set bits in mDirtyFlags and request a rebind. executeBindings then
 * snapshots those bits and updates only the views whose inputs changed. The status icon follows
 * toolbarVisible, mIconView follows canUndo and sends clicks to onUndoClick, and mImageView2
 * follows canRedo and sends clicks to onRedoClick. The two included bindings get their own
 * variables and are flushed at the end of each pass, and all flag reads and writes happen under
 * this object's lock.
 */
package pu.pdf.doc.editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.editor.BR;
import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.sign.login.SignLoginViewModel;
import pu.pdf.doc.editor.fillsign.FillSignViewModel;
import pu.pdf.doc.share.binding.ViewAdapters;

public class PdfFillSignBinding extends ToolbarBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ImageView statusIcon;
    private PdfFillSignBinding.TopClickListener mTopListener;
    private PdfFillSignBinding.BottomClickListener mBottomListener;
    /**
     * Bit map: 1 toolbarVisible, 2 and 4 local fields 1 and 2 (the included bindings), 8 canRedo,
     * 16 canUndo, 32 loginHandler, 64 viewModel, 128 full rebind. Bits 256 and 512 are only ever
     * set on the local copy inside executeBindings.
     */
    private long mDirtyFlags;

    public PdfFillSignBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into a 9-slot array using sIncludes and sViewsWithIds,
        // and the private constructor then picks views out of it by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Own flags are checked under the lock first; the included bindings are asked outside it,
        // so a pending change in either one also counts.
        if(this.mIncludedBar.hasPendingBindings()) {
            return true;
        } else {
            return this.mIncludedItem.hasPendingBindings();
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 128 instead of OR-ing is enough, because every mask in executeBindings
            // contains 128, so the next pass refreshes every view.
            this.mDirtyFlags = 128L;
        }

        this.mIncludedBar.invalidateAll();
        this.mIncludedItem.invalidateAll();
        this.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable FillSignViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 64 makes the next pass re-read every observable of the new model, move the
            // registrations to it and rebind both click listeners and mIncludedBar.
            this.mDirtyFlags |= 64L;
        }

        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLoginHandler(@Nullable SignLoginViewModel loginHandler) {
        this.mLoginHandler = loginHandler;
        synchronized(this) {
            // Bit 32 only appears in the 160 mask, so the next pass just hands the new handler to
            // mIncludedItem.
            this.mDirtyFlags |= 32L;
        }

        this.notifyPropertyChanged(BR.loginHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object label, int field) {
        // The constructor reserves 5 local fields, one per case; any other id returns false, so no
        // rebind is requested.
        switch (localFieldId) {
            case 0:
                return this.onChangeLoading((ObservableBoolean) label, field);
            case 1:
                return this.onChangeBottomTab((PdfEditorBinding) label, field);
            case 2:
                return this.onChangeTabModel((LoginScrollBinding) label, field);
            case 3:
                return this.onChangeSignEnabled((ObservableBoolean) label, field);
            case 4:
                return this.onChangeExitVisible((ObservableBoolean) label, field);
            default:
                return false;
        }
    }

    /**
     * Handles local field 0, which executeBindings registers as the view model's toolbarVisible.
     */
    private boolean onChangeLoading(ObservableBoolean label, int field) {
        // Only a change reported as BR._all marks the bit; a change to one named property returns
        // false and leaves the views untouched.
        if(field == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeBottomTab(PdfEditorBinding label, int field) {
        if(field == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeTabModel(LoginScrollBinding label, int field) {
        if(field == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Handles local field 3, registered in executeBindings as canRedo.
     */
    private boolean onChangeSignEnabled(ObservableBoolean label, int field) {
        if(field == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 8L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Handles local field 4, registered in executeBindings as canUndo.
     */
    private boolean onChangeExitVisible(ObservableBoolean label, int field) {
        if(field == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 16L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a change arriving while views update sets
        // fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SignLoginViewModel model1 = this.mLoginHandler;
        FillSignViewModel model2 = this.mViewModel;
        int statusVisibility;
        boolean redoEnabled;
        PdfFillSignBinding.TopClickListener topListener;
        boolean undoEnabled;
        PdfFillSignBinding.BottomClickListener bottomListener;
        // 217 is 1|8|16|64|128, every bit that needs a value from model2. Every view mask below
        // that uses these values is a subset of it, so the defaults in the else branch are never
        // applied.
        if((217L & dirtyFlags) != 0L) {
            // 193 is 1|64|128: the icon is recomputed when toolbarVisible fires, the model is
            // replaced, or everything is invalidated.
            long statusDirty = dirtyFlags & 193L;
            if(statusDirty != 0L) {
                ObservableBoolean toolbarVisible;
                if(model2 != null) {
                    toolbarVisible = model2.toolbarVisible;
                } else {
                    toolbarVisible = null;
                }

                // Points slot 0 at the current field, or at null when there is no model, so a
                // replaced model stops driving the icon.
                this.updateRegistration(0, toolbarVisible);
                boolean visible;
                if(toolbarVisible != null) {
                    visible = toolbarVisible.get();
                } else {
                    visible = false;
                }

                if(statusDirty != 0L) {
                    if(visible) {
                        dirtyFlags |= 512L;
                    } else {
                        dirtyFlags |= 256L;
                    }
                }

                // 8 is View.GONE and 0 is View.VISIBLE, so a missing model or field hides the
                // status icon.
                if(!visible) {
                    statusVisibility = 8;
                } else {
                    statusVisibility = 0;
                }
            } else {
                statusVisibility = 0;
            }

            // 200 is 8|64|128; a missing model or field reads as false, which disables
            // mImageView2.
            if((dirtyFlags & 200L) != 0L) {
                ObservableBoolean canRedo;
                if(model2 != null) {
                    canRedo = model2.canRedo;
                } else {
                    canRedo = null;
                }

                this.updateRegistration(3, canRedo);
                if(canRedo != null) {
                    redoEnabled = canRedo.get();
                } else {
                    redoEnabled = false;
                }
            } else {
                redoEnabled = false;
            }

            // 192 is 64|128. Each listener object is created once and then reused, and setModel
            // returns the listener itself here because model2 is not null. With no model, both
            // stay null and null is passed to the views.
            if((dirtyFlags & 192L) != 0L && model2 != null) {
                PdfFillSignBinding.BottomClickListener bottomClick = this.mBottomListener;
                if(bottomClick == null) {
                    bottomClick = new BottomClickListener();
                    this.mBottomListener = bottomClick;
                }

                bottomListener = bottomClick.setModel(model2);
                PdfFillSignBinding.TopClickListener topClick = this.mTopListener;
                if(topClick == null) {
                    topClick = new TopClickListener();
                    this.mTopListener = topClick;
                }

                topListener = topClick.setModel(model2);
            } else {
                topListener = null;
                bottomListener = null;
            }

            // 208 is 16|64|128. For example, a lone canUndo change sets only bit 16, so this block
            // and the mIconView update below run and nothing else does.
            if((dirtyFlags & 208L) != 0L) {
                ObservableBoolean canUndo;
                if(model2 != null) {
                    canUndo = model2.canUndo;
                } else {
                    canUndo = null;
                }

                this.updateRegistration(4, canUndo);
                if(canUndo != null) {
                    undoEnabled = canUndo.get();
                } else {
                    undoEnabled = false;
                }
            } else {
                undoEnabled = false;
            }
        } else {
            bottomListener = null;
            topListener = null;
            statusVisibility = 0;
            redoEnabled = false;
            undoEnabled = false;
        }

        if((dirtyFlags & 208L) != 0L) {
            ViewAdapters.setAlphaAndEnabled(this.mIconView, undoEnabled);
        }

        if((dirtyFlags & 192L) != 0L) {
            ViewAdapters.setOnSafeClickListener(this.mIconView, topListener);
            // mIncludedBar receives the same FillSignViewModel in the same step that rebinds the
            // listeners.
            this.mIncludedBar.setViewModel(model2);
            ViewAdapters.setOnSafeClickListener(this.mImageView2, bottomListener);
        }

        if((dirtyFlags & 200L) != 0L) {
            ViewAdapters.setAlphaAndEnabled(this.mImageView2, redoEnabled);
        }

        if((dirtyFlags & 193L) != 0L) {
            this.statusIcon.setVisibility(statusVisibility);
        }

        // 160 is 32|128, so only a new login handler or a full invalidation reaches mIncludedItem.
        if((dirtyFlags & 160L) != 0L) {
            this.mIncludedItem.setViewModel(model1);
        }

        // The included bindings run last, after their variables were set above, so they update in
        // this same pass.
        ViewDataBinding.executeBindingsOn(this.mIncludedBar);
        ViewDataBinding.executeBindingsOn(this.mIncludedItem);
    }

    private PdfFillSignBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // 5 is the local field count, matching the onFieldChange cases; the slot indexes used here
        // must agree with sIncludes and sViewsWithIds.
        super(bindingComponent, root, 5, (ImageView) bindings[2], (PdfEditorBinding) bindings[4], (TextView) bindings[8], (ImageView) bindings[3], (LinearLayout) bindings[6], (FrameLayout) bindings[0], (LoginScrollBinding) bindings[5], (LinearLayout) bindings[7]);
        // Marks every bit, but invalidateAll below overwrites the value with 128.
        this.mDirtyFlags = -1L;
        this.mIconView.setTag((Object) null);
        this.setContainedBinding(this.mIncludedBar);
        this.mImageView2.setTag((Object) null);
        this.statusIcon = (ImageView) bindings[1];
        this.statusIcon.setTag((Object) null);
        this.mFrameBottom.setTag((Object) null);
        this.setContainedBinding(this.mIncludedItem);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        // The layout at slot 0 hosts the two includes, whose bindings land in slots 4 and 5; the
        // size 9 matches mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"pdf_fill_bottom_tab", "pdf_annotation_fill_sign"}, new int[]{4, 5}, new int[]{R.layout.pdf_fill_bottom_tab, R.layout.pdf_annotation_fill_sign});
        sViewsWithIds = new SparseIntArray();
        // These ids only make the views findable as slots 6 to 8; executeBindings binds no value
        // to them.
        sViewsWithIds.put(R.id.pdf_title_bar, 6);
        sViewsWithIds.put(R.id.top_layout, 7);
        sViewsWithIds.put(R.id.exit, 8);
    }

    public static class BottomClickListener implements View.OnClickListener {
        private FillSignViewModel model;

        public PdfFillSignBinding.BottomClickListener setModel(FillSignViewModel model) {
            this.model = model;
            // Returning null for a null model lets the caller pass the result straight to the
            // view.
            return model == null?null:this;
        }

        @Override
        public void onClick(View view) {
            // model is not checked here, because the binding installs this listener only after
            // setModel was given a non-null model.
            this.model.onRedoClick(view);
        }
    }

    public static class TopClickListener implements View.OnClickListener {
        private FillSignViewModel model;

        public PdfFillSignBinding.TopClickListener setModel(FillSignViewModel model) {
            this.model = model;
            return model == null?null:this;
        }

        @Override
        public void onClick(View view) {
            this.model.onUndoClick(view);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown ids return false so the caller knows the variable was not taken; a value of the
        // wrong type fails the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((FillSignViewModel) variable);
        } else if (BR.loginHandler == variableId) {
            setLoginHandler((SignLoginViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
