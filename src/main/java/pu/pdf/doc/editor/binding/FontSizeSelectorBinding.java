/*
 * Binds the font-size selector layout. mapBindings resolves a LinearLayout root and three image
 * views by id, and the constructor passes them to FontSizeBaseBinding as big, middle and small. No
 * variables or observables exist, so setVariable returns false for every id. executeBindings does
 * nothing beyond clearing the dirty flags that invalidateAll set during construction.
 */
package pu.pdf.doc.editor.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import pu.pdf.doc.editor.R;

public
class FontSizeSelectorBinding extends FontSizeBaseBinding {
    
    private final 
    static
    IncludedLayouts 
    sIncludes = null;
    /**
     * Slot indices for the id-mapped views are small at 1, middle at 2 and big at 3; slot 0 holds
     * the root layout.
     */
    private final 
    static SparseIntArray 
    sViewsWithIds;
    
    // Static Initialization
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(
            R.id.font_size_small, 
                1);
        sViewsWithIds.put(
            R.id.font_size_middle, 
                2);
        sViewsWithIds.put(
            R.id.font_size_big, 
                3);
    }//end static
    
    // View Attributes 
    private LinearLayout mRootLayout;
    private long mDirtyFlags = -1L;
    
    // Construction
    public FontSizeSelectorBinding(
          DataBindingComponent 
          bindingComponent, 
          View 
          root ) {
        // The array size 4 covers slots 0 through 3 and must stay above the largest index in
        // sViewsWithIds.
        this(
                bindingComponent, 
                root, 
                mapBindings(
                        bindingComponent, 
                        root, 
                        4, 
                        sIncludes, 
                        sViewsWithIds 
        )            );              
    }//end 
    // ViewDataBinding Methods
    @Override protected void       executeBindings()        {
        synchronized(this) {
            mDirtyFlags = 0L;
        }//end synchronized
    }//end 
    @Override public boolean       hasPendingBindings()     {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }//end synchronized
    }//end 
    @Override public void          invalidateAll()          {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }//end synchronized
        requestRebind();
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
    
    private
    FontSizeSelectorBinding(
          DataBindingComponent 
          bindingComponent, 
          View 
          root, 
          Object[] 
          bindings ) {
       // The slots are passed in reverse order, 3, 2 and 1, because the base constructor takes
       // big, middle and small, while the id map puts small at 1 and big at 3.
       super(
               bindingComponent, 
               root, 0, 
               (ImageView)
               bindings[3],
               (ImageView)
               bindings[2],
               (ImageView)
               bindings[1]);
       this.mRootLayout =  
            (LinearLayout)
            bindings[0];
       // Layout Binding
       this.mRootLayout.setTag(null);

       // Binding Completion
       setRootTag(root);
       // Sets the flags to 0x1 and calls requestRebind, so the first executeBindings runs and
       // afterwards hasPendingBindings returns false.
       invalidateAll();
    }//end

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
