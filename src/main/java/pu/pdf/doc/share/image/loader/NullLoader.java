/*
 * The fallback loader for unregistered schemes: `decode` logs the URI and returns null, which
 * `BaseLoader` treats as a failed load.
 */
package pu.pdf.doc.share.image.loader;

import android.graphics.Bitmap;

import pu.pdf.doc.share.image.decode.LoaderLog;
import pu.pdf.doc.share.image.request.BitmapRequest;

public class NullLoader extends BaseLoader
{
	@Override
	public Bitmap decode(BitmapRequest request)
	{
		LoaderLog.debug("NullLoader", "onLoadImage wrong schema, your image uri is : "
				+ request.imageUri);
		return null;
	}
}
