/*
 * Binds the about screen's views to an AboutViewModel. The constructor maps the inflated layout
 * into fifteen view slots and requests a full bind. After that, setViewModel or a change in one of
 * three observed model fields sets a bit in dirtyFlags, and executeBindings later snapshots those
 * bits to decide which views to refresh. The model's appName and subtitle observables supply the
 * footer and version texts, its editorOrReader flag shows or hides the title text and divider, and
 * eight small listener classes forward clicks on eight views to model methods. dirtyFlags is the
 * state shared between the notification side and the binding pass, and every access to it is
 * guarded by synchronized(this).
 */
package pu.pdf.doc.user.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import pu.pdf.doc.share.binding.ViewAdapters;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;
import pu.pdf.doc.user.BR;
import pu.pdf.doc.user.R;
import pu.pdf.doc.user.about.viewmodel.AboutViewModel;

public class AboutScreenBinding extends FeedbackProblemBinding  {

    /**
     * No included layouts are merged into this binding, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Views found by resource id, each paired with its slot in the bindings array; slots 12 to 14
     * are filled this way, and slots 0 to 11 are read from the same array in the constructor.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.toolbar, 12);
        viewsWithIds.put(R.id.policy_license, 13);
        viewsWithIds.put(R.id.privacy_policy_license, 14);
    }
    @NonNull
    private final TextView titleText;
    @NonNull
    private final View divider;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Bit set of pending work: 0x1 means appName changed, 0x2 editorOrReader changed, 0x4 subtitle
     * changed, 0x8 a new view model and 0x10 full invalidation. It starts at -1, with all bits
     * set, until the constructor's invalidateAll call replaces it with 0x10.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final TextView versionText;
    // listener instances, created on first bind and reused afterwards
    private AndroidViewViewOnClickListenerImpl openOpenSourceLicenseListener;
    private AndroidViewViewOnClickListenerImpl1 openUserLicenseListener;
    private AndroidViewViewOnClickListenerImpl2 checkForUpdateListener;
    private AndroidViewViewOnClickListenerImpl3 placeholderClickListener;
    private AndroidViewViewOnClickListenerImpl4 openFacebookListener;
    private AndroidViewViewOnClickListenerImpl5 dataCollectionDialogListener;
    private AndroidViewViewOnClickListenerImpl6 rateAppListener;
    private AndroidViewViewOnClickListenerImpl7 openTwitterListener;

    /**
     * mapBindings walks root and fills a 15-slot array of views, which the private constructor
     * then hands out to fields.
     */
    public AboutScreenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includes, viewsWithIds));
    }
    private AboutScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 passed as the local field count matches the three observables registered under ids
        // 0, 1 and 2 in executeBindings. The casts fix which slot becomes which inherited view, so
        // slot order and cast types must agree with the layout or a ClassCastException is thrown.
        super(bindingComponent, root, 3
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            , (ImageView) bindings[1]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (KSToolbar) bindings[12]
            , (TextView) bindings[9]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            );
        // Clears the tag on each bound view now that the view is held in a field.
        this.backButton.setTag(null);
        this.emailFrame.setTag(null);
        this.imageView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[10];
        this.titleText.setTag(null);
        this.divider = (View) bindings[11];
        this.divider.setTag(null);
        this.versionText = (TextView) bindings[2];
        this.versionText.setTag(null);
        this.fileLabel.setTag(null);
        this.fileFrame.setTag(null);
        this.imageFrame.setTag(null);
        this.contentText.setTag(null);
        this.footerText.setTag(null);
        // setRootTag ties root to this binding, and invalidateAll then schedules the first full
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x10 rather than ORing it in. Since 0x10 lies inside every section
     * mask in executeBindings (0x19, 0x18, 0x1a, 0x1c), the next pass rereads and reapplies
     * everything.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set, including the 0x10 left by the constructor until
     * the first executeBindings clears it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.second is accepted, and it is routed through setViewModel so that the dirty bit and
     * the notification happen. Any other id returns false and changes nothing; a value of another
     * type for BR.second throws ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.second == variableId) {
            setViewModel((AboutViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model first, then sets 0x8, which falls inside every section mask, so the next
     * pass re-reads all three observables and retargets the listeners to the new model. With a
     * null model the pass registers null for ids 0 to 2, passes null text to both text views,
     * hides titleText and divider, and installs null click listeners.
     */
    @Override
    public void setViewModel(@Nullable AboutViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.second);
        super.requestRebind();
    }

    /**
     * localFieldId is the registration id given in executeBindings: 0 for appName, 1 for
     * editorOrReader and 2 for subtitle. Returning true reports that a dirty bit was set; unknown
     * ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelVisible((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelSubtitle((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 only when fieldId equals BR.code; any other property id leaves the flags
     * untouched and returns false.
     */
    private boolean onChangeViewModelTitle(ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == BR.code ) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the title handler, setting bit 0x2.
     */
    private boolean onChangeViewModelVisible(ObservableBoolean ViewModelVisible, int fieldId) {
        if (fieldId == BR.code ) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule again, setting bit 0x4.
     */
    private boolean onChangeViewModelSubtitle(ObservableField<java.lang.String> ViewModelSubtitle, int fieldId) {
        if (fieldId == BR.code ) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes dirtyFlags under the lock, then works only on the copy, so a change
     * notified during the pass sets a fresh bit that hasPendingBindings still reports afterwards.
     * Example: a subtitle change alone leaves 0x4, which matches only mask 0x1c, so just
     * versionText is re-read and rewritten while listeners, visibility and footer text stay as
     * they were.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelVisibleViewVISIBLEViewGONE = 0;
        java.lang.String viewModelTitleGet = null;
        ObservableField<java.lang.String> viewModelSubtitle = null;
        java.lang.String viewModelSubtitleGet = null;
        ObservableField<java.lang.String> viewModelTitle = null;
        AboutViewModel viewModel = this.viewModel;
        ObservableBoolean viewModelVisible = null;
        boolean viewModelVisibleGet = false;
        AndroidViewViewOnClickListenerImpl viewModelOpenOpenSourceLicense = null;
        AndroidViewViewOnClickListenerImpl1 viewModelOpenUserLicense = null;
        AndroidViewViewOnClickListenerImpl2 viewModelCheckForUpdate = null;
        AndroidViewViewOnClickListenerImpl3 viewModelOnPlaceholderClick = null;
        AndroidViewViewOnClickListenerImpl4 viewModelOpenFacebook = null;
        AndroidViewViewOnClickListenerImpl5 viewModelShowDataCollectionDialog = null;
        AndroidViewViewOnClickListenerImpl6 viewModelRateApp = null;
        AndroidViewViewOnClickListenerImpl7 viewModelOpenTwitter = null;

        // 0x1f covers bits 0x1 through 0x10; with none of them set there is nothing to read.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is 0x10 | 0x8 | 0x1: full invalidation, a new model, or an appName change.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.appName, the title the about activity sets
                        viewModelTitle = viewModel.appName;
                    }
                    // Registration id 0 now follows the current appName observable, or null when
                    // there is no model, so onFieldChange id 0 refers to whichever object is bound
                    // now.
                    updateRegistration(0, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            // The listeners depend only on the model, so they are retargeted only for bit 0x8 or
            // 0x10; each instance is created once and then updated through setValue. With a null
            // model this block is skipped and the locals stay null.
            if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                viewModelOpenOpenSourceLicense = (openOpenSourceLicenseListener == null ? (openOpenSourceLicenseListener = new AndroidViewViewOnClickListenerImpl()) : openOpenSourceLicenseListener).setValue(viewModel);
                viewModelOpenUserLicense = (openUserLicenseListener == null ? (openUserLicenseListener = new AndroidViewViewOnClickListenerImpl1()) : openUserLicenseListener).setValue(viewModel);
                viewModelCheckForUpdate = (checkForUpdateListener == null ? (checkForUpdateListener = new AndroidViewViewOnClickListenerImpl2()) : checkForUpdateListener).setValue(viewModel);
                viewModelOnPlaceholderClick = (placeholderClickListener == null ? (placeholderClickListener = new AndroidViewViewOnClickListenerImpl3()) : placeholderClickListener).setValue(viewModel);
                viewModelOpenFacebook = (openFacebookListener == null ? (openFacebookListener = new AndroidViewViewOnClickListenerImpl4()) : openFacebookListener).setValue(viewModel);
                viewModelShowDataCollectionDialog = (dataCollectionDialogListener == null ? (dataCollectionDialogListener = new AndroidViewViewOnClickListenerImpl5()) : dataCollectionDialogListener).setValue(viewModel);
                viewModelRateApp = (rateAppListener == null ? (rateAppListener = new AndroidViewViewOnClickListenerImpl6()) : rateAppListener).setValue(viewModel);
                viewModelOpenTwitter = (openTwitterListener == null ? (openTwitterListener = new AndroidViewViewOnClickListenerImpl7()) : openTwitterListener).setValue(viewModel);
            }
            // 0x1a is 0x10 | 0x8 | 0x2: full invalidation, a new model, or an editorOrReader
            // change.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.visible
                        viewModelVisible = viewModel.editorOrReader;
                    }
                    // Registration id 1 follows editorOrReader, matching case 1 in onFieldChange.
                    updateRegistration(1, viewModelVisible);


                    if (viewModelVisible != null) {
                        // read viewModel.visible.get()
                        viewModelVisibleGet = viewModelVisible.get();
                    }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelVisibleGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // Example: editorOrReader true gives View.VISIBLE. False, or a missing model
                    // or observable, gives View.GONE because viewModelVisibleGet keeps its default
                    // of false.
                    viewModelVisibleViewVISIBLEViewGONE = viewModelVisibleGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subtitle
                        viewModelSubtitle = viewModel.subtitle;
                    }
                    // Registration id 2 follows subtitle, matching case 2 in onFieldChange.
                    updateRegistration(2, viewModelSubtitle);


                    if (viewModelSubtitle != null) {
                        // read viewModel.subtitle.get()
                        viewModelSubtitleGet = viewModelSubtitle.get();
                    }
            }
        }
        // View-to-action pairing: backButton rates the app, emailFrame opens the open-source
        // license, imageView checks for updates, titleText shows the data collection dialog,
        // fileLabel opens Twitter, fileFrame opens the user license, imageFrame opens Facebook and
        // contentText calls onPlaceholderClick.
        if ((dirtyFlags & 0x18L) != 0) {
                ViewAdapters.setOnSafeClickListener(this.backButton, viewModelRateApp);
                ViewAdapters.setOnSafeClickListener(this.emailFrame, viewModelOpenOpenSourceLicense);
                ViewAdapters.setOnSafeClickListener(this.imageView, viewModelCheckForUpdate);
                ViewAdapters.setOnSafeClickListener(this.titleText, viewModelShowDataCollectionDialog);
                ViewAdapters.setOnSafeClickListener(this.fileLabel, viewModelOpenTwitter);
                ViewAdapters.setOnSafeClickListener(this.fileFrame, viewModelOpenUserLicense);
                ViewAdapters.setOnSafeClickListener(this.imageFrame, viewModelOpenFacebook);
                ViewAdapters.setOnSafeClickListener(this.contentText, viewModelOnPlaceholderClick);
        }
        // titleText and divider always receive the same visibility value.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.titleText.setVisibility(viewModelVisibleViewVISIBLEViewGONE);
            this.divider.setVisibility(viewModelVisibleViewVISIBLEViewGONE);
        }
        // subtitle feeds versionText, and appName below feeds footerText.
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.versionText, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.footerText, viewModelTitleGet);
        }
    }
    // Listener Stub Implementations
    public static class AndroidViewViewOnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The bound model, replaced whenever a pass carries bit 0x8 or 0x10.
         */
        private AboutViewModel value;
        /**
         * Returns null for a null model so that no listener is attached; otherwise returns this
         * same instance.
         */
        public AndroidViewViewOnClickListenerImpl setValue(AboutViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Forwards the clicked view to openOpenSourceLicense on the model last given to setValue;
         * this listener is installed on emailFrame.
         */
        @Override
        public void onClick(android.view.View arg0) {
            value.openOpenSourceLicense(arg0);
        }
    }
    /**
     * Same shape as AndroidViewViewOnClickListenerImpl, forwarding to openUserLicense; installed
     * on fileFrame.
     */
    public static class AndroidViewViewOnClickListenerImpl1 implements android.view.View.OnClickListener{
        private AboutViewModel value;
        public AndroidViewViewOnClickListenerImpl1 setValue(AboutViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.openUserLicense(arg0);
        }
    }
    /**
     * Same shape, forwarding to checkForUpdate; installed on imageView.
     */
    public static class AndroidViewViewOnClickListenerImpl2 implements android.view.View.OnClickListener{
        private AboutViewModel value;
        public AndroidViewViewOnClickListenerImpl2 setValue(AboutViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.checkForUpdate(arg0);
        }
    }
    /**
     * Same shape, forwarding to onPlaceholderClick; installed on contentText.
     */
    public static class AndroidViewViewOnClickListenerImpl3 implements android.view.View.OnClickListener{
        private AboutViewModel value;
        public AndroidViewViewOnClickListenerImpl3 setValue(AboutViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onPlaceholderClick(arg0);
        }
    }
    /**
     * Same shape, forwarding to openFacebook; installed on imageFrame.
     */
    public static class AndroidViewViewOnClickListenerImpl4 implements android.view.View.OnClickListener{
        private AboutViewModel value;
        public AndroidViewViewOnClickListenerImpl4 setValue(AboutViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.openFacebook(arg0);
        }
    }
    /**
     * Same shape, forwarding to showDataCollectionDialog; installed on titleText.
     */
    public static class AndroidViewViewOnClickListenerImpl5 implements android.view.View.OnClickListener{
        private AboutViewModel value;
        public AndroidViewViewOnClickListenerImpl5 setValue(AboutViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.showDataCollectionDialog(arg0);
        }
    }
    /**
     * Same shape, forwarding to rateApp; installed on backButton.
     */
    public static class AndroidViewViewOnClickListenerImpl6 implements android.view.View.OnClickListener{
        private AboutViewModel value;
        public AndroidViewViewOnClickListenerImpl6 setValue(AboutViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.rateApp(arg0);
        }
    }
    /**
     * Same shape, forwarding to openTwitter; installed on fileLabel.
     */
    public static class AndroidViewViewOnClickListenerImpl7 implements android.view.View.OnClickListener{
        private AboutViewModel value;
        public AndroidViewViewOnClickListenerImpl7 setValue(AboutViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.openTwitter(arg0);
        }
    }
}
