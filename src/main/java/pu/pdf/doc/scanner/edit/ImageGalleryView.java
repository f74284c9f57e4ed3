/*
 * Swipeable pager that shows one ImageGalleryItem per EditItem, loading each page from its edit
 * path. Each page is tagged with its origin path so later calls can find its view with
 * findViewWithTag. setData builds the adapter and must run before applyRotation or
 * getCurrentShowScanBean, which use it without a null check. setItemBitmap blocks scrolling while
 * a page reveals a new bitmap, and the page's reveal listener turns scrolling back on.
 * applyRotation turns the current page by 90 degrees with a short zoom-and-turn animation, then
 * passes the rotated bitmap to EditTaskRunner.
 */
package pu.pdf.doc.scanner.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import pu.pdf.doc.scanner.R;
import pu.pdf.doc.scanner.edit.task.EditTaskRunner;
import pu.pdf.doc.scanner.util.BitmapUtils;
import pu.pdf.doc.scanner.view.ImageGalleryItem;
import pu.pdf.doc.scanner.view.RotationImageView;
import pu.pdf.doc.scanner.view.ZoomViewPager;
import pu.pdf.doc.scanner.view.photoview.PhotoView;
import pu.pdf.doc.share.animation.listener.AnimationListenerAdapter;

public class ImageGalleryView extends ZoomViewPager {

    private ImageGalleryAdapter mAdapter;

    public ImageGalleryView(Context context) {
        super(context);
    }

    public ImageGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the list passed to setData as is, so changes to that list show after
     * notifyDataSetChanged.
     */
    private static class ImageGalleryAdapter extends PagerAdapter {

        private final List<EditItem> items;
        private final ImageGalleryView gallery;

        public ImageGalleryAdapter(Context context, List<EditItem> items, ImageGalleryView gallery) {
            this.items = items;
            this.gallery = gallery;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageGalleryItem imageGalleryItem = new ImageGalleryItem(container.getContext());
            imageGalleryItem.setImagePath(items.get(position).getEditPath());
            container.addView(imageGalleryItem);
            // Scrolling is disabled in setItemBitmap; this callback enables it again once the page
            // finishes its reveal.
            imageGalleryItem.setListener(new ImageGalleryItem.RevealListener() {
                @Override
                public void onRevealed() {
                    gallery.setScrollable(true);
                }
            });

            // The tag is the key for findViewWithTag, which returns the first match, so pages need
            // distinct origin paths to be told apart.
            imageGalleryItem.setTag(items.get(position).getOriginPath());
            return imageGalleryItem;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so refreshPages reloads images from the current edit paths.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public EditItem getItem(int pos) {
            if (pos >= 0 && pos < items.size()) {
                return items.get(pos);
            }
            return null;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Returns null instead of throwing when the drawable is missing or is not a BitmapDrawable.
     */
    private Bitmap getDrawableBitmap(PhotoView iv) {
        Bitmap lastBitmap = null;
        try {
            lastBitmap = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        } catch (Exception e) {
        }
        return lastBitmap;
    }

    /**
     * Both parts pivot on the view centre and run together for 200 ms with a decelerating curve.
     * With zoomFrom 0.8, the view grows from 80% to full size while turning from -90 to 0 degrees.
     * The hardware layer set here is removed in the caller's onAnimationEnd.
     */
    private Animation createZoomRotateAnimation(View viewToAnimate, float zoomFrom, Animation.AnimationListener listener) {
        ScaleAnimation zoomAnimation = new ScaleAnimation(
                zoomFrom,
                1f,
                zoomFrom,
                1f,
                viewToAnimate.getWidth() / 2.0f,
                viewToAnimate.getHeight() / 2.0f
        );

        RotateAnimation rotateAnimation = new RotateAnimation(
                -90,
                0,
                viewToAnimate.getWidth() / 2.0f,
                viewToAnimate.getHeight() / 2.0f
        );

        viewToAnimate.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(200);
        animationSet.addAnimation(zoomAnimation);
        animationSet.addAnimation(rotateAnimation);
        animationSet.setAnimationListener(listener);

        return animationSet;
    }

    public void applyRotation() {
        int currentItem = getCurrentItem();
        final EditItem item = mAdapter.getItem(currentItem);
        // If there is no page at the current index, as with an empty list, the image is left
        // unchanged.
        if (item == null) {
            return;
        }

        View targetView = findViewWithTag(item.getOriginPath());
        final PhotoView photoView = (PhotoView) targetView.findViewById(R.id.img);
        final RotationImageView rotationImageView = (RotationImageView) targetView.findViewById(R.id.rotateImg);
        Bitmap bmp = getDrawableBitmap(photoView);
        if (bmp == null) {
            return;
        }
        rotationImageView.setImageBitmap(bmp);
        rotationImageView.setImageRotation(90);

        // The rotated copy is made up front so it is ready to swap into the PhotoView when the
        // animation ends.
        final Bitmap rotated = BitmapUtils.rotateBitmap(bmp, null, 90);

        float scale = rotationImageView.getImageScale();
        Animation animation = createZoomRotateAnimation(rotationImageView, scale, new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                rotationImageView.setVisibility(View.VISIBLE);
                photoView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Swaps the overlay back for the real view, now showing the rotated bitmap, and
                // only then hands the bitmap and item to EditTaskRunner with a null third
                // argument.
                rotationImageView.setLayerType(View.LAYER_TYPE_NONE, null);
                rotationImageView.setVisibility(View.INVISIBLE);
                photoView.setImageBitmap(rotated);
                photoView.setVisibility(View.VISIBLE);

                EditTaskRunner.getInstance().rotateItem(rotated, item, null);
            }
        });
        rotationImageView.startAnimation(animation);
    }

    public void setItemBitmap(final EditItem editItem, Bitmap bitmap) {
        if (mAdapter == null) {
            return;
        }
        setScrollable(false);
        // A page that the pager has not created has no view with this tag and gets no animation.
        View targetView = findViewWithTag(editItem.getOriginPath());
        if (targetView instanceof ImageGalleryItem) {
            ((ImageGalleryItem) targetView).animateReveal(bitmap);
        }
    }

    public void refreshPages() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public EditItem getCurrentShowScanBean() {
        int currentItem = getCurrentItem();
        return mAdapter.getItem(currentItem);
    }

    public void setData(List<EditItem> item) {
        mAdapter = new ImageGalleryAdapter(getContext(), item, this);
        setAdapter(mAdapter);
    }
}
