/*
 * Binds a settings screen's three cloud-account rows to a SettingsViewModel. Five observable
 * fields of the model are tracked as local fields 0 to 4, and each one owns a dirty bit from 0x1
 * to 0x10. Bit 0x20 marks a new model and 0x40 marks invalidateAll. The onChange methods set those
 * bits, and executeBindings reads them to choose what to refresh: it re-reads changed fields,
 * re-registers them, turns link states into sign-in or sign-out strings, and puts account names,
 * those strings and three reusable click listeners on the views.
 */
package pu.pdf.doc.document.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.BindingIds;
import pu.pdf.doc.document.R;
import pu.pdf.doc.document.settings.SettingsViewModel;
import pu.pdf.doc.share.binding.ViewAdapters;

public class SettingsDropBoxBinding extends SettingsBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Only one view is located by id, into slot 9. The other nine slots are filled from views the
     * layout marks with binding tags, and the constructor clears those tags once they are mapped.
     */
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
    static {
        viewIds.put(R.id.drop_box_email, 9);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    // variables
    private pu.pdf.doc.document.binding.SettingsDropBoxBinding.SignInClickListener signInListener;
    private pu.pdf.doc.document.binding.SettingsDropBoxBinding.SignOutClickListener signOutListener;
    private pu.pdf.doc.document.binding.SettingsDropBoxBinding.DropBoxClickListener dropBoxListener;
    /**
     * Bits 0x1 to 0x10 follow local fields 0 to 4, 0x20 marks a new model and 0x40 a full
     * invalidation. The constructor's invalidateAll replaces the initial -1 with 0x40.
     */
    private long dirtyFlags = -1L;
    public SettingsDropBoxBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includedLayouts, viewIds));
    }
    private SettingsDropBoxBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares five local fields, matching the five observables that executeBindings registers
        // under ids 0 to 4.
        super(bindingComponent, root, 5
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[2]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.TextView) bindings[8]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.TextView) bindings[7]
                );
        // Clears the binding tags that mapBindings used to find these views.
        this.dropboxSignText.setTag(null);
        this.dropboxLayout.setTag(null);
        this.googleAccountText.setTag(null);
        this.googleSignText.setTag(null);
        this.googleDriveLayout.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.oneDriveAccountText.setTag(null);
        this.oneDriveLayout.setTag(null);
        this.oneDriveSignText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x40 is outside every field bit but inside every mask that executeBindings tests
            // (0x60 through 0x70), so a full invalidation refreshes every text and listener.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setSettings(SettingsViewModel Settings) {
        // Bit 0x20 is inside every mask in executeBindings, so a new model re-reads all five
        // fields and rebuilds the listeners. The change is announced under the presenter id, the
        // same id setVariable accepts.
        this.settings = Settings;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingIds.presenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the one given to updateRegistration in executeBindings. 0 is
        // dropboxAccountName, 1 is oneDriveLinked, 2 is googleAccountName, 3 is dropboxLinked and
        // 4 is googleLinked.
        switch (localFieldId) {
            case 0 :
                return onChangeUserEmail((androidx.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeDropBoxEnabled((androidx.databinding.ObservableField<Boolean>) object, fieldId);
            case 2 :
                return onChangeAccountName((androidx.databinding.ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeSignedIn((androidx.databinding.ObservableField<Boolean>) object, fieldId);
            case 4 :
                return onChangeSyncEnabled((androidx.databinding.ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserEmail(androidx.databinding.ObservableField<String> settingsUserEmail, int fieldId) {
        // Only the all-fields id counts as a change. Bit 0x1 then makes the next pass re-read
        // dropboxAccountName and set oneDriveAccountText from it, and returning true asks
        // ViewDataBinding to schedule that pass.
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDropBoxEnabled(androidx.databinding.ObservableField<Boolean> settingsOneDriveLinked, int fieldId) {
        // Bit 0x2 follows oneDriveLinked and drives oneDriveSignText.
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAccountName(androidx.databinding.ObservableField<String> settingsAccountName, int fieldId) {
        // Bit 0x4 follows googleAccountName and drives googleAccountText.
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSignedIn(androidx.databinding.ObservableField<Boolean> settingsSignedIn, int fieldId) {
        // Bit 0x8 follows dropboxLinked and drives dropboxSignText.
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSyncEnabled(androidx.databinding.ObservableField<Boolean> settingsSyncEnabled, int fieldId) {
        // Bit 0x10 follows googleLinked and drives googleSignText.
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying the flags and then zeroing them under the lock means a field change that
            // lands during this pass sets a fresh bit. That change schedules another pass instead
            // of being cleared along with this one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String settingsDropboxAccountName = null;
        pu.pdf.doc.document.binding.SettingsDropBoxBinding.SignInClickListener settingsOneDriveClickAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<java.lang.Boolean> settingsOneDriveLinked = null;
        java.lang.String stringValueOfSettingsDropboxLinkedBoolean0 = null;
        pu.pdf.doc.document.binding.SettingsDropBoxBinding.SignOutClickListener settingsDropboxClickAndroidViewViewOnClickListener = null;
        java.lang.String stringValueOfSettingsOneDriveLinkedBoolean = null;
        java.lang.String settingsGoogleAccountName = null;
        boolean settingsDropboxLinkedBoolean = false;
        java.lang.String stringValueOfSettingsGoogleLinkedBoolean = null;
        boolean settingsOneDriveLinkedBoolean = false;
        boolean settingsGoogleLinkedBoolean = false;
        androidx.databinding.ObservableField<java.lang.Boolean> settingsGoogleLinked = null;
        pu.pdf.doc.document.binding.SettingsDropBoxBinding.DropBoxClickListener settingsGoogleDriveClickAndroidViewViewOnClickListener = null;
        // Read once into a local, so the whole pass uses one model even if setSettings runs
        // meanwhile.
        pu.pdf.doc.document.settings.SettingsViewModel settings = this.settings;
        androidx.databinding.ObservableField<java.lang.String> settingsDropboxAccountName0 = null;
        androidx.databinding.ObservableField<java.lang.Boolean> settingsDropboxLinked = null;
        androidx.databinding.ObservableField<java.lang.String> settingsGoogleAccountName0 = null;

        // 0x7f covers every bit a setter or change handler can set. If none is set, nothing is
        // read, and every view update below also skips, since each update's mask lies inside 0x7f.
        if ((dirtyFlags & 0x7fL) != 0) {
                // The listeners depend only on the model, so they are rebuilt only for a new model
                // (0x20) or a full invalidation (0x40). A null model leaves all three null.
                if ((dirtyFlags & 0x60L) != 0) {
                        if (settings != null) {
                            // read settings::onOneDriveClick
                            settingsOneDriveClickAndroidViewViewOnClickListener = (((signInListener == null) ? (signInListener = new pu.pdf.doc.document.binding.SettingsDropBoxBinding.SignInClickListener()) : signInListener).setValue(settings));
                            // read settings::onDropboxClick
                            settingsDropboxClickAndroidViewViewOnClickListener = (((signOutListener == null) ? (signOutListener = new pu.pdf.doc.document.binding.SettingsDropBoxBinding.SignOutClickListener()) : signOutListener).setValue(settings));
                            // read settings::onGoogleDriveClick
                            settingsGoogleDriveClickAndroidViewViewOnClickListener = (((dropBoxListener == null) ? (dropBoxListener = new pu.pdf.doc.document.binding.SettingsDropBoxBinding.DropBoxClickListener()) : dropBoxListener).setValue(settings));
                        }
                }
                        // Each block below runs when its own field bit, 0x20 or 0x40 is set. For
                        // example, 0x61 covers dropboxAccountName.
                        if ((dirtyFlags & 0x61L) != 0) {
                                if (settings != null) {
                                    // read settings.dropboxAccountName
                                    settingsDropboxAccountName0 = settings.dropboxAccountName;
                                }
                            // updateRegistration moves field 0's listener to the current model's
                            // observable and drops the previous one, so only the current model's
                            // field can mark this binding dirty. With a null observable it just
                            // unregisters.
                            updateRegistration(0, settingsDropboxAccountName0);


                            if (settingsDropboxAccountName0 != null) {
                                // read settings.dropboxAccountName.get()
                                settingsDropboxAccountName = settingsDropboxAccountName0.get();
                            }
                        }
                        if ((dirtyFlags & 0x62L) != 0) {
                                if (settings != null) {
                                    // read settings.oneDriveLinked
                                    settingsOneDriveLinked = settings.oneDriveLinked;
                                }
                            updateRegistration(1, settingsOneDriveLinked);


                            // read settings.oneDriveLinked.get()
                            settingsOneDriveLinkedBoolean = ViewDataBinding.safeUnbox(settingsOneDriveLinked != null ? settingsOneDriveLinked.get() : null);
                            if((dirtyFlags & 0x62L) != 0) {
                                if(settingsOneDriveLinkedBoolean) {
                                        dirtyFlags |= 0x100L;
                                }
                                else {
                                        dirtyFlags |= 0x80L;
                                }
                            }

                            // safeUnbox above turned a null field or a null value into false, so a
                            // missing model shows the sign-in string. A true value, for example
                            // oneDriveLinked set to true, picks home_setting_cloud_sign_out.
                            stringValueOfSettingsOneDriveLinkedBoolean = this.oneDriveSignText.getResources().getString(settingsOneDriveLinkedBoolean ? R.string.home_setting_cloud_sign_out : R.string.home_setting_cloud_sign_in);
                        }
                        if ((dirtyFlags & 0x64L) != 0) {
                                if (settings != null) {
                                    // read settings.googleAccountName
                                    settingsGoogleAccountName0 = settings.googleAccountName;
                                }
                            updateRegistration(2, settingsGoogleAccountName0);


                            if (settingsGoogleAccountName0 != null) {
                                // read settings.googleAccountName.get()
                                settingsGoogleAccountName = settingsGoogleAccountName0.get();
                            }
                        }
                        // Worked example: setting dropboxLinked to true makes onChangeSignedIn set
                        // 0x8. The next pass matches 0x8 only in this block and in the 0x68 update
                        // below. It re-registers field 3, reads true and puts the sign-out string
                        // on dropboxSignText, leaving the other views untouched.
                        if ((dirtyFlags & 0x68L) != 0) {
                                if (settings != null) {
                                    // read settings.dropboxLinked
                                    settingsDropboxLinked = settings.dropboxLinked;
                                }
                            updateRegistration(3, settingsDropboxLinked);


                            // read settings.dropboxLinked.get()
                            settingsDropboxLinkedBoolean = ViewDataBinding.safeUnbox(settingsDropboxLinked != null ? settingsDropboxLinked.get() : null);
                            if((dirtyFlags & 0x68L) != 0) {
                                if(settingsDropboxLinkedBoolean) {
                                        dirtyFlags |= 0x1000L;
                                }
                                else {
                                        dirtyFlags |= 0x800L;
                                }
                            }

                            // Same choice as for oneDriveSignText, resolved through
                            // dropboxSignText's resources.
                            stringValueOfSettingsDropboxLinkedBoolean0 = this.dropboxSignText.getResources().getString(settingsDropboxLinkedBoolean ? R.string.home_setting_cloud_sign_out : R.string.home_setting_cloud_sign_in);
                        }
                        if ((dirtyFlags & 0x70L) != 0) {
                                if (settings != null) {
                                    // read settings.googleLinked
                                    settingsGoogleLinked = settings.googleLinked;
                                }
                            // Registering field 4 here is what routes later googleLinked changes
                            // to onChangeSyncEnabled.
                            updateRegistration(4, settingsGoogleLinked);


                            // read settings.googleLinked.get()
                            settingsGoogleLinkedBoolean = ViewDataBinding.safeUnbox(settingsGoogleLinked != null ? settingsGoogleLinked.get() : null);
                            if((dirtyFlags & 0x70L) != 0) {
                                if(settingsGoogleLinkedBoolean) {
                                        dirtyFlags |= 0x400L;
                                }
                                else {
                                        dirtyFlags |= 0x200L;
                                }
                            }

                            stringValueOfSettingsGoogleLinkedBoolean = this.googleSignText.getResources().getString(settingsGoogleLinkedBoolean ? R.string.home_setting_cloud_sign_out : R.string.home_setting_cloud_sign_in);
                        }
        }
        // batch finished
        if ((dirtyFlags & 0x68L) != 0) {

            // Each view update repeats the mask used to compute its value, so a value left null by
            // a skipped block is never written.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dropboxSignText, stringValueOfSettingsDropboxLinkedBoolean0);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // Each row gets a different listener, as their onClick methods show. dropboxLayout
            // forwards to onDropboxClick, googleDriveLayout to onGoogleDriveClick and
            // oneDriveLayout to onOneDriveClick.
            ViewAdapters.setOnSafeClickListener(this.dropboxLayout, settingsDropboxClickAndroidViewViewOnClickListener);
            ViewAdapters.setOnSafeClickListener(this.googleDriveLayout, settingsGoogleDriveClickAndroidViewViewOnClickListener);
            ViewAdapters.setOnSafeClickListener(this.oneDriveLayout, settingsOneDriveClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.googleAccountText, settingsGoogleAccountName);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.googleSignText, stringValueOfSettingsGoogleLinkedBoolean);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // oneDriveAccountText shows the model's dropboxAccountName field, read under mask
            // 0x61.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.oneDriveAccountText, settingsDropboxAccountName);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.oneDriveSignText, stringValueOfSettingsOneDriveLinkedBoolean);
        }
    }

    /**
     * Click adapter holding one model. setValue swaps the target and returns itself, or returns
     * null for a null model, so no view receives a listener whose onClick would dereference null.
     */
    public static class SignOutClickListener implements android.view.View.OnClickListener{
        private pu.pdf.doc.document.settings.SettingsViewModel value;
        public SignOutClickListener setValue(pu.pdf.doc.document.settings.SettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the model's onDropboxClick.
            this.value.onDropboxClick(arg0); 
        }
    }
    /**
     * Same pattern, forwarding to onOneDriveClick.
     */
    public static class SignInClickListener implements android.view.View.OnClickListener{
        private pu.pdf.doc.document.settings.SettingsViewModel value;
        public SignInClickListener setValue(pu.pdf.doc.document.settings.SettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onOneDriveClick(arg0); 
        }
    }
    /**
     * Same pattern, forwarding to onGoogleDriveClick.
     */
    public static class DropBoxClickListener implements android.view.View.OnClickListener{
        private pu.pdf.doc.document.settings.SettingsViewModel value;
        public DropBoxClickListener setValue(pu.pdf.doc.document.settings.SettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onGoogleDriveClick(arg0); 
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the presenter id is accepted, and it routes to setSettings. Any other id returns
        // false.
        if (BindingIds.presenter == variableId) {
            setSettings((SettingsViewModel) variable);
            return true;
        }
        return false;
    }
}
