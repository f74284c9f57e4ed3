/*
 * Turns image-loader requests into page thumbnails. The page index is taken from the URI text
 * after the last '#', and the Integer tag -1 on the target ImageView chooses between the engine's
 * fit and fill renders.
 */
package pu.pdf.doc.logic.thumbnail;

import android.graphics.Bitmap;

import cn.norvavio.base.color.Logger2;
import pu.pdf.doc.share.image.loader.BaseLoader;
import pu.pdf.doc.share.image.request.BitmapRequest;

public class ThumbnailLoader extends BaseLoader {

    /**
     * The engine shared with ThumbnailEngine.init, which created this loader.
     */
    private ThumbnailEngine engine;

    public ThumbnailLoader(ThumbnailEngine engine) {
        this.engine = engine;
    }

    private int parsePageIndex(String imageUri) {
        // Example: "file.pdf#3" gives 3. A URI with no '#' gives -1, and a non-numeric suffix
        // makes Integer.valueOf throw NumberFormatException.
        String[] pathArray = imageUri.split("#");
        int pageIndex = -1;
        if (pathArray.length > 1) {
            pageIndex = Integer.valueOf(pathArray[pathArray.length - 1]);
        }
        return pageIndex;
    }

    @Override
    protected Bitmap decode(BitmapRequest bitmapRequest) {
        int pageIndex = parsePageIndex(bitmapRequest.imageUri);
        // Negative indices are rejected here, so renderFill never receives them from this loader.
        if (pageIndex < 0) {
            Logger2.d("PdfPvThumbnailLoader",
                    "onLoadImage result.imageUri = " + bitmapRequest.imageUri);
            return null;
        }
        // 使用ImageView的tag来标识atom类型
        Object atom = bitmapRequest.getImageView().getTag(-1);
        // The instanceof check also rejects null, so the null test is redundant but harmless.
        if (atom != null && atom instanceof Integer) {
            int atomType = (Integer) atom;
            if (atomType == -2) { // 铺满适应
                return engine.renderFill(pageIndex, bitmapRequest.getViewPosition(),
                        bitmapRequest.getImageViewId());
            } else if (atomType == -4) { // 自适应
                return engine.renderFit(pageIndex, bitmapRequest.getViewPosition(),
                        bitmapRequest.getImageViewId());
            }
        }
        // A missing tag, a non-Integer tag, or any other value falls back to the fill render.
        return engine.renderFill(pageIndex, bitmapRequest.getViewPosition(),
                bitmapRequest.getImageViewId());
    }
}
