/*
 * Binds a sign card item to a SignViewModel. setSign stores the model, marks bit 0x1 dirty and
 * requests a rebind. executeBindings then attaches two click listeners that forward taps on
 * itemIcon and itemBadge to the model's color-menu and size-menu handlers. The listener objects
 * are created once and reused across rebinds. No observable slots are registered, so the card
 * refreshes only when setSign, setVariable or invalidateAll is called.
 */
package pu.pdf.doc.editor.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import pu.pdf.doc.editor.BR;
import pu.pdf.doc.editor.sign.SignViewModel;
import pu.pdf.doc.share.binding.ViewAdapters;

public class SignCardBinding extends SignItemBinding {
    
    private final 
    static
    IncludedLayouts 
    sIncludes = null;
    private final 
    static SparseIntArray 
    sViewsWithIds = null;
    /**
     * Cached listener instances, created on the first executeBindings that has a non-null model
     * and rebound to each new model afterwards.
     */
    private 
    SignCardBinding.ColorMenuClickListener 
    mColorMenuClickListener;
    private 
    SignCardBinding.SizeMenuClickListener 
    mSizeMenuClickListener;
    
    // Dirty Flags
    private long 
    mDirtyFlags = -1L;
    
    // Construction
    public SignCardBinding(
          DataBindingComponent 
          bindingComponent, 
          View 
          root ) {
        // The array size 3 covers slots 0 to 2, which the private constructor casts to
        // RelativeLayout, AppCompatImageView and ImageView.
        this(
                bindingComponent, 
                root, 
                mapBindings(
                        bindingComponent, 
                        root, 
                        3, 
                        sIncludes, 
                        sViewsWithIds 
        )            );              
    }
    // ViewDataBinding Methods
    @Override protected void       executeBindings()        {
        // Bit 0x1 means setSign was called and 0x2 means invalidateAll. The snapshot is taken and
        // cleared under the lock, so a setSign arriving mid-pass sets a fresh bit for the next
        // pass instead of being lost.
        final long 
            dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }//end synchronized
        
        // Local Variables
        ColorMenuClickListener 
                sign0 = null;
        SizeMenuClickListener 
                sign1 = null;
        SignViewModel 
                signModel = this.sign;
        
        // Adjust Variables
        if(((dirtyFlags & 0x3L) != 0L) && (signModel != null)) {
            sign0 = (this.mColorMenuClickListener == null) ?
               (this.mColorMenuClickListener = new ColorMenuClickListener()) :
                this.mColorMenuClickListener;
            // setSign returns null when given null; otherwise it returns the same cached instance,
            // now pointing at signModel.
            sign0 = sign0.setSign(signModel);
            
            sign1 = (this.mSizeMenuClickListener == null) ?
               (this.mSizeMenuClickListener = new SizeMenuClickListener()) :
                this.mSizeMenuClickListener;
            sign1 = sign1.setSign(signModel);
        }//end if   
        
        // View Binding
       if((dirtyFlags & 0x3L) != 0L) {
           // Runs on either bit even when signModel is null, so clearing the model also replaces
           // both listeners with null.
           ViewAdapters
           .setOnSafeClickListener(
                   itemIcon, 
                   sign0);
           ViewAdapters
           .setOnSafeClickListener(
                   itemBadge, 
                   sign1);
        }//end if      
    }//end 
    @Override public boolean       hasPendingBindings()     {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }//end synchronized
    }//end 
    @Override public void          invalidateAll()          {
        synchronized(this) {
            // Replaces the flags rather than OR-ing into them, which drops any pending 0x1; the
            // 0x3 mask in executeBindings still covers 0x2, so the listeners are rebuilt from the
            // current sign.
            mDirtyFlags = 0x2L;
        }//end synchronized
        requestRebind();
    }//end 
    @Override public void          setSign(
            SignViewModel 
            value)              {
        this.sign = value;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }//end synchronized
        notifyPropertyChanged(BR.sign);
        super.requestRebind();
    }//end
   
    private
    SignCardBinding(
          DataBindingComponent 
          bindingComponent, 
          View 
          root, 
          Object[] 
          bindings ) {
       super(
               bindingComponent, 
               root, 0, 
        (RelativeLayout)
        bindings[0], 
        (AppCompatImageView)
        bindings[1], 
        (ImageView)
        bindings[2] );
       // Layout Binding
       itemRoot.setTag(null);
       // View Binding
       itemIcon.setTag(null);
       itemBadge.setTag(null);
      
       // Binding Completion
       setRootTag(root);
       // Sets the flags to 0x2, so the first executeBindings binds listeners with whatever sign is
       // set by then.
       invalidateAll();
    }//end 
    @Override protected boolean    onFieldChange(
            int          localFieldId, 
            Object       object, 
            int          fieldId     ) {
        switch(localFieldId) {
            default: {         
                return false;
            }//end case
        }//end switch       
    }//end    
    // View Binding Class
    public static 
    class       ColorMenuClickListener 
        implements View.OnClickListener {
        /** Class Attributes */
        private 
        SignViewModel value;
        /** Properties Assignment */
        public  
        ColorMenuClickListener setSign(
                SignViewModel        
                value)            {
            this.value = value;
            return (value == null) ?
                    null : 
                    this;
        }//end
         @Override 
        public  void         onClick( 
                View                 
                source)             { 
            // Calls straight through to the stored model; executeBindings attaches an instance
            // only after setSign received a non-null model, because setSign(null) returns null
            // instead of this.
            value.onColorMenuClick(source);
        }//end 
    }//end
    public static 
    class       SizeMenuClickListener 
        implements View.OnClickListener {
        /** Class Attributes */
        private 
        SignViewModel value;
        /** Properties Assignment */
        public  
        SizeMenuClickListener setSign(
                SignViewModel 
                value)           { 
            this.value = value;
            return (value == null) ?
                    null :
                    this;
        }  //end
        @Override
        public  void        onClick(
                View                 
                source )            {
            value.onSizeMenuClick(source);
        }//end
    }//end

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Routes a generic assignment for BR.sign to setSign; any other id returns false, and a
        // value of the wrong type throws ClassCastException.
        if (BR.sign == variableId) {
            setSign((SignViewModel) variable);
            return true;
        }
        return false;
    }
}
