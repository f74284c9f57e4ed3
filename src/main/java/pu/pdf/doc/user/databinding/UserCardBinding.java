/*
 * Declares an abstract data-binding class for a card layout. It holds final references to one
 * icon, three rows, six labels and a second icon, plus a protected CenterViewModel slot. The
 * constructor hands the binding component, root view and observable count to ViewDataBinding and
 * stores each view; a concrete subclass supplies the views.
 */
package pu.pdf.doc.user.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.user.profile.CenterViewModel;

public abstract class UserCardBinding extends ViewDataBinding {
    public final ImageView mIconView;
    public final LinearLayout mRowOne;
    public final LinearLayout mRowTwo;
    public final LinearLayout mRowThree;
    public final TextView mLabelOne;
    public final TextView mLabelTwo;
    public final TextView mLabelThree;
    public final TextView mLabelFour;
    public final TextView mLabelFive;
    public final ImageView mIconTwo;
    public final TextView mLabelSix;
    protected CenterViewModel mViewModel;

    /**
     * The views arrive already located by the subclass. localFieldCount is the number of
     * observable slots ViewDataBinding reserves for this binding.
     */
    protected UserCardBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconView, LinearLayout rowOne, LinearLayout rowTwo,
                              LinearLayout rowThree, TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour, TextView labelFive,
                              ImageView iconTwo, TextView labelSix) {
        super(bindingComponent, root, localFieldCount);
        this.mIconView = iconView;
        this.mRowOne = rowOne;
        this.mRowTwo = rowTwo;
        this.mRowThree = rowThree;
        this.mLabelOne = labelOne;
        this.mLabelTwo = labelTwo;
        this.mLabelThree = labelThree;
        this.mLabelFour = labelFour;
        this.mLabelFive = labelFive;
        this.mIconTwo = iconTwo;
        this.mLabelSix = labelSix;
    }
}
