/*
 * Shows a set of picture pages in a swipeable zoom pager, with a "current/total" counter and
 * bottom-bar actions that crop, delete or rotate the page in view. The pages come from a
 * PictureData fetched from PictureViewModelCache under the "preview_model" argument. onViewCreated
 * builds the adapter and session, onResume attaches the page listener and data-set observer and
 * gives the adapter to the session, and onPause detaches all three. Confirming the exit dialog, or
 * deleting the last page, commits the session and goes back.
 */
package pu.pdf.doc.picture.fragment;

import android.database.DataSetObserver;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import app.pdf.doc.share.util.AppBrandUtils;
import pu.pdf.doc.picture.R;
import pu.pdf.doc.picture.binding.ZoomPagerBaseBinding;
import pu.pdf.doc.picture.config.PictureViewModelCache;
import pu.pdf.doc.picture.utils.track.TrackUtils;
import pu.pdf.doc.picture.data.PictureData;
import pdf.doc.picture.ui.PhotoPagerAdapter;
import cn.norvavio.moffice.main.scan.view.ScanViewPager;
import pdf.doc.picture.ui.ZoomViewPager;

@Route(path = "/picture/PreviewPageFragment")
public class PreviewPageFragment extends BasePictureFragment<ZoomPagerBaseBinding> implements View.OnClickListener {

    /**
     * Cache key for the PictureData, read in onViewCreated.
     */
    private String previewModel;

    @Autowired(name = "pdf_refer")
    public String refer;

    @Autowired(name = "pdf_refer_detail")
    public String referDetail;

    private PhotoPagerAdapter adapter;

    private PictureData session;

    private ZoomViewPager viewPager;

    /**
     * Refreshes the counter on each page switch; attached only between onResume and onPause.
     */
    private ScanViewPager.OnPageChangeListener pageChangeListener = new ScanViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            refreshPageIndicator();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Refreshes the counter whenever the adapter reports a data change, so the total stays in step
     * with the page list.
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refreshPageIndicator();
        }

        @Override
        public void onInvalidated() {
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_picture_preview_layout;
    }

    /**
     * The exit warning is shown only when the session reports changes.
     */
    @Override
    protected boolean shouldWarnOnExit() {
        return session.hasChanges();
    }

    @Override
    protected String getDialogMessage() {
        return getResources().getString(R.string.pdf_picture_preview_dialog_message);
    }

    @Override
    protected View getCloseView() {
        return getBinding().topBarCancle;
    }

    @Override
    protected View getActionView() {
        return getBinding().topBarDone;
    }

    @Override
    public void onDialogResult(int resultCode) {
        // Only result code 2 commits and leaves; any other code keeps the page open.
        if (resultCode == 2) {
            exitWithConfirm();
        }
    }

    private void exitWithConfirm() {
        TrackUtils.trackPage("picDetail", "editConfirm");
        // The commit runs before going back, so the edits are saved before the fragment is left.
        session.commit();
        getActivity().onBackPressed();
    }

    private void bindClickListeners() {
        getBinding().bottomBarCrop.setOnClickListener(this);
        getBinding().bottomBarDelete.setOnClickListener(this);
        getBinding().bottomBarRotate.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        if (view == getBinding().bottomBarCrop) {
            openEditPage();
        } else if (view == getBinding().bottomBarDelete) {
            TrackUtils.trackAction(21);
            // Removes the page in view; with no pages left there is nothing to show, so the
            // fragment commits and exits instead.
            int current = viewPager.getCurrentItem();
            session.removePage(current);
            if (session.getPageCount() <= 0) {
                exitWithConfirm();
            }
        }else if (view == getBinding().bottomBarRotate) {
            TrackUtils.trackAction(16);
            int current = viewPager.getCurrentItem();
            // Each tap turns only the page in view by 90 degrees, through the adapter.
            adapter.rotate(current, 90);
        }
    }

    private void openEditPage() {

        TrackUtils.trackAction(17);
        Bundle args = new Bundle();

        String model = getArguments().getString("preview_model");
        int cur = viewPager.getCurrentItem();
        // The index goes into this fragment's own arguments as well as the new Bundle, so a later
        // onViewCreated reopens the pager on the edited page.
        getArguments().putInt("index", cur);
        args.putInt("index", cur);
        args.putString("preview_model", model);
        args.putString("pdf_refer", refer);
        args.putString("pdf_refer_detail", referDetail);

        openPage(EditPictureFragment.class, "/picture/EditPictureFragment", args);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes each onResume step, so no callbacks reach this fragment while it is paused.
        adapter.unregisterDataSetObserver(dataSetObserver);
        session.setPagerAdapter(null);
        viewPager.setOnPageChangeListener((ScanViewPager.OnPageChangeListener) null);
    }

    @Override
    public void onResume() {
        super.onResume();
        viewPager.setOnPageChangeListener(pageChangeListener);
        adapter.registerDataSetObserver(dataSetObserver);
        session.setPagerAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle extras = getArguments();
        // Starts on the first page when no index was passed.
        int index = extras.getInt("index", 0);

        if (AppBrandUtils.isConverter(getContext())) {
            getBinding().bottomBarCrop.setVisibility(View.GONE);
        } else {
            // Outside the converter brand, crop is shown only above API 18 (Jelly Bean MR2).
            getBinding().bottomBarCrop.setVisibility(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2 ? View.VISIBLE: View.GONE);
        }
        previewModel = getArguments().getString("preview_model");

        adapter = new PhotoPagerAdapter(getActivity());
        session = PictureViewModelCache.getInstance().getViewModelByKey(getActivity(), previewModel);
        session.prepare();
        adapter.setPictures(session.getPages());

        viewPager = getBinding().viewPager;
        viewPager.setPageMargin(24);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The adapter is set before setCurrentItem so the index can be applied against a populated
        // pager.
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(index);

        bindClickListeners();
        // Called directly here because the listener and observer that update the counter are
        // attached only later, in onResume.
        refreshPageIndicator();
    }

    private void refreshPageIndicator() {
        if (adapter != null && adapter.getCount() > 0) {
            // The position is shown 1-based, e.g. item 2 of 5 reads "3/5"; with no adapter or no
            // pages the old text stays.
            String page = (viewPager.getCurrentItem() + 1) + "/" + adapter.getCount();
            getBinding().topBarNum.setText(page);
        }
    }
}
