/*
 * Shows one zoomable PhotoView per RotationState in a ViewPager, loading each image through
 * ImageLoader with a Glide rotation transformation. The item list is replaced by setPictures,
 * shrunk when the view-model cache reports a removal, and rotated in place through rotate. Each of
 * these calls notifyDataSetChanged. Because getItemPosition always answers POSITION_NONE, every
 * such notify makes the pager destroy and re-create its live pages, and that is how a new rotation
 * or a removed item reaches the screen.
 */
package pdf.doc.picture.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import cn.norvavio.base.color.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pu.pdf.doc.picture.config.PictureViewModelCache;
import pu.pdf.doc.picture.data.RotationState;
import pu.pdf.doc.scanner.view.photoview.PhotoView;
import pu.pdf.doc.picture.widgets.RotateTransformation;
import app.pdf.doc.share.util.ImageLoader;

public class PhotoPagerAdapter extends PagerAdapter implements PictureViewModelCache.ViewModelListener {

    public static final String TAG = "e";

    private Context context;

    /**
     * Owned by the adapter: setPictures copies the elements in, so later edits to the caller's
     * list have no effect here until setPictures is called again.
     */
    private List<RotationState> pictures = new ArrayList<>();

    private HashMap<Integer, PhotoView> pageViews = new HashMap<>();

    public PhotoPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Throws IndexOutOfBoundsException outside 0..getCount()-1; callers rely on the pager or on
     * rotate's bounds check to pass a valid position.
     */
    private RotationState getPictureAt(int position) {
        return pictures.get(position);
    }

    @Override
    public void onItemAdded(RotationState picture) {

    }

    @Override
    public void onItemRemoved(RotationState picture) {
        // Removes the first element equal to the given one; if none matches, the list is unchanged
        // but the pager is still told to refresh.
        pictures.remove(picture);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof PhotoView) {
            PhotoView pageView = (PhotoView) object;

            // Drops the page's reference to its loaded drawable before the view leaves the
            // container.
            pageView.setImageDrawable(null);
            container.removeView(pageView);
            pageViews.remove(position);
            Logger2.d(TAG, "destroyItem position : " + position);
        }
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public int getItemPosition(Object o) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        RotationState picture = getPictureAt(position);

        String path = picture.getDisplayPath();
        int rotation = picture.getEditRotation();

        PhotoView pageView = new PhotoView(context);

        // The same transformation is also the request signature, so Glide keys the cached result
        // by rotation as well as by path, and a page rotated from 0 to 90 gets a fresh result
        // instead of the cached unrotated one.
        RotateTransformation transform = new RotateTransformation(context, rotation);

        com.bumptech.glide.request.RequestOptions options =
                new com.bumptech.glide.request.RequestOptions()
                        .transform(transform)
                        .signature(transform);

        ImageLoader.loadUrlWithOptions(context, path, pageView, options);

        // The page fills the whole pager.
        container.addView(pageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return pageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the PhotoView itself as the page key, so identity comparison is
        // enough.
        return view == object;
    }

    private boolean itemRemoved = false;

    /**
     * A position at or past getCount() is ignored; a negative one reaches List.get and throws. The
     * notify re-creates the pages so the added rotation is drawn.
     */
    public void rotate(int position, int imageIndex) {
        if (position < getCount()) {
            itemRemoved = true;

            RotationState picture = getPictureAt(position);
            picture.addRotation(imageIndex);

            notifyDataSetChanged();
        }
    }

    /**
     * Copies the elements; a null argument throws from addAll.
     */
    public void setPictures(ArrayList<RotationState> pictures) {
        this.pictures.clear();
        this.pictures.addAll(pictures);
        notifyDataSetChanged();
    }

    com.bumptech.glide.request.target.CustomTarget emptyTarget = new com.bumptech.glide.request.target.CustomTarget() {
        @Override
        public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
        }

        @Override
        public void onLoadCleared(android.graphics.drawable.Drawable placeholder) {
        }
    };
}
