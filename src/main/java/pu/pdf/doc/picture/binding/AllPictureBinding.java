/*
 * Declares the gallery layout's views as public final fields, set once by the constructor from a
 * subclass. Screens read the title, grid, back icon, done button, count text and top bar through
 * them directly.
 */
package pu.pdf.doc.picture.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

/**
 * The gallery page: the album title, the picture grid and the done button with the selection count.
 */
public abstract class AllPictureBinding extends ViewDataBinding {
    public final TextView allPictureText;
    public final ImageView backIcon;
    public final TextView doneText;
    public final RecyclerView recycler;
    public final TextView thumbNumText;
    public final RelativeLayout topBarContainer;

    /**
     * The view arguments follow the field order, and localFieldCount goes to ViewDataBinding
     * unchanged.
     */
    protected AllPictureBinding(Object bindingComponent, View root, int localFieldCount,
            TextView allPictureText,
            ImageView backIcon,
            TextView doneText,
            RecyclerView recycler,
            TextView thumbNumText,
            RelativeLayout topBarContainer) {
        super(bindingComponent, root, localFieldCount);
        this.allPictureText = allPictureText;
        this.backIcon = backIcon;
        this.doneText = doneText;
        this.recycler = recycler;
        this.thumbNumText = thumbNumText;
        this.topBarContainer = topBarContainer;
    }
}
