/*
 * Binds the sign-login panel to a SignLoginViewModel. setViewModel stores the model and schedules
 * a rebind. executeBindings reads four observables from the model (hasInitials, hasSignature,
 * signatureImage and initialsImage), turns them into visibilities and bitmaps on the mapped views,
 * and points seven cached click listeners at the model's handlers. Each observable is registered
 * in its own slot, 0 to 3, through updateRegistration. A change to one arrives in onFieldChange,
 * sets one dirty bit and triggers a rebind that touches only the views depending on that bit. The
 * constructor assigns every view field before invalidateAll starts the first pass.
 */
package pu.pdf.doc.editor.binding;

import androidx.annotation.Nullable;
import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import pu.pdf.doc.editor.BR;
import pu.pdf.doc.editor.sign.login.SignLoginViewModel;
import pu.pdf.doc.share.binding.ImageAdapters;
import pu.pdf.doc.share.binding.ViewAdapters;

public class LoginPanelBinding extends LoginScrollBinding {
    
    private final 
    static
    IncludedLayouts 
    sIncludes = null;
    private final 
    static SparseIntArray 
    sViewsWithIds = null;
    /**
     * The listener instances are created on the first pass that has a non-null model and are kept
     * afterwards; each later pass only points them at the current model.
     */
    private 
    LoginPanelBinding.AddInitialsClickListener 
    mAddInitialsListener;
    private 
    LoginPanelBinding.SignatureClickListener 
    mSignatureListener;
    private 
    LoginPanelBinding.InitialsClickListener 
    mInitialsListener;
    private 
    LoginPanelBinding.DateClickListener 
    mDateListener;
    private 
    LoginPanelBinding.CreateInitialsClickListener 
    mCreateInitialsListener;
    private 
    LoginPanelBinding.CreateSignatureClickListener 
    mCreateSignatureListener;
    private 
    LoginPanelBinding.AddSignatureClickListener 
    mAddSignatureListener;
    
    // View Attributes
    private View mDividerTop, 
            mDividerBottom, mDividerLeft, 
            mDividerRight;
    /**
     * mImageIcon and mImageThumb only receive click listeners, while mImagePreview shows
     * signatureImage and mImageBanner shows initialsImage.
     */
    private AppCompatImageView 
            mImageIcon, mImageBanner, 
            mImagePreview, mImageThumb;
    /**
     * mLayoutPanel and mLayoutFooter switch on hasSignature, mLayoutLeft and mLayoutRight switch
     * on hasInitials, and mLayoutHeader only carries the date click listener.
     */
    private LinearLayout 
            mLayoutPanel, mLayoutHeader, 
            mLayoutFooter, mLayoutLeft, 
            mLayoutRight;
    /**
     * Bit layout: 0x1 means signatureImage changed, 0x2 hasInitials, 0x4 initialsImage, 0x8
     * hasSignature, 0x10 a new view model and 0x20 invalidateAll. Starting at -1 keeps the binding
     * pending until the constructor narrows the flags to 0x20.
     */
    private long 
    mDirtyFlags = -1L;
    
    // Construction
    public LoginPanelBinding(
          DataBindingComponent 
          bindingComponent, 
          View 
          root ) {
        // The size 14 matches the highest slot read, 13 for mLayoutHeader; sViewsWithIds is null,
        // so no id lookup is involved.
        this(
                bindingComponent, 
                root, 
                mapBindings(
                        bindingComponent, 
                        root, 
                        14, 
                        sIncludes, 
                        sViewsWithIds 
        )            );              
    }
    // ViewDataBinding Methods
    @Override protected void       executeBindings()     {
        long 
            dirtyFlags;
        // The flags are snapshot and cleared under the lock, so a field change that arrives while
        // the views are being updated sets its bit in mDirtyFlags again and is handled on the next
        // pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }//end synchronized
        // Local Variables
        int // Visibilities
                buttonV = 0, buttonW = 0,
                panelV = 0, footerV = 0;
        // Click Handlers
        AddInitialsClickListener 
                    button0 = null;
        SignatureClickListener 
                    button1 = null;
        InitialsClickListener 
                    button2 = null;
        DateClickListener 
                    button3 = null;
        CreateInitialsClickListener 
                    button4 = null;
        CreateSignatureClickListener 
                    button5 = null;
        AddSignatureClickListener 
                    button6 = null;
        // The model is read into a local once, so the whole pass works against one model even if
        // setViewModel assigns a new one meanwhile.
        SignLoginViewModel 
                viewModel = this.viewModel;
        boolean 
                panelZ = false, buttonZ;
        android.graphics.Bitmap 
                imageValue = null, iconValue = null;
        androidx.databinding.ObservableField<android.graphics.Bitmap> 
                imageField = null, iconField;
        androidx.databinding.ObservableBoolean 
                buttonField = null, panelField = null;
        
        // Adjust Variables
        if(((dirtyFlags & 0x3fL) != 0L)) {
            // The outer mask 0x3f is the union of all six bits. The 0x31 test combines
            // signatureImage's own bit with the model and invalidate bits: a new model or a full
            // rebind must re-register the field, and a change of the field alone needs its value
            // read again.
            if(((dirtyFlags & 0x31L) != 0L)) {
                iconField = null;
                if(viewModel != null) {
                    iconField = viewModel.signatureImage;
                }//end if
                // Points slot 0 at the current model's signatureImage, or passes null when the
                // model is null; later changes of that field reach onFieldChange as local field 0.
                updateRegistration(0, iconField);
                iconValue = null;
                if(iconField != null) {
                    iconValue = iconField
                    .get();
                }//end if
            }//end if  
            // The listeners depend only on the model, so they are rebuilt just for bits 0x10 and
            // 0x20; a field change alone leaves them as they are. With a null model, all seven
            // locals stay null.
            if(((dirtyFlags & 0x30L) != 0L) &&
                    (viewModel != null)) {
                button0 = this.mAddInitialsListener;
                if(button0 == null) {
                    button0 = 
                    this.mAddInitialsListener = 
                    new AddInitialsClickListener();
                }//end if
                // setViewModel returns the same instance for a non-null model, so the cached
                // object is reused rather than allocated again.
                button0 = button0
                .setViewModel(viewModel);
                button1 = this.mSignatureListener;
                if(button1 == null) {
                    button1 =
                    this.mSignatureListener =
                    new SignatureClickListener();
                }//end if
                button1 = button1
                .setViewModel(viewModel);
                button2 = this.mInitialsListener;
                if(button2 == null) {
                    button2 = 
                    this.mInitialsListener =
                    new InitialsClickListener();
                }//end if
                button2 = button2
                .setViewModel(viewModel);
                button3 = this.mDateListener;
                if(button3 == null) {
                    button3 =
                    this.mDateListener = 
                    new DateClickListener();
                }//end if
                button3 = button3
                .setViewModel(viewModel);
                button4 = this.mCreateInitialsListener;
                if(button4 == null) {
                    button4 = 
                    this.mCreateInitialsListener = 
                    new CreateInitialsClickListener();
                }//end if
                button4 = button4
                .setViewModel(viewModel);
                button5 = this.mCreateSignatureListener;
                if(button5 == null) {
                    button5 = 
                    this.mCreateSignatureListener = 
                    new CreateSignatureClickListener();
                }//end if
                button5 = button5
                .setViewModel(viewModel);
                button6 = this.mAddSignatureListener;
                if(button6 == null) {
                    button6 = 
                    this.mAddSignatureListener = 
                    new AddSignatureClickListener();
                }//end if
                button6 = button6
                .setViewModel(viewModel);
            }//end if
            if(((dirtyFlags & 0x32L) != 0L)) {
                buttonZ = false;
                if(viewModel != null) {
                    buttonField = viewModel.hasInitials;
                }//end if
                updateRegistration(1, buttonField);
                if(buttonField != null) {
                    buttonZ = buttonField.get();
                }//end if
                if(((dirtyFlags & 0x32L) != 0L)) {
                    if(buttonZ) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                    }//end if 
                    else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                    }//end else
                }//end if
                // 8 and 0 are View.GONE and View.VISIBLE. Example: hasInitials true gives buttonV
                // 8 and buttonW 0, which hides mDividerTop and mLayoutLeft and shows
                // mDividerBottom and mLayoutRight. False swaps them, and so does a null model or
                // null field, because buttonZ then stays false.
                buttonV = buttonZ ?
                        8 : 0;
                buttonW = buttonZ ?
                        0 : 8;
            }//end if
            // Same pattern as slot 0, applied to initialsImage in slot 2; it is re-read on bit
            // 0x4, on a new model or on invalidateAll.
            if(((dirtyFlags & 0x34L) != 0L)) {
                imageField = null;
                if(viewModel != null) {
                    imageField = viewModel.initialsImage;
                }//end if
                updateRegistration(2, imageField);
                imageValue = null;
                if(imageField != null) {
                    imageValue = imageField
                    .get();
                }//end if
            }//end if 
            // hasSignature is registered in slot 3; a null model or null field leaves panelZ
            // false.
            if(((dirtyFlags & 0x38L) != 0L)) {
                panelZ = false;
                if(viewModel != null) {
                    panelField = viewModel.hasSignature;
                }//end if
                updateRegistration(3, panelField);
                if(panelField != null) {
                    panelZ = panelField.get();
                }//end if
                if(((dirtyFlags & 0x38L) != 0L)) {
                    if(panelZ) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                    }//end if 
                    else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                    }//end else
                }//end if
                // Example: hasSignature true gives footerV 0 and panelV 8, so mLayoutPanel and
                // mDividerLeft are hidden while mLayoutFooter and mDividerRight show; false
                // reverses that.
                footerV = panelZ ? 
                        0 : 8;
                panelV = panelZ ? 
                        8 : 0;
            }//end if
        }//end if      
        
        // View Binding
        if(((dirtyFlags & 0x30L) != 0L)) {
            // Pairs each view with its listener: mLayoutPanel gets add signature, mImageIcon
            // create initials, mLayoutHeader date, mLayoutFooter signature, mImageThumb create
            // signature, mLayoutLeft add initials and mLayoutRight initials. This runs on the same
            // bits as the listener setup, so a null model passes null for all seven.
            ViewAdapters
            .setOnSafeClickListener(
                    mLayoutPanel, 
                    button6    );
            ViewAdapters
            .setOnSafeClickListener(
                    mImageIcon, 
                    button4    );
            ViewAdapters
            .setOnSafeClickListener(
                    mLayoutHeader, 
                    button3    );
            ViewAdapters
            .setOnSafeClickListener(
                    mLayoutFooter, 
                    button1    );
            ViewAdapters
            .setOnSafeClickListener(
                    mImageThumb, 
                    button5    );
            ViewAdapters
            .setOnSafeClickListener(
                    mLayoutLeft, 
                    button0    );
            ViewAdapters
            .setOnSafeClickListener(
                    mLayoutRight, 
                    button2    );
        }//end if
        // View updates are grouped by the same masks used to compute their values, so a view is
        // only touched when something it reads could have changed.
        if(((dirtyFlags & 0x38L) != 0L)) {
            this.mLayoutPanel
            .setVisibility(panelV);
            this.mLayoutFooter
            .setVisibility(footerV);
            this.mDividerLeft
            .setVisibility(panelV);
            this.mDividerRight
            .setVisibility(footerV);
        }//end if
        if(((dirtyFlags & 0x32L) != 0L)) {
            this.mDividerTop
            .setVisibility(buttonV);
            this.mDividerBottom
            .setVisibility(buttonW);
            this.mLayoutLeft
            .setVisibility(buttonV);
            this.mLayoutRight
            .setVisibility(buttonW);
        }//end if
         // iconValue comes from signatureImage and goes to mImagePreview; it is null when the
         // model or the field is null.
         if(((dirtyFlags & 0x31L) != 0L)) {
             ImageAdapters
             .setImageBitmapIfPresent(
                        mImagePreview,
                        iconValue
            ); }//end if
        // imageValue, read from initialsImage, goes to mImageBanner.
        if(((dirtyFlags & 0x34L) != 0L)) {
            ImageAdapters
            .setImageBitmapIfPresent(
                    mImageBanner,
                    imageValue  );
        }//end if
      
    }//end 
    @Override public boolean       hasPendingBindings()  {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }//end synchronized
    }//end     
    @Override public void          invalidateAll()          {
        synchronized(this) {
            // Setting 0x20 alone is enough, because every mask in executeBindings includes that
            // bit; the pass then recomputes every value and re-registers all four slots.
            mDirtyFlags = 0x20L;
        }//end synchronized
        requestRebind();
    }//end 
    /**
     * Routes a change to the handler for its slot: field 0 is signatureImage, 1 hasInitials, 2
     * initialsImage and 3 hasSignature, matching the updateRegistration calls, while index is the
     * changed property id. Returning true lets ViewDataBinding schedule a rebind.
     */
    @Override protected boolean    onFieldChange( 
            int          field, 
            Object       object, 
            int          index   ) {
        switch(field) {
            default: {
                return false;
            }//end case
            case     0: {
                // The casts are unchecked; each slot is only registered with the observable type
                // that executeBindings reads from the view model for it.
                return onChangeViewModelSignatureImage(
                   (ObservableField<Bitmap>)
                        object, index); }
            case     1: {
                return onChangeViewModelHasInitials(
                    (ObservableBoolean)
                        object, index); }  
            case     2: {
                return onChangeViewModelInitialsImage(
                    (ObservableField<Bitmap>)
                        object, index); }
            case     3: {
                return onChangeViewModelHasSignature(
                    (ObservableBoolean)
                        object, index); }
        }//end switch
    }//end    
    
    private
    LoginPanelBinding
    (DataBindingComponent 
          bindingComponent, 
          View 
          root, 
          Object[] 
          bindings ) {
       // Target 4 reserves the four observable slots that executeBindings registers.
       super(
               bindingComponent, 
               root, 
               4, 
               (ScrollView)
               bindings[0]);
       // Slot-to-view mapping: 1 is mLayoutPanel, 2 mLayoutFooter, 3 mImagePreview, 4 mImageThumb,
       // 5 and 6 the left and right dividers, 7 and 8 the left and right layouts, 9 mImageBanner,
       // 10 mImageIcon, 11 and 12 the top and bottom dividers, and 13 mLayoutHeader. A view of
       // another type at any slot fails its cast here.
       this.mLayoutPanel =  
            (LinearLayout)
            bindings[1];
       // Layout Binding
               this.mLayoutPanel
               .setTag(null);
               this.mImageIcon = (AppCompatImageView) 
               bindings[10];
               this.mImageIcon
               .setTag(null);
               this.mDividerTop = (View) 
               bindings[11];
               this.mDividerTop
               .setTag(null);
               this.mDividerBottom = (View) 
               bindings[12];
               this.mDividerBottom
               .setTag(null);
               this.mLayoutHeader =
               (LinearLayout) 
               bindings[13];
               this.mLayoutHeader
               .setTag(null);
               this.mLayoutFooter =
               (LinearLayout)
               bindings[2];
               this.mLayoutFooter
               .setTag(null);
               this.mImagePreview =
               (AppCompatImageView)
               bindings[3];
               this.mImagePreview
               .setTag(null);
               this.mImageThumb =
               (AppCompatImageView)
               bindings[4];
               this.mImageThumb
               .setTag(null);
               this.mDividerLeft = (View) 
               bindings[5];
               this.mDividerLeft.setTag(null);
               this.mDividerRight = (View) 
               bindings[6];
               this.mDividerRight.setTag(null);
               this.mLayoutLeft =
               (LinearLayout)
               bindings[7];
               this.mLayoutLeft
               .setTag(null);
               this.mLayoutRight =
               (LinearLayout)
               bindings[8];
               this.mLayoutRight
               .setTag(null);
               this.mImageBanner =
               (AppCompatImageView)
               bindings[9];
               this.mImageBanner
               .setTag(null);
       // View Binding
       this.scrollView.setTag(null);
       // Binding Completion
       setRootTag(root);
       // Runs last so that every field is assigned before the first executeBindings can touch it.
       invalidateAll();
    }//end 
    // Binding Methods
    private boolean onChangeViewModelSignatureImage( 
            ObservableField<Bitmap> 
            field, 
            int                     fieldID) {
        // Only the BR._all id marks bit 0x1 and returns true; any other property id returns false
        // and leaves the flags unchanged.
        switch(fieldID) {
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 1L;
                }//end synchronized
                return true;
            }//end case
            default: {
                return false;
            }//end case
        }//end switch
    }//end 
    private boolean onChangeViewModelInitialsImage(
            ObservableField<Bitmap> 
            field, 
            int                     fieldID) {
        switch(fieldID) {
            case BR._all: {
                synchronized(this) {
                    // Bit 0x4 re-runs only the initialsImage read and the mImageBanner update.
                    mDirtyFlags |= 4L;
                }//end synchronized
                return true;
            }//end case
            default: {
                return false;
            }//end case
        }//end switch
    }//end 
    private boolean onChangeViewModelHasSignature(
            ObservableBoolean 
            field, 
            int               fieldID) {
        switch(fieldID) {
            case BR._all: {
                synchronized(this) {
                    // Bit 0x8 re-runs only the hasSignature visibility group.
                    mDirtyFlags |= 8L;
                }//end synchronized
                return true;
            }//end case
            default: {
                return false;
            }//end case
        }//end switch
    }//end 
    private boolean onChangeViewModelHasInitials(
            ObservableBoolean 
            field, 
            int               fieldID) {
        switch(fieldID) {
            case BR._all: {
                synchronized(this) {
                    // Bit 0x2 re-runs only the hasInitials visibility group.
                    mDirtyFlags |= 2L;
                }//end synchronized
                return true;
            }//end case
            default: {
                return false;
            }//end case
        }//end switch
    }//end 
    
    // Public Methods
    @Override   public void          setViewModel(
            SignLoginViewModel 
            value)              {
        // Bit 0x10 appears in every inner mask of executeBindings. The next pass therefore
        // re-registers all four observables against the new model, rebinds all seven listeners and
        // recomputes the images and visibilities; notifyPropertyChanged tells observers of this
        // binding that viewModel changed.
        this.viewModel = value;
        // Activate bindings
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }//end synchronized   
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }//end
    // View Binding Class
    public static 
    class       AddInitialsClickListener
        implements View.OnClickListener {
        /** Class Attributes */
        private 
        SignLoginViewModel 
                viewModel;
        /** Properties Assignment */
        public  
        AddInitialsClickListener
            setViewModel(SignLoginViewModel 
                    value) {
            viewModel = value;
            // Returns this for chaining, or null for a null model, so executeBindings never
            // attaches a listener whose model is null.
            return (value == null) ?
                    null :
                    this;
        }//end
        @Override 
        public  void         onClick( 
                View                 
                source)             { 
            // Forwards the clicked view to the model; the instance is attached only after
            // setViewModel received a non-null model.
            this.viewModel.onAddInitialsClick(source);
        }//end 
    }//end
    /**
     * Same shape as AddInitialsClickListener, forwarding to onSignatureClick; it is attached to
     * mLayoutFooter.
     */
    public static    
    class       SignatureClickListener 
        implements View.OnClickListener {
        /** Class Attributes */
        private SignLoginViewModel 
                viewModel;
        /** Properties Assignment */
        public SignatureClickListener
        setViewModel(SignLoginViewModel 
                value) { 
            viewModel = value;
            return (value == null) ?
                    null :
                    this;
        }//end
        @Override public      void      
        onClick( View source) {
            viewModel.onSignatureClick(source);
        }//end
    }//end 
    /**
     * Forwards to onInitialsClick and is attached to mLayoutRight.
     */
    public static 
    class       InitialsClickListener
        implements View.OnClickListener {
        /** Class Attributes */
        private SignLoginViewModel 
                viewModel;
        /** Properties Assignment */
        public InitialsClickListener 
            setViewModel(SignLoginViewModel 
                value) { 
            viewModel = value;
            return (value == null) ?
                    null : 
                    this;
        }//end
        @Override public      void  
                    onClick(View source){
            viewModel.onInitialsClick(source);
        }//end
    }//end 
    /**
     * Forwards to onDateClick and is attached to mLayoutHeader.
     */
    public static 
    class       DateClickListener 
        implements View.OnClickListener {
        /** Class Attributes */
        private SignLoginViewModel 
                viewModel;
        /** Properties Assignment */
        public DateClickListener 
            setViewModel(SignLoginViewModel 
                value) {
            viewModel = value;
            return (value == null) ?
                    null : 
                    this;
        }//end
        @Override public      void  
                    onClick(View source) {
            viewModel.onDateClick(source);
        }//end
     }//end 
    /**
     * Forwards to onCreateInitialsClick and is attached to mImageIcon.
     */
    public static 
    class       CreateInitialsClickListener 
        implements View.OnClickListener {
        /** Class Attributes */
        private SignLoginViewModel 
                viewModel;
        /** Properties Assignment */
        public CreateInitialsClickListener 
            setViewModel(SignLoginViewModel 
                value) { 
            viewModel = value;
            return (value == null) ?
                    null :
                    this;
        }//end
        @Override public      void  
                    onClick(View source) {
            viewModel
            .onCreateInitialsClick(source);
        }//end
     }//end 
    /**
     * Forwards to onCreateSignatureClick and is attached to mImageThumb.
     */
    public static 
    class       CreateSignatureClickListener 
        implements View.OnClickListener {
        /** Class Attributes */
        private SignLoginViewModel 
                viewModel;
        /** Properties Assignment */
        public CreateSignatureClickListener 
            setViewModel(SignLoginViewModel 
                value) { 
            viewModel = value;
            return (value == null) ?
                    null : 
                    this;
        }//end
        @Override public      void  
                    onClick(View source) {
            viewModel
            .onCreateSignatureClick(source);
        }//end
     }//end 
    /**
     * Forwards to onAddSignatureClick and is attached to mLayoutPanel.
     */
    public static 
    class       AddSignatureClickListener 
        implements View.OnClickListener {
        /** Class Attributes */
        private SignLoginViewModel 
                viewModel;
        /** Properties Assignment */
        public AddSignatureClickListener 
            setViewModel(SignLoginViewModel 
                value) { 
            viewModel = value;
            return (value == null) ?
                    null : 
                    this;
        }//end
        @Override public      void  
                    onClick(View source) {
            viewModel.onAddSignatureClick(source);
        }//end
    }//end 

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Lets generic code set the model by id; any other id returns false, and a value that is
        // not a SignLoginViewModel throws ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((SignLoginViewModel) variable);
            return true;
        }
        return false;
    }
}
