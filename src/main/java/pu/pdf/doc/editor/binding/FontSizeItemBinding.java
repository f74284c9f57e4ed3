/*
 * Binds a font-size list item. mapBindings resolves the root RelativeLayout, a text view and an
 * image view from the inflated tree, and the constructor hands the last two to ImageTextBinding.
 * The binding declares no variables and no observables, so setVariable rejects every id,
 * onFieldChange ignores every change and executeBindings only clears the dirty flags. Construction
 * maps the views first, then clears tags, registers the binding on the root and marks it for one
 * rebind.
 */
package pu.pdf.doc.editor.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import pu.pdf.doc.editor.R;

public class FontSizeItemBinding extends ImageTextBinding {
    
    private final 
    static
    IncludedLayouts 
    sIncludes = null;
    /**
     * Maps layout ids to slots of the array that mapBindings returns: tv_font_size lands at index
     * 1 and iv_font_size at 2, and slot 0 is read as the root layout.
     */
    private final 
    static SparseIntArray 
    sViewsWithIds;
    
    // Static Initialization
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(
                R.id
                .tv_font_size, 
                1);
        sViewsWithIds.put(
                R.id
                .iv_font_size, 
                2);  
    }//end static{}
    
    // View Attributes
    private RelativeLayout 
    mRootLayout;
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x1; in both
     * states hasPendingBindings reports true until executeBindings writes 0.
     */
    private long 
    mDirtyFlags = -1L;
    
    // Construction
    public FontSizeItemBinding(
          DataBindingComponent 
          bindingComponent, 
          View 
          root ) {
        // The array size 3 must cover the highest slot read, which is 2; a smaller size would make
        // bindings[2] throw ArrayIndexOutOfBoundsException.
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
    FontSizeItemBinding(
          DataBindingComponent 
          bindingComponent, 
          View 
          root, 
          Object[] 
          bindings ) {
       super(
               bindingComponent, 
               root, 0, 
               (ImageView)
               bindings[2],
               (TextView)
               bindings[1]);
       // Each cast must match the view type at that slot; a layout with another view type fails
       // here with ClassCastException.
       this.mRootLayout =  
            (RelativeLayout)
            bindings[0];
       // Layout Binding
       this.mRootLayout
       .setTag(null);
       
       // Binding Completion
       setRootTag(root);
       invalidateAll();
    }//end 

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
