/*
 * Holds the no-ad card's five views (a close icon, a title, a description, a free label and an
 * icon), which a subclass hands in through the constructor and which are exposed as final fields.
 */
package pu.pdf.doc.editor.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base type of the no-ad card binding (view_read_no_ad_card_layout). The card has no variables,
 * so setVariable handles none.
 */
public abstract class NoAdCardBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView noAdCardCloseTv;
    @NonNull
    public final TextView noAdCardDescIv;
    @NonNull
    public final TextView noAdCardFreeTv;
    @NonNull
    public final ImageView noAdCardIconIv;
    @NonNull
    public final TextView noAdCardTitleIv;

    protected NoAdCardBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                  ImageView closeView, TextView descView, TextView freeView,
                                  ImageView iconView, TextView titleView) {
        // localFieldCount goes to ViewDataBinding, which sizes its tracking of observed fields
        // from it.
        super(bindingComponent, root, localFieldCount);
        this.noAdCardCloseTv = closeView;
        this.noAdCardDescIv = descView;
        this.noAdCardFreeTv = freeView;
        this.noAdCardIconIv = iconView;
        this.noAdCardTitleIv = titleView;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returning false tells the caller that variableId is not a variable of this layout.
        return false;
    }
}
