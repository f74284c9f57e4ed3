/*
 * Callbacks RenderThread delivers on its UI handler after reflow setup, reset and each tile
 * render.
 */
package pu.pdf.doc.viewer.reflow;

import cn.norvavio.moffice.pdf.core.reflow.ReflowController;

public interface RenderListener {
    void onReflowCleared();

    void onReflowReady();

    void onTileRendered(RenderTile renderTile, ReflowController.ReflowResult reflowResult, int renderMode);
}
