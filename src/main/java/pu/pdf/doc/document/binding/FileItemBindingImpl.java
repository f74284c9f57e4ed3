/*
 * Binds a layout of four entries to a PdfConverterViewModel. Each entry has a container, an icon,
 * a text and a marker image, fed by the model's titleN, iconN and checkedN observables.
 * setViewModel and changes to those observables set bits in mDirtyFlags and schedule a rebind.
 * executeBindings then takes a snapshot of the bits, re-reads and re-registers only the dirty
 * observables, and pushes text, drawables and visibility to the views. Taps on the four entry
 * containers come back through onItemClick, which forwards them to the model's matching click
 * method when a model is set.
 */
package pu.pdf.doc.document.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import pu.pdf.doc.document.BindingIds;
import pu.pdf.doc.document.R;
import pu.pdf.doc.document.click.PositionClickListener;
import pu.pdf.doc.document.convert.model.PdfConverterViewModel;
import pu.pdf.doc.share.binding.ViewAdapters;

/**
 * Implements PositionClickListener.OnItemClickListener so the four PositionClickListener instances
 * can report taps back here with their source id.
 */
public class FileItemBindingImpl extends FileItemBinding implements PositionClickListener.OnItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with these ids are placed at slots 18 to 20 of the array from mapBindings; slots 0 to
     * 17 hold the other views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.icon, 18);
        sViewsWithIds.put(R.id.fileName, 19);
        sViewsWithIds.put(R.id.datetime, 20);
    }
    // one bit per observed field (0..11), 0x1000 for the view model, 0x2000 for a full rebind
    private long mDirtyFlags = -1L;
    /**
     * Root LinearLayout in slot 0; no value is bound to it here.
     */
    @NonNull
    private final android.widget.LinearLayout myprocs;
    /**
     * A plain View whose visibility follows the first entry's title, together with the first
     * entry's container mboundView2.
     */
    @NonNull
    private final android.view.View mboundView1;
    /**
     * Third entry: container mboundView10 with icon 11, text 12 and marker 13. The fourth entry
     * uses views 14 to 17.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    @NonNull
    private final android.widget.ImageView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.ImageView mboundView13;
    @NonNull
    private final android.widget.LinearLayout mboundView14;
    @NonNull
    private final android.widget.ImageView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final android.widget.ImageView mboundView17;
    /**
     * First entry: container mboundView2 with icon 3, text 4 and marker 5. The second entry uses
     * views 6 to 9.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.ImageView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.ImageView mboundView9;
    /**
     * Click listeners for the four entry containers; which entry each one serves is set by its
     * source id in the constructor and by the wiring in executeBindings.
     */
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;

    /**
     * Asks mapBindings for 21 slots: the 18 views in slots 0 to 17 plus the three views listed in
     * sViewsWithIds.
     */
    public FileItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled slot array and casts each slot to its view type; if a slot held a view
     * of another class, the cast would throw here.
     */
    private FileItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the number of observable fields this binding can watch, matching local field ids 0
        // to 11 in onFieldChange. Slots 20, 19 and 18 go to the base class's name, date and icon
        // fields, in that order.
        super(bindingComponent, root, 12
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            );
        this.myprocs = (android.widget.LinearLayout) bindings[0];
        // The tags were only needed to locate the views, so each tag is cleared once its view is
        // held in a field.
        this.myprocs.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.ImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.ImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.ImageView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.ImageView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Source ids map to model methods in onItemClick: 1 is first, 2 second, 3 third and 4
        // fourth. So mCallback4 (id 1) serves the first entry on mboundView2, mCallback2 the
        // second, mCallback3 the third, and mCallback1 (id 4) the fourth on mboundView14.
        mCallback1 = new PositionClickListener(this, 4);
        mCallback2 = new PositionClickListener(this, 2);
        mCallback3 = new PositionClickListener(this, 3);
        mCallback4 = new PositionClickListener(this, 1);
        // Marks the first pass as pending with the 0x2000 bit; a pass with that bit is the only
        // one that attaches the click listeners created just above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them: 0x2000 is inside every mask
                // tested in executeBindings, so this bit alone makes every entry be re-read.
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including the initial -1L before the constructor calls
        // invalidateAll.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false, so the caller knows this
        // layout has no such variable.
        if (BindingIds.viewModel == variableId) {
            setViewModel((PdfConverterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PdfConverterViewModel viewModel) {
        // The model is stored before the dirty bit is set, so a pass triggered by that bit sees
        // the new model.
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x1000 appears in all twelve field masks, so a new model (or null) makes every entry
            // re-read its observables and re-register listeners on the new model's fields.
            mDirtyFlags |= 0x1000L;
        }
        // Tells anything observing this binding that its viewModel property changed, then
        // schedules the pass.
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the first arguments given to updateRegistration in executeBindings;
        // for example, id 0 is viewModel.titleThird, which onNameChanged handles.
        switch (localFieldId) {
            case 0 :
                return onNameChanged((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onSubtitleChanged((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onExtraChanged((ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onThumbnailChanged((ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 4 :
                return onSelectChanged((ObservableBoolean) object, fieldId);
            case 5 :
                return onIconChanged((ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 6 :
                return onStarChanged((ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 7 :
                return onLockChanged((ObservableBoolean) object, fieldId);
            case 8 :
                return onBadgeChanged((ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 9 :
                return onCheckedChanged((ObservableBoolean) object, fieldId);
            case 10 :
                return onDateChanged((ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onMoreChanged((ObservableBoolean) object, fieldId);
        }
        // An id outside 0 to 11 marks nothing and triggers no rebind.
        return false;
    }
    /**
     * Handles local field 0 (titleThird) by setting bit 0x1, which the 0x3001 mask reads.
     */
    private boolean onNameChanged(ObservableField<java.lang.String> viewModelTitleThird, int fieldId) {
        // Only changes reported with BindingIds.all count; any other field id returns false and
        // leaves the flags unchanged.
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells ViewDataBinding the binding is now dirty, so it schedules
            // executeBindings.
            return true;
        }
        return false;
    }
    /**
     * Local field 1 (titleFirst), bit 0x2.
     */
    private boolean onSubtitleChanged(ObservableField<java.lang.String> viewModelTitleFirst, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 2 (titleSecond), bit 0x4.
     */
    private boolean onExtraChanged(ObservableField<java.lang.String> viewModelTitleSecond, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 3 (iconFourth), bit 0x8.
     */
    private boolean onThumbnailChanged(ObservableField<android.graphics.drawable.Drawable> viewModelIconFourth, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 4 (checkedSecond), bit 0x10.
     */
    private boolean onSelectChanged(ObservableBoolean viewModelCheckedSecond, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 5 (iconThird), bit 0x20.
     */
    private boolean onIconChanged(ObservableField<android.graphics.drawable.Drawable> viewModelIconThird, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 6 (iconFirst), bit 0x40.
     */
    private boolean onStarChanged(ObservableField<android.graphics.drawable.Drawable> viewModelIconFirst, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 7 (checkedFirst), bit 0x80.
     */
    private boolean onLockChanged(ObservableBoolean viewModelCheckedFirst, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 8 (iconSecond), bit 0x100.
     */
    private boolean onBadgeChanged(ObservableField<android.graphics.drawable.Drawable> viewModelIconSecond, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 9 (checkedFourth), bit 0x200.
     */
    private boolean onCheckedChanged(ObservableBoolean viewModelCheckedFourth, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 10 (titleFourth), bit 0x400.
     */
    private boolean onDateChanged(ObservableField<java.lang.String> viewModelTitleFourth, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 11 (checkedThird), bit 0x800.
     */
    private boolean onMoreChanged(ObservableBoolean viewModelCheckedThird, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each case reads viewModel once into a local and calls it only when non-null, so a tap before
     * setViewModel, or after the model is set to null, does nothing. A sourceId outside 1 to 4
     * matches no case and is ignored.
     */
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to the listener in the constructor
        switch (sourceId) {
            // Id 1 comes from mCallback4 on the first entry's container, mboundView2.
            case 1: {
               	PdfConverterViewModel viewModelViewModel = viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModelViewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelViewModel.onFirstClick(callbackArg_0);
                }
                break;
            }
            // Id 2 comes from mCallback2 on mboundView6.
            case 2: {
               	PdfConverterViewModel viewModelViewModel = viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModelViewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelViewModel.onSecondClick(callbackArg_0);
                }
                break;
            }
            // Id 3 comes from mCallback3 on mboundView10.
            case 3: {
               	PdfConverterViewModel viewModelViewModel = viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModelViewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelViewModel.onThirdClick(callbackArg_0);
                }
                break;
            }
            // Id 4 comes from mCallback1 on mboundView14.
            case 4: {
               	PdfConverterViewModel viewModelViewModel = viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModelViewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelViewModel.onFourthClick(callbackArg_0);
                }
                break;
            }
        }
    }

    /**
     * Works from a snapshot of the flags. Every block below tests the local copy, so a change
     * reported during the pass sets a fresh bit in mDirtyFlags and is picked up by the next pass
     * instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the same lock the change handlers use, so no
            // bit set between the read and the clear can be dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once so that all twelve blocks use the same model, even if setViewModel
        // runs meanwhile.
        PdfConverterViewModel viewModel = this.viewModel;
        // These defaults stay in place for entries whose block is skipped. They reach the views
        // only under the same mask, so they never overwrite a view that was not dirty.
        int viewModelTitleThirdEmptyViewGONEViewVISIBLE = 0;
        Drawable viewModelIconThirdGet = null;
        int viewModelTitleFourthEmptyViewGONEViewVISIBLE = 0;
        java.lang.String viewModelTitleSecondGet = null;
        Drawable viewModelIconFourthGet = null;
        int viewModelCheckedSecondViewVISIBLEViewGONE = 0;
        java.lang.String viewModelTitleFirstGet = null;
        int viewModelTitleFirstEmptyViewGONEViewVISIBLE = 0;
        int viewModelCheckedThirdViewVISIBLEViewGONE = 0;
        int viewModelCheckedFourthViewVISIBLEViewGONE = 0;
        Drawable viewModelIconFirstGet = null;
        Drawable viewModelIconSecondGet = null;
        java.lang.String viewModelTitleFourthGet = null;
        java.lang.String viewModelTitleThirdGet = null;
        int viewModelCheckedFirstViewVISIBLEViewGONE = 0;
        int viewModelTitleSecondEmptyViewGONEViewVISIBLE = 0;

        // 0x3fff covers bits 0 to 13, which are the twelve fields, the model bit and the
        // full-rebind bit; with none of them set, nothing is read or written.
        if ((dirtyFlags & 0x3fffL) != 0) {

            // Each block runs when its field bit, the model bit 0x1000 or the full-rebind bit
            // 0x2000 is set; here 0x3001 is field 0, titleThird.
            if ((dirtyFlags & 0x3001L) != 0) {
                ObservableField<java.lang.String> viewModelTitleThird = null;
                boolean viewModelTitleThirdEmpty = false;

                if (viewModel != null) {
                    viewModelTitleThird = viewModel.titleThird;
                }
                // Registers local field 0 against the current observable, replacing the previous
                // one; with no model this passes null and stops listening. The id must match case
                // 0 in onFieldChange.
                updateRegistration(0, viewModelTitleThird);

                if (viewModelTitleThird != null) {
                    viewModelTitleThirdGet = viewModelTitleThird.get();
                }
                // A null observable or a null string leaves Empty false, so the entry stays
                // visible with no text; only a non-null empty string hides it.
                if (viewModelTitleThirdGet != null) {
                    viewModelTitleThirdEmpty = viewModelTitleThirdGet.isEmpty();
                }
                if ((dirtyFlags & 0x3001L) != 0) {
                    if (viewModelTitleThirdEmpty) {
                            dirtyFlags |= 0x800000L;
                    } else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                // Example: if titleThird holds "", Empty is true and mboundView10 gets View.GONE;
                // if it holds "x" or null, the view gets View.VISIBLE.
                viewModelTitleThirdEmptyViewGONEViewVISIBLE = ((viewModelTitleThirdEmpty) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x3002L) != 0) {
                ObservableField<java.lang.String> viewModelTitleFirst = null;
                boolean viewModelTitleFirstEmpty = false;

                if (viewModel != null) {
                    viewModelTitleFirst = viewModel.titleFirst;
                }
                updateRegistration(1, viewModelTitleFirst);

                if (viewModelTitleFirst != null) {
                    viewModelTitleFirstGet = viewModelTitleFirst.get();
                }
                if (viewModelTitleFirstGet != null) {
                    viewModelTitleFirstEmpty = viewModelTitleFirstGet.isEmpty();
                }
                if ((dirtyFlags & 0x3002L) != 0) {
                    if (viewModelTitleFirstEmpty) {
                            dirtyFlags |= 0x8000L;
                    } else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                // The first title also drives mboundView1 below, so mboundView1 and mboundView2
                // hide together when that title is empty.
                viewModelTitleFirstEmptyViewGONEViewVISIBLE = ((viewModelTitleFirstEmpty) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x3004L) != 0) {
                ObservableField<java.lang.String> viewModelTitleSecond = null;
                boolean viewModelTitleSecondEmpty = false;

                if (viewModel != null) {
                    viewModelTitleSecond = viewModel.titleSecond;
                }
                updateRegistration(2, viewModelTitleSecond);

                if (viewModelTitleSecond != null) {
                    viewModelTitleSecondGet = viewModelTitleSecond.get();
                }
                if (viewModelTitleSecondGet != null) {
                    viewModelTitleSecondEmpty = viewModelTitleSecondGet.isEmpty();
                }
                if ((dirtyFlags & 0x3004L) != 0) {
                    if (viewModelTitleSecondEmpty) {
                            dirtyFlags |= 0x20000000L;
                    } else {
                            dirtyFlags |= 0x10000000L;
                    }
                }
                viewModelTitleSecondEmptyViewGONEViewVISIBLE = ((viewModelTitleSecondEmpty) ? (View.GONE) : (View.VISIBLE));
            }
            // Drawable blocks only fetch the value; a missing observable leaves the image set to
            // null.
            if ((dirtyFlags & 0x3008L) != 0) {
                ObservableField<Drawable> viewModelIconFourth = null;

                if (viewModel != null) {
                    viewModelIconFourth = viewModel.iconFourth;
                }
                updateRegistration(3, viewModelIconFourth);

                if (viewModelIconFourth != null) {
                    viewModelIconFourthGet = viewModelIconFourth.get();
                }
            }
            // Markers use the reverse rule from the titles: true shows the marker, while false or
            // a missing observable hides it.
            if ((dirtyFlags & 0x3010L) != 0) {
                ObservableBoolean viewModelCheckedSecond = null;
                boolean viewModelCheckedSecondGet = false;

                if (viewModel != null) {
                    viewModelCheckedSecond = viewModel.checkedSecond;
                }
                updateRegistration(4, viewModelCheckedSecond);

                if (viewModelCheckedSecond != null) {
                    viewModelCheckedSecondGet = viewModelCheckedSecond.get();
                }
                if ((dirtyFlags & 0x3010L) != 0) {
                    if (viewModelCheckedSecondGet) {
                            dirtyFlags |= 0x20000L;
                    } else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                // Example: if checkedSecond is true, mboundView9 gets View.VISIBLE; if it is
                // false, or there is no model, it gets View.GONE.
                viewModelCheckedSecondViewVISIBLEViewGONE = ((viewModelCheckedSecondGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x3020L) != 0) {
                ObservableField<Drawable> viewModelIconThird = null;

                if (viewModel != null) {
                    viewModelIconThird = viewModel.iconThird;
                }
                updateRegistration(5, viewModelIconThird);

                if (viewModelIconThird != null) {
                    viewModelIconThirdGet = viewModelIconThird.get();
                }
            }
            if ((dirtyFlags & 0x3040L) != 0) {
                ObservableField<Drawable> viewModelIconFirst = null;

                if (viewModel != null) {
                    viewModelIconFirst = viewModel.iconFirst;
                }
                updateRegistration(6, viewModelIconFirst);

                if (viewModelIconFirst != null) {
                    viewModelIconFirstGet = viewModelIconFirst.get();
                }
            }
            if ((dirtyFlags & 0x3080L) != 0) {
                ObservableBoolean viewModelCheckedFirst = null;
                boolean viewModelCheckedFirstGet = false;

                if (viewModel != null) {
                    viewModelCheckedFirst = viewModel.checkedFirst;
                }
                updateRegistration(7, viewModelCheckedFirst);

                if (viewModelCheckedFirst != null) {
                    viewModelCheckedFirstGet = viewModelCheckedFirst.get();
                }
                if ((dirtyFlags & 0x3080L) != 0) {
                    if (viewModelCheckedFirstGet) {
                            dirtyFlags |= 0x8000000L;
                    } else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
                viewModelCheckedFirstViewVISIBLEViewGONE = ((viewModelCheckedFirstGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x3100L) != 0) {
                ObservableField<Drawable> viewModelIconSecond = null;

                if (viewModel != null) {
                    viewModelIconSecond = viewModel.iconSecond;
                }
                updateRegistration(8, viewModelIconSecond);

                if (viewModelIconSecond != null) {
                    viewModelIconSecondGet = viewModelIconSecond.get();
                }
            }
            if ((dirtyFlags & 0x3200L) != 0) {
                ObservableBoolean viewModelCheckedFourth = null;
                boolean viewModelCheckedFourthGet = false;

                if (viewModel != null) {
                    viewModelCheckedFourth = viewModel.checkedFourth;
                }
                updateRegistration(9, viewModelCheckedFourth);

                if (viewModelCheckedFourth != null) {
                    viewModelCheckedFourthGet = viewModelCheckedFourth.get();
                }
                if ((dirtyFlags & 0x3200L) != 0) {
                    if (viewModelCheckedFourthGet) {
                            dirtyFlags |= 0x2000000L;
                    } else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
                viewModelCheckedFourthViewVISIBLEViewGONE = ((viewModelCheckedFourthGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x3400L) != 0) {
                ObservableField<java.lang.String> viewModelTitleFourth = null;
                boolean viewModelTitleFourthEmpty = false;

                if (viewModel != null) {
                    viewModelTitleFourth = viewModel.titleFourth;
                }
                updateRegistration(10, viewModelTitleFourth);

                if (viewModelTitleFourth != null) {
                    viewModelTitleFourthGet = viewModelTitleFourth.get();
                }
                if (viewModelTitleFourthGet != null) {
                    viewModelTitleFourthEmpty = viewModelTitleFourthGet.isEmpty();
                }
                if ((dirtyFlags & 0x3400L) != 0) {
                    if (viewModelTitleFourthEmpty) {
                            dirtyFlags |= 0x80000L;
                    } else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                viewModelTitleFourthEmptyViewGONEViewVISIBLE = ((viewModelTitleFourthEmpty) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x3800L) != 0) {
                ObservableBoolean viewModelCheckedThird = null;
                boolean viewModelCheckedThirdGet = false;

                if (viewModel != null) {
                    viewModelCheckedThird = viewModel.checkedThird;
                }
                updateRegistration(11, viewModelCheckedThird);

                if (viewModelCheckedThird != null) {
                    viewModelCheckedThirdGet = viewModelCheckedThird.get();
                }
                if ((dirtyFlags & 0x3800L) != 0) {
                    if (viewModelCheckedThirdGet) {
                            dirtyFlags |= 0x200000L;
                    } else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                viewModelCheckedThirdViewVISIBLEViewGONE = ((viewModelCheckedThirdGet) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // Each write runs under the same mask as the block that computed its value, so a view is
        // touched only when its source changed, the model changed or a full rebind was requested.
        if ((dirtyFlags & 0x3002L) != 0) {
            this.mboundView1.setVisibility(viewModelTitleFirstEmptyViewGONEViewVISIBLE);
            this.mboundView2.setVisibility(viewModelTitleFirstEmptyViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.mboundView4, viewModelTitleFirstGet);
        }
        // Listeners are attached only on a full rebind, that is after invalidateAll; setting a new
        // model leaves them in place, and they read viewModel at tap time anyway.
        if ((dirtyFlags & 0x2000L) != 0) {
            // The third entry's container gets id 3, the fourth id 4, the first id 1 and the
            // second id 2, matching the model's third, fourth, first and second click methods.
            ViewAdapters.setOnSafeClickListener(this.mboundView10, mCallback3);
            ViewAdapters.setOnSafeClickListener(this.mboundView14, mCallback1);
            ViewAdapters.setOnSafeClickListener(this.mboundView2, mCallback4);
            ViewAdapters.setOnSafeClickListener(this.mboundView6, mCallback2);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            this.mboundView10.setVisibility(viewModelTitleThirdEmptyViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.mboundView12, viewModelTitleThirdGet);
        }
        if ((dirtyFlags & 0x3020L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView11, viewModelIconThirdGet);
        }
        // Markers: mboundView13 follows checkedThird, mboundView17 follows checkedFourth,
        // mboundView5 follows checkedFirst and mboundView9 follows checkedSecond.
        if ((dirtyFlags & 0x3800L) != 0) {
            this.mboundView13.setVisibility(viewModelCheckedThirdViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x3400L) != 0) {
            this.mboundView14.setVisibility(viewModelTitleFourthEmptyViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.mboundView16, viewModelTitleFourthGet);
        }
        if ((dirtyFlags & 0x3008L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView15, viewModelIconFourthGet);
        }
        if ((dirtyFlags & 0x3200L) != 0) {
            this.mboundView17.setVisibility(viewModelCheckedFourthViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x3040L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView3, viewModelIconFirstGet);
        }
        if ((dirtyFlags & 0x3080L) != 0) {
            this.mboundView5.setVisibility(viewModelCheckedFirstViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x3004L) != 0) {
            this.mboundView6.setVisibility(viewModelTitleSecondEmptyViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.mboundView8, viewModelTitleSecondGet);
        }
        if ((dirtyFlags & 0x3100L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView7, viewModelIconSecondGet);
        }
        if ((dirtyFlags & 0x3010L) != 0) {
            this.mboundView9.setVisibility(viewModelCheckedSecondViewVISIBLEViewGONE);
        }
    }
}
