/*
 * Renders the selected PDF pages into one tall image 900 pixels wide in RGB_565 and saves it as a
 * single file. generate() first sums the section heights and caps the total with a limit based on
 * available memory. It then draws onto one canvas in a fixed order: background, optional header
 * image, each page with a thin border, an optional QR code and text block, and an optional footer
 * image. The draw methods share currentY (the top of the next section) and a reused Paint and
 * Matrix, so they must run in that order after currentY is reset. cancel() sets a flag that is
 * checked before each page and before saving.
 */
package pu.pdf.doc.converter.library.pdf2pic.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.IoUtils;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.base.color.StringUtils;
import cn.norvavio.moffice.pdf.core.std.RenderParams;
import cn.norvavio.moffice.pdf.core.std.TilePageRender;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.converter.library.R;
import pu.pdf.doc.converter.library.conversion.ConvertListener;
import pu.pdf.doc.converter.library.utils.BitmapUtils;
import pu.pdf.doc.converter.library.utils.ResourceUtils;
import pu.pdf.doc.converter.library.pdf2pic.thumbnail.Convert2PicManager;
import pu.pdf.doc.converter.library.pdf2pic.thumbnail.PdfRenderManager;
import pu.pdf.doc.converter.library.pdf2pic.options.ConvertOptions;
import pu.pdf.doc.share.BaseApplication;

import com.zalderio.zxing.QrCodeEncoder;

public class LongPicGenerator implements PictureTask<List<File>> {

	private static final String TAG = "Convert2LongPicTool";
	private static boolean debug = BuildFlags.ENABLE_LOG;
	/**
	 * Shared by all instances; computeMaxPixelHeight fills it once and returns the cached value
	 * afterwards.
	 */
	private static int maxPixelHeight;
	/**
	 * Volatile because cancel() may run on a different thread from generate(); read by
	 * throwIfCancelled.
	 */
	private volatile boolean cancelled = false;
	private Paint paint = null;
	private Matrix matrix = null;
	private List<Integer> pageIndexes = null;
	private int backgroundColor = 0xffd3d4d5;
	private Bitmap headerBitmap = null;
	/**
	 * Header height after scaling to 900 pixels wide; stays 0 when no header image was decoded.
	 */
	private int headerHeight = 0;
	/**
	 * Sum of calcPageHeight over all pages, set by calcPictureHeight and added to currentY once
	 * drawPages finishes.
	 */
	private int pagesHeight = 0;
	private String[] textLines = null;
	/**
	 * Height reserved for the QR and text block: 576 when either is shown, otherwise 0.
	 */
	private int qrHeight = 0;
	private int textColor = 0;
	private Bitmap footerBitmap = null;
	private int footerHeight = 0;
	private int currentY = 0; // advanced after each drawn section
	/**
	 * Comes from request.isNeedSave(); true selects a page-based cache path, false the fixed
	 * longPic.png path.
	 */
	private final boolean nameByPages;
	private Context context = null;
	private File outputDir = null;
	private boolean showQrCode;
	private List<ConvertListener> listeners = null;

	public LongPicGenerator(ConvertOptions request, Context context, List<ConvertListener> listeners) {
		// Validation runs first, so a null or empty page list fails with IllegalArgumentException
		// before any image is decoded.
		checkPageIndexes(request);
		this.context = context;
		initFromRequest(request);
		nameByPages = request.isNeedSave();
		this.listeners = listeners;
		outputDir = Convert2PicManager.getInstance().getFile();
	}

	/**
	 * Returns 0 for a null or empty list and leaves pagesHeight untouched. Otherwise it stores the
	 * pages-only sum in pagesHeight and returns that sum plus the header, QR block and footer
	 * heights. Example: pages of 1146 and 1146 with a 300 header and no QR or footer give
	 * pagesHeight 2292 and a total of 2592.
	 */
	private int calcPictureHeight(List<Integer> pageIndexlist) {
		int height = 0;
		if (null == pageIndexlist || pageIndexlist.isEmpty()) {
			Logger2.warn(TAG, "calPictureHeight pageIndexList = " + pageIndexlist);
		} else {
			for(Integer tmp : pageIndexlist) {
				height += calcPageHeight(tmp);
			}
			pagesHeight = height;
			height = height + headerHeight + qrHeight + footerHeight;
		}
		return height;
	}

	private void checkPageIndexes(ConvertOptions request) {
		List<Integer> pages = request.getPageIndexes();
		if (null == pages || pages.isEmpty()) {
			throw new IllegalArgumentException(" the pageIndex list is null or empty ");
		}
	}

	private void initFromRequest(ConvertOptions request) {
		// Also refreshes the shared static cap; after the first computation the cached value comes
		// back unchanged.
		maxPixelHeight = computeMaxPixelHeight();
		pageIndexes = new ArrayList<>(request.getPageIndexes().size());
		for (Integer t : request.getPageIndexes()) {
			// Each request index is stored plus one, so page 0 is kept as 1; PdfRenderManager and
			// the cache path receive these 1-based numbers.
			pageIndexes.add(t + 1);
		}
		headerBitmap = decodeImage(request.getHeaderImagePath());
		if (null != headerBitmap) {
			int w = headerBitmap.getWidth();
			int targetWidth = 900;
			// Scales the header to 900 wide, keeping its aspect ratio, and rounds the height to
			// the nearest pixel. A 1800x600 image gives div 2 and height 300; a 450x100 image
			// gives div 0.5 and height 200.
			float div = w / (float) targetWidth;
			headerHeight = (int) ((float) headerBitmap.getHeight() / div + 0.5F);
		}
		footerBitmap = decodeImage(request.getFooterImagePath());
		if (null != footerBitmap) {
			int w = footerBitmap.getWidth();
			int targetWidth = 900;
			float div = w / (float) targetWidth;
			// Same 900-wide scaling and rounding as the header.
			footerHeight = (int) ((float) footerBitmap.getHeight() / div + 0.5F);
		}
		showQrCode = request.isLongPic();
		textLines = request.getCardWords();
		textColor = request.getTextColor();
		if (showQrCode || (null != textLines && textLines.length > 0)) {
			// Only reserved when the QR code or text lines are shown. Otherwise qrHeight stays 0.
			qrHeight = 576;
		}
		// A background colour of 0 keeps the default grey.
		int bgColor = request.getBackgroundColor();
		if (bgColor != 0) {
			backgroundColor = bgColor;
		}
		paint = new Paint();
		matrix = new Matrix();
	}

	private void drawHeader(Canvas canvas) {
		// headerHeight is only set when the bitmap decoded, so the two checks skip together. The
		// header is drawn at y 0 without a matrix, which relies on currentY still being 0.
		if(headerHeight <= 0 || null == headerBitmap) {
			Logger2.debug(TAG, "Ignore drawHeader ");
			return;
		}
		paint.reset();
		RectF frame = new RectF(0, 0, 900, headerHeight);
		canvas.drawBitmap(headerBitmap, null, frame, paint);
		// Recycled right after drawing, and the field is nulled so later calls see no header
		// bitmap.
		recycleBitmap(headerBitmap);
		headerBitmap = null;
		currentY += headerHeight;
	}

	private void drawPages(Canvas canvas, Bitmap targetBitmap) {
		// Page content is placed by tStartY in the matrix handed to the renderer, while borders
		// are placed by the canvas translation from currentY. Both start below the header and step
		// by page height plus a 12-pixel gap, so they stay aligned.
		float tStartY = headerHeight;
		canvas.save();
		matrix.reset();
		matrix.postTranslate(0, currentY);
		canvas.setMatrix(matrix);
		paint.reset();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setColor(0xffd3d4d5);
		// Borders span x 12 to 888, matching a page drawn 876 wide at x 12, which leaves 12 pixels
		// on each side of the 900-wide image.
		Rect borderRect = new Rect();
		borderRect.top = 0;
		borderRect.left = 12;
		borderRect.right = 888;
		RectF rectOnPage = null;
		for (Integer item : pageIndexes) {
			throwIfCancelled();
			// getPageDensity is used as the page width here; scaling by 876 divided by it makes
			// every page 876 pixels wide.
			float tDensity = PdfRenderManager.getInstance().getPageDensity(item);
			int tWidth = 876;
			float pageWidth = tDensity;
			float tRatio = tWidth / pageWidth;
			matrix.reset();
			matrix.postScale(tRatio, tRatio);
			matrix.postTranslate(12, tStartY);
			RenderParams rP = RenderParams.createDefault(targetBitmap, matrix, rectOnPage, false, false);
			PdfRenderManager.getInstance().applyTool(item, rP);
			// The zoom value times the same ratio gives the drawn height. Example: width 612 and
			// zoom 792 give a ratio of about 1.431 and a height of about 1133.6.
			float pageheight = tRatio * PdfRenderManager.getInstance().getPageZoom(item);
			tStartY = tStartY + pageheight + 12.0F;
			// Bottom edge is the truncated page height plus 1, measured from the translated page
			// top.
			borderRect.bottom = (int)pageheight + 1;
			canvas.drawRect(borderRect, paint);
			// Moves the border frame to the next page's top, the same step tStartY took.
			canvas.translate(0.0F, pageheight + 12.0F);
		}
		canvas.restore();
		// Advances by the rounded sum from calcPictureHeight, not by the float positions built in
		// the loop.
		currentY += pagesHeight;
	}

	private void drawFooter(Canvas canvas) {
		if (footerHeight <= 0 || null == footerBitmap) {
			Logger2.debug(TAG, "Ignore drawHeader ");
			return;
		}
		// Drawn in a frame translated to currentY, which by now lies below the QR and text block.
		canvas.save();
		paint.reset();
		paint.setAntiAlias(true);
		matrix.reset();
		matrix.postTranslate(0, currentY);
		canvas.setMatrix(matrix);
		RectF rectF = new RectF(0, 0, 900, footerHeight);
		canvas.drawBitmap(footerBitmap, null, rectF, paint);
		canvas.restore();
		recycleBitmap(footerBitmap);
		footerBitmap = null;
		currentY += footerHeight;
	}

	private void drawQrAndTexts(Canvas canvas) {
		if (showQrCode) {
			canvas.save();
			paint.reset();

			matrix.reset();
			// At x 366 a 168-pixel square is centred horizontally (366 + 168 + 366 = 900); it
			// starts 147 pixels into the reserved block.
			matrix.postTranslate(366, currentY + 147);
			canvas.setMatrix(matrix);
			Bitmap bitmap = createQrBitmap();
			RectF rectF = new RectF(0, 0, 168, 168);
			canvas.drawBitmap(bitmap, null, rectF, paint);

			canvas.restore();
			recycleBitmap(bitmap);
		}
		if (null != textLines && textLines.length > 0) {
			canvas.save();
			matrix.reset();
			// Text is centred at x 450. The baseline sits half the first line's bound height below
			// an origin 363 pixels into the block.
			matrix.postTranslate(0, currentY + 363);
			canvas.setMatrix(matrix);
			paint.reset();
			paint.setColor(textColor);
			paint.setTextSize(36.0F);
			paint.setAntiAlias(true);
			paint.setTextAlign(Paint.Align.CENTER);
			Rect textBound = new Rect();
			String line = textLines[0];
			paint.getTextBounds(line, 0, line.length(), textBound);
			canvas.drawText(line, 450, textBound.height() / 2, paint);
			matrix.reset();
			// The second line's origin is 6 pixels below the first line's bound height.
			matrix.postTranslate(0, currentY + 363 + 6 + textBound.height());
			canvas.setMatrix(matrix);
			// Only the first entry is drawn, plus the second when the array has exactly two
			// entries; with three or more entries, only the first appears.
			if (textLines.length == 2) {
				paint.reset();
				paint.setColor(textColor);
				paint.setTextSize(30.0F);
				paint.setAntiAlias(true);
				paint.setTextAlign(Paint.Align.CENTER);
				Rect textBounds = new Rect();
				String tmp = textLines[1];
				paint.getTextBounds(tmp, 0, tmp.length(), textBounds);
				canvas.drawText(tmp, 450, textBounds.height() / 2, paint);
			}
			canvas.restore();
		}
		// Advances by qrHeight, which is 0 when neither the QR code nor text lines are shown.
		if (showQrCode || (textLines != null && textLines.length > 0)) {
			currentY += qrHeight;
		}
	}

	private Bitmap createQrBitmap() {
		// Encodes the store URL into a square bitmap sized by a dimension resource; whatever that
		// size, drawQrAndTexts scales it into 168x168.
		int qrSize = getContext().getResources().getDimensionPixelOffset(
				R.dimen.pdf_convert_pic_card_cod_size);
		return QrCodeEncoder.encodeQrCode(ResourceUtils.getStoreUrl(getContext()), qrSize, qrSize,
				null);
	}

	private List<File> saveBitmap(String filePath, Bitmap bitmap) {
		// Checked again before writing, so a cancel during drawing still prevents the file from
		// being written.
		throwIfCancelled();
		File file = new File(filePath);
		// Deleting first means a fixed path such as longPic.png is replaced on every run.
		if (file.exists()) {
			file.delete();
		}
		boolean saveSucceed = BitmapUtils.saveBitmap(bitmap, filePath);
		List<File> result = new ArrayList<File>();
		// Returns a one-element list on success and an empty list on failure.
		if(saveSucceed) {
			result.add(file);
		}
		if (debug) {
			Logger2.debug(TAG, "export: saveSucceed = " + saveSucceed);
		}
		// Clears the renderer's shared tile bitmap pool once the image is written.
		TilePageRender.BitmapPool.getInstance().clear();
		return result;
	}

	@Override
	public void cancel() {
		if (debug) {
			Logger2.debug(TAG, "cancelGeneratePicture ");
		}
		// Only sets the flag; drawing stops at the next throwIfCancelled check.
		cancelled = true;
	}

	@Override
	public List<File> generate() {
		// Reset so that each call draws from the top.
		currentY = 0;
		String savePath = chooseFilePath(nameByPages, pageIndexes);
		int realHeight = calcPictureHeight(pageIndexes);
		// The bitmap height is capped; when the sections add up to more, anything drawn below the
		// cap falls outside the bitmap and is not saved.
		int minTotalHeight = Math.min(maxPixelHeight, realHeight);
		if (debug) {
			Logger2.debug(TAG, "generatePicture totalHeight = " + minTotalHeight);
		}
		TilePageRender.BitmapPool.getInstance().clear();
		// RGB_565 uses 2 bytes per pixel with no alpha; at the 31800 cap that is 900 x 31800 x 2,
		// about 57 MB.
		Bitmap targetBitmap = Bitmap.createBitmap(900, minTotalHeight,
				Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(targetBitmap);
		canvas.save();
		// Order matters: every step after the header reads and advances currentY.
		drawBackground(canvas);
		drawHeader(canvas);
		drawPages(canvas, targetBitmap);
		drawQrAndTexts(canvas);
		drawFooter(canvas);
		canvas.restore();
		return saveBitmap(savePath, targetBitmap);
	}

	private void drawBackground(Canvas canvas) {
		canvas.drawColor(backgroundColor);
	}

	private String chooseFilePath(boolean standalone, List<Integer> pageIndexList) {
		return standalone ? buildPageFilePath(pageIndexList)
				: buildDefaultFilePath();
	}

	private String buildDefaultFilePath() {
		String sdCacheDir = ((BaseApplication) AppContext.getContext()).getSDCardManager().getBmpDir();
		String finalDir = sdCacheDir;
		// Fixed name, so every run that does not save by pages writes to the same file in the
		// bitmap directory.
		String name = "longPic.png";

		return finalDir + name;
	}

	private String buildPageFilePath(List<Integer> pageIndexList) {
		// Cache directory of outputDir plus a key that Convert2PicManager builds from the 1-based
		// page list.
		return Convert2PicManager.getCacheDir(outputDir)
				+ Convert2PicManager.buildCacheKey(true, pageIndexList, outputDir);
	}

	/**
	 * Picks the cap once from the VM heap limit in megabytes: above 256 gives 31800, above 128
	 * gives 25000, otherwise 11500. For example, a 192 MB heap gives 25000.
	 */
	public static int computeMaxPixelHeight() {
		if (maxPixelHeight <= 0)
		{
			long maxMemory = Runtime.getRuntime().maxMemory();
			int memorySize = (int) (maxMemory / 1024L / 1024L);
			if (memorySize > 256)
			{
				maxPixelHeight = 31800;
			} else if(memorySize > 128)
			{
				maxPixelHeight = 25000;
			} else
			{
				maxPixelHeight = 11500;
			}
		}
		return maxPixelHeight;
	}

	/**
	 * Height of a page scaled to 876 wide, rounded to nearest, plus a 12-pixel gap. Example: width
	 * 612 and zoom 792 give 792 / (612 / 876) = 1133.6, which rounds to 1134 for a result of 1146.
	 */
	public static int calcPageHeight(int pageIndex) {
		int basePageWidth = 876;
		float pageZoom = PdfRenderManager.getInstance().getPageZoom(pageIndex);
		float pageDensity = PdfRenderManager.getInstance().getPageDensity(pageIndex);
		float ratio = pageDensity / (float) basePageWidth;
		return (int) (pageZoom / ratio + 0.5F) + 12;
	}


	/**
	 * Returns null when the path is empty, the file does not exist, or opening it fails; the
	 * stream is closed in finally.
	 */
	private Bitmap decodeImage(String imgPath) {
		Bitmap bitmap = null;
		if (StringUtils.isEmpty(imgPath) || !FileStore.exists(imgPath)) {
			Logger2.warn(TAG, "getBitmap: imgPath = " + imgPath);
		} else {
			FileInputStream inputStream = null;
			File imgFile = new File(imgPath);
			try {
				inputStream = new FileInputStream(imgFile);
				BitmapFactory.Options bitmapOptions = BitmapUtils.getBitmapOptions(inputStream, getContext());
				bitmap = BitmapFactory.decodeStream(inputStream, null, bitmapOptions);
			} catch (FileNotFoundException e) {
				Logger2.error(TAG, "getImgPreviewFromFile decode bitmap failed", e);
			} finally {
				IoUtils.close(inputStream);
			}
		}
		return bitmap;
	}

	/**
	 * InterruptedException is checked, and sneakyThrow lets it leave generate() undeclared; a
	 * caller catching only RuntimeException will not catch it.
	 */
	private void throwIfCancelled() {
		if (cancelled) {
			throw sneakyThrow(new InterruptedException("cancel the task"));
		}
	}

	/**
	 * Skips null and already-recycled bitmaps.
	 */
	private void recycleBitmap(Bitmap bitmap) {
		if(null != bitmap && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	private Context getContext() {
		return context;
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the throwable is thrown unchanged; the return type only lets
		// callers write throw sneakyThrow(...).
		throw (T) thrown;
	}
}
