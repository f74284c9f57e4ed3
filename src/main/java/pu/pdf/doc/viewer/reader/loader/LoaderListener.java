/*
 * Callbacks through which BitmapLoader reports tile results, flag resets and per-slot progress to
 * its listeners.
 */
package pu.pdf.doc.viewer.reader.loader;

import pu.pdf.doc.viewer.reflow.RenderTile;

public interface LoaderListener
{
	public void onTileExpired(RenderTile reflowBitmap);

	public void onTileLoaded(RenderTile reflowBitmap);

	public void onTileAdded(RenderTile renderTile);

    void onReset();

    void onProgress(int which);
}
