/*
 * A mutable width and height pair; both start at -1 until assigned.
 */
package pu.pdf.doc.share.image.config;

public class ImageSize
{
	public int width;
	public int height;

	public ImageSize()
	{
		width = -1;
		height = -1;
	}
}
