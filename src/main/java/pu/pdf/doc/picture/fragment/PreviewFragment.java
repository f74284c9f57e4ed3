/*
 * Shows the pictures held in the shared PictureListManager as a vertical list and turns them into
 * one PDF file. Button clicks lead to the add-photo, camera and adjust pages or to saving. Saving
 * may first pass a pay-gate dialog, then saveOrCreate either asks for a file name or picks a
 * unique default name. The static ConvertTask runs ImageToPdf off the main thread. On success it
 * shares the result, opens the recent-record page, or opens the new-PDF editor page with analytics
 * data. onViewCreated must call parseEditedItems before initViews, because the VIP icon on the
 * done button depends on the filter scan.
 */
package pu.pdf.doc.picture.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.norvavio.base.color.StringUtils;
import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.base.threads.ThreadPools;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import pu.pdf.doc.pay.utils.MemberUtils;
import pu.pdf.doc.picture.R;
import pu.pdf.doc.picture.binding.PreviewBaseBinding;
import pu.pdf.doc.picture.config.ImageToPdf;
import pu.pdf.doc.picture.config.PictureListManager;
import pu.pdf.doc.picture.utils.track.TrackUtils;
import pu.pdf.doc.picture.data.RotationState;
import pdf.doc.picture.ui.PreviewAdapter;
import pu.pdf.doc.scanner.edit.EditItem;
import pu.pdf.doc.scanner.edit.FilterMode;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.database.DatabaseQueryTask;
import pu.pdf.doc.share.database.items.convertItems.ConverterItem;
import pu.pdf.doc.share.database.setting.TemporaryState;
import pu.pdf.doc.share.dialog.AlertDialogHelper;
import pu.pdf.doc.share.dialog.InputAlertDialogBuilder;
import pu.pdf.doc.share.dialog.InputClickListener;
import pu.pdf.doc.share.config.CloudCacheConfig;
import pu.pdf.doc.share.privilege.PrivilegeHelper;
import pu.pdf.doc.share.ui.widgets.share.view.ShareDialog;
import pu.pdf.doc.share.ui.widgets.sharedialog.ShareManager;
import app.pdf.doc.share.util.AppBrandUtils;
import app.pdf.doc.share.util.AppUtils;
import app.pdf.doc.share.util.ConvertTaskUtil;
import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.ResourceUtils;
import app.pdf.doc.share.util.ScanSaveRecord;
import app.pdf.doc.share.util.SoftKeyboardUtil;
import app.pdf.doc.share.util.ToastUtil;

@Route(path = "/picture/PreviewFragment")
public class PreviewFragment extends BasePictureFragment<PreviewBaseBinding> implements View.OnClickListener {
    PreviewAdapter adapter;
    /**
     * Static, so one conversion is tracked across all instances of this fragment. cancelTask and
     * shareConverted set it back to null.
     */
    private static ConvertTask task;
    /**
     * Snapshot of the manager's list taken in initViews. doInBackground refills the manager's list
     * from it if that list is empty by then.
     */
    private List<RotationState> pictures;
    private ArrayList<String> picturePaths;
    @Autowired(name = "pdf_refer")
    public String refer;
    @Autowired(name = "pdf_refer_detail")
    public String referDetail;
    public ArrayList<EditItem> editedItems;
    public String vip;
    public String billing;
    /**
     * Read once, when the fragment object is constructed, so pages added later do not change it.
     * It is sent as the "page" analytics value and route extra.
     */
    public String pageCount = String.valueOf(PictureListManager.getInstance().getCount());
    /**
     * Filter flags are the strings "true"/"false" because they are passed straight on as string
     * Bundle values and route extras. parseEditedItems only ever moves them to "true".
     */
    public String filterOriginal = "false";
    public String filterGrayscale = "false";
    public String filterEnhance = "false";
    public String filterSharpness = "false";
    public String filterBlackWhite = "false";
    public String autoCut = "false";
    /**
     * Set when any edited item uses a VIP-only filter. It adds the VIP icon to the done button and
     * makes billing "show".
     */
    private boolean hasVipFilter = false;
    /**
     * The argument Bundle captured by parseEditedItems.
     */
    Bundle arguments;

    /**
     * Cancels a running conversion with interruption allowed and clears the loading state. The
     * task's onCancelled then deletes the partly written output file. Does nothing when no task
     * exists.
     */
    private void cancelTask() {
        if (task != null) {
            task.cancel(true);
            task = null;
            setLoading(false);
        }
    }

    /**
     * Logs tracking events and stops any earlier conversion so only one writes at a time. It then
     * starts a new task on the executor from ThreadPools.createSinglePool. On success, save picks
     * the page that opens (true: new-PDF editor, false: recent-record page), unless the
     * converter-brand branch shares the file instead.
     */
    private void startConvert(String filePath, boolean save) {
        TrackUtils.trackAction(6);
        TrackUtils.trackActionWithParam(7, filePath);
        cancelTask();
        if (task == null) {
            task = new ConvertTask(this, filePath, save);
            task.executeOnExecutor(ThreadPools.createSinglePool());
        }
    }

    /**
     * Builds the output path by appending AppUtils.uniqueFileNameIn(outDir) to the default save
     * directory, then converts with save set to true, without showing a name dialog.
     */
    private void convertDefault() {
        String outDir = CloudCacheConfig.DEFAULT_SAVE_DIR;
        String filePath = outDir + AppUtils.uniqueFileNameIn(outDir);
        startConvert(filePath, true);
    }

    /**
     * 初始化View
     */
    private void initViews() {
        ((PreviewBaseBinding) getBinding()).backView.setOnClickListener(this);
        ((PreviewBaseBinding) getBinding()).doneText.setOnClickListener(this);
        ((PreviewBaseBinding) getBinding()).addPhotoContainer.setOnClickListener(this);
        ((PreviewBaseBinding) getBinding()).addScanContainer.setOnClickListener(this);
        ((PreviewBaseBinding) getBinding()).adjustContainer.setOnClickListener(this);
        Drawable vipIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.public_dialog_btn_vip, null);
        // hasVipFilter is only filled in at this point because onViewCreated runs parseEditedItems
        // first.
        if (hasVipFilter) {
            ((PreviewBaseBinding) getBinding()).doneText.setCompoundDrawablesWithIntrinsicBounds(null, null, vipIcon, null);
        }
        RecyclerView pictureRecycler = ((PreviewBaseBinding) getBinding()).pictureRecycler;
        adapter = new PreviewAdapter(getActivity(), picturePaths);
        // Both lists come from the shared PictureListManager singleton. setPaths hands the adapter
        // the original paths, one row per picture.
        pictures = PictureListManager.getInstance().getPictures();
        picturePaths = PictureListManager.getInstance().getOriginalPaths();
        adapter.setPaths(picturePaths);
        pictureRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        pictureRecycler.setAdapter(adapter);
    }

    /**
     * Always returns true, so every (hasVipFilter || isAllowed()) check holds and the pay gate
     * depends only on MemberUtils.isPayEnabled().
     */
    private boolean isAllowed() {
        return true;
    }

    /**
     * Positive button of the leave dialog. When pay is not enabled, it shows the
     * privilege/subscribe flow and saves only if pay is enabled once that flow's callback runs.
     * When pay is enabled, it saves at once.
     */
    private void onLeaveSaveClick(DialogInterface di, int i) {
        trackSaveAction("preview_page_leave_popup_save_btn");
        if ((hasVipFilter || isAllowed()) && !MemberUtils.isPayEnabled()) {
            PrivilegeHelper.showOrSubscribe(getActivity(), true, new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the callback, so saving goes on only if pay has become
                    // enabled.
                    if (MemberUtils.isPayEnabled()) {
                        saveOrCreate();
                    }
                }
            }, "scan");
        } else {
            saveOrCreate();
        }
    }

    /**
     * Negative button of the leave dialog: logs the click and finishes the host activity without
     * converting anything.
     */
    private void onLeaveDiscardClick(DialogInterface anInterface, int i) {
        trackSaveAction("preview_page_leave_popup_discard_btn");
        getActivity().finish();
    }

    /**
     * Same pay gate as onLeaveSaveClick, but logged under the save-popup item name.
     */
    private void onSaveDialogSaveClick(DialogInterface anInterface, int i) {
        trackSaveAction("preview_page_save_popup_save_btn");
        if ((hasVipFilter || isAllowed()) && !MemberUtils.isPayEnabled()) {
            PrivilegeHelper.showOrSubscribe(getActivity(), true, new Runnable() {
                @Override
                public void run() {
                    if (MemberUtils.isPayEnabled()) {
                        saveOrCreate();
                    }
                }
            }, "scan");
        } else {
            saveOrCreate();
        }
    }

    private void onSaveDialogLeaveClick(DialogInterface anInterface, int i) {
        trackSaveAction("preview_page_save_popup_leave_btn");
        getActivity().finish();
    }

    /**
     * Scans the "edited_path" list from the arguments to derive analytics flags. vip comes from
     * the current pay state, one filter flag is set per FilterMode seen, hasVipFilter is set if
     * any filter is VIP-only, and billing follows from it. Example: items using ORIGIN and
     * GRAY_SCALE, neither VIP-only, give filterOriginal and filterGrayscale "true" and billing
     * "not show".
     */
    private void parseEditedItems() {
        if (MemberUtils.isPayEnabled()) {
            vip = "true";
        } else {
            vip = "false";
        }
        // getArguments() must be non-null here; a missing Bundle throws on the next call.
        Bundle intent = getArguments();
        arguments = intent;
        editedItems = (ArrayList<EditItem>) intent.getSerializable("edited_path");
        // A missing list leaves every filter flag at "false" and billing at "not show".
        if (editedItems != null) {
            for (EditItem editItem : editedItems) {
                // Each flag only moves from false to true, so repeated filters in the list change
                // nothing.
                if (!hasVipFilter && editItem.getFilterItem().isOnlyForVIP()) {
                    hasVipFilter = true;
                }
                if (!filterOriginal.equals("true") && editItem.getFilterItem() == FilterMode.ORIGIN) {
                    filterOriginal = "true";
                }
                if (!filterGrayscale.equals("true") && editItem.getFilterItem() == FilterMode.GRAY_SCALE) {
                    filterGrayscale = "true";
                }
                if (!filterEnhance.equals("true") && editItem.getFilterItem() == FilterMode.ENHANCE) {
                    filterEnhance = "true";
                }
                if (!filterSharpness.equals("true") && editItem.getFilterItem() == FilterMode.SHAPNESS) {
                    filterSharpness = "true";
                }
                if (!filterBlackWhite.equals("true") && editItem.getFilterItem() == FilterMode.BLACK_WHITE) {
                    filterBlackWhite = "true";
                }
            }
        }
        if (hasVipFilter) {
            billing = "show";
        } else {
            billing = "not show";
        }
    }

    /**
     * Each call opens the leave dialog as a side effect before reporting true.
     */
    @Override
    public boolean isTitleBarVisible() {
        showLeaveDialog();
        return true;
    }

    /**
     * Builds the unsaved-changes dialog: Save goes to onLeaveSaveClick and the away button goes to
     * onLeaveDiscardClick. The -1 passed to setButtonIcon equals DialogInterface.BUTTON_POSITIVE,
     * so the VIP icon sits on the Save button.
     */
    private void showLeaveDialog() {
        new InputAlertDialogBuilder(Objects.requireNonNull(getActivity()))
                .setTitleRes(R.string.changes_not_saved_yet)
                .setMessageRes(R.string.back_save_content)
                .setButtonIcon(-1, R.drawable.public_dialog_btn_vip)
                .setPositiveButton(R.string.pdf_pay_editor_save_dialog_button_save, (di, i) -> {
                    onLeaveSaveClick(di, i);
                })
                .setNegativeButton(R.string.pdf_pay_editor_save_dialog_away, (di, i) -> {
                    onLeaveDiscardClick(di, i);
                }).show();
        trackShowAction("preview_page_leave_popup");
    }

    /**
     * Shown by the done button when pay is not enabled. Its buttons map to onSaveDialogSaveClick
     * and onSaveDialogLeaveClick.
     */
    private void showSaveDialog() {
        new InputAlertDialogBuilder(Objects.requireNonNull(getActivity()))
                .setTitleRes(R.string.pdf_pay_editor_save_dialog_title)
                .setMessageRes(R.string.pdf_pay_editor_save_dialog_content)
                .setButtonIcon(-1, R.drawable.public_dialog_btn_vip)
                .setPositiveButton(R.string.pdf_pay_editor_save_dialog_button_save, (di, i) -> {
                    onSaveDialogSaveClick(di, i);
                })
                .setNegativeButton(R.string.pdf_pay_editor_save_dialog_away, (di, i) -> {
                    onSaveDialogLeaveClick(di, i);
                }).show();
        trackShowAction("preview_page_save_popup ");
    }

    /**
     * Like gotoAllPicture and gotoCamera, it passes this fragment's simple class name as
     * fragment_tag and forwards both refer values unchanged to the next page.
     */
    private void gotoAdjust() {
        Bundle bb = new Bundle();
        bb.putString("fragment_tag", PreviewFragment.class.getSimpleName());
        bb.putString("pdf_refer", refer);
        bb.putString("pdf_refer_detail", referDetail);
        openPage(AdjustFragment.class, "/picture/AdjustFragment", bb);
    }

    private void gotoAllPicture() {
        TrackUtils.trackAction(5);
        Bundle bb = new Bundle();
        bb.putString("fragment_tag", PreviewFragment.class.getSimpleName());
        bb.putString("pdf_refer", refer);
        bb.putString("pdf_refer_detail", referDetail);
        openPage(AllPictureFragment.class, "/picture/AllPictureFragment", bb);
    }

    private void gotoCamera() {
        TrackUtils.trackAction(4);
        Bundle bb = new Bundle();
        bb.putString("fragment_tag", PreviewFragment.class.getSimpleName());
        bb.putString("pdf_refer", refer);
        bb.putString("pdf_refer_detail", referDetail);
        openPage(CameraFragment.class, "/picture/CameraFragment", bb);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_picture_preview_main_layout;
    }

    @Override
    protected int getBackgroundColor() {
        return R.color.white;
    }

    /**
     * Runs the image-to-PDF conversion off the main thread and holds the fragment only through a
     * WeakReference, so each callback checks for a collected fragment first. The result is the
     * code from ImageToPdf.addImagesToPdf, or 0 when the task is cancelled or the fragment or its
     * context is gone. onPostExecute treats values above 0 as success.
     */
    static class ConvertTask extends AsyncTask<Void, Void, Integer> {
        WeakReference<PreviewFragment> fragmentRef;
        final String filePath;
        final boolean saveAfter;

        final ConverterItem converterItem;
        /**
         * Fixed at construction from AppBrandUtils.isConverter. converterItem exists only when
         * this is true, so shareConverted is reached only on that path.
         */
        final boolean useCloud;

        public ConvertTask(PreviewFragment fragment, String filePath, boolean saveAfter) {
            fragmentRef = new WeakReference<>(fragment);
            this.filePath = filePath;
            this.saveAfter = saveAfter;
            // fragment.getContext() is read on the thread that creates the task, before it starts.
            useCloud = AppBrandUtils.isConverter(fragment.getContext());
            converterItem = useCloud ? new ConverterItem() : null;
        }

        /**
         * Marks the converter record finished at progress 100 with the new PDF as target. It names
         * the record after the file without its extension ("Scan.pdf" becomes "Scan"; a name with
         * no dot is kept whole) and stores it. It then shows a share dialog and clears the static
         * task and the shared picture list.
         */
        private void shareConverted(Context context, String pdfPath) {
            converterItem.setState(Integer.MIN_VALUE);
            converterItem.setProgress(100);
            converterItem.setTargetFilePaths(pdfPath);

            String name = FileStore.getFileName(pdfPath);
            int i = name.lastIndexOf(".");
            if (i >= 0) {
                name = name.substring(0, i);
            }
            converterItem.setNewFileName(name);
            // queryTask looks up a stored task with the same source paths and method. When one is
            // found, its task id is copied onto converterItem before saveTask stores it.
            ConvertTaskUtil.queryTask(converterItem.getSrcFilePaths(), converterItem.getMethod(), new DatabaseQueryTask.Callback<ConverterItem>() {
                @Override
                public void accept(ConverterItem item) {
                    if (item != null) {
                        converterItem.setTaskId(item.getTaskId());
                    }
                    ConvertTaskUtil.saveTask(converterItem);
                }
            });
            ArrayList<File> files = new ArrayList<>();
            // The MIME type is looked up from a made-up name carrying the lower-cased extension;
            // for example, "a.PDF" gives "Share.pdf" for the platform file name map.
            String suffix = "Share." + StringUtils.getExtension(pdfPath).toLowerCase();
            String shareMIME = URLConnection.getFileNameMap().getContentTypeFor(suffix);
            files.add(new File(pdfPath));
            ShareDialog shareDialog = new ShareDialog(context, ShareManager.createViewFileIntent(pdfPath, shareMIME), files
                    , ShareManager.queryViewActivities(context, pdfPath, shareMIME), Integer.MIN_VALUE,
                    Integer.MIN_VALUE, Integer.MIN_VALUE, null);
            shareDialog.show();

            // Cleared here because this path returns from onPostExecute early. The picture list is
            // emptied, so a later onResume finishes the activity.
            task = null;
            PictureListManager.getInstance().clear();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            Logger2.d("PreviewFragment", "doInBackground");
            //如果图片删除完了
            List<RotationState> pictures = PictureListManager.getInstance().getPictures();
            // If the shared list was emptied meanwhile, it is refilled from the snapshot this
            // fragment took in initViews, so the conversion still has pages.
            if (pictures.size() == 0) {
                PreviewFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    pictures.addAll(fragment.pictures);
                }
            }

            // Checked before the slow work, so a cancelled task ends without writing output.
            if (isCancelled()) {
                return 0;
            }

            if (fragmentRef == null ||
                    fragmentRef.get() == null ||
                    fragmentRef.get().getContext() == null) {
                return 0;
            }

            // Fills the converter record with method image2pdf, the current time and each
            // picture's display path in list order. It then polls for a task id: at most 10 tries
            // of 200 ms, so up to about 2 s, and it keeps going after an interrupt.
            if (useCloud) {
                converterItem.setState(-2147483645);
                converterItem.setProgress(0);
                converterItem.setUpdateTime(System.currentTimeMillis());
                converterItem.setMethod("image2pdf");
                String[] paths = new String[pictures.size()];
                for (int i = 0; i < pictures.size(); i++) {
                    paths[i] = pictures.get(i).getDisplayPath();
                }
                converterItem.setSrcFilePaths(paths);
                int sleepCount = 0;
                while (converterItem.getTaskId() == null && sleepCount < 10) {
                    try {
                        sleepCount++;
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Writes every picture in list order to filePath. The returned code becomes the result
            // handed to onPostExecute.
            return ImageToPdf.addImagesToPdf(fragmentRef.get().getContext(), filePath, pictures);
        }

        @Override
        protected void onCancelled(Integer integer) {
            Logger2.d("PreviewFragment", "onCancelled");
            if (FileStore.exists(filePath)) {
                FileStore.delete(filePath);
            }

            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().setLoading(false);
            }
        }

        @Override
        protected void onPostExecute(Integer code) {
            Logger2.d("PreviewFragment", "onPostExecute code : " + code);
            if (isCancelled()) {
                return;
            }
            PreviewFragment fragment = fragmentRef != null ? fragmentRef.get() : null;
            if (fragment == null) {
                return;
            }
            fragment.setLoading(false);
            final Activity activity = fragment.getActivity();
            // Success needs a code above 0 and a live activity. Otherwise, for example with code 0
            // or a detached fragment, the else branch records the convert-failed flag.
            if (code > 0 && activity != null) {
                if (useCloud) {
                    shareConverted(activity, filePath);
                    return;
                }

                // save is false when the name dialog started the task: open the recent-record page
                // for the file and finish this activity.
                if (!saveAfter) {
                    ARouter.getInstance().build("/document/recently/RecentRecordActivity")
                            .withString("FILEPATH", filePath)
                            .withString("pdf_refer", fragment.refer)
                            .withString("pdf_refer_detail", fragment.referDetail)
                            .withString("FILEPATH", filePath).navigation(activity);
                    activity.finish();
                } else {
                    // times counts today's saves. When the last save fell on the same day, it is
                    // the stored count plus one (a stored 2 gives "3"); otherwise it stays "1".
                    String times = "1";
                    boolean same = ScanSaveRecord.isSameDay(ScanSaveRecord.getLastSaveTime(Objects.requireNonNull(fragment.getActivity())), System.currentTimeMillis());
                    if (same) {
                        times = String.valueOf(ScanSaveRecord.getSaveCount(fragment.getActivity()) + 1);
                    }
                    // The scan_save event carries the same vip, billing, page and filter values
                    // that the route below passes as extras.
                    Bundle params = new Bundle();
                    params.putString("result", "goto save");
                    params.putString("refer", fragment.refer);
                    params.putString("times", times);
                    params.putString("vip", fragment.vip);
                    params.putString("billing", fragment.billing);
                    params.putString("page", fragment.pageCount);
                    params.putString("filter_original", fragment.filterOriginal);
                    params.putString("filter_grayscale", fragment.filterGrayscale);
                    params.putString("filter_enhance", fragment.filterEnhance);
                    params.putString("filter_enhanceshapness", fragment.filterSharpness);
                    params.putString("filter_blackwhite", fragment.filterBlackWhite);
                    params.putString("auto_cut", fragment.autoCut);
                    params.putString("file_MD5", "");
                    params.putString("error", "");
                    Analytics.logEventWithParams("scan_save", params);
                    // save is true when convertDefault started the task: the new-PDF editor page
                    // gets the path and the analytics values, and this activity is not finished
                    // here.
                    ARouter.getInstance().build("/editor/newPdfPage/pathActivity")
                            .withString("new_from_key", "fromgallery")
                            .withString("save_new_page_path", filePath)
                            .withString("pdf_refer", fragment.refer)
                            .withString("pdf_refer_detail", fragment.referDetail)
                            .withString("vip", fragment.vip)
                            .withString("billing", fragment.billing)
                            .withString("page", fragment.pageCount)
                            .withString("filter_original", fragment.filterOriginal)
                            .withString("filter_grayscale", fragment.filterGrayscale)
                            .withString("filter_enhance", fragment.filterEnhance)
                            .withString("filter_enhanceshapness", fragment.filterSharpness)
                            .withString("filter_blackwhite", fragment.filterBlackWhite)
                            .withString("auto_cut", fragment.autoCut)
                            .navigation(activity);
                }
            } else {
                TemporaryState.setConvertFailed(fragment.getContext(), true);
            }
        }

        @Override
        protected void onPreExecute() {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().setLoading(true);
            }
        }
    }

    @Override
    public void onDialogResult(int index) {
        if (index != 1) {
            saveOrCreate();
        }
    }

    @Override
    protected boolean shouldWarnOnExit() {
        return false;
    }

    /**
     * Logs a scan_ops click event with the current refer and the given item name. trackShowAction
     * sends the same event with action "show".
     */
    public void trackSaveAction(String item) {
        Bundle params = new Bundle();
        params.putString("refer", refer);
        params.putString("action", "click");
        params.putString("item", item);
        Analytics.logEventWithParams("scan_ops", params);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.top_bar_back) {
            showLeaveDialog();
            trackSaveAction("preview_page_back_btn");
        } else if (vId == R.id.top_bar_done) {
            if ((hasVipFilter || isAllowed()) && !MemberUtils.isPayEnabled()) {
                showSaveDialog();
            } else {
                saveOrCreate();
            }
            trackSaveAction("preview_page_save_btn");
        } else if (vId == R.id.bottom_add_photo_container) {
            gotoAllPicture();
            trackSaveAction("preview_page_addphoto_btn");
        } else if (vId == R.id.bottom_add_scan_container) {
            gotoCamera();
            trackSaveAction("preview_page_addscan_btn");
        } else if (vId == R.id.bottom_adjust_container) {
            gotoAdjust();
            trackSaveAction("preview_page_adjust_btn");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (PictureListManager.getInstance().getCount() == 0) {
            getActivity().finish();
        }
        trackShowAction("preview_page");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parseEditedItems();
        initViews();
    }

    public void trackShowAction(String item) {
        Bundle params = new Bundle();
        params.putString("refer", refer);
        params.putString("action", "show");
        params.putString("item", item);
        Analytics.logEventWithParams("scan_ops", params);
    }

    /**
     * Asks for a file name, defaulting to pdf_name_untitled and limited to 80 characters.
     * Auto-dismiss is off, so the dialog stays open while the input is rejected.
     */
    public void showCreatePdfDialog() {
        String defFileName = ResourceUtils.getString(R.string.pdf_name_untitled);
        AlertDialogHelper.createWithOptions(getActivity(), getString(R.string.pdf_picture_create_pdf_dialog_title), getString(R.string.pdf_picture_create_pdf_dialog_message), 0)
                .getBuilder()
                .setAutoDismiss(false)
                .showInput(defFileName, getResources().getString(R.string.pdf_picture_create_pdf_dialog_edit_hint))
                .setInputFilters(new InputFilter[]{new InputFilter.LengthFilter(80)})
                .setButtonWithInput(getResources().getString(R.string.pdf_picture_confirm_text), new InputClickListener() {
                    @Override
                    public void onInput(DialogInterface anInterface, int i, TextInputLayout inputLayout, CharSequence text) {
                        String dir = CloudCacheConfig.DEFAULT_SAVE_DIR;
                        // The typed name is made unique within the save directory before ".pdf" is
                        // appended, then checked for an existing file and for special characters.
                        // Only a name passing both starts a conversion with save false and closes
                        // the dialog.
                        String realFileName = AppUtils.uniqueFileNamed(dir, inputLayout.getEditText().getText().toString());
                        String filePath = new File(dir, realFileName + ".pdf").getAbsolutePath();
                        Context context = getContext();
                        if (FileStore.fileExists(filePath)) {
                            ToastUtil.show(context, R.string.public_file_exist);
                        } else if (FileStore.hasSpecialCharacters(realFileName)) {
                            ToastUtil.show(context, R.string.public_special_characters_not_allowed);
                        } else {
                            startConvert(filePath, false);
                            anInterface.dismiss();
                        }
                    }
                }, -1)
                .setNegativeButton(getString(R.string.public_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface anInterface, int i) {
                        anInterface.dismiss();
                        // Sets the inherited showExitConfirm flag when the user cancels naming.
                        showExitConfirm = true;
                    }
                })
                .setDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Keyboard hiding is posted to the main-thread handler 200 ms after the
                        // dialog is dismissed.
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

    /**
     * PDF-reader and converter brands get the name dialog. Other brands convert at once to a
     * unique default name with save true.
     */
    protected void saveOrCreate() {
        TrackUtils.trackAction(3);
        if (AppBrandUtils.isPdfReader(getContext()) || AppBrandUtils.isConverter(getContext())) {
            showCreatePdfDialog();
        } else {
            convertDefault();
        }
    }



}
