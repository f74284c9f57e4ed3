/*
 * Decodes "pdf_thumbnail" requests by rendering a page rather than reading a file. It takes the
 * page index after the last '#' in the URI, and the render type stored under tag key -1 on the
 * target ImageView. Tag -4 renders the fit variant, while -2, any other value or a missing tag
 * renders the width variant.
 */
package pu.pdf.doc.converter.library.pdf2pic.thumbnail;

import android.graphics.Bitmap;

import cn.norvavio.base.color.Logger2;
import pu.pdf.doc.share.image.loader.BaseLoader;
import pu.pdf.doc.share.image.request.BitmapRequest;

/**
 * pdf预览 缩略图 的图片加载
 */

public class PdfPvThumbnailLoader extends BaseLoader {

    /**
     * The text after the last '#' must be an integer, or Integer.valueOf throws. A URI without '#'
     * yields -1.
     */
    private int parsePageIndex(String uri) {
        String[] splits = uri.split("#");
        if (splits.length > 1) {
            return Integer.valueOf(splits[splits.length - 1]);
        }
        return -1;
    }

    @Override
    protected Bitmap decode(BitmapRequest request) {
        int parsePageIndex = parsePageIndex(request.imageUri);
        if (parsePageIndex < 0) {
            Logger2.d("PdfPvThumbnailLoader", "onLoadImage result.imageUri = " + request.imageUri);
            return null;
        }
        Object tag = request.getImageView().getTag(-1);
        if (tag != null && (tag instanceof Integer)) {
            int intValue = (Integer) tag;
            if (intValue == -2) {
                // The request's view position and image view id are passed as the width and height
                // arguments.
                return Convert2PicManager.getInstance().renderWidthPage(parsePageIndex, request.getViewPosition(), request.getImageViewId());
            }
            if (intValue == -4) {
                return Convert2PicManager.getInstance().renderFitPage(parsePageIndex, request.getViewPosition(), request.getImageViewId());
            }
        }
        return Convert2PicManager.getInstance().renderWidthPage(parsePageIndex, request.getViewPosition(), request.getImageViewId());
    }
}
