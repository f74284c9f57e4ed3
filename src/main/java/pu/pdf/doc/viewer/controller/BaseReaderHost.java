/*
 * Holds the shared state of a reader host and answers the getter half of the host contract from
 * it. The reader is set at construction; the render, annotation, root and two container views stay
 * null until a subclass fills them in. Subclasses still supply view creation, key handling,
 * readiness and overlay creation.
 */
package pu.pdf.doc.viewer.controller;

import android.view.View;
import android.widget.FrameLayout;

import pu.pdf.doc.viewer.BasePDFReader;
import pu.pdf.doc.viewer.common.PDFFrameLayout;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.shell.annotation.widget.PDFAnnotationView;

public abstract class BaseReaderHost implements AnnotatedReaderHost {

    protected BasePDFReader reader;

    protected PDFRenderView renderView = null;
    protected PDFAnnotationView annotationView = null;
    protected PDFFrameLayout rootView = null;
    protected FrameLayout bottomContainer = null;
    protected FrameLayout topContainer;

    public BaseReaderHost(BasePDFReader reader) {
        this.reader = reader;
    }

    @Override
    public FrameLayout getTopContainer() {
        return topContainer;
    }

    @Override
    public FrameLayout getBottomContainer() {
        return bottomContainer;
    }

    @Override
    public PDFAnnotationView getAnnotationView() {
        return annotationView;
    }

    /**
     * Calls release on the render view before clearing it, so views must have been set up first.
     * The annotation view and the reader are left as they are.
     */
    @Override
    public void dispose() {
        renderView.release();
        renderView = null;
        rootView = null;
        bottomContainer = null;
        topContainer = null;
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public PDFRenderView getRenderView() {
        return renderView;
    }

    @Override
    public BasePDFReader getReader() {
        return reader;
    }


}
