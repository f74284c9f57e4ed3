package pu.pdf.doc.editor.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.editor.sign.SignViewModel;

/**
 * Base for the signature item layout. setSign supplies the SignViewModel that subclasses bind.
 */
public abstract class SignItemBinding extends ViewDataBinding {
    public final ImageView sign1;
    public final AppCompatImageView sign2;
    public final RelativeLayout signRoot;
    // variable
    protected SignViewModel sign;

    /**
     * Parameter order is signRoot, sign2, sign1, the reverse of field order, and callers must
     * match it.
     */
    protected SignItemBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout signRoot, AppCompatImageView sign2, ImageView sign1) {
        super(bindingComponent, root, localFieldCount);
        this.sign1 = sign1;
        this.sign2 = sign2;
        this.signRoot = signRoot;
    }
    public abstract void setSign(@Nullable SignViewModel newSign);
}
