/*
 * Hosts the camera scan page: a PictureCameraController built in onViewCreated is opened in
 * onResume and closed in onPause, while pending pictures sit in the PictureData that
 * PictureViewModelCache keeps for this class. Leaving toward the adjust, preview or scanner editor
 * page first moves those items into the shared PictureListManager list and clears the cache. The
 * adjust and preview pages receive the fragment's own arguments Bundle, updated in place. Exits
 * from the main_add_scan entry with pictures pending raise a save-or-leave dialog. Page shows and
 * back clicks are logged as scan_ops analytics events.
 */
package pu.pdf.doc.picture.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Objects;

import cn.norvavio.base.color.FileStore;
import pu.pdf.doc.picture.ActChoosePicture;
import pu.pdf.doc.picture.R;
import pu.pdf.doc.picture.binding.CameraBaseBinding;
import pu.pdf.doc.picture.config.BitmapFileUtil;
import pu.pdf.doc.picture.config.PictureListManager;
import pu.pdf.doc.picture.config.PictureViewModelCache;
import pu.pdf.doc.picture.data.PictureData;
import pu.pdf.doc.picture.data.RotationState;
import pu.pdf.doc.picture.data.viewmodel.ItemListViewModel;
import pu.pdf.doc.picture.widgets.PictureCameraController;
import pu.pdf.doc.scanner.ScanGuideDialog;
import pu.pdf.doc.scanner.util.TrialPrefs;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.dialog.InputAlertDialogBuilder;
import app.pdf.doc.share.util.ViewUtils;

@Route(path = "/picture/CameraFragment")
public class CameraFragment extends BasePictureFragment<CameraBaseBinding> implements View.OnClickListener {
    public static final String TAG7 = CameraFragment.class.getSimpleName();
    @Autowired(name = "pdf_refer")
    public String refer;
    @Autowired(name = "pdf_refer_detail")
    public String referDetail;
    @Autowired(name = "fragment_from")
    public String from;

    /**
     * Null until onViewCreated, which is why onPause and onResume check it before touching the
     * camera.
     */
    private PictureCameraController cameraWidget;

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_picture_camera_layout;
    }

    @Override
    protected String getDialogMessage() {
        return getResources().getString(R.string.pdf_picture_camera_dialog_message);
    }

    @Override
    protected int getBackgroundColor() {
        return R.color.black;
    }

    @Override
    protected boolean shouldWarnOnExit() {
        // Warns only for the main_add_scan entry, and then only if pictures are pending: an empty
        // cache with a shared list count of 0 returns false, while one cached item or a count of 1
        // returns true.
        if (this.refer != null && this.refer.equals("main_add_scan")) {
            PictureData viewModel = PictureViewModelCache.getInstance().getViewModel(getActivity(), CameraFragment.class);
            if (viewModel.isEmpty() && PictureListManager.getInstance().getCount() <= 0) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public void onDialogResult(int type) {
        PictureData data = PictureViewModelCache.getInstance().getViewModel(getActivity(), CameraFragment.class);
        // Type 2 keeps the pictures by moving them on to the adjust page. Any other type discards
        // them, deleting each non-null item's display file and rescanning that path before the
        // cached data is cleared.
        if (type == 2) {
            openAdjustPage(data);
        } else {
            for (RotationState item : data.getItems()) {
                if (item == null) {
                    continue;
                }
                String displayFilePath = item.getDisplayPath();
                FileStore.deleteFile(displayFilePath); //删除文件
                BitmapFileUtil.scanMediaFile(displayFilePath); //更新本地媒体库
            }
            PictureViewModelCache.getInstance().clearViewModelData(data); //同时清空数据集

        }
    }

    @Override
    protected void showExitDialog() {
        FragmentActivity activity = getActivity();
        // Fails fast if the fragment is detached, since the dialog builder needs a live activity.
        Objects.requireNonNull(activity);
        new InputAlertDialogBuilder(activity).setTitleRes(R.string.changes_not_saved_yet)
                .setMessageRes(R.string.back_save_content)
                .setButtonIcon(DialogInterface.BUTTON_POSITIVE, R.drawable.public_dialog_btn_vip)
                .setPositiveButton(R.string.pdf_pay_editor_save_dialog_button_save, (dialog, which) -> onSaveConfirmed(dialog, which))
                .setNegativeButton(R.string.pdf_pay_editor_save_dialog_away, (dialog, which) -> onLeaveConfirmed(dialog, which))
                .show();
    }

    /**
     * Saving goes through openPreviewPage, which hands the pending pictures to the shared list
     * first.
     */
    private void onSaveConfirmed(DialogInterface dialog, int which) {
        openPreviewPage();
    }

    /**
     * Leaving finishes the host activity without moving the cached pictures anywhere.
     */
    private void onLeaveConfirmed(DialogInterface dialog, int which) {
        getActivity().finish();
    }

    /**
     * Expects getArguments() to be non-null. The same Bundle is rewritten and passed on, so the
     * adjust page sees this class as both tag and origin, along with the current refer values.
     */
    public void openAdjustPage(PictureData data) {
        Bundle bundle = getArguments();
        bundle.getString("fragment_tag");
        bundle.putString("fragment_tag", CameraFragment.class.getName());
        bundle.putString("fragment_from", CameraFragment.class.getName());
        bundle.putString("pdf_refer", this.refer);
        bundle.putString("pdf_refer_detail", this.referDetail);
        // The cache is cleared only after its items have been added to the shared list.
        PictureListManager.getInstance().addPictures(data.getItems());
        PictureViewModelCache.getInstance().clearViewModelData(data);
        openPage(AdjustFragment.class, "/picture/AdjustFragment", bundle);
    }

    /**
     * refer is null here if no pdf_refer argument was passed.
     */
    public void reportClickEvent(String item) {
        Bundle bundle = new Bundle();
        bundle.putString("refer", this.refer);
        bundle.putString("action", "click");
        bundle.putString("item", item);
        Analytics.logEventWithParams("scan_ops", bundle);
    }

    public void reportShowEvent(String item) {
        Bundle bundle = new Bundle();
        bundle.putString("refer", this.refer);
        bundle.putString("action", "show");
        bundle.putString("item", item);
        Analytics.logEventWithParams("scan_ops", bundle);
    }

    /**
     * Merges this page's cached items into the shared list, then sends every original path in that
     * list, not only the new ones, to the scanner editor together with refer; the copy into an
     * ArrayList is the type withStringArrayList takes.
     */
    public void openEditPage() {
        PictureData data = PictureViewModelCache.getInstance().getViewModel(getActivity(), CameraFragment.class);
        PictureListManager.getInstance().addPictures(data.getItems());
        ArrayList<String> items = new ArrayList<>(PictureListManager.getInstance().getOriginalPaths());
        PictureViewModelCache.getInstance().clearViewModelData(data);
        ARouter.getInstance().build("/scanner/edit/EditActivity")
                .withStringArrayList("SCAN_PATH", items)
                .withString("pdf_refer", this.refer)
                .navigation(getActivity());
    }

    /**
     * Like openAdjustPage, the cache is cleared once its items are in the shared list, before the
     * preview opens.
     */
    public void openPreviewPage() {
        PictureData viewModel = PictureViewModelCache.getInstance().getViewModel(getActivity(), CameraFragment.class);
        PictureListManager.getInstance().addPictures(viewModel.getItems());
        PictureViewModelCache.getInstance().clearViewModelData(viewModel);
        // Reuses and overwrites the fragment's own arguments Bundle, which must therefore be
        // non-null.
        Bundle bundle = getArguments();
        bundle.putString("fragment_tag", CameraFragment.class.getName());
        bundle.putString("fragment_from", CameraFragment.class.getName());
        bundle.putString("pdf_refer", this.refer);
        bundle.putString("pdf_refer_detail", this.referDetail);
        openPage(PreviewFragment.class, "/picture/PreviewFragment", bundle);
    }

    /**
     * Only fragment_from is rewritten; any fragment_tag or refer values already in the arguments
     * pass through unchanged.
     */
    public void openAllPicturesPage() {
        Bundle bundle = getArguments();
        bundle.putString("fragment_from", CameraFragment.class.getName());
        openPage(AllPictureFragment.class, "/picture/AllPictureFragment", bundle);
    }

    public void setCropCoordinates(float[] coordinates) {
        binding.edges.setCoordinate(coordinates);   //更新边框位置
    }

    /**
     * Keeps the auto-recognise icon and the edge overlay in step: the overlay is visible only
     * while selected and GONE otherwise, so it takes no layout space.
     */
    public void updateSelectionState(boolean selected) {
        if (selected) {
            binding.cameraTopAutoRec.setImageResource(R.drawable.scan_icon_camsanner_selected);
            binding.edges.setVisibility(View.VISIBLE);
        } else {
            binding.cameraTopAutoRec.setImageResource(R.drawable.scan_icon_camsanner_normal);
            binding.edges.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.camera_top_cancel) {
            getActivity().onBackPressed();
            // The click is logged after the back press has been dispatched to the activity.
            reportClickEvent("scan_page_back_btn");
        } else if (id == R.id.camera_bottom_bar_select_pic) {
            openAllPicturesPage();
        } else if (id == R.id.camera_bottom_bar_pictures) {
            // Opens the adjust page with whatever is cached at this moment, even when nothing is.
            openAdjustPage(PictureViewModelCache.getInstance().getViewModel(getActivity(), CameraFragment.class));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing here and reopening in onResume releases the camera while the page is not in the
        // foreground.
        if (cameraWidget != null) {
            cameraWidget.closeCamera();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cameraWidget != null) {
            cameraWidget.openCamera();
        }
        // Logged on every resume, so coming back from another page counts as a new show.
        reportShowEvent("scan_page");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cameraWidget = new PictureCameraController(this, getBinding());
        getBinding().cameraTopCancel.setOnClickListener(this);
        getBinding().cameraBottomBarSelectPic.setOnClickListener(this);
        getBinding().cameraBottomBarPictures.setOnClickListener(this);
        // getIdentifier returns 0 when the platform dimension is missing, which leaves
        // statusBarHeight at -1.
        int resIdStatus = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = -1;
        if (resIdStatus > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resIdStatus);
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getBinding().cameraTopBarContainer.getLayoutParams();
        // Example: a 72 px status bar gives a top bar 72 px taller than 56 dp, and the 72 px top
        // padding keeps the buttons below the status bar.
        params.height = statusBarHeight + ViewUtils.dpToPx(getContext(), 56);
        getBinding().cameraTopBarContainer.setLayoutParams(params);
        getBinding().cameraTopBarContainer.setPadding(0, statusBarHeight, 0, 0);
        showScanHintIfNeeded();
    }

    /**
     * Runs only inside ActChoosePicture, whose loading flag stops a second hint from being
     * scheduled while one is pending or shown.
     */
    private void showScanHintIfNeeded() {
        FragmentActivity activity = getActivity();
        if (activity instanceof ActChoosePicture) {
            ActChoosePicture parent = ((ActChoosePicture) activity);
            if (parent.isLoading()) return;
            parent.setLoading(true);
            // Delayed 200 ms on a view's handler. By then the fragment may be detached, hence the
            // null activity check.
            getBinding().cameraBottomBarPictures.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FragmentActivity hostActivity = getActivity();
                    if (hostActivity == null) return;
                    // TrialPrefs decides whether the guide appears at all.
                    if (TrialPrefs.shouldShowDialog()) {
                        ScanGuideDialog dialog = new ScanGuideDialog(hostActivity, CameraFragment.this.refer);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Once the guide closes, the system bars are hidden again to match
                                // configImmersionBar. This is skipped if the fragment has lost its
                                // activity.
                                if (getActivity() != null) {
                                    ImmersionBar.with(CameraFragment.this)
                                            .hideBar(BarHide.FLAG_HIDE_BAR)
                                            .init();
                                }
                            }
                        });
                        dialog.show();
                        parent.setLoading(true);
                    }
                }
            }, 200);
        }
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        // Bars take the page's black background color and are hidden, giving the camera a
        // full-screen view.
        immersionBar
                .barColor(getBackgroundColor())
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
    }
}
