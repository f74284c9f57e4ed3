/*
 * Lazily created singleton of the page service, which the engine uses for page boxes and drawing.
 * destroy clears the instance, so the next getInstance creates a fresh one.
 */
package pu.pdf.doc.converter.library.pdf2pic.thumbnail;

import cn.norvavio.moffice.pdf.core.shared.page.PageService;

public class PdfRenderManager extends PageService {
    private static PdfRenderManager instance;

    protected PdfRenderManager() {
    }

    public static PdfRenderManager getInstance() {
        if (instance == null) {
            synchronized (PdfRenderManager.class) {
                if (instance == null) {
                    instance = new PdfRenderManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void destroy() {
        instance = null;
        super.destroy();
    }
}
