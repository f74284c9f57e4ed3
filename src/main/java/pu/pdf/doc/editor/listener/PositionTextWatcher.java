package pu.pdf.doc.editor.listener;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Forwards each text change of a bound view together with the number fixed at construction, so
 * one callback can serve several text fields.
 */
public final class PositionTextWatcher implements TextViewBindingAdapter.OnTextChanged {
    final PositionTextCallback callback;
    final int position;

    public PositionTextWatcher(PositionTextCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        callback.onPositionTextChanged(position, s, start, before, count);
    }

    public interface PositionTextCallback {
        void onPositionTextChanged(int position, CharSequence s, int start, int before, int count);
    }
}
