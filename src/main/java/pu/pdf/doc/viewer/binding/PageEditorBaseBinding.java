/*
 * Holds the views of a page editor layout: a PDFAnnotationView, a PDFFrameLayout, a
 * PDFRenderEditorView and two plain FrameLayout containers. The protected constructor stores them
 * after ViewDataBinding setup. There are no variables or setters, so a subclass only has to
 * resolve these five views.
 */
package pu.pdf.doc.viewer.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.viewer.common.PDFFrameLayout;
import pu.pdf.doc.viewer.editor.view.PDFRenderEditorView;
import pu.pdf.doc.viewer.shell.annotation.widget.PDFAnnotationView;

public abstract class PageEditorBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final PDFAnnotationView annotationView;
    @NonNull
    public final PDFFrameLayout frameFrame;
    @NonNull
    public final FrameLayout layoutFrame;
    @NonNull
    public final PDFRenderEditorView renderEditor;
    @NonNull
    public final FrameLayout layoutEditor;

    /**
     * layoutFrame and layoutEditor share the FrameLayout type, so swapping those two arguments
     * compiles but exchanges the fields.
     */
    protected PageEditorBaseBinding(Object bindingComponent, View root, int localFieldCount,
        PDFAnnotationView annotationView, PDFFrameLayout frameFrame, FrameLayout layoutFrame,
        PDFRenderEditorView renderEditor, FrameLayout layoutEditor) {
        super(bindingComponent, root, localFieldCount);
        this.annotationView = annotationView;
        this.frameFrame = frameFrame;
        this.layoutFrame = layoutFrame;
        this.renderEditor = renderEditor;
        this.layoutEditor = layoutEditor;
    }
}
