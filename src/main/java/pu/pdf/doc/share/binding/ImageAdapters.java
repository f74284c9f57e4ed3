/*
 * Static helpers that set a card's background colour and an ImageView's tint, resource or bitmap.
 */
package pu.pdf.doc.share.binding;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.ImageViewCompat;

public class ImageAdapters {

    public static void setCardBackgroundColor(CardView cardView, int backgroundColor) {
        cardView.setCardBackgroundColor(backgroundColor);
    }

    public static void setImageTintColor(final ImageView imageView, final int tintColor) {
        // -1 means no tint and clears the tint list. Because -1 is also opaque white (0xFFFFFFFF),
        // that colour clears the tint instead of applying it.
        if (tintColor != -1) ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(tintColor));
        else ImageViewCompat.setImageTintList(imageView, null);
    }

    public static void setImageResourceId(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }// setImageResourceId

    public static void setImageBitmapIfPresent(ImageView imageView, Bitmap bitmap) {
        // A null bitmap leaves the current image in place.
        if (null == bitmap) return;
        imageView.setImageBitmap(bitmap);
    }


}// class
