/*
 * Abstract base for the new-document screen's binding. It holds eight included StarItemBinding
 * rows, two LinearLayoutCompat groups, a title and a KSToolbar, all fixed at construction. It also
 * holds a NewDocumentViewModel that a subclass stores through setNewDocumentPresenter.
 * getNewDocumentPresenter returns that stored value, which is null until the setter has run.
 */
package pu.pdf.doc.document.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.tooldocument.new_document.NewDocumentViewModel;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public abstract class NewDocumentBinding extends ViewDataBinding{

    public final StarItemBinding itemOne;

    public final StarItemBinding itemTwo;

    public final StarItemBinding itemThree;

    public final StarItemBinding itemFour;

    public final StarItemBinding itemFive;

    public final StarItemBinding itemSix;

    public final StarItemBinding itemSeven;

    public final StarItemBinding itemEight;

    public final LinearLayoutCompat layoutOne;

    public final LinearLayoutCompat layoutTwo;

    public final AppCompatTextView titleText;

    public final KSToolbar toolbar;

    /**
     * Written only by subclasses; it stays null until setNewDocumentPresenter is called.
     */
    protected NewDocumentViewModel presenter;

    /**
     * The parameters are interleaved rather than in field order: items one and two, layoutOne,
     * items three and four, layoutTwo, itemFive, titleText, items six to eight, toolbar. A
     * subclass must pass its views in exactly this sequence, or views of the same type will
     * silently be swapped.
     */
    protected NewDocumentBinding(Object _bindingComponent,
                                 View root,
                                 int localFieldCount,
                                 StarItemBinding itemOne,
                                 StarItemBinding itemTwo,
                                 LinearLayoutCompat layoutOne,
                                 StarItemBinding itemThree,
                                 StarItemBinding itemFour,
                                 LinearLayoutCompat layoutTwo,
                                 StarItemBinding itemFive,
                                 AppCompatTextView titleText,
                                 StarItemBinding itemSix,
                                 StarItemBinding itemSeven,
                                 StarItemBinding itemEight,
                                 KSToolbar toolbar){
        super(_bindingComponent, root, localFieldCount);
        this.itemOne = itemOne;
        this.itemTwo = itemTwo;
        this.layoutOne = layoutOne;
        this.itemThree = itemThree;
        this.itemFour = itemFour;
        this.layoutTwo = layoutTwo;
        this.itemFive = itemFive;
        this.titleText = titleText;
        this.itemSix = itemSix;
        this.itemSeven = itemSeven;
        this.itemEight = itemEight;
        this.toolbar = toolbar;
    }

    public abstract void setNewDocumentPresenter(NewDocumentViewModel newDocumentPresenter);

    public NewDocumentViewModel getNewDocumentPresenter() {
        return presenter;
    }

}
