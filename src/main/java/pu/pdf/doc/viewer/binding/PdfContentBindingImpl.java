/*
 * Binds the PDF content layout, which holds a render view, an annotation view and two frame
 * containers under a PDFFrameLayout root, all passed to PageEditorBaseBinding as references. It
 * declares no variables and observes nothing, so its binding pass only clears the dirty flag.
 */
package pu.pdf.doc.viewer.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.common.PDFFrameLayout;
import pu.pdf.doc.viewer.editor.view.PDFRenderEditorView;
import pu.pdf.doc.viewer.shell.annotation.widget.PDFAnnotationView;

public class PdfContentBindingImpl extends PageEditorBaseBinding  {


    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // 0x1 initial full bind
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These four views are found by id into slots 1 to 4; slot 0 is the root, cast to
        // PDFFrameLayout.
        sViewsWithIds.put(R.id.pdf_render_view, 1);
        sViewsWithIds.put(R.id.pdf_annotation_view, 2);
        sViewsWithIds.put(R.id.pdf_render_attached_view, 3);
        sViewsWithIds.put(R.id.pdf_shell_content, 4);
    }

    public PdfContentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PdfContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields. The views go to the base class in the order its constructor takes
        // them: annotation view, root, attached frame, render view, shell content frame.
        super(bindingComponent, root, 0
                , (PDFAnnotationView) bindings[2]
                , (PDFFrameLayout) bindings[0]
                , (FrameLayout) bindings[3]
                , (PDFRenderEditorView) bindings[1]
                , (FrameLayout) bindings[4]
        );

        this.frameFrame.setTag(null);

        setRootTag(root);
        // Sets bit 1, so one pass runs after construction and hasPendingBindings is true until
        // then.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass, since no view here takes bound values.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // This layout declares no variables.
        return false;
    }
}
