/*
 * Breadcrumb bar for a list of directories. setPath stores the list and wraps each File in a pair.
 * It labels the first entry "Phone" in a fixed view and adds one inflated, clickable text item per
 * later entry to a scroll container. After a short delay it scrolls to the end in reading
 * direction. Each item's tag is its File, and a click reports that File and its index in the
 * stored list to the registered listener. Every step after buildPathPairs reads pathPairs, so that
 * call must come first.
 */
package pu.pdf.doc.document.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.document.R;
import app.pdf.doc.share.util.ViewUtils;

public class PathGallery extends FrameLayout {

    /**
     * getContext() is already set here, because field initializers run after the super
     * constructor.
     */
    private LayoutInflater         inflater = LayoutInflater.from(getContext());
    private List<File>             paths;
    protected List<Pair<File, File>>  pathPairs = new ArrayList<>();
    /**
     * Gallery items start at this index, since index 0 is shown by the separate first-path view.
     */
    protected int                  startIndex = 1;
    private OnPathItemClickListener itemClickListener;

    public PathGallery(Context context) {
        this(context, null);
    }

    protected OnClickListener onItemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the File set by setupFirstPath or addGalleryItems. indexOf finds the
            // first equal File, so duplicate paths all report the first index, and -1 when it is
            // not in the current list.
            File path = (File) v.getTag();

            if (itemClickListener != null) {
                itemClickListener.onPathItemClick(paths.indexOf(path), path);
            }
        }
    };

    private void initViews() {

    }

    private void scrollPathToEnd() {
        BouncyHorizontalScrollView scrollView = findViewById(R.id.path_scroll_view);
        if (scrollView != null) {
            // In right-to-left layouts the end of the path sits on the left, so it scrolls that
            // way.
            if (ViewUtils.isRtl()) {
                scrollView.fullScroll(View.FOCUS_LEFT);
            } else {
                scrollView.fullScroll(View.FOCUS_RIGHT);
            }
        }
    }

    private void buildPathPairs() {

        // A null or empty list leaves the previous pairs in place, so the old path is rebuilt and
        // stays shown.
        if (paths != null && paths.size() > 0) {
            pathPairs.clear();

            for (int i = 0; i < paths.size(); i++) {
                File path = paths.get(i);
                // Both halves of each pair are the same File: first supplies the label and second
                // the click tag.
                Pair<File, File> pair = new Pair<>(path, path);
                pathPairs.add(pair);
            }
        }
    }

    private void updateFirstPathPadding() {
        // Only with two or more entries, i.e. when gallery items follow the first path. The scroll
        // view gets a left padding equal to the first-path view's measured width, which is 0 if
        // that view has not been measured yet.
        if (pathPairs != null && pathPairs.size() > 1) {
            View scrollView = findViewById(R.id.path_scroll_view);

            View view       = findViewById(R.id.first_path);
            int  bottomPadd = view.getMeasuredWidth();

            scrollView.setPadding(bottomPadd, 0, 0, 0);
        }
    }

    protected void addGalleryItems() {
        LinearLayout itemsContainer = findViewById(R.id.scroll_container);
        // Old items are removed first so repeated setPath calls do not stack them.
        itemsContainer.removeAllViews();

        int count = pathPairs.size();
        for (int i = startIndex; i < count; i++) {
            Pair<File, File> pair = pathPairs.get(i);
            File path = pair.first;

            View view = getGalleryItemView();
            TextView text = view.findViewById(R.id.path_item_text);
            text.setText(path.getName());

            view.setOnClickListener(onItemClickListener);
            view.setTag(pair.second);
            itemsContainer.addView(view);
        }


        // Scrolls only when at least one item was added; the 150 ms delay runs the scroll after
        // the new children have had a chance to be laid out.
        if (count > startIndex) {
            postDelayed(this::scrollPathToEnd, 150);
        }
    }

    protected void setupFirstPath() {
        View firstPath = findViewById(R.id.first_path);

        if (pathPairs.size() > 0 && firstPath != null) {
            Pair<File, File> pair = pathPairs.get(0);

            TextView firstPathText = firstPath.findViewById(R.id.first_path_text);
            firstPathText.setTag(pair.second);
            // The first entry always reads "Phone" whatever its File name, and it shares the
            // items' click listener.
            firstPathText.setText("Phone");
            firstPathText.setOnClickListener(onItemClickListener);
        }
    }

    protected View getGalleryItemView() {
        // Inflated with this view as parent for layout params but not attached; addGalleryItems
        // attaches it to the container.
        return inflater.inflate(R.layout.phone_home_path_gallery_item, this, false);
    }

    /**
     * Synchronized on this, so concurrent setPath calls run one at a time; the views themselves
     * must still be touched only on the UI thread.
     */
    public synchronized void setPath(List<File> paths) {
        this.paths = paths;
        buildPathPairs();
        setupFirstPath();
        updateFirstPathPadding();
        addGalleryItems();
    }

    public void setPathItemClickListener(OnPathItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnPathItemClickListener {
        void onPathItemClick(int index, File file);
    }

    public PathGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

}
