/*
 * Abstract binding for a sign item: a RelativeLayout root with an ImageView and an
 * AppCompatImageView, plus a SignViewModel variable that subclasses bind through setSign.
 */
package pu.pdf.doc.editor.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.editor.sign.SignViewModel;

public abstract class SignItemBinding extends ViewDataBinding {
    public final ImageView itemBadge;
    public final AppCompatImageView itemIcon;
    public final RelativeLayout itemRoot;
    /**
     * The sign screen's names for the two menu icons: the badge opens the size menu and the icon
     * the colour menu.
     */
    public final ImageView sizeMenuIcon;
    public final AppCompatImageView colorMenuIcon;
    // variable
    protected SignViewModel sign;

    protected SignItemBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout signRoot, AppCompatImageView sign2, ImageView sign1) {
        super(bindingComponent, root, localFieldCount);
        // sign1 fills both itemBadge and sizeMenuIcon, and sign2 fills both itemIcon and
        // colorMenuIcon, so each pair of fields names one view.
        this.itemBadge = sign1;
        this.itemIcon = sign2;
        this.itemRoot = signRoot;
        this.sizeMenuIcon = sign1;
        this.colorMenuIcon = sign2;
    }
    /**
     * SignEditorBinding2 calls this with its presenter, null included, on each presenter change or
     * full rebind.
     */
    public abstract void setSign(@Nullable SignViewModel newSign);
}
