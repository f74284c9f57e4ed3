/*
 * Wraps a PageRenderManager for whole-page bitmaps and a TileRenderer for the tile layer, both
 * built on the same view, and forwards lifecycle calls to one or both of them. start only enables
 * and restarts the tile layer, stop destroys both, and update pushes one background mode to both
 * so they render with matching colours.
 */
package pu.pdf.doc.viewer.reader.render2;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.d.BackgroundMode;

import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.page.cache.TileRenderer;
import pu.pdf.doc.viewer.reader.page.render.PageRenderManager;
import pu.pdf.doc.viewer.reader.page.render.PageRenderTask;

public class PageRenderController
{
    private final PageRenderManager renderer;
    private final TileRenderer layout;

    public PageRenderController(PDFRenderView view)
    {
        renderer = new PageRenderManager(view);
        layout = new TileRenderer(view);
    }

    /**
     * The page renderer is not touched here; it only needs a page from setPage.
     */
    public void start()
    {
        layout.setEnabled(true);
        layout.restart();
    }

    public void setPage(int page)
    {
        renderer.setPage(page);
    }

    public void stop()
    {
        renderer.destroy();
        layout.destroy();
    }

    /**
     * The tile layer is restarted before the page renderer reloads, and the flag is passed only to
     * reload.
     */
    public void pause(boolean flag)
    {
        layout.restart();
        renderer.reload(flag);
    }

    /**
     * Only the tile layer restarts; cached page bitmaps in the renderer stay as they are.
     */
    public void clear()
    {
        layout.restart();
    }

    public void invalidate(int id, RectF rectF, boolean flag)
    {
        layout.renderTile(id, rectF, flag);
    }

    public TileRenderer getLayout()
    {
        return layout;
    }

    public PageRenderTask getPageBitmap(int page)
    {
        return renderer.getSlot(page);
    }

    public PageRenderManager getRenderer()
    {
        return renderer;
    }

    public void update(BackgroundMode mode)
    {
        renderer.setReadMode(mode);
        layout.setReadMode(mode);
    }
}
