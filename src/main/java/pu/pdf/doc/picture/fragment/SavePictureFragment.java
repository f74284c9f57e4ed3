/*
 * Shows the chosen pictures in a grid and turns them into one PDF. The pictures come from the
 * shared PictureListManager, whose changes reach the adapter while the fragment is resumed. The
 * add button leads to a camera or gallery page. Depending on where the flow began and on the app
 * brand, saving first runs a payment check, asks for a file name, or writes straight to the
 * default folder, and then runs a static SaveTask in the background. The task's result either
 * opens a share dialog or routes to another screen and finishes the activity, and pausing the
 * fragment cancels any running save.
 */
package pu.pdf.doc.picture.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.base.color.StringUtils;
import cn.norvavio.base.threads.ThreadPools;
import pu.pdf.doc.pay.utils.Billing;
import pu.pdf.doc.pay.view.editor.status.PaymentCallback;
import pu.pdf.doc.pay.view.editor.status.PaymentStatusHelper;
import pu.pdf.doc.picture.R;
import pu.pdf.doc.picture.binding.SavePictureBinding;
import pu.pdf.doc.picture.binding.TitleBarBinding;
import pu.pdf.doc.picture.config.ImageToPdf;
import pu.pdf.doc.picture.config.PictureListManager;
import pu.pdf.doc.picture.config.PictureViewModelCache;
import pu.pdf.doc.picture.utils.track.TrackUtils;
import pu.pdf.doc.picture.data.RotationState;
import pu.pdf.doc.picture.widgets.GridDragCallback;
import pu.pdf.doc.picture.widgets.SelectionManager;
import pdf.doc.picture.ui.PictureSaveAdapter;
import pu.pdf.doc.share.database.DatabaseQueryTask;
import pu.pdf.doc.share.database.items.convertItems.ConverterItem;
import pu.pdf.doc.share.dialog.AlertDialogHelper;
import pu.pdf.doc.share.dialog.InputClickListener;
import pu.pdf.doc.share.config.CloudCacheConfig;
import pu.pdf.doc.share.ui.widgets.share.view.ShareDialog;
import pu.pdf.doc.share.ui.widgets.sharedialog.ShareManager;
import app.pdf.doc.share.util.AppBrandUtils;
import app.pdf.doc.share.util.AppUtils;
import app.pdf.doc.share.util.ConvertTaskUtil;
import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.ResourceUtils;
import app.pdf.doc.share.util.SoftKeyboardUtil;
import app.pdf.doc.share.util.ToastUtil;

public class SavePictureFragment extends BasePictureFragment<SavePictureBinding> implements View.OnClickListener, PaymentCallback {
    public static final String TAG9 = SavePictureFragment.class.getSimpleName();
    /**
     * Used as view ids for the bottom-sheet rows, so onClick can tell camera (1) from gallery (2).
     */
    private static int CAMERA_BUTTON_ID = 1;
    private static int GALLERY_BUTTON_ID = 2;
    /**
     * Static, so at most one save runs at a time across instances; startSaveTask cancels the old
     * one before starting another.
     */
    private static SaveTask saveTask = null;
    private BottomSheetDialog bottomSheet;
    /**
     * Filled once per process by the static block below; the camera row is added only on Lollipop
     * (API 21) and later.
     */
    private static ArrayList<MenuItem2> menuItems = new ArrayList<>();
    private PictureSaveAdapter adapter;

    @Autowired(name = "pdf_refer")
    public String refer;

    @Autowired(name = "pdf_refer_detail")
    public String referDetail;

    @Autowired(name = "fragment_from")
    public String fragmentFrom;

    private PictureSaveAdapter.ItemClickListener itemClickListener = new PictureSaveAdapter.ItemClickListener() {
        @Override
        public void onItemClick(RotationState item, View view, int position) {
            openPicturePreview(position);
        }
    };

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            menuItems.add(new MenuItem2(R.drawable.pdf_picture_camera_blue, R.string.pdf_picture_camera_text, CAMERA_BUTTON_ID));
        }
        menuItems.add(new MenuItem2(R.drawable.pdf_picture_gallery_blue, R.string.pdf_picture_gallery_text, GALLERY_BUTTON_ID));
    }

    /**
     * In the two-column grid, item 0 takes the whole row and the rest take one column each; with
     * five items the rows are [0], [1,2], [3,4].
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            int i = position == 0 ? 2 : 1;//1:是设置分配一个span  2:是设置某个item占用2个span
            return i;
        }
    };

    /**
     * cancel(true) may interrupt the worker, and in that case onCancelled deletes the partly
     * written file; the field is cleared at once so a new save can start.
     */
    private void cancelSaveTask() {
        if (saveTask != null) {
            saveTask.cancel(true);
            saveTask = null;
            setLoading(false);
        }
    }

    /**
     * While a save is running, a back request only cancels it and re-arms the exit prompt, instead
     * of showing the dialog.
     */
    @Override
    public boolean isTitleBarVisible() {
        if (saveTask != null) {
            showExitConfirm = true;
            cancelSaveTask();
            return true;
        }
        return super.isTitleBarVisible();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_picture_save_picture_main_layout;
    }

    @Override
    protected String getDialogMessage() {
        return getResources().getString(R.string.pdf_picture_save_dialog_message);
    }

    @Override
    protected View getActionView() {
        return getBinding().saveButton;
    }

    /**
     * The exit warning only appears while at least one picture is in the list.
     */
    @Override
    protected boolean shouldWarnOnExit() {
        return PictureListManager.getInstance().getCount() > 0;
    }

    /**
     * Only the full-change onChanged callback is overridden, so only notifyDataSetChanged-style
     * updates refresh the empty view and save button.
     */
    private RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateBottomBar();
        }
    };

    /**
     * Runs off the main thread and holds the fragment weakly; each callback checks the reference
     * before touching the UI, so the task can outlive the fragment.
     */
    static class SaveTask extends AsyncTask<Void, Void, Integer> {
        WeakReference<SavePictureFragment> fragmentRef;
        final String filePath;
        final boolean fromGallery;
        final boolean useConverter;
        final ConverterItem converterItem;

        public SaveTask(SavePictureFragment fragment, String path, boolean gallery) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.filePath = path;
            this.fromGallery = gallery;
            // The brand check runs on the UI thread at construction, because the fragment's
            // context may be gone by the time doInBackground runs.
            this.useConverter = AppBrandUtils.isConverter(fragment.getContext());
            this.converterItem = this.useConverter ? new ConverterItem() : null;
        }

        @Override
        protected void onPreExecute() {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().setLoading(true);
            }
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            Logger2.d(SavePictureFragment.TAG9, "doInBackground");
            // Reads the shared list first, then checks for cancellation before doing any work.
            List<RotationState> pictures = PictureListManager.getInstance().getPictures();
            if (isCancelled()) {
                return 0;
            }
            // A result of 0 means no PDF was written, either because the fragment or its context
            // has gone or because the conversion itself returned 0.
            if (fragmentRef != null && fragmentRef.get() != null && fragmentRef.get().getContext() != null) {
                if (this.useConverter) {
                    converterItem.setState(-2147483645);
                    converterItem.setProgress(0);
                    converterItem.setUpdateTime(System.currentTimeMillis());
                    converterItem.setMethod("image2pdf");
                    // Source paths are recorded in the order of the list, the same order the pages
                    // are added to the PDF.
                    String[] filePaths = new String[pictures.size()];
                    for (int i = 0; i < pictures.size(); i++) {
                        filePaths[i] = pictures.get(i).getDisplayPath();
                    }
                    converterItem.setSrcFilePaths(filePaths);
                    // Polls for a task id at most 10 times, 200 ms apart, so the worker waits
                    // about 2 s at most before converting anyway.
                    int time = 0;
                    while (converterItem.getTaskId() == null && time < 10) {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        ++time;
                    }
                }
                // Only a positive code is taken as success in onPostExecute.
                return ImageToPdf.addImagesToPdf(fragmentRef.get().getContext(), filePath, pictures);
            }

            return 0;
        }

        @Override
        protected void onPostExecute(Integer code) {
            Logger2.d(SavePictureFragment.TAG9, "onPostExecute code : " + code);
            // A cancelled task gets onCancelled instead, so this is a second guard.
            if (isCancelled()) {
                return;
            }
            SavePictureFragment fragment = fragmentRef != null ? fragmentRef.get() : null;
            if (fragment == null) {
                return;
            }
            fragment.setLoading(false);
            Activity activity = fragment.getActivity();
            // With the converter brand the share dialog opens. Otherwise fromGallery picks the
            // route: the default-path save passes true and goes to the new-page editor, while the
            // named-file save passes false and goes to the recent-records screen.
            if (code > 0 && activity != null) {
                if (this.useConverter) {
                    showShareDialog(activity, filePath);
                    return;
                }

                if (!fromGallery) {
                    ARouter.getInstance().build("/document/recently/RecentRecordActivity")
                            .withString("FILEPATH", filePath)
                            .withString("pdf_refer", fragment.refer)
                            .withString("pdf_refer_detail", fragment.referDetail)
                            .withString("FILEPATH", filePath)
                            .navigation(activity);
                    activity.finish();
                } else {
                    ARouter.getInstance().build("/editor/newPdfPage/pathActivity")
                            .withString("new_from_key", "fromgallery")
                            .withString("save_new_page_path", filePath)
                            .withString("pdf_refer", fragment.refer)
                            .withString("pdf_refer_detail", fragment.referDetail)
                            .navigation(activity);
                    activity.finish();
                }
            }
        }

        @Override
        protected void onCancelled(Integer code) {
            Logger2.d(SavePictureFragment.TAG9, "onCancelled");
            // Removes any partly written PDF so a cancelled save leaves no file behind.
            if (FileStore.isExisting(filePath)) {
                FileStore.delete(filePath);
            }
            SavePictureFragment fragment = fragmentRef != null ? fragmentRef.get() : null;
            if (fragment == null) {
                return;
            }
            fragment.setLoading(false);
        }

        private void showShareDialog(Context context, String savePath) {
            // Marks the converter record finished and points it at the saved file.
            converterItem.setState(Integer.MIN_VALUE);
            converterItem.setProgress(100);
            converterItem.setTargetFilePaths(savePath);
            String saveFileName = FileStore.getFileName(savePath);
            int positionPdf = saveFileName.lastIndexOf(".");
            // Strips only the last extension, so "Scan 1.pdf" becomes "Scan 1", and a name with no
            // dot is kept whole.
            saveFileName = positionPdf >= 0 ? saveFileName.substring(0, positionPdf) : saveFileName;
            converterItem.setNewFileName(saveFileName);
            // The lookup is asynchronous; if an earlier record with the same sources and method
            // exists, its task id is reused so the update hits that record.
            ConvertTaskUtil.queryTask(converterItem.getSrcFilePaths(), converterItem.getMethod(), new DatabaseQueryTask.Callback<ConverterItem>() {

                @Override
                public void accept(ConverterItem o) {
                    if (o != null)
                        converterItem.setTaskId(o.getTaskId());
                    ConvertTaskUtil.updateTask(converterItem);
                }
            });
            //show Dialog
            String shareFileName = "Share." + StringUtils.getExtension(savePath).toLowerCase();
            // The MIME type comes from a dummy name with the saved file's extension in lower case,
            // so a path ending ".PDF" is looked up as "Share.pdf".
            String mimeType = URLConnection.getFileNameMap().getContentTypeFor(shareFileName);
            ArrayList<File> shareFiles = new ArrayList<>();
            shareFiles.add(new File(savePath));
            ShareDialog dialog = new ShareDialog(context, ShareManager.createViewFileIntent(savePath, mimeType), shareFiles,
                    ShareManager.queryViewActivities(context, savePath, mimeType), Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, null);
            dialog.show();
            // The save is complete, so the static slot is freed and the picture list is emptied.
            saveTask = null;
            PictureListManager.getInstance().clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed and removed in onPause, so list changes reach the adapter
        // only while the fragment is on screen.
        PictureListManager.getInstance().addListener(adapter);
        adapter.registerAdapterDataObserver(adapterObserver);
        updateBottomBar();
    }

    @Override
    public void onPause() {
        super.onPause();
        PictureListManager.getInstance().removeListener(adapter);
        adapter.unregisterAdapterDataObserver(adapterObserver);
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }
        // Leaving the screen aborts an unfinished save, and onCancelled deletes its file.
        cancelSaveTask();
    }

    private static class MenuItem2 {
        int iconRes;
        int textRes;
        int id;

        public MenuItem2(int icon, int text, int id) {
            this.iconRes = icon;
            this.textRes = text;
            this.id = id;
        }
    }

    private void initBottomSheet() {
        Context context = getContext();
        Resources resources = context.getResources();
        bottomSheet = new BottomSheetDialog(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup sheetContainer = (ViewGroup) inflater.inflate(R.layout.pdf_picture_save_picture_bottom_sheet_dialog_layout, null, false);
        for (MenuItem2 item : menuItems) {
            // Each row is its own binding; the row's root id is set to the item id so onClick can
            // tell the rows apart.
            TitleBarBinding dataBinding = (TitleBarBinding) DataBindingUtil.inflate(inflater, R.layout.pdf_picture_save_picture_bottom_sheet_dialog_item, sheetContainer, false);
            dataBinding.title.setText(resources.getString(item.textRes));
            Drawable drawable = resources.getDrawable(item.iconRes);
            // setCompoundDrawables draws nothing unless the drawable already has bounds, so they
            // are set from its intrinsic size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            dataBinding.title.setCompoundDrawables(drawable, null, null, null);
            dataBinding.getRoot().setId(item.id);
            dataBinding.getRoot().setOnClickListener(this);
            sheetContainer.addView(dataBinding.getRoot());
        }
        bottomSheet.setContentView(sheetContainer);
    }

    private void startSaveTask(String path, boolean gallery) {
        TrackUtils.trackAction(6);
        TrackUtils.trackActionWithParam(7, path);

        // Any running save is cancelled first, which clears the field so the check below always
        // passes.
        cancelSaveTask();
        if (saveTask == null) {
            saveTask = new SaveTask(this, path, gallery);
            // Each save gets a pool from ThreadPools.createSinglePool.
            saveTask.executeOnExecutor(ThreadPools.createSinglePool());
        }
    }

    private void saveToDefaultPath() {
        String saveDir = CloudCacheConfig.DEFAULT_SAVE_DIR;
        String fileName = AppUtils.uniqueFileNameIn(saveDir);
        // Saves under a unique name in the default folder with gallery set to true, so a
        // successful save opens the new-page editor.
        String savePath = saveDir + fileName;
        startSaveTask(savePath, true);
    }

    private void initViews() {
        getBinding().backIcon.setOnClickListener(this);
        getBinding().addPictureText.setOnClickListener(this);
        initBottomSheet();
        RecyclerView recyclerView = getBinding().recycler;
        adapter = new PictureSaveAdapter(getActivity(), new SelectionManager(getContext()));
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        manager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // GridDragCallback implements ItemTouchHelper.Callback
        new ItemTouchHelper(new GridDragCallback(getContext(), adapter)).attachToRecyclerView(recyclerView);
        adapter.setItemClickListener(itemClickListener);

        // The VIP badge is shown or hidden only when the flow started from the camera page;
        // otherwise the layout's own visibility stays.
        if(CameraFragment.class.getName().equals(fragmentFrom)){
            getBinding().vipIcon.setVisibility(PaymentStatusHelper.getInstance().isPaymentStatusEnabled("payment_status_scan") ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PaymentStatusHelper.getInstance().handleActivityResult(requestCode, resultCode, this);
    }

    private void openPicturePreview(int index) {
        TrackUtils.trackPage("picDetail", "picDetail");
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        String key = TAG9;
        bundle.putString("preview_model", key);
        bundle.putString("pdf_refer", refer);
        bundle.putString("pdf_refer_detail", referDetail);
        // The preview gets copies of the pictures in a view model stored under this fragment's
        // tag, and the same key is passed in the bundle as "preview_model".
        PictureViewModelCache.getInstance().getViewModelByKey(getActivity(), key)
                .setPictures(PictureListManager.getInstance().getPictureCopies());
        openPage(PreviewPageFragment.class, "/picture/PreviewPageFragment", bundle);

    }

    private void onSaveRequested() {
        TrackUtils.trackAction(3);

        // Scans from the camera must first pass the "payment_status_scan" check, and the answer
        // arrives through onAllowed, onBlocked or onCanceled. Other flows ask for a name on the
        // reader and converter brands, and on any other brand save to the default folder.
        if (CameraFragment.class.getName().equals(fragmentFrom)) {
            PaymentStatusHelper.getInstance().checkPaymentStatus("payment_status_scan", this);
        } else {
            if (AppBrandUtils.isPdfReader(getContext()) || AppBrandUtils.isConverter(getContext())) {
                showFileNameDialog();
            } else {
                saveToDefaultPath();
            }
        }
    }

    private void updateBottomBar() {
        // The save button is dimmed to 60% alpha and made unclickable while the list is empty.
        boolean hasPictures = !adapter.isEmpty();
        binding.emptyView.setVisibility(hasPictures ? View.GONE : View.VISIBLE);
        binding.recycler.setVisibility(hasPictures ? View.VISIBLE : View.GONE);
        binding.saveButton.setClickable(hasPictures);
        binding.saveButton.setAlpha(hasPictures ? 1.0f : 0.6f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.save_picture_add_picture) {

            // The converter brand skips the camera/gallery sheet and goes straight to the gallery
            // page.
            if (AppBrandUtils.isConverter(view.getContext())) {
                TrackUtils.trackAction(5);
                Bundle bundle = new Bundle();
                bundle.putString("fragment_tag", SavePictureFragment.class.getSimpleName());
                bundle.putString("pdf_refer", refer);
                bundle.putString("pdf_refer_detail", referDetail);
                openPage(AllPictureFragment.class, "/picture/AllPictureFragment", bundle);
                return;
            }

            // A second tap on the add button closes the sheet when it is already open.
            if (bottomSheet.isShowing()) {
                bottomSheet.dismiss();
            } else {
                //cameraOrAlbum show 相机或相册显示
                TrackUtils.trackPage("picList", "addPic");
                bottomSheet.show();
            }
        } else if (id == CAMERA_BUTTON_ID) {
            // camera btn click 相机按钮
            TrackUtils.trackAction(4);
            Bundle bundle = new Bundle();
            bundle.putString("fragment_tag", SavePictureFragment.class.getSimpleName());
            bundle.putString("pdf_refer", refer);
            bundle.putString("pdf_refer_detail", referDetail);
            openPage(CameraFragment.class, "/picture/CameraFragment", bundle);
        } else if (id == GALLERY_BUTTON_ID) {
            // album btn click 相册按钮点击
            TrackUtils.trackAction(5);
            Bundle bundle = new Bundle();
            bundle.putString("fragment_tag", SavePictureFragment.class.getSimpleName());
            bundle.putString("pdf_refer", refer);
            bundle.putString("pdf_refer_detail", referDetail);
            openPage(AllPictureFragment.class, "/picture/AllPictureFragment", bundle);
        } else if (id == R.id.top_bar_back) {
            getActivity().finish();
        }
    }

    @Override
    public void onDialogResult(int result) {// 1: close, otherwise: save
        // Result 1 discards every picture; result 2 from the dialog or the action view starts the
        // save flow.
        if (result == 1) {
            TrackUtils.trackAction(2);
            PictureListManager.getInstance().clear();
        } else {
            onSaveRequested();
        }
    }

    @Override
    public void onAllowed() {
        // Payment passed, so the user is asked for a file name.
        showFileNameDialog();
    }

    @Override
    public void onCanceled() {
    }

    @Override
    public void onBlocked() {
        Activity activity = getActivity();
        // The pay page is opened only when the activity is still alive and not finishing.
        if (activity != null && !activity.isFinishing())
            Billing.instance.openPayPage(activity, "edit_submit");
    }

    @Override
    protected int getBackgroundColor() {
        return R.color.white;
    }

    public void showFileNameDialog() {
        String defaultName = ResourceUtils.getString(R.string.pdf_name_untitled);
        // The dialog cannot be cancelled from outside and limits the name to 80 characters.
        AlertDialogHelper.createWithOptions(getActivity(),
                getString(R.string.pdf_picture_create_pdf_dialog_title),
                getString(R.string.pdf_picture_create_pdf_dialog_message),
                0)
                .getBuilder()
                .setCancelable(false)
                .showInput(defaultName, getResources().getString(R.string.pdf_picture_create_pdf_dialog_edit_hint))
                .setInputFilters(new InputFilter[]{new InputFilter.LengthFilter(80)})
                .setButtonWithInput(getResources().getString(R.string.pdf_picture_confirm_text),
                        new InputClickListener() {
                            @Override
                            public void onInput(DialogInterface dialog, int which, TextInputLayout inputLayout, CharSequence input) {
                                String saveDir = CloudCacheConfig.DEFAULT_SAVE_DIR;
                                // The typed name goes through uniqueFileNamed and then gets
                                // ".pdf"; an existing file or special characters show a toast and
                                // keep the dialog open so the name can be changed.
                                String fileName = AppUtils.uniqueFileNamed(saveDir, inputLayout.getEditText().getText().toString());
                                String savePath = new File(saveDir, fileName + ".pdf").getAbsolutePath();
                                Context context = getContext();
                                if (FileStore.exists(savePath)) {
                                    ToastUtil.show(context, R.string.public_file_exist);
                                } else if (FileStore.hasSpecialChars(fileName)) {//含有特殊字符
                                    ToastUtil.show(context, R.string.public_special_characters_not_allowed);
                                } else {
                                    startSaveTask(savePath, false);
                                    // The dialog is dismissed only when a save has actually
                                    // started.
                                    dialog.dismiss();
                                }
                            }
                        }, -1)
                .setNegativeButton(getString(R.string.public_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Cancelling the name dialog re-arms the exit prompt that the save choice
                        // had cleared.
                        showExitConfirm = true;
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The keyboard is hidden 200 ms after dismissal, on the main thread, once
                        // the dialog window is gone.
                        MainThreadHandler.getInstance().getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SoftKeyboardUtil.hideKeyboard(getActivity().getWindow().getDecorView());
                            }
                        }, 200);
                    }
                })
                .show();

    }
}
