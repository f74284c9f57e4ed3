/*
 * Loads images for "file" URIs. It takes the path from the URI, returns null when the file is
 * missing (a failed load for `BaseLoader`), and otherwise decodes through `BitmapDecoder` using
 * the view's position and id.
 */
package pu.pdf.doc.share.image.loader;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

import pu.pdf.doc.share.image.decode.BitmapDecoder;
import pu.pdf.doc.share.image.request.BitmapRequest;

public class FileLoader extends BaseLoader
{
	@Override
	public Bitmap decode(BitmapRequest request)
	{
		String filePath = Uri.parse(request.imageUri).getPath();

		File file = new File(filePath);
		if (!file.exists())
			return null;

		request.forceReload = true;
		BitmapDecoder decoder = BitmapDecoder.getInstance();
		return decoder.decodeFile(file, request.getViewPosition(), request.getImageViewId());
	}
}
