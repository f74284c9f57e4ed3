/*
 * Shows one page in a zoomable PhotoView and can swap it for a new bitmap with a wipe animation.
 * setImagePath loads the page through ImageLoader. animateReveal puts the new bitmap in an overlay
 * ImageView and widens the overlay's clip from the right edge leftward over one second. It then
 * moves the bitmap into the PhotoView, hides and clears the overlay, and notifies the
 * RevealListener.
 */
package pu.pdf.doc.scanner.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import pu.pdf.doc.scanner.R;
import pu.pdf.doc.scanner.view.photoview.PhotoView;
import app.pdf.doc.share.util.ImageLoader;

public class ImageGalleryItem extends FrameLayout {

  private PhotoView photoView;
  private ImageView filterImage;
  private RevealListener listener;

  public ImageGalleryItem(Context context) {
    super(context);
    initViews();
  }

  public ImageGalleryItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public ImageGalleryItem(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  private void initViews() {
    LayoutInflater.from(getContext()).inflate(R.layout.scan_preview_item, this);
    this.photoView = findViewById(R.id.img);
    this.filterImage = findViewById(R.id.filterImg);
  }

  // Reveals the new bitmap from right to left over the current image, then swaps it in
  public void animateReveal(final Bitmap bitmap) {
    this.filterImage.setImageBitmap(bitmap);

    final int right = photoView.getRight();
    final int width = photoView.getRight() - photoView.getLeft();
    final int top = photoView.getTop();
    final int bottom = photoView.getBottom();

    final Rect clipRect = new Rect();
    // The clip starts one pixel wide at the right edge, using the PhotoView's bounds within this
    // frame.
    clipRect.set(right - 1, top, right, bottom);

    filterImage.setClipBounds(clipRect);
    filterImage.setVisibility(View.VISIBLE);
    // Zoom stays off while the overlay is animating and is switched back on when the animation
    // ends.
    photoView.setZoomable(false);

    ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(1000);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        float r = (float) animation.getAnimatedValue();
        // The left edge moves from right toward right minus width: with right 1000, width 1000 and
        // r 0.25, the clip spans 750 to 1000.
        clipRect.set((int)(right - width * r), top, right, bottom);
        filterImage.setClipBounds(clipRect);
      }
    });
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The PhotoView receives the bitmap before the overlay is hidden, so the new image stays
        // on screen throughout; the overlay then drops its reference.
        photoView.setImageBitmap(bitmap);
        filterImage.setVisibility(View.GONE);
        photoView.setZoomable(true);
        filterImage.setImageBitmap(null);
        if (listener != null) listener.onRevealed();
      }
    });
    animator.start();
  }

  public void setImagePath(String path) {
    ImageLoader.loadUrlWithOptions(photoView.getContext(), path, photoView, ImageLoader.getDefaultOptions());
  }

  public void setListener(RevealListener listener) {
    this.listener = listener;
  }

  public interface RevealListener {
    public void onRevealed();
  }
}
