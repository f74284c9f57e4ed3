// Stand-in for the MoPub fork the code was built with (served MoPub 5.17.0 has another API; MoPub's ad servers are gone): no ad loads, loads report no fill.
package com.mopub.nativeads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public final class NativeImageHelper {
    private NativeImageHelper() {
    }

    /** Shows a local (file:) image; remote URLs cannot be fetched here, so the placeholder is shown. */
    public static void loadImageView(String url, ImageView imageView, Drawable placeholder) {
        if (imageView == null) {
            return;
        }
        Uri uri = url == null ? null : Uri.parse(url);
        Bitmap bitmap = uri != null && "file".equals(uri.getScheme()) ? BitmapFactory.decodeFile(uri.getPath()) : null;
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageDrawable(placeholder);
        }
    }
}
