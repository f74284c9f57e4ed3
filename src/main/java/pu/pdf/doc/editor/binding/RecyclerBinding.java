/*
 * Abstract binding base that keeps one RecyclerView supplied by a subclass such as ListBinding and
 * forwards the remaining constructor arguments to ViewDataBinding.
 */
package pu.pdf.doc.editor.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract 
class RecyclerBinding extends ViewDataBinding {
    /** Class Attributes */
    public final RecyclerView 
        recyclerView;
    
    /** Class Construction */
    protected
    RecyclerBinding(Object 
            localFieldCount, 
            View        root, 
            int         target, 
            RecyclerView bindings       ) {
        // ListBinding passes its DataBindingComponent first and 0 as target.
        super(
            localFieldCount, 
            root, 
            target);
        this.recyclerView =
        bindings;
    }//end 
}//end RecyclerBinding
