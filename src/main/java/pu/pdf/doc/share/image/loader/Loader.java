/*
 * The contract each per-scheme loader meets: cache probe, full load, dispose.
 */
package pu.pdf.doc.share.image.loader;

import pu.pdf.doc.share.image.request.BitmapRequest;

public interface Loader
{
	public boolean loadFromCache(BitmapRequest request, boolean isFastCache);

	public void loadImage(BitmapRequest request);

	public void dispose();
}
