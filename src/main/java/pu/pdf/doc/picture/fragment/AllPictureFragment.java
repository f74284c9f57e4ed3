/*
 * Shows local pictures in a four-column grid where the user selects images, switches albums and
 * confirms the selection. A LocalImageLoader started through the LoaderManager in onCreate sends
 * LocalImage lists to the PictureGridAdapter through onLoadFinished, and the scroll listener asks
 * it for another page when the last cell is visible. A SelectionManager shared with the adapter
 * holds the selection, and its callbacks refresh the counter badge and the done button. While the
 * album popup is open, the top bar is restyled, and picking an album switches the loader. The done
 * button and the exit dialog pass the selection to PictureListManager, then open the camera or
 * preview page depending on the injected refer value.
 */
package pu.pdf.doc.picture.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import cn.norvavio.base.color.Logger2;
import pu.pdf.doc.picture.R;
import pu.pdf.doc.picture.binding.AllPictureBinding;
import pu.pdf.doc.picture.config.BucketLoader;
import pu.pdf.doc.picture.config.PictureListManager;
import pu.pdf.doc.picture.config.PictureViewModelCache;
import pu.pdf.doc.picture.data.AlbumImages;
import pu.pdf.doc.picture.data.LocalImage;
import pu.pdf.doc.picture.data.LocalImageLoader;
import pu.pdf.doc.picture.data.RotationState;
import pu.pdf.doc.picture.data.viewmodel.ItemListViewModel;
import pdf.doc.picture.ui.PicturePopupMenu;
import pdf.doc.picture.ui.PictureGridAdapter;
import pdf.doc.picture.ui.SpacingItemDecoration;
import pu.pdf.doc.picture.widgets.SelectionManager;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.dialog.InputAlertDialogBuilder;

@Route(path = "/picture/AllPictureFragment")
public class AllPictureFragment extends BasePictureFragment<AllPictureBinding>
        implements View.OnClickListener,
                   LoaderManager.LoaderCallbacks<List<LocalImage>>,
                   SelectionManager.SelectionListener {

    public static final String TAG = AllPictureFragment.class.getSimpleName();

    /**
     * Filled from the pdf_refer argument; the value main_add_photo selects both the exit warning
     * and the camera route on done, and it is also sent with every analytics event.
     */
    @Autowired(name = "pdf_refer")
    public String refer;

    /**
     * Only forwarded to the preview page in openPreview.
     */
    @Autowired(name = "pdf_refer_detail")
    public String referDetail;

    /**
     * Shared with scrollListener, which reads the last visible position from it.
     */
    private GridLayoutManager layoutManager;

    /**
     * Holds the selection; the adapter receives the same instance, so toggles made in the grid
     * arrive here through onItemToggled.
     */
    private SelectionManager pictureSelector;

    private RecyclerView recyclerView;

    private PicturePopupMenu folderPopup;

    /**
     * Stays null until the LoaderManager calls onCreateLoader, which is why loadMore,
     * folderListener and toggleFolderPopup check it first.
     */
    private LocalImageLoader dataLoader;

    private PictureGridAdapter adapter;

    /**
     * Does nothing until the loader exists.
     */
    private void loadMore() {
        if (dataLoader != null) {
            Logger2.d("@@@", "doFeedMore");
            dataLoader.loadMore();
        }
    }

    // Requests the next page once the last item of the grid becomes visible.
    private RecyclerView.OnScrollListener scrollListener =
            new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    final int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    final int visibleItemCount = recyclerView.getLayoutManager().getItemCount();
                    Logger2.d(
                            "@@@",
                            "lastIndex : "
                                    + lastVisibleItemPosition
                                    + "; totalCount : "
                                    + visibleItemCount);
                    // With 40 items, this fires when position 39 is the last visible one, and it
                    // fires again on each scroll callback while position 39 stays visible.
                    if (lastVisibleItemPosition == visibleItemCount - 1) {
                        loadMore();
                    }
                }
            };

    /**
     * Must run after initViews, because it uses the recyclerView, adapter, pictureSelector and
     * folderPopup created there.
     */
    private void bindListeners() {
        getBinding().allPictureText.setOnClickListener(this);
        getBinding().doneText.setOnClickListener(this);
        getBinding().backIcon.setOnClickListener(this);

        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        pictureSelector.setListener(this);

        // Restores the closed-popup look of the top bar, reversing the styling applied in
        // toggleFolderPopup.
        folderPopup.setOnDismissListener(
                new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Context context = getContext();
                        // The popup can be dismissed after the fragment has detached; in that case
                        // there is no context for resources, so the restyling is skipped.
                        if (context == null) {
                            return;
                        }
                        Drawable arrow =
                                AppCompatResources.getDrawable(
                                        context, R.drawable.scan_icon_arrow_more);
                        binding.allPictureText.setCompoundDrawablesWithIntrinsicBounds(
                                null, null, arrow, null);
                        binding.allPictureText.setAlpha(0.2F);
                        // Matches refreshSelectionCount, which dims the done text to 0.2 when
                        // nothing is selected.
                        binding.doneText.setAlpha(pictureSelector.getSelectedCount() != 0 ? 1 : 0.2F);
                        binding.thumbNumText.setAlpha(1.0F);
                        binding.backIcon.setAlpha(1.0F);
                        binding.topBarContainer.setBackgroundColor(
                                getResources().getColor(R.color.black));
                        ImmersionBar.with(AllPictureFragment.this)
                                .barColor(R.color.black)
                                .init();
                    }
                });
    }

    private void initViews() {
        // Created before the adapter, which takes this instance in its constructor.
        pictureSelector = new SelectionManager(getContext());

        recyclerView = getBinding().recycler;
        adapter = new PictureGridAdapter(getActivity(), pictureSelector);
        // The span count 4 here must match the 4 passed to SpacingItemDecoration so that the
        // spacing lines up with the columns.
        layoutManager = new GridLayoutManager(getContext(), 4);
        int margin =
                getResources()
                        .getDimensionPixelOffset(
                                R.dimen.pdf_picture_all_picture_recyclerview_margin);
        SpacingItemDecoration spacingDecoration = new SpacingItemDecoration(4, margin, margin);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(spacingDecoration);

        folderPopup =
                new PicturePopupMenu(getContext(), getBinding().topBarContainer, folderListener);

        getBinding().allPictureText.setAlpha(0.3F);

        // With the empty initial selection, this shows a white badge reading 0 and a dimmed done
        // button.
        refreshSelectionCount();
    }

    /**
     * Positive button of the exit dialog; the dialog arguments are not used.
     */
    private void onSaveConfirmed(DialogInterface dialog, int which) {
        openPreview();
    }

    /**
     * Negative button of the exit dialog; it closes the whole activity without saving.
     */
    private void onLeaveConfirmed(DialogInterface dialog, int which) {
        Objects.requireNonNull(getActivity()).finish();
    }

    private PicturePopupMenu.OnItemSelectedListener folderListener =
            new PicturePopupMenu.OnItemSelectedListener() {
                @Override
                public void onItemSelected(BucketLoader.Bucket bucket) {
                    if (dataLoader != null) {
                        dataLoader.switchAlbum(bucket.bucketId);
                    }
                    if (getBinding() != null) {
                        getBinding().allPictureText.setText(bucket.name);
                    }
                }
            };

    private void toggleFolderPopup() {
        // Before the loader exists there is no album list to show, so a tap is ignored.
        if (dataLoader == null) {
            return;
        }
        if (folderPopup.isShowing()) {
            folderPopup.dismissPopup();
        } else {
            folderPopup.show(dataLoader.getAlbums());

            Drawable arrow =
                    AppCompatResources.getDrawable(getContext(), R.drawable.scan_icon_arrow_up);
            binding.allPictureText.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, arrow, null);
            binding.allPictureText.setAlpha(1.0F);
            // Only dims the badge and done text when something is selected; with zero selected,
            // done is already at 0.2.
            if (pictureSelector.getSelectedCount() != 0) {
                binding.doneText.setAlpha(0.2F);
                binding.thumbNumText.setAlpha(0.2F);
            }
            binding.backIcon.setAlpha(0.2F);
            binding.topBarContainer.setBackgroundColor(
                    getResources().getColor(R.color.pdf_scan_pop_bg));
            ImmersionBar.with(this).barColor(R.color.pdf_scan_pop_bg).init();
        }
    }

    /**
     * Adds the current selection to the shared PictureListManager, tags the argument bundle with
     * this class as the origin, and opens the camera page. If there are no arguments, null is
     * passed on and no origin key is set.
     */
    private void openCameraWithSelection() {
        ArrayList<RotationState> selected = pictureSelector.getSelectedPictures();
        PictureListManager.getInstance().addPictures(selected);
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putString("fragment_from", AllPictureFragment.class.getName());
        }
        openPage(CameraFragment.class, "/picture/CameraFragment", bundle);
    }

    /**
     * For example, a count of 3 shows a badge reading 3 in white on the filled background and a
     * red done text at full opacity; a count of 0 or less shows 0 in the disabled color and a
     * dimmed white done text.
     */
    private void refreshSelectionCount() {
        int count = pictureSelector.getSelectedCount();
        if (count <= 0) {
            getBinding().thumbNumText.setBackgroundResource(R.drawable.pdf_scanner_num_bg_white);
            getBinding().thumbNumText.setText("0");
            getBinding()
                    .thumbNumText
                    .setTextColor(getResources().getColor(R.color.pdf_scan_num_disable_text_color));
            getBinding().doneText.setAlpha(0.2F);
            getBinding().doneText.setTextColor(getResources().getColor(R.color.white));
        } else {
            getBinding().thumbNumText.setBackgroundResource(R.drawable.pdf_scanner_num_bg);
            getBinding().thumbNumText.setText(String.valueOf(count));
            getBinding().thumbNumText.setTextColor(getResources().getColor(R.color.white));
            getBinding().doneText.setAlpha(1.0F);
            getBinding().doneText.setTextColor(getResources().getColor(R.color.pdf_scan_text_red));
        }
    }

    /**
     * Each call also pushes the current selection into PictureListManager before deferring to the
     * base class.
     */
    @Override
    public boolean isTitleBarVisible() {
        ArrayList<RotationState> selected = pictureSelector.getSelectedPictures();
        PictureListManager.getInstance().addPictures(selected);
        return super.isTitleBarVisible();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_picture_all_picture_main_layout;
    }

    @Override
    protected String getDialogMessage() {
        return getResources().getString(R.string.pdf_picture_allpicture_dialog_message);
    }

    @Override
    protected View getCloseView() {
        return getBinding().backIcon;
    }

    @Override
    protected int getBackgroundColor() {
        return R.color.black;
    }

    /**
     * State 0 makes done clickable again and redraws the count; state 1 blocks clicks; any other
     * value changes nothing.
     */
    @Override
    public void onStateChanged(int state) {
        TextView doneView = getBinding().doneText;
        switch (state) {
            case 0:
                doneView.setClickable(true);
                refreshSelectionCount();
                break;
            case 1:
                doneView.setClickable(false);
                break;
        }
    }

    @Override
    protected View getActionView() {
        return getBinding().doneText;
    }

    @Override
    public void onDialogResult(int which) {
    }

    // Warn only when coming from the main "add photo" entry and there is unsaved content.
    @Override
    protected boolean shouldWarnOnExit() {
        // Unsaved content means either a non-empty view model cached under CameraFragment or
        // pictures already held by PictureListManager.
        if (refer.equals("main_add_photo")) {
            return !PictureViewModelCache.getInstance()
                    .getViewModel(getActivity(), CameraFragment.class)
                    .isEmpty()
                    || PictureListManager.getInstance().getCount() > 0;
        } else {
            return false;
        }
    }

    @Override
    protected void showExitDialog() {
        Context context = Objects.requireNonNull(getActivity());
        // Save continues to the preview through openPreview; leave finishes the activity. The -1
        // passed to setButtonIcon is used as it stands.
        new InputAlertDialogBuilder(context)
                .setTitleRes(R.string.changes_not_saved_yet)
                .setMessageRes(R.string.back_save_content)
                .setButtonIcon(-1, R.drawable.public_dialog_btn_vip)
                .setPositiveButton(
                        R.string.pdf_pay_editor_save_dialog_button_save,
                        (dialog, which) -> onSaveConfirmed(dialog, which))
                .setNegativeButton(
                        R.string.pdf_pay_editor_save_dialog_away,
                        (dialog, which) -> onLeaveConfirmed(dialog, which))
                .show();
    }

    @Override
    public void onItemToggled(RotationState state) {
        refreshSelectionCount();
    }

    @Override
    public Loader<List<LocalImage>> onCreateLoader(int id, Bundle args) {
        // Loader id 0 always gets the same instance, and the field keeps it reachable for paging
        // and album switching.
        if (dataLoader == null) {
            dataLoader = new LocalImageLoader(getContext());
        }
        return dataLoader;
    }

    @Override
    public void onLoadFinished(
            Loader<List<LocalImage>> loader, List<LocalImage> pictures) {
        // A null list is ignored, so the grid keeps showing what it already had.
        if (pictures != null) {
            Logger2.d(TAG, "data size : " + pictures.size());
            adapter.setPictures(pictures);
            if (dataLoader != null) {
                AlbumImages albumImages = dataLoader.getCurrentAlbum();
                AllPictureBinding binding = getBinding();
                if (albumImages != null && binding != null) {
                    binding.allPictureText.setText(albumImages.getAlbumName());
                }
            }
        }
    }

    /**
     * Nothing is cleared, so the adapter keeps the last list it received.
     */
    @Override
    public void onLoaderReset(Loader<List<LocalImage>> loader) {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.top_bar_all_picture) {
            toggleFolderPopup();

        } else if (id == R.id.top_bar_back) {
            Objects.requireNonNull(getActivity()).onBackPressed();

        } else if (id == R.id.top_bar_done) {
            // Only the main_add_photo entry goes on to the camera; other entries return to the
            // previous screen, which keeps the selection in the SelectionManager rather than
            // copying it.
            if (refer.equals("main_add_photo")) {
                openCameraWithSelection();
            } else {
                Objects.requireNonNull(getActivity()).onBackPressed();
            }
            // Logged after navigating, for either branch.
            trackDoneClick("select_photo_done_btn");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Started before the view exists; the callbacks that touch the binding check getBinding
        // for null.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        trackPageShow("select_photo_page");
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // initViews must come before bindListeners, which attaches listeners to the objects
        // initViews creates.
        initViews();
        bindListeners();
    }

    /**
     * Sends a scan_ops event with refer, the action click and the given item; trackPageShow
     * differs only in the action.
     */
    public void trackDoneClick(String item) {
        Bundle bundle = new Bundle();
        bundle.putString("refer", refer);
        bundle.putString("action", "click");
        bundle.putString("item", item);
        Analytics.logEventWithParams("scan_ops", bundle);
    }

    public void trackPageShow(String item) {
        Bundle bundle = new Bundle();
        bundle.putString("refer", refer);
        bundle.putString("action", "show");
        bundle.putString("item", item);
        Analytics.logEventWithParams("scan_ops", bundle);
    }

    /**
     * Reads the view model registered under CameraFragment, not under this class, and needs
     * non-null arguments.
     */
    public void openPreview() {
        // Moves the camera page's items into PictureListManager and then clears the view model, so
        // a later call does not add the same items again.
        ItemListViewModel vm =
                PictureViewModelCache.getInstance()
                        .getViewModel(getActivity(), CameraFragment.class);
        PictureListManager.getInstance().addPictures(vm.getItems());
        vm.clear();
        Bundle bundle = getArguments();
        // Both keys carry this class name, and the refer values are written back so the preview
        // page gets the same route arguments.
        bundle.putString("fragment_tag", AllPictureFragment.class.getName());
        bundle.putString("fragment_from", AllPictureFragment.class.getName());
        bundle.putString("pdf_refer", refer);
        bundle.putString("pdf_refer_detail", referDetail);
        openPage(PreviewFragment.class, "/picture/PreviewFragment", bundle);
    }
}
