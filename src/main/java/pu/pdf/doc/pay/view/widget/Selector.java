/*
 * Abstract clickable container: each constructor asks the subclass for its content view, adds it
 * filling the frame and registers the view as its own click listener, so subclasses react to taps
 * by overriding onClick.
 */
package pu.pdf.doc.pay.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import pu.pdf.doc.pay.R;

public abstract class Selector extends FrameLayout implements View.OnClickListener {

    public Selector(final Context context) {
        super(context);
        setupView(context, null);
    }

    public Selector(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setupView(context, attrs);
    }

    public Selector(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context, attrs);
    }

    /**
     * Called from the superclass constructor, before the subclass's own field initializers and
     * constructor body run, so an implementation must not depend on them.
     */
    protected abstract View createContentView();

    private void setupView(Context context, AttributeSet attrs) {
        View content = createContentView();
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        setOnClickListener(this);

        if (attrs != null) {
            context.obtainStyledAttributes(attrs,
                    R.styleable.SelectorView);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
