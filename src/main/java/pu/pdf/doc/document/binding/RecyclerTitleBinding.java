/*
 * Abstract binding base that pairs a RecyclerView with a title text view; a subclass constructor
 * passes both in once, recycler first, and supplies the binding logic.
 */
package pu.pdf.doc.document.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerTitleBinding extends ViewDataBinding {

    public final RecyclerView recycler;
    public final AppCompatTextView title;

    protected RecyclerTitleBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recycler, AppCompatTextView title) {
        super(bindingComponent, root, localFieldCount);
        this.recycler = recycler;
        this.title = title;
    }
}
