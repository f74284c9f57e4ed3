package pu.pdf.doc.document.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseFiveTextBinding extends ViewDataBinding {

    public final TextView title;
    public final TextView content;
    public final TextView link;
    public final TextView leftText;
    public final TextView rightText;
    /**
     * Each argument lands in the field of the same name, but the subclass alone decides which
     * layout view each name refers to.
     */
    protected BaseFiveTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  TextView title,
                                  TextView content,
                                  TextView link,
                                  TextView leftText,
                                  TextView rightText

    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.content = content;
        this.link = link;
        this.leftText = leftText;
        this.rightText = rightText;
    }
}
