/*
 * A dismissible tip bar about fonts, shown as soon as create() builds it and hidden on either
 * button, or after 3000 ms through run() posted on the main-thread handler. Its close button
 * records an open count under a key taken from the document's source path, and the obtain button
 * forwards the click to the caller's listener. The showing flag follows show() and hideAnimated().
 */
package pu.pdf.doc.editor.textedit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.binding.TipFontDismissBinding;
import pu.pdf.doc.font.download.FontOpenCounter;
import app.pdf.doc.share.util.MainThreadHandler;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.ui.OverlayBarHolder;

public class FontPanel extends OverlayBarHolder implements Runnable, OnClickListener {
    private final FontOpenCounter openCounter = new FontOpenCounter();
    private String openTipKey;
    private TipFontDismissBinding binding;
    private OnClickListener obtainListener;
    private boolean showing;

    private FontPanel(LinearLayout parent) {
        super(parent);
        // The key is computed once, from the source path of the document open at construction.
        this.openTipKey = this.openCounter.getOpenTipKey(FontOpenCounter.OpenMode.OpenText, DocumentManager.getInstance().getSourcePath());
    }

    private void setClickListener(OnClickListener listener) {
        this.obtainListener = listener;
    }

    public static FontPanel create(LinearLayout parent, OnClickListener obtainListener) {
        FontPanel dismissView = new FontPanel(parent);
        // The listener is stored before show() so that an early click can reach it.
        dismissView.setClickListener(obtainListener);
        dismissView.show();
        return dismissView;
    }

    @Override
    protected View createView(LayoutInflater inflater, LinearLayout parent) {
        View rootView = inflater.inflate(R.layout.pdf_toolbar_font_dismiss_layout, parent, false);
        this.binding = (TipFontDismissBinding) DataBindingUtil.bind(rootView);
        this.binding.tvTipFontDismissObtain.setOnClickListener(this);
        this.binding.ivTipFontDismissClose.setOnClickListener(this);
        // The root view is tagged with the class's simple name.
        rootView.setTag(FontPanel.class.getSimpleName());
        return rootView;
    }

    @Override
    public void hideAnimated(boolean withAnimate) {
        // Cleared before the superclass hides the bar, so isShowing() is already false while any
        // hide animation runs.
        this.showing = false;
        super.hideAnimated(withAnimate);
    }

    @Override
    public void show() {
        super.show();
        this.showing = true;
        // Hide automatically after a few seconds
        MainThreadHandler.getInstance().removeCallback(this);
        // The callback was removed just before this post, so calling show() again restarts the
        // 3000 ms countdown instead of adding a second timer.
        MainThreadHandler.getInstance().postDelayed(this, 3000L);
    }

    @Override
    public void onClick(View v) {
        // Either button hides the bar first; the close button also records the tip, and the obtain
        // button then calls the caller's listener if one is set.
        hideAnimated(true);
        TipFontDismissBinding tipFontDismissBinding = this.binding;
        if (v == tipFontDismissBinding.ivTipFontDismissClose) {
            this.openCounter.recordOpen(this.openTipKey, 3);
        } else if (v == tipFontDismissBinding.tvTipFontDismissObtain) {
            OnClickListener onClickListener = this.obtainListener;
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        }
    }

    public boolean isShowing() {
        return this.showing;
    }

    @Override
    public void run() {
        hideAnimated(true);
    }
}
