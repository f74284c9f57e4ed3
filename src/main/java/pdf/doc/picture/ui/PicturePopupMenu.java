/*
 * Shows a dropdown list of image buckets under an anchor view and reports the chosen bucket to a
 * listener. The popup is built lazily on the first show from that call's list; later shows reuse
 * it and its original data. Showing slides the list down from above while the mask fades in.
 * Dismissal goes through PopupWindowWithCallback, which plays the reverse slide and only then
 * closes the window. Taps on the mask, outside touches and item clicks all dismiss this way.
 */
package pdf.doc.picture.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import pu.pdf.doc.picture.R;
import pu.pdf.doc.picture.config.BucketLoader.Bucket;
import app.pdf.doc.share.util.ImageLoader;
import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.ViewUtils;

public class PicturePopupMenu {

    /**
     * Null until the first show; created once and reused afterwards.
     */
    private PopupWindowWithCallback popupWindow;

    private Context context;

    private View anchorView;

    private OnItemSelectedListener selectionListener;

    /**
     * Only read inside createPopup, so it must be set before the first show to reach the popup.
     */
    private PopupWindow.OnDismissListener dismissListener;

    private ListView listView;

    private View maskView;

    private HashMap<Integer, Bucket> itemMap = new HashMap<>();

    public PicturePopupMenu(Context context, View anchor, OnItemSelectedListener listener) {
        this.context = context;
        this.anchorView = anchor;
        this.selectionListener = listener;
    }

    /**
     * Goes through the overridden dismiss, so the window closes only after the exit animation.
     * Does nothing before the first show.
     */
    public void dismissPopup() {
        if (popupWindow == null) {
            return;
        }

        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * The bucket list is only used on the first call; later calls keep showing the original items.
     */
    public void show(ArrayList<Bucket> buckets) {
        if (popupWindow == null) {
            popupWindow = createPopup(buckets);
        }
        // The -12 pixel y offset pulls the popup 12 px up over the anchor's bottom edge.
        popupWindow.showAsDropDown(anchorView, 0, -12);

        // Before the list has been laid out its height reads 0, so 284 dp is used as an estimate:
        // at density 3 the list starts 852 px above its final place.
        float baseHeight = listView.getHeight() == 0 ?
                ViewUtils.dpToPx(context, 284) : listView.getHeight();

        // Slides the list down from above while fading in the mask.
        final ValueAnimator anim =
                ValueAnimator.ofFloat(-baseHeight, 0);
        anim.setDuration(300);
        anim.setRepeatCount(0);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                listView.setY(animatedValue);

                // Alpha is 0.6 times one minus the offset over the 300 ms duration: at -150 it is
                // 0.3, and at the end (0) it reaches 0.6.
                maskView.setAlpha(0.6f * (1 - (Math.abs(animatedValue) / animation.getDuration())));
            }
        });

        // Starts the animation from a later pass of the main thread's queue instead of inside
        // show.
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                anim.start();
            }
        });
    }

    private PopupWindowWithCallback createPopup(final ArrayList<Bucket> data) {

        final PopupWindowWithCallback popup = new PopupWindowWithCallback(context);
        // The listener is captured here once; later calls to setOnDismissListener do not reach
        // this popup.
        popup.setOnDismissListener(dismissListener);

        View container = LayoutInflater.from(context).inflate(
                R.layout.pdf_picture_all_picture_popup_list_layout, null);

        listView = (ListView) container.findViewById(R.id.popup_list_view);
        listView.setDivider(null);

        maskView = container.findViewById(R.id.mask);
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopup();
            }
        });

        PopupListAdapter adapter = new PopupListAdapter(context, data);
        listView.setAdapter(adapter);

        popup.setContentView(container);
        // Outside touches and the back key dismiss the popup, which routes through the animated
        // dismiss below.
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background, so the inflated layout and its mask are all that show.
        popup.setBackgroundDrawable(new ColorDrawable(0));

        // Slides the list back up before the popup is really dismissed.
        popup.setDismissCallback(new PopupWindowWithCallback.DismissCallback() {
            @Override
            public void onDismiss() {
                // Reverses the show animation: the list slides from 0 up to minus its own height
                // with the same alpha formula.
                ValueAnimator anim =
                        ValueAnimator.ofFloat(0, -listView.getHeight());
                anim.setRepeatCount(0);
                anim.setDuration(300);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float animatedValue = (float) animation.getAnimatedValue();
                        listView.setY(animatedValue);

                        maskView.setAlpha(0.6f * (1 - (Math.abs(animatedValue) / animation.getDuration())));
                    }
                });

                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Performs the real dismissal; without it the window would never close,
                        // since dismiss() only runs this callback. The platform then calls the
                        // stored OnDismissListener.
                        popup.dismissQuietly();
                    }
                });

                anim.start();
            }
        });

        popup.update();

        return popup;
    }

    /**
     * Receives the bucket whose row was tapped; the popup dismisses itself afterwards.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(Bucket bucket);
    }

    /**
     * Inner, not static, so row clicks can reach selectionListener and dismissPopup.
     */
    private class PopupListAdapter
            extends BaseAdapter
            implements View.OnClickListener {

        private ArrayList<Bucket> items;

        private Context context;

        public PopupListAdapter(Context context, ArrayList<Bucket> data) {
            this.context = context;
            this.items = data;
        }

        @Override
        public Bucket getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            // Reuses the recycled row view when the list passes one in.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(
                        R.layout.pdf_picture_all_picture_popuplist_item_layout, null);
            }

            ImageView icon = (ImageView) view.findViewById(R.id.icon);
            TextView title = (TextView) view.findViewById(R.id.popup_title);

            Bucket item = getItem(position);

            // A null bucket or one with an empty name is returned without binding text, image or
            // click handling.
            if (item == null || TextUtils.isEmpty(item.name)) {
                return view;
            }

            // Builds the label as name, two spaces, then the count in brackets: "Camera" with 12
            // images gives "Camera  (12)".
            StringBuffer titleStr = new StringBuffer(item.name)
                    .append("  (")
                    .append(item.imageCount)
                    .append(")");

            title.setText(titleStr);

            ImageLoader.loadUrl(context, item.coverPath, icon);

            view.setOnClickListener(this);
            // Stores the row's position for onClick to read back.
            view.setTag(position);

            return view;
        }

        @Override
        public void onClick(View v) {

            // Reports the bucket first, then starts the animated dismissal.
            int position = (int) v.getTag();

            Bucket item = getItem(position);
            if (selectionListener != null) {
                selectionListener.onItemSelected(item);
            }

            dismissPopup();
        }
    }
}
