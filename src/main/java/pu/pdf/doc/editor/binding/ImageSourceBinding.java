/*
 * Binds the image-source layout. mapBindings resolves a LinearLayout root plus the camera and
 * gallery views, which the constructor hands to TextPairBinding as two TextViews in that order.
 * The binding has no variables and no observable slots, so onFieldChange and setVariable always
 * return false and executeBindings only resets mDirtyFlags.
 */
package pu.pdf.doc.editor.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import pu.pdf.doc.editor.R;

public class ImageSourceBinding extends TextPairBinding {
 
    private final 
    static
    IncludedLayouts 
    sIncludes = null;
    /**
     * camera maps to slot 1 and gallery to slot 2; the private constructor reads exactly those
     * slots, so changing an index here also means changing the casts.
     */
    private final 
    static SparseIntArray 
    sViewsWithIds;
    
    // Static Initialization
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(
                R.id.camera, 
                1);
        sViewsWithIds.put(
                R.id.gallery, 
                2);
    }//end 
    
    // View Attributes
    private LinearLayout 
    mRootLayout;
    /**
     * Starts with all bits set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows the value to 0x1.
     */
    private long 
    mDirtyFlags = -1L;
    
    // Construction
    public ImageSourceBinding(
          DataBindingComponent 
          bindingComponent, 
          View 
          root ) {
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
   ImageSourceBinding(
          DataBindingComponent 
          bindingComponent, 
          View 
          root, 
          Object[] 
          bindings ) {
       // The third argument 0 tells ViewDataBinding there are no observable slots, which matches
       // onFieldChange having only a default branch.
       super(
               bindingComponent,
               root, 0,
               (TextView)bindings[1],
               (TextView)bindings[2]);
       this.mRootLayout =  
            (LinearLayout)
            bindings[0];
       // Layout Binding
       this.mRootLayout.setTag(null);

       // Binding Completion
       setRootTag(root);
       // Marks the binding dirty and requests the first rebind once every view field is in place.
       invalidateAll();
    }//end 

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
