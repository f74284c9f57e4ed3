/*
 * Computes `BitmapFactory` decode options that shrink a stream's image toward a requested size.
 * `getBitmapOptions` first decodes only the image bounds through the stream's file descriptor. It
 * then passes those bounds to `calculateSampleSize` and returns options ready for a real decode in
 * RGB_565.
 */
package pu.pdf.doc.share.image.config;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import pu.pdf.doc.share.image.decode.LoaderLog;

public class BitmapConfig
{
	private int reqWidth;
	private int reqHeight;
	/**
	 * RGB_565 stores two bytes per pixel and no alpha, so decodes made with these options use half
	 * the memory of ARGB_8888.
	 */
	private Bitmap.Config preferredConfig;

	public BitmapConfig(int width, int height)
	{
		reqWidth = width;
		reqHeight = height;
		preferredConfig = Bitmap.Config.RGB_565;
	}

	public BitmapFactory.Options getBitmapOptions(InputStream input)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = preferredConfig;

		if (input != null)
		{
			FileInputStream fIn = null;
			try
			{
				fIn = (FileInputStream) input;
				// A bounds-only decode fills `outWidth` and `outHeight` without allocating pixels,
				// which `calculateSampleSize` reads next.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFileDescriptor(fIn.getFD(), null, options);
				options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);
			}
			catch (IOException e)
			{
				LoaderLog.error("BitmapConfig", "getBitmapOptions error : IOException", e);
			}
		}
		// Reset even on the null or failure path, or the caller's decode would return no bitmap.
		options.inJustDecodeBounds = false;
		return options;
	}

	/**
	 * Picks the largest power of two that keeps both sampled sides at least the requested size.
	 * For example, a 2000x1000 image with a 300x200 request gives halves of 1000 and 500. The loop
	 * doubles to 2 and then 4, and stops when 250 is no longer above 300, so it returns 4.
	 */
	public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
	{
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth)
		{
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth)
			{
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}
}
