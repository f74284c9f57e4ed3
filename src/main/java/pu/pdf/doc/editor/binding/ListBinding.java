/*
 * Binds a layout whose root view is itself the RecyclerView. With no id map and an array size of
 * 1, mapBindings yields only slot 0, which the constructor casts and hands to RecyclerBinding. No
 * variables or observables are declared, so the dirty flags go from 0x1 after construction to 0
 * after executeBindings.
 */
package pu.pdf.doc.editor.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

public class ListBinding extends RecyclerBinding {
    
    
    private final 
    static
    IncludedLayouts 
    sIncludes = null;
    /**
     * Left null because the only slot read is 0, the root view, so no id lookup is needed.
     */
    private final 
    static SparseIntArray 
    sViewsWithIds = null;
    
    // Dirty Flags
    private long mDirtyFlags = -1L;
    
    // Construction
    public ListBinding(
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
                        1, 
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
    ListBinding(
          DataBindingComponent 
          bindingComponent, 
          View                 
          root, 
          Object[] 
          bindings ) {
       // If the inflated root is not a RecyclerView, this cast throws ClassCastException before
       // any field is set.
       super(
               bindingComponent, 
               root, 0, 
               (RecyclerView)
               bindings[0]);
       // View Binding
       this.recyclerView.setTag(null);
       // Binding Completion
       setRootTag(root);
       // Sets mDirtyFlags to 0x1 and schedules a rebind; executeBindings then only clears the
       // flags again.
       invalidateAll();
    }//end     

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
