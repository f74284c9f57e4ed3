/*
 * Black top bar for the edit screen with a back button, a preview button and a page counter shown
 * as current/total. Clicks go to a TopBarListener set with setListener, and are dropped if none is
 * set. After setUpImageGallery, the counter updates on each page selection, and updatePageText can
 * refresh it on demand, for example after pages change. The preview button stays disabled until
 * setEnabled(true) is called.
 */
package pu.pdf.doc.scanner.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.moffice.main.scan.view.ScanViewPager;

import java.util.Locale;

import pu.pdf.doc.scanner.R;

public class EditTopBar extends RelativeLayout implements View.OnClickListener {

    private TextView pageCountView;
    private View previewButton;
    private ImageGalleryView imageGallery;
    private TopBarListener listener;

    public EditTopBar(Context context) {
        super(context);
        init();
    }

    public EditTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundResource(R.color.black);
        LayoutInflater.from(getContext()).inflate(R.layout.view_edit_top_bar, this);
        findViewById(R.id.back).setOnClickListener(this);
        previewButton = findViewById(R.id.preview);
        previewButton.setOnClickListener(this);
        // Disabled from the start; only setEnabled turns it on.
        previewButton.setEnabled(false);
        pageCountView = (TextView) findViewById(R.id.tvPages);
    }

    /**
     * Does nothing until a non-null gallery has been set. At index 1 of 5 pages it shows 2/5, and
     * an empty adapter shows 0/0 rather than 1/0.
     */
    public void updatePageText() {
        if (null != imageGallery) {
            int currentItem = imageGallery.getCurrentItem();
            int count = imageGallery.getAdapter().getCount();
            if (count == 0) {
                // Locale.US keeps the digits in ASCII form whatever the device language.
                pageCountView.setText(String.format(Locale.US, "%d/%d", 0, 0));
                return;
            }
            pageCountView.setText(String.format(Locale.US, "%d/%d", currentItem + 1, count));
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.back){
            if(null != listener){
                listener.onBackClicked();
            }
        }else if(v.getId() == R.id.preview){
            if(null != listener){
                listener.onPreviewClicked();
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // View.setEnabled does not reach child views, so the preview button is switched here as
        // well.
        super.setEnabled(enabled);
        previewButton.setEnabled(enabled);
    }

    public void setListener(TopBarListener listener) {
        this.listener = listener;
    }

    /**
     * A null gallery is ignored, and the previous one, if any, stays in use.
     */
    public void setUpImageGallery(ImageGalleryView imageGallery){
        if(imageGallery != null) {
            this.imageGallery = imageGallery;
            this.imageGallery.setOnPageChangeListener(new ScanViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The count is read at selection time, so added or removed pages are
                    // reflected. The position is zero-based, hence the +1.
                    int count = EditTopBar.this.imageGallery.getAdapter().getCount();
                    if (count == 0) {
                        pageCountView.setText(String.format(Locale.US, "%d/%d", 0, 0));
                        return;
                    }
                    pageCountView.setText(String.format(Locale.US, "%d/%d", position + 1, count));
                }
            });
        }
    }

    public interface TopBarListener {
        void onBackClicked();

        void onPreviewClicked();
    }
}
