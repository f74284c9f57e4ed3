/*
 * Plain view holder around a row's root view that keeps no extra state.
 */
package pu.pdf.doc.editor.pages;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class BindingViewHolder extends RecyclerView.ViewHolder {
    BindingViewHolder(View itemView) {
        super(itemView);
    }
}
