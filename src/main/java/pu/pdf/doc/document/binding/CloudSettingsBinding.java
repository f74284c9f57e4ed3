/*
 * Keeps a cloud settings screen in sync with a SettingsViewModel in both directions. Replacing the
 * view model, or a change in one of its ObservableBoolean fields, sets a bit in mDirtyFlags and
 * asks for a rebind. executeBindings then snapshots and clears those bits, re-reads only the
 * values whose bits are set, and updates just the affected rows, dividers and switches. User input
 * flows back through three InverseBindingListeners that copy switch states into the view model,
 * and through PositionClickListener callbacks that end in onItemClick. An included
 * cloud_list_item_layout binding is invalidated, checked for pending work and executed together
 * with this one.
 */
package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.BindingIds;
import pu.pdf.doc.document.click.PositionClickListener;
import pu.pdf.doc.document.settings.SettingsViewModel;
import pu.pdf.doc.document.widget.SettingSwitchBinding;
import pu.pdf.doc.document.widget.SettingSwitchLayout;
import pu.pdf.doc.share.binding.ViewAdapters;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public class CloudSettingsBinding extends SettingsBinding2 implements PositionClickListener.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are eighteen binding slots; the include sits inside the view at slot 2, and its
        // binding is stored at slot 14.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(2,
                new String[] {"cloud_list_item_layout"},
                new int[] {14},
                new int[] {R.layout.cloud_list_item_layout});
        // These views are found by id rather than by binding tag: the toolbar goes to slot 15, the
        // cloud section to 16 and the clean reading record view to 17.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 15);
        sViewsWithIds.put(R.id.cloud_section, 16);
        sViewsWithIds.put(R.id.clean_reading_record, 17);
    }
    /**
     * This click adapter is cached across rebinds, so a new view model only re-points it instead
     * of allocating a new one.
     */
    private SettingsClickListener mSettingsClickListener;
    // Writes the switch state back into the view model
    private androidx.databinding.InverseBindingListener firstSwitchListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = switchToggle.isChecked();
            SettingsViewModel viewModel = settings;
            if (viewModel != null) {
                ObservableBoolean autoSaveEnabled = viewModel.autoSaveEnabled;
                if (autoSaveEnabled != null) {
                    autoSaveEnabled.set(checked);
                }
            }
        }
    };
    /**
     * Copies the check state of switchLayout into historyEnabled, and does nothing when the view
     * model or that field is null.
     */
    private androidx.databinding.InverseBindingListener secondSwitchListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            boolean check = switchLayout.getCheck();
            SettingsViewModel viewModel = settings;
            if (viewModel != null) {
                ObservableBoolean historyEnabled = viewModel.historyEnabled;
                if (historyEnabled != null) {
                    historyEnabled.set(check);
                }
            }
        }
    };
    /**
     * Follows the same pattern for extraSwitchLayout, writing into bookmarkEnabled.
     */
    private androidx.databinding.InverseBindingListener thirdSwitchListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            boolean check = extraSwitchLayout.getCheck();
            SettingsViewModel viewModel = settings;
            if (viewModel != null) {
                ObservableBoolean bookmarkEnabled = viewModel.bookmarkEnabled;
                if (bookmarkEnabled != null) {
                    bookmarkEnabled.set(check);
                }
            }
        }
    };
    /**
     * Bits 0x1 to 0x100 stand for local fields 0 to 8, where 0x2 is the included binding; 0x200
     * means the view model was replaced and 0x400 means a full invalidate. The all-ones start
     * value is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mRoot;
    private final FrameLayout mFrameLayout;
    private final View mFirstDivider;
    private final View mSecondDivider;
    private final LinearLayout mCloudSection;
    private final TextView mFirstTitle;
    private final TextView mSecondTitle;
    private final View mThirdDivider;
    private final View mFourthDivider;
    /**
     * These callbacks are built in the constructor with indexes 3, 1 and 2, and onItemClick
     * switches on that index.
     */
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    public CloudSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    /**
     * Each onChange handler accepts only BindingIds.changed, marks its own bit and returns true;
     * any other property id is ignored. Bit 0x2 is not read by any value block, and the included
     * binding is refreshed by executeBindingsOn at the end of every pass.
     */
    private boolean onChangeCloudItem(SettingsBinding CloudItem, int fieldId) {
        if (fieldId == BindingIds.changed) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChecked(ObservableBoolean Checked, int fieldId) {
        if (fieldId == BindingIds.changed) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSyncOptions(ObservableBoolean SyncOptions, int fieldId) {
        if (fieldId == BindingIds.changed) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCleanRecord(ObservableBoolean CleanRecord, int fieldId) {
        if (fieldId == BindingIds.changed) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHidden(ObservableBoolean Hidden, int fieldId) {
        if (fieldId == BindingIds.changed) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWifiOnly(ObservableBoolean WifiOnly, int fieldId) {
        if (fieldId == BindingIds.changed) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAutoBackup(ObservableBoolean AutoBackup, int fieldId) {
        if (fieldId == BindingIds.changed) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRemote(ObservableBoolean Remote, int fieldId) {
        if (fieldId == BindingIds.changed) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisible(ObservableBoolean Visible, int fieldId) {
        if (fieldId == BindingIds.changed) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Also returns true while the included binding has work of its own, because its rebind runs
     * from this class's executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Sets only 0x400. Every value mask includes 0x400, so a full pass recomputes all values, and
     * the listener block, which tests 0x400 alone, reattaches every click and inverse listener.
     * The included binding is invalidated too, so both refresh together.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1024L;
        }
        includedItem.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local id matches the field registered under it in executeBindings: 0 historyEnabled
        // (0x1), 1 the included binding (0x2), 2 pathEnabled (0x4), 3 autoSaveEnabled (0x8), 4
        // backupEnabled (0x10), 5 bookmarkEnabled (0x20), 6 syncEnabled (0x40), 7 previewEnabled
        // (0x80) and 8 notifyEnabled (0x100).
        switch (localFieldId) {
            case 0 :
                return onChangeWifiOnly((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeCloudItem((SettingsBinding) object, fieldId);
            case 2 :
                return onChangeAutoBackup((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeCleanRecord((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeChecked((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeVisible((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeSyncOptions((ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeRemote((ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeHidden((ObservableBoolean) object, fieldId);
            default :
                return false;
        }
    }

    @Override
    public void setSettings(SettingsViewModel Settings) {
        this.settings = Settings;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BindingIds.settings);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int index, View view) {
        switch(index) {
            case 1 :
                {
                    SettingsViewModel viewModel = settings;
                    if (viewModel != null) {
                        viewModel.toggleAutoSave(view);
                    }
                }
                break;
            case 2 :
                {
                    SettingsViewModel viewModel = settings;
                    if (viewModel != null) {
                        viewModel.toggleHistory(view);
                    }
                }
                break;
            case 3 :
                {
                    SettingsViewModel viewModel = settings;
                    if (viewModel != null) {
                        viewModel.toggleBookmark(view);
                    }
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SettingsViewModel viewModel = settings;
        boolean historyOn;
        int pathVisibility;
        boolean autoSaveChecked;
        boolean bookmarkOn;
        int syncVisibility;
        SettingsClickListener cloudIntroClickListener;
        int previewVisibility;
        int notifyVisibility;
        int backupVisibility;

        // 0x7fd covers every bit except 0x2, so a change only inside the included binding skips
        // all value work here.
        if ((dirtyFlags & 0x7fdL) != 0) {
            // Each block tests its own field bit plus 0x600, so it runs on a field change, a new
            // view model or a full invalidate. For example, flags of 0x200 make 0x601 nonzero, and
            // historyOn is re-read. updateRegistration ties local id 0 to the current observable,
            // so its later changes reach onFieldChange.
            if ((dirtyFlags & 0x601L) != 0) {
                ObservableBoolean historyEnabled = viewModel != null ? viewModel.historyEnabled : null;
                updateRegistration(0, historyEnabled);
                // A missing view model or a missing field reads as false.
                historyOn = historyEnabled != null ? historyEnabled.get() : false;
            } else {
                historyOn = false;
            }
            long pathFlags = dirtyFlags & 0x604L;
            if (pathFlags != 0) {
                ObservableBoolean pathEnabled = viewModel != null ? viewModel.pathEnabled : null;
                updateRegistration(2, pathEnabled);
                boolean pathShown = pathEnabled != null ? pathEnabled.get() : false;
                if (pathFlags != 0) {
                    dirtyFlags |= pathShown ? 0x40000L : 0x20000L;
                }
                pathVisibility = pathShown ? View.VISIBLE : View.GONE;
            } else {
                // This placeholder is never applied, because mSecondTitle is only updated under
                // the same 0x604 mask.
                pathVisibility = 0;
            }
            if ((dirtyFlags & 0x608L) != 0) {
                ObservableBoolean autoSaveEnabled = viewModel != null ? viewModel.autoSaveEnabled : null;
                updateRegistration(3, autoSaveEnabled);
                autoSaveChecked = autoSaveEnabled != null ? autoSaveEnabled.get() : false;
            } else {
                autoSaveChecked = false;
            }
            long backupFlags = dirtyFlags & 0x610L;
            // Example: after backupEnabled turns true, the flags are 0x10. This block reads true,
            // backupVisibility becomes View.VISIBLE, and only firstRow and mFourthDivider are
            // shown further down.
            if (backupFlags != 0) {
                ObservableBoolean backupEnabled = viewModel != null ? viewModel.backupEnabled : null;
                updateRegistration(4, backupEnabled);
                boolean backupShown = backupEnabled != null ? backupEnabled.get() : false;
                if (backupFlags != 0) {
                    dirtyFlags |= backupShown ? 0x100000L : 0x80000L;
                }
                backupVisibility = backupShown ? View.VISIBLE : View.GONE;
            } else {
                backupVisibility = 0;
            }
            if ((dirtyFlags & 0x620L) != 0) {
                ObservableBoolean bookmarkEnabled = viewModel != null ? viewModel.bookmarkEnabled : null;
                updateRegistration(5, bookmarkEnabled);
                bookmarkOn = bookmarkEnabled != null ? bookmarkEnabled.get() : false;
            } else {
                bookmarkOn = false;
            }
            long syncFlags = dirtyFlags & 0x640L;
            if (syncFlags != 0) {
                ObservableBoolean syncEnabled = viewModel != null ? viewModel.syncEnabled : null;
                updateRegistration(6, syncEnabled);
                boolean syncShown = syncEnabled != null ? syncEnabled.get() : false;
                if (syncFlags != 0) {
                    dirtyFlags |= syncShown ? 0x1000L : 0x800L;
                }
                syncVisibility = syncShown ? View.VISIBLE : View.GONE;
            } else {
                syncVisibility = 0;
            }
            // The intro click listener depends only on the view model itself, so it is rebuilt on
            // 0x200 or 0x400. Without a view model it stays null, and null is passed to the
            // adapter for mFirstTitle.
            if ((dirtyFlags & 0x600L) != 0 && viewModel != null) {
                SettingsClickListener clickListener = this.mSettingsClickListener;
                if (clickListener == null) {
                    clickListener = new SettingsClickListener();
                    this.mSettingsClickListener = clickListener;
                }
                // setSettings returns the cached listener, or null when it is given null.
                cloudIntroClickListener = clickListener.setSettings(viewModel);
            } else {
                cloudIntroClickListener = null;
            }
            long previewFlags = dirtyFlags & 0x680L;
            if (previewFlags != 0) {
                ObservableBoolean previewEnabled = viewModel != null ? viewModel.previewEnabled : null;
                updateRegistration(7, previewEnabled);
                boolean previewShown = previewEnabled != null ? previewEnabled.get() : false;
                if (previewFlags != 0) {
                    dirtyFlags |= previewShown ? 0x10000L : 0x8000L;
                }
                previewVisibility = previewShown ? View.VISIBLE : View.GONE;
            } else {
                previewVisibility = 0;
            }
            long notifyFlags = dirtyFlags & 0x700L;
            if (notifyFlags != 0) {
                ObservableBoolean notifyEnabled = viewModel != null ? viewModel.notifyEnabled : null;
                updateRegistration(8, notifyEnabled);
                boolean notifyShown = notifyEnabled != null ? notifyEnabled.get() : false;
                if (notifyFlags != 0) {
                    dirtyFlags |= notifyShown ? 0x4000L : 0x2000L;
                }
                notifyVisibility = notifyShown ? View.VISIBLE : View.GONE;
            } else {
                notifyVisibility = 0;
            }
        } else {
            // These are placeholders only; none of them reaches a view, because every setter below
            // sits behind a matching mask.
            notifyVisibility = 0;
            historyOn = false;
            autoSaveChecked = false;
            previewVisibility = 0;
            bookmarkOn = false;
            syncVisibility = 0;
            cloudIntroClickListener = null;
            pathVisibility = 0;
            backupVisibility = 0;
        }

        if ((dirtyFlags & 0x610L) != 0) {
            this.firstRow.setVisibility(backupVisibility);
            this.mFourthDivider.setVisibility(backupVisibility);
        }
        // 0x400 is only set by D(), so listeners are attached on a full rebind
        if ((dirtyFlags & 0x400L) != 0) {
            ViewAdapters.setOnSafeClickListener(this.secondRow, mCallback1);
            // Passes no change listener and firstSwitchListener as the inverse listener, so
            // toggling switchToggle runs it.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchToggle, null, firstSwitchListener);
            ViewAdapters.setOnSafeClickListener(this.switchLayout, mCallback2);
            SettingSwitchBinding.bindCheckListener(this.switchLayout, secondSwitchListener);
            ViewAdapters.setOnSafeClickListener(this.extraSwitchLayout, mCallback3);
            SettingSwitchBinding.bindCheckListener(this.extraSwitchLayout, thirdSwitchListener);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            this.secondRow.setVisibility(syncVisibility);
            this.mThirdDivider.setVisibility(syncVisibility);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            // CompoundButtonBindingAdapter.setChecked leaves the switch alone when it already
            // matches, so the round trip with firstSwitchListener settles after one change.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchToggle, autoSaveChecked);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            this.mFirstDivider.setVisibility(notifyVisibility);
            this.switchLayout.setVisibility(notifyVisibility);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            this.mSecondDivider.setVisibility(previewVisibility);
            this.extraSwitchLayout.setVisibility(previewVisibility);
        }
        if ((dirtyFlags & 0x600L) != 0) {
            ViewAdapters.setOnSafeClickListener(this.mFirstTitle, cloudIntroClickListener);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            this.mSecondTitle.setVisibility(pathVisibility);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            switchLayout.setCheck(historyOn);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            extraSwitchLayout.setCheck(bookmarkOn);
        }

        // Runs the included binding's pending work on every pass, including passes started only by
        // bit 0x2.
        ViewDataBinding.executeBindingsOn(this.includedItem);
    }

    /**
     * Slot 0 is the root, slot 2 is the cloud section that hosts the include at slot 14, and slots
     * 15 to 17 are the id-mapped views. The count of nine local fields matches the ids routed in
     * onFieldChange.
     */
    private CloudSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 9
                , (TextView) bindings[17]
                , (RelativeLayout) bindings[8]
                , (SettingsBinding) bindings[14]
                , (TextView) bindings[16]
                , (RelativeLayout) bindings[5]
                , (SwitchCompat) bindings[6]
                , (SettingSwitchLayout) bindings[10]
                , (SettingSwitchLayout) bindings[12]
                , (KSToolbar) bindings[15] );
        // The tags used to find the views are cleared once each view is held in a field, and
        // setRootTag then marks the root for this binding.
        this.firstRow.setTag(null);
        setContainedBinding(this.includedItem);
        this.secondRow.setTag(null);
        this.switchToggle.setTag(null);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mFrameLayout = (FrameLayout) bindings[1];
        this.mFrameLayout.setTag(null);
        this.mFirstDivider = (View) bindings[11];
        this.mFirstDivider.setTag(null);
        this.mSecondDivider = (View) bindings[13];
        this.mSecondDivider.setTag(null);
        this.mCloudSection = (LinearLayout) bindings[2];
        this.mCloudSection.setTag(null);
        this.mFirstTitle = (TextView) bindings[3];
        this.mFirstTitle.setTag(null);
        this.mSecondTitle = (TextView) bindings[4];
        this.mSecondTitle.setTag(null);
        this.mThirdDivider = (View) bindings[7];
        this.mThirdDivider.setTag(null);
        this.mFourthDivider = (View) bindings[9];
        this.mFourthDivider.setTag(null);
        this.switchLayout.setTag(null);
        this.extraSwitchLayout.setTag(null);
        this.setRootTag(root);
        this.mCallback3 = new PositionClickListener(this, 3);
        this.mCallback1 = new PositionClickListener(this, 1);
        this.mCallback2 = new PositionClickListener(this, 2);
        // Runs last because it calls includedItem.invalidateAll and replaces the all-ones start
        // value with 0x400, so the first pass recomputes every value and attaches every listener.
        invalidateAll();
    }

    /**
     * Forwards a click on the cloud intro title to onCloudIntroClick. Within this binding,
     * setSettings is only called with a non-null model, so the instance handed out always holds
     * one.
     */
    public static class SettingsClickListener implements View.OnClickListener {
        private SettingsViewModel settings;

        public SettingsClickListener setSettings(SettingsViewModel Settings) {
            this.settings = Settings;
            return (Settings == null) ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.settings.onCloudIntroClick(arg0);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BindingIds.settings == variableId) {
            setSettings((SettingsViewModel) variable);
            return true;
        }
        return false;
    }
}
