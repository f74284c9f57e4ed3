/*
 * Declares the views of a font list row (a root frame, a check image, the item layout and the name
 * text) together with the two values a row is bound to: a FontFile, and the
 * FontListAdapter.FontSelectListener kept as mViewModel. Concrete subclasses receive the views
 * through the constructor and must implement both setters.
 */
package pu.pdf.doc.editor.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FontItemBinding extends ViewDataBinding {

    // views
    public final FrameLayout flRoot;
    public final ImageView ivCheck;
    public final RelativeLayout rlItem;
    public final TextView tvName;
    protected pu.pdf.doc.editor.font.FontListAdapter.FontSelectListener mViewModel;
    protected pu.pdf.doc.font.entity.FontFile mFontFile;

    protected FontItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout flRoot
            , ImageView ivCheck
            , RelativeLayout rlItem
            , TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flRoot = flRoot;
        this.ivCheck = ivCheck;
        this.rlItem = rlItem;
        this.tvName = tvName;
    }

    public abstract void setFontFile(pu.pdf.doc.font.entity.FontFile fontFile);

    public abstract void setViewModel(pu.pdf.doc.editor.font.FontListAdapter.FontSelectListener viewModel);

}
