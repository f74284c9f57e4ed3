/*
 * Abstract binding base that holds five layout views and an EditorMenuViewModel slot for
 * subclasses to fill. The constructor passes the root and local field count to ViewDataBinding and
 * stores the views.
 */
package pu.pdf.doc.editor.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.editor.menu.viewmodel.EditorMenuViewModel;

public abstract class SimpleLayoutBinding extends ViewDataBinding {

    public final FrameLayout frame;

    public final LinearLayout list;

    public final ImageView icon;

    public final RelativeLayout panel;

    public final LinearLayout footer;

    protected EditorMenuViewModel mViewModel;

    /**
     * Parameters put panel before icon, unlike the field order. A subclass must pass them in this
     * sequence, or the RelativeLayout and ImageView types will not match.
     */
    protected SimpleLayoutBinding(Object bindingComponent, View root_
                        , int localFieldCount
                        , FrameLayout frame
                        , LinearLayout list
                        , RelativeLayout panel
                        , ImageView icon
                        , LinearLayout footer
                       ) {
        super(bindingComponent, root_, localFieldCount);
        this.frame = frame;
        this.list = list;
        this.panel = panel;
        this.icon = icon;
        this.footer = footer;
    }
}
