/*
 * Paints a repeating two-colour checkerboard. createPattern renders one 2×2-tile bitmap at
 * construction and sets it on the paint as a repeating BitmapShader, so draw only has to fill the
 * canvas with that paint. Tile size and the two colours come from a Builder, either a default one
 * or the caller's, and stay fixed after construction.
 */
package pu.pdf.doc.share.ui.widgets.colorpickerview.sliders;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Drawable that fills its bounds with a repeating checkerboard pattern.
 */
public class CheckerboardDrawable extends Drawable
{
	private Paint paint;
	private int tileSize;
	private int lightColor;
	private int darkColor;

	/**
	 * Reads the defaults from a fresh Builder, so this matches new Builder().build().
	 */
	public CheckerboardDrawable() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		Builder builder = new Builder();
		tileSize = builder.tileSize;
		lightColor = builder.lightColor;
		darkColor = builder.darkColor;
		createPattern();
	}

	public CheckerboardDrawable(Builder builder) {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		tileSize = builder.tileSize;
		lightColor = builder.lightColor;
		darkColor = builder.darkColor;
		createPattern();
	}

	/**
	 * drawPaint covers the whole current clip rather than only getBounds(); because the shader
	 * repeats, any area is covered.
	 */
	@Override public void draw(Canvas canvas) {
		canvas.drawPaint(paint);
	}

	@Override public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override public int getOpacity() {
		return PixelFormat.OPAQUE;
	}

	/**
	 * Creates the repeating checkerboard shader of the paint.
	 */
	private void createPattern() {
		// The bitmap holds one period of the pattern, 2×2 tiles, so with the default tileSize of
		// 25 it is 50×50 pixels; a tileSize of zero or less makes createBitmap throw.
		Bitmap image = Bitmap.createBitmap(2 * tileSize, 2 * tileSize, Bitmap.Config.ARGB_8888);
		Canvas imageCanvas = new Canvas(image);

		Rect tile = new Rect(0, 0, tileSize, tileSize);
		Paint rectanglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		rectanglePaint.setStyle(Paint.Style.FILL);

		// drawTile moves the same Rect cumulatively, so these offsets are relative: for tile size
		// t the tile goes to (0,0), then (t,t), then (0,t), then (t,0), putting light tiles
		// top-left and bottom-right and dark tiles on the other diagonal; reordering the calls
		// changes where the tiles land.
		rectanglePaint.setColor(lightColor);
		drawTile(imageCanvas, tile, rectanglePaint, 0, 0);
		drawTile(imageCanvas, tile, rectanglePaint, tileSize, tileSize);

		rectanglePaint.setColor(darkColor);
		drawTile(imageCanvas, tile, rectanglePaint, -tileSize, 0);
		drawTile(imageCanvas, tile, rectanglePaint, tileSize, -tileSize);

		BitmapShader shader = new BitmapShader(image, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		paint.setShader(shader);
	}

	/**
	 * Shifts the tile in place before drawing, so the caller's Rect keeps the new position for the
	 * next call.
	 */
	private void drawTile(Canvas canvas, Rect tile, Paint paint, int dx, int dy) {
		tile.offset(dx, dy);
		canvas.drawRect(tile, paint);
	}

	public static class Builder {

		private int tileSize = 25;
		private int lightColor = Color.WHITE;
		private int darkColor = 0xFFCBCBCB;

		public Builder setTileSize(int tileSize) {
			this.tileSize = tileSize;
			return this;
		}

		public Builder setLightColor(int lightColor) {
			this.lightColor = lightColor;
			return this;
		}

		public Builder setDarkColor(int darkColor) {
			this.darkColor = darkColor;
			return this;
		}

		public int getDarkColor() {
			return darkColor;
		}

		public int getLightColor() {
			return lightColor;
		}

		public int getTileSize() {
			return tileSize;
		}

		public CheckerboardDrawable build() {
			return new CheckerboardDrawable(this);
		}
	}
}
