/*
 * Abstract data-binding base that keeps three font-size image views supplied by a subclass and
 * passes the remaining constructor arguments to ViewDataBinding; FontSizeSelectorBinding fills it
 * from its mapped layout views.
 */
package pu.pdf.doc.editor.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract 
class FontSizeBaseBinding extends ViewDataBinding {
    /** Class Attributes */
    public final ImageView ivFontSizeBig;
    public final ImageView ivFontSizeMiddle;
    public final ImageView ivFontSizeSmall;
    
    /** Class Construction */
    protected
    FontSizeBaseBinding(Object 
            localFieldCount, 
            View              root, 
            int               target, 
            ImageView         bindings1, 
            ImageView         bindings2,
            ImageView         bindings3    ) {
        // The first argument reaches ViewDataBinding as its binding component, and target becomes
        // its observable-slot count; FontSizeSelectorBinding passes its DataBindingComponent and
        // 0.
        super(
            localFieldCount, 
            root, 
            target);
        this.ivFontSizeBig =
            bindings1;
        this.ivFontSizeMiddle =
            bindings2;
        this.ivFontSizeSmall =
            bindings3;
    }//end 
}//end FontSizeBaseBinding
