/*
 * Adapts the data-binding after-text-changed hook to a callback that also receives a position
 * fixed at construction, so one listener can serve several indexed text fields.
 */
package pu.pdf.doc.viewer.listener;

import android.text.Editable;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class IndexedTextWatcher implements TextViewBindingAdapter.AfterTextChanged {

    final TextChangeListener listener;
    final int position;

    public IndexedTextWatcher(TextChangeListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        listener.onTextChanged(position, editable);
    }

    public interface TextChangeListener {
        void onTextChanged(int position, Editable editable);
    }
}
