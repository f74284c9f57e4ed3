/*
 * Process-wide plugin that owns the reader's annotated host, creating it lazily from the attached
 * reader and handing out its render view. A reader must be attached before the host is requested.
 * Detaching disposes any hosts and clears them, so the next request builds a fresh one.
 */
package pu.pdf.doc.viewer.controller;

import cn.norvavio.base.color.Logger2;
import cn.norvavio.base.color.NullableChain;

import pu.pdf.doc.viewer.BasePDFReader;
import pu.pdf.doc.viewer.core.plugin.ReaderPlugin;
import pu.pdf.doc.viewer.editor.view.PDFRenderEditorView;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.render.adapter.RenderAdapter;

public class ReaderHostManager extends ReaderPlugin {

    final static String TAG = null;

    private AnnotatedReaderHost host = null;

    private AnnotatedReaderHost secondaryHost = null;

    public static ReaderHostManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built when Holder is first loaded, which is the first getInstance
     * call, and class initialization makes that a one-time, thread-safe construction.
     */
    private static class Holder {
        private final static ReaderHostManager INSTANCE = new ReaderHostManager();
    }

    /**
     * Both hosts are disposed and nulled, so after a reattach getHost creates a new host instead
     * of returning a disposed one.
     */
    @Override
    protected void onDetach() {
        if (host != null) {
            host.dispose();
            host = null;
        }
        if (secondaryHost != null) {
            secondaryHost.dispose();
            secondaryHost = null;
        }
    }

    /**
     * Returns null with a logged warning until a reader is attached; otherwise it creates the host
     * once through createHost and caches it for later calls.
     */
    public AnnotatedReaderHost getHost() {
        BasePDFReader reader = this.reader;
        if (reader == null) {
            Logger2.warn(TAG, "Please Call init method first !", new Exception());
            return null;
        }
        if (host == null) {
            host = createHost(reader);
        }
        return host;
    }

    public PDFRenderEditorView getEditorRenderView() {
        if (hasAnnotationView()) {
            return (PDFRenderEditorView) host.getRenderView();
        }
        return null;
    }

    public PDFRenderView getRenderView() {
        if (hasAnnotationView()) {
            return host.getRenderView();
        }
        return null;
    }

    /**
     * Skips the annotation-view check that getRenderView applies, returning null only when no host
     * or render view exists.
     */
    public PDFRenderView getRenderViewSafe() {
        return NullableChain.of(getHost())
                .map(ReaderViewHost::getRenderView)
                .get();
    }

    public boolean hasAnnotationView() {
        AnnotatedReaderHost current = getHost();
        if (current == null) {
            return false;
        }
        return current.getAnnotationView() != null;
    }

    /**
     * Factory hook: overriding it changes which host getHost builds and caches.
     */
    public AnnotatedReaderHost createHost(BasePDFReader reader) {
        return new RenderAdapter(reader);
    }

}
