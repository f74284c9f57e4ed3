/*
 * Binds the document-information layout, which has no variables. mapBindings fills an 18-slot
 * array: slot 0 is the LinearLayoutCompat root and slots 1 to 17 come from sViewsWithIds. The
 * constructor hands those slots to DocInfoBinding. Because nothing is observed, executeBindings
 * only clears the dirty flag, onFieldChange and setVariable return false, and nothing here writes
 * to the views.
 */
package pu.pdf.doc.editor.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.editor.R;

public class DocInfoBindingImpl extends DocInfoBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The root is kept here because DocInfoBinding has no field for it. It is the only slot not
     * listed in sViewsWithIds.
     */
    private final LinearLayoutCompat docInfoRoot;
    private long mDirtyFlags = -1L;

    public DocInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private DocInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow DocInfoBinding's field order, so the slot numbers jump around. For
        // example, docAuthorLayout is slot 4 (author_layout), while docDescription is slot 1
        // (pdf_doc_info_desc).
        super(bindingComponent, root, 0, (LinearLayoutCompat) bindings[4], (View) bindings[7], (LinearLayoutCompat) bindings[10], (View) bindings[13], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[15], (AppCompatTextView) bindings[14], (AppCompatTextView) bindings[12], (AppCompatTextView) bindings[11], (AppCompatTextView) bindings[17], (AppCompatTextView) bindings[16], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[8]);
        this.docInfoRoot = (LinearLayoutCompat) bindings[0];
        // The root was found by its tag, which is cleared now that lookup is done.
        this.docInfoRoot.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pdf_doc_info_desc, 1);
        sViewsWithIds.put(R.id.pdf_doc_info_heading_title, 2);
        sViewsWithIds.put(R.id.pdf_doc_info_heading, 3);
        sViewsWithIds.put(R.id.author_layout, 4);
        sViewsWithIds.put(R.id.pdf_doc_info_author_title, 5);
        sViewsWithIds.put(R.id.pdf_doc_info_author, 6);
        sViewsWithIds.put(R.id.author_line, 7);
        sViewsWithIds.put(R.id.pdf_doc_info_size_title, 8);
        sViewsWithIds.put(R.id.pdf_doc_info_size, 9);
        sViewsWithIds.put(R.id.paf_doc_page_layout, 10);
        sViewsWithIds.put(R.id.pdf_doc_info_pages_title, 11);
        sViewsWithIds.put(R.id.pdf_doc_info_pages, 12);
        sViewsWithIds.put(R.id.paf_doc_page_layout_line, 13);
        sViewsWithIds.put(R.id.pdf_doc_info_modify_time_title, 14);
        sViewsWithIds.put(R.id.pdf_doc_info_modify_time, 15);
        sViewsWithIds.put(R.id.pdf_doc_info_path_title, 16);
        sViewsWithIds.put(R.id.pdf_doc_info_path, 17);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough, because there is only one kind of pending work.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // No view is read or written; the pass only resets the flag so that hasPendingBindings
        // turns false.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variable, so every id is refused.
        return false;
    }
}
