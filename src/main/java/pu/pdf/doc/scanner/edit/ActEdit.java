/*
 * Runs a screen for editing scanned page images. onCreate wires the top bar, bottom bar, filter
 * picker, cut panel and gallery, then loadScans imports the paths in the "SCAN_PATH" extra on a
 * background task into scanBeans and a derived editBeans list, which the gallery shows. Filter,
 * crop, rotate, retake and delete actions change the current EditItem and hand it to
 * EditTaskRunner; the runner's callbacks lock page swiping and show a delayed loading indicator
 * while work runs. Local broadcasts close the screen or report deleted page positions, and
 * finish() passes editBeans to DocumentManager.deleteDocumentFiles. Most user actions log a
 * "scan_ops" analytics event tagged with refer.
 */
package pu.pdf.doc.scanner.edit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.norvavio.moffice.main.scan.view.ScanViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelveno.scanner.view.utils.Fill;

import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.scanner.R;
import pu.pdf.doc.scanner.edit.cut.CutView;
import pu.pdf.doc.scanner.edit.task.EditTaskRunner;
import pu.pdf.doc.scanner.util.BitmapUtils;
import pu.pdf.doc.scanner.util.DocumentManager;
import pu.pdf.doc.scanner.util.FileUtils;
import pu.pdf.doc.scanner.view.FilterSelectView;
import pu.pdf.doc.scanner.view.LoadingView;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.database.setting.TemporaryState;
import pu.pdf.doc.share.ui.activity.BaseFragmentActivity;
import app.pdf.doc.share.util.ViewUtils;

@Route(path = "/scanner/edit/EditActivity")
public class ActEdit extends BaseFragmentActivity implements FilterSelectView.FilterListener,
        EditBottomBar.EditBarClickListener, CutView.CutListener,
        EditTopBar.TopBarListener, EditTaskRunner.Callback {

    /**
     * Items as imported from the intent paths. They are kept in step with editBeans on delete and
     * retake by matching names in indexOfScan.
     */
    private List<EditItem> scanBeans;
    /**
     * The list the gallery displays and that filters and crops change. It stays null until the
     * loadScans background step assigns it, so callers check for null or size.
     */
    private ArrayList<EditItem> editBeans;
    private EditTopBar topBar;
    private EditBottomBar bottomBar;
    private FilterSelectView filterSelectView;
    private ImageGalleryView galleryView;
    private LoadingView loadingView;
    /**
     * Main-thread handler used only for the delayed loading indicator. hideLoading clears every
     * pending post on it, so a show that has not fired yet is dropped.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Filled by ARouter injection and overwritten in loadScans from the same extra, which becomes
     * null if the extra is absent. Every analytics event in this class carries it.
     */
    @Autowired(name = "pdf_refer")
    public String refer;

    /**
     * filterAnim and filterAnim1 are the two label layers moved by playFilterAnimation; vipView is
     * shown only for modes whose isOnlyForVIP() is true.
     */
    private View filterAnim, filterAnim1, vipView;
    private CutView cutView;

    /**
     * Panel flags read by onBackPressed, which closes the filter panel first, then the cut panel,
     * and only then leaves the screen.
     */
    private boolean filterPanelShown = false;
    private boolean cutPanelShown = false;
    private BroadcastReceiver finishReceiver;

    private void processScan(EditItem scanBean) {
        EditTaskRunner.getInstance().processItem(scanBean, this);
    }

    private void processAllScans() {
        EditTaskRunner.getInstance().processItems(editBeans, this);
    }

    /**
     * Returns the four views to translationY 0 from the offsets set by showFilterPanel. With a
     * 120px top bar, for example, the top bar and gallery animate from -120 to 0. The early return
     * keeps a second call from replaying the slide.
     */
    private void hideFilterPanel() {
        if (!filterPanelShown) {
            return;
        }

        ObjectAnimator top = ObjectAnimator.ofFloat(topBar, View.TRANSLATION_Y, -topBar.getHeight(), 0);
        ObjectAnimator bottom = ObjectAnimator.ofFloat(bottomBar, View.TRANSLATION_Y, bottomBar.getHeight(), 0);
        ObjectAnimator filterSelect = ObjectAnimator.ofFloat(filterSelectView, View.TRANSLATION_Y,
                -filterSelectView.getHeight(), 0);
        ObjectAnimator gallery = ObjectAnimator.ofFloat(galleryView, View.TRANSLATION_Y, -topBar.getHeight(), 0);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(top, bottom, filterSelect, gallery);
        set.start();
        filterPanelShown = false;
    }

    private void hideLoading() {
        // Cancels a pending delayed show, so a task that ends within 500 ms never makes the
        // indicator appear.
        uiHandler.removeCallbacksAndMessages(null);
        loadingView.setVisibility(View.INVISIBLE);
        loadingView.stopAnimation();
    }

    /**
     * Compares getName() values rather than object identity, so an item taken from editBeans finds
     * its counterpart in scanBeans. Returns the first match, or -1 when none matches.
     */
    private int indexOfScan(EditItem bean) {
        for (int i = 0; i < scanBeans.size(); i++) {
            String currentPath = scanBeans.get(i).getName();
            if (currentPath.equals(bean.getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sends the gallery position of the removed page, not its scanBeans index, to local receivers.
     */
    private void broadcastDelete(int index) {
        Intent i = new Intent("action_delete_cache");
        i.putExtra("index", index);
        LocalBroadcastManager.getInstance(this).sendBroadcast(i);
    }

    private void loadScans() {
        // The Runnable does the import off the UI thread. The Callback below updates views once
        // the runner reports back.
        EditTaskRunner.getInstance().runAsync(new Runnable() {
            @Override
            public void run() {
                Intent intent = getIntent();
                ArrayList<String> origin = intent.getStringArrayListExtra("SCAN_PATH");
                refer = intent.getStringExtra("pdf_refer");
                List<EditItem> listScan = new ArrayList<>();
                // With no "SCAN_PATH" extra, editBeans stays null, and onFinish then closes the
                // screen.
                if (origin == null) {
                    return;
                }
                for (String originPath : origin) {
                    EditItem bean = DocumentManager.importImage(originPath);
                    // Paths that DocumentManager.importImage cannot import return null and are
                    // skipped, so the lists can be shorter than the input.
                    if (bean != null) {
                        listScan.add(bean);
                    }
                }
                scanBeans = listScan;
                editBeans = DocumentManager.cloneForSharpen(scanBeans);
            }
        }, new EditTaskRunner.Callback() {
            @Override
            public void onFinish() {
                // Nothing usable was imported, so the screen closes instead of showing an empty
                // gallery.
                if (editBeans == null || editBeans.size() == 0) {
                    finish();
                    return;
                }

                galleryView.setData(editBeans);
                topBar.setEnabled(true);
                bottomBar.setEnabled(true);
                topBar.updatePageText();
                filterSelectView.setUpGallery(galleryView);
                // Swiping is turned off here; in this class only the activity's own onTaskComplete
                // and onFinish turn it back on.
                galleryView.setScrollable(false);
                // LoadBitmapTask filters and decodes the first page in the background, then
                // showPreview puts the bitmap on page 0.
                new LoadBitmapTask().execute(editBeans.get(0));
            }

            @Override
            public void onTaskComplete() {
                hideLoading();
                TemporaryState.saveMainFeedbackShow(ActEdit.this, true);
            }

            @Override
            public void onTaskStart() {
                showLoading();
            }
        });
    }

    /**
     * Both actions close this screen. The receiver is unregistered in onDestroy.
     */
    private void registerFinishReceiver() {
        IntentFilter intentFilter = new IntentFilter("action_scan_finish");
        intentFilter.addAction("action_adjust_delete_all");

        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, intentFilter);
    }

    /**
     * Slides the panel down by its measured height over 350 ms and sets it GONE only at the end,
     * so it stays visible while moving. The flag is cleared at once, so another back press goes to
     * the next case in onBackPressed.
     */
    private void hideCutPanel() {
        ObjectAnimator cutAnim = ObjectAnimator.ofFloat(cutView, View.TRANSLATION_Y, 0, cutView.getMeasuredHeight());
        cutAnim.setDuration(350);
        cutAnim.start();
        cutAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                cutView.setVisibility(View.GONE);
            }
        });
        cutPanelShown = false;
    }

    /**
     * Loads the current page into CutView and slides the panel up from its measured height to 0
     * over 350 ms. CutView reports back through onCancel or onUpdate.
     */
    private void showCutPanel() {
        EditItem bean = galleryView.getCurrentShowScanBean();
        if (bean != null) {
            cutView.setScanBean(bean);
            cutView.setRefer(refer);
            cutView.startCut();
            cutView.setVisibility(View.VISIBLE);

            ObjectAnimator cutAnim = ObjectAnimator.ofFloat(cutView, View.TRANSLATION_Y, cutView.getMeasuredHeight(), 0);
            cutAnim.setDuration(350);
            cutAnim.start();
        }
        cutPanelShown = true;
        Bundle bundle = new Bundle();
        bundle.putString("item", "cutting_page");
        bundle.putString("action", "show");
        bundle.putString("refer", refer);
        Analytics.logEventWithParams("scan_ops", bundle);

    }

    private void showPreview(Bitmap result) {
        if (galleryView == null) {
            return;
        }

        // LoadBitmapTask decodes only editBeans.get(0), so the bitmap always belongs to the first
        // page.
        if (editBeans.size() > 0) {
            galleryView.setItemBitmap(editBeans.get(0), result);
        }
    }

    /**
     * Moves the top bar up and the bottom bar down by their own heights, and moves the filter
     * picker and gallery up. For example, with a 120px top bar the gallery ends at -120.
     * hideFilterPanel reverses exactly these offsets.
     */
    private void showFilterPanel() {
        if (filterPanelShown) {
            return;
        }

        ObjectAnimator top = ObjectAnimator.ofFloat(topBar, View.TRANSLATION_Y, 0, -topBar.getHeight());
        ObjectAnimator bottom = ObjectAnimator.ofFloat(bottomBar, View.TRANSLATION_Y, 0, bottomBar.getHeight());
        ObjectAnimator filterSelect = ObjectAnimator.ofFloat(filterSelectView, View.TRANSLATION_Y,
                0, -filterSelectView.getHeight());
        ObjectAnimator viewPager = ObjectAnimator.ofFloat(galleryView, View.TRANSLATION_Y, 0, -topBar.getHeight());
        AnimatorSet set = new AnimatorSet();
        set.playTogether(top, bottom, filterSelect, viewPager);
        set.start();

        filterSelectView.refreshCurrentFilter();
        filterPanelShown = true;
        Bundle bundle = new Bundle();
        bundle.putString("item", "filter_page");
        bundle.putString("action", "show");
        bundle.putString("refer", refer);
        Analytics.logEventWithParams("scan_ops", bundle);

    }

    // The loading indicator only appears if the work takes longer than half a second.
    private void showLoading() {
        // Drops an earlier pending show, so repeated starts leave only one delayed post.
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.startAnimation();
            }
        }, 500);
    }

    @Override
    public void onFilterPreview(final FilterMode mode) {
        if (galleryView != null) {
            EditItem bean = galleryView.getCurrentShowScanBean();
            if (bean != null) {
                // The current mode is backed up before the comparison, so cancel can restore it.
                // Choosing the mode already shown returns here, skipping reprocessing, the label
                // animation and the analytics event.
                bean.backupFilter();
                if (bean.getFilterItem() == mode) {
                    return;
                }
                bean.setFilterItem(mode);
                // This callback leaves start and complete empty, so a preview neither locks
                // swiping nor shows the loader. When it finishes, the gallery redraws and the
                // mode's label animates.
                EditTaskRunner.getInstance().processItem(bean, new EditTaskRunner.Callback() {
                    @Override
                    public void onTaskComplete() {

                    }

                    @Override
                    public void onTaskStart() {

                    }

                    @Override
                    public void onFinish() {
                        if (galleryView != null) {
                            galleryView.refreshPages();
                        }
                        playFilterAnimation(mode);
                    }
                });
            }
        }
        String eventName;
        // Maps the mode to an analytics item name. The default branch covers every other mode,
        // including the original one.
        switch (mode) {
            case ENHANCE:
                eventName = "filter_page_enhance_btn";
                break;
            case BLACK_WHITE:
                eventName = "filter_page_blackwhite_btn";
                break;
            case SHAPNESS:
                eventName = "filter_page_enhanceshapness_btn";
                break;
            case GRAY_SCALE:
                eventName = "filter_page_grayscale_btn";
                break;
            default:
                eventName = "filter_page_original_btn";
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putString("item", eventName);
        bundle.putString("action", "click");
        bundle.putString("refer", refer);
        Analytics.logEventWithParams("scan_ops", bundle);
    }

    @Override
    public void onPreviewClicked() {
        // Opens the picture screen with editBeans passed as the serializable "edited_path" extra,
        // "scan_fragment" set to 5, and refer.
        ARouter.getInstance()
                .build("/picture/scaner/ChoosePictureActivity")
                .withInt("scan_fragment", 5)
                .withSerializable("edited_path", editBeans)
                .withString("pdf_refer", refer)
                .navigation(this);
        Bundle bundle = new Bundle();
        bundle.putString("item", "edit_page_preview_btn");
        bundle.putString("action", "click");
        bundle.putString("refer", refer);
        Analytics.logEventWithParams("scan_ops", bundle);
    }

    @Override
    public void onBackClicked() {
        // finish() runs first and deletes the edit files; the event is still logged afterwards,
        // because finish does not stop this method.
        finish();
        Bundle bundle = new Bundle();
        bundle.putString("item", "edit_page_back_btn");
        bundle.putString("action", "click");
        bundle.putString("refer", refer);
        Analytics.logEventWithParams("scan_ops", bundle);
    }

    @Override
    public void onFilterClick() {
        showFilterPanel();
        Bundle bundle = new Bundle();
        bundle.putString("item", "edit_page_filter_btn");
        bundle.putString("action", "click");
        bundle.putString("refer", refer);
        Analytics.logEventWithParams("scan_ops", bundle);
    }

    @Override
    public void onCutClick() {
        showCutPanel();
        Bundle bundle = new Bundle();
        bundle.putString("item", "edit_page_cutting_btn");
        bundle.putString("action", "click");
        bundle.putString("refer", refer);
        Analytics.logEventWithParams("scan_ops", bundle);

    }

    @Override
    public void onRotateClick() {
        if (galleryView != null) {
            galleryView.applyRotation();
        }
        Bundle bundle = new Bundle();
        bundle.putString("item", "edit_page_rotate_btn");
        bundle.putString("action", "click");
        bundle.putString("refer", refer);
        Analytics.logEventWithParams("scan_ops", bundle);
    }

    @Override
    public void onRetakeClick() {
        if (galleryView != null) {
            EditItem bean = galleryView.getCurrentShowScanBean();
            if (bean != null) {
                // The position is read before removal, since removing the item changes the gallery
                // pages.
                int currentItem = galleryView.getCurrentItem();
                editBeans.remove(bean);
                // Removes the page from both lists and deletes its edited file, then broadcasts
                // the position. The screen closes whenever the gallery exists, even if no page was
                // current, and no analytics event is logged.
                FileUtils.deleteFile(bean.getEditPath());
                int index = indexOfScan(bean);
                if (index != -1) {
                    scanBeans.remove(index);
                }
                galleryView.refreshPages();
                broadcastDelete(currentItem);
            }
            finish();
        }
    }

    @Override
    public void onDeleteClick() {
        if (galleryView != null) {
            EditItem bean = galleryView.getCurrentShowScanBean();
            if (bean != null) {
                // Works the same as retake but keeps the screen open. It finishes only when the
                // last page is removed; the delete broadcast is still sent after that call.
                int currentItem = galleryView.getCurrentItem();
                editBeans.remove(bean);
                FileUtils.deleteFile(bean.getEditPath());
                int index = indexOfScan(bean);
                if (index != -1) {
                    scanBeans.remove(index);
                }
                galleryView.refreshPages();
                topBar.updatePageText();
                if (editBeans.size() == 0) {
                    finish();
                }
                broadcastDelete(currentItem);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("item", "edit_page_del_btn");
        bundle.putString("action", "click");
        bundle.putString("refer", refer);
        Analytics.logEventWithParams("scan_ops", bundle);
    }

    @Override
    public void cancel() {
        if (galleryView != null) {
            EditItem bean = galleryView.getCurrentShowScanBean();
            if (bean != null) {
                // A backup equal to the current mode means the preview changed nothing, so the
                // panel just closes. Otherwise restoreFilter puts the old mode back, and the page
                // is reprocessed only when that method returns true.
                if (bean.getBackup() == bean.getFilterItem()) {
                    hideFilterPanel();
                    return;
                }
                boolean restore = bean.restoreFilter();
                if (restore) {
                    processScan(bean);
                }
            }
        }
        hideFilterPanel();
    }

    // Slides the filter name label in, then fades it out again.
    private void playFilterAnimation(FilterMode mode) {
        vipView.setVisibility(mode.isOnlyForVIP() ? View.VISIBLE : View.INVISIBLE);
        TextView textView = findViewById(R.id.filterAnimText);
        textView.setText(getResources().getString(mode.getName()));
        // Worked example in LTR: start is 220dp and end is 260dp, so translationX is 40dp. The
        // label slides from 260dp to 40dp while fading in. In RTL both values are negated, giving
        // -260dp to -40dp.
        int startValue = ViewUtils.dpToPx(this, 220);
        int endValue = ViewUtils.dpToPx(this, 260);
        if (ViewUtils.isRtl()) {
            startValue = -startValue;
        }

        if (ViewUtils.isRtl()) {
            endValue = -endValue;
        }
        int translationX = endValue - startValue;
        ObjectAnimator alpha = ObjectAnimator.ofFloat(filterAnim, View.ALPHA, 0f, 1f);
        ObjectAnimator translation = ObjectAnimator.ofFloat(filterAnim, View.TRANSLATION_X, endValue, translationX);
        AnimatorSet set1 = new AnimatorSet();
        // set1 runs 400 ms. set2 starts 100 ms later and runs 300 ms, so both groups end together
        // at 400 ms.
        set1.setDuration(400);
        set1.playTogether(alpha, translation);

        ObjectAnimator alphaText = ObjectAnimator.ofFloat(filterAnim1, View.ALPHA, 0f, 1f);
        ObjectAnimator translationText = ObjectAnimator.ofFloat(filterAnim1, View.TRANSLATION_X, endValue, translationX);
        AnimatorSet set2 = new AnimatorSet();
        set2.playTogether(alphaText, translationText);
        set2.setDuration(300);
        set2.setStartDelay(100);

        AnimatorSet set3 = new AnimatorSet();
        set3.playTogether(set1, set2);
        set3.start();

        ObjectAnimator translation2 = ObjectAnimator
                .ofFloat(filterAnim, View.TRANSLATION_X, translationX, -translationX);
        ObjectAnimator translationText2 = ObjectAnimator
                .ofFloat(filterAnim1, View.TRANSLATION_X, translationX, -translationX);
        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(filterAnim, View.ALPHA, 1f, 0f);
        ObjectAnimator alphaText2 = ObjectAnimator.ofFloat(filterAnim1, View.ALPHA, 1f, 0f);
        final AnimatorSet set4 = new AnimatorSet();
        set4.setStartDelay(200);
        set4.setDuration(200);
        // after(500) inserts a 500 ms delay before the exit group. With the 200 ms start delay,
        // the label slides from translationX to -translationX and fades out over 200 ms, starting
        // about 700 ms after the entrance ends.
        set4.play(translation2).with(alpha2).with(translationText2).with(alphaText2).after(500);

        set3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                set4.start();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (filterPanelShown) {
            hideFilterPanel();
        } else if (cutPanelShown) {
            hideCutPanel();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // Every exit through finish(), including back, retake, the finish broadcast and an empty
        // import, deletes the edit files for editBeans.
        DocumentManager.deleteDocumentFiles(editBeans);
        super.finish();
    }

    @Override
    public void onFilterApply(FilterMode mode, boolean all) {
        // Apply-all sets the mode on every page and clears each backup, so a later cancel cannot
        // revert it. Then one batch task reprocesses all pages.
        if (all) {
            if (editBeans != null && editBeans.size() > 0) {
                for (EditItem item : editBeans) {
                    item.setFilterItem(mode);
                    item.clearBackup();
                }
                processAllScans();
            }
        } else {
            if (galleryView != null) {
                EditItem bean = galleryView.getCurrentShowScanBean();
                if (bean != null) {
                    // The backup is cleared so cancel no longer reverts this page. If a preview
                    // already set the same mode, the modes match and no reprocessing runs.
                    bean.clearBackup();
                    if (bean.getFilterItem() != mode) {
                        bean.setFilterItem(mode);
                        processScan(bean);
                    }

                }
            }
        }
        hideFilterPanel();
        Bundle bundle = new Bundle();
        bundle.putString("item", all ? "filter_page_applyall_btn" : "filter_page_apply_btn");
        bundle.putString("action", "click");
        bundle.putString("refer", refer);
        Analytics.logEventWithParams("scan_ops", bundle);
    }

    @Override
    protected void onResume() {
        // Logs a show event on each resume, not only on first display.
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putString("item", "edit_page");
        bundle.putString("action", "show");
        bundle.putString("refer", refer);
        Analytics.logEventWithParams("scan_ops", bundle);

    }

    @Override
    protected void onDestroy() {
        if (finishReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
            finishReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView adds content; Android rejects
        // it afterwards.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        Fill.showFullAds(this, "act_edit");
        Fill.showBanner(this, "act_edit");
        // The receiver is registered before loading starts, so a finish broadcast can close the
        // screen during import.
        registerFinishReceiver();
        topBar = findViewById(R.id.top);
        bottomBar = findViewById(R.id.bottom);
        filterSelectView = findViewById(R.id.filterSelect);
        galleryView = findViewById(R.id.viewpager);
        loadingView = findViewById(R.id.loading);
        filterAnim = findViewById(R.id.filterAnim);
        filterAnim1 = findViewById(R.id.filterAnim1);
        vipView = findViewById(R.id.vipView);
        topBar.setUpImageGallery(galleryView);
        cutView = findViewById(R.id.cutView);
        cutView.setListener(this);

        topBar.setListener(this);
        filterSelectView.setFilterSelectListener(this);
        bottomBar.setEditBarClickListener(this);
        galleryView.setOnPageChangeListener(new ScanViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Changing page closes an open filter panel. The bounds check covers editBeans
                // being null before the load and the list shrinking after deletes.
                hideFilterPanel();
                if (editBeans == null || position < 0 || position >= editBeans.size()) {
                    return;
                }
                EditItem item = editBeans.get(position);
                // Pages flagged for refresh are reprocessed only when they are first shown. The
                // flag is cleared after queuing, so returning to the page does not queue it again.
                if (item.needRefresh()) {
                    processScan(item);
                    item.setNeedRefresh(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        loadScans();
    }

    /**
     * Runner callbacks for processScan, processAllScans and onUpdate. Swiping stays locked and the
     * delayed loader is armed from start until complete or finish.
     */
    @Override
    public void onTaskComplete() {
        galleryView.setScrollable(true);
        hideLoading();
    }

    @Override
    public void onTaskStart() {
        galleryView.setScrollable(false);
        showLoading();
    }

    @Override
    public void onFinish() {
        galleryView.setScrollable(true);
        if (galleryView != null) {
            galleryView.refreshPages();
        }
        hideLoading();
    }

    /**
     * CutView callbacks: cancel only closes the panel, while update reprocesses the cropped page
     * and then closes it.
     */
    @Override
    public void onCancel() {
        hideCutPanel();
    }

    @Override
    public void onUpdate(EditItem bean) {
        processScan(bean);
        hideCutPanel();
    }

    /**
     * Prepares the first page's preview off the UI thread; onPostExecute then hides the loader and
     * shows the bitmap on the UI thread.
     */
    private class LoadBitmapTask extends AsyncTask<EditItem, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(EditItem... params) {
            EditItem currBean = params[0];
            // Clearing the flag before filtering keeps onPageSelected from queuing this page a
            // second time.
            currBean.setNeedRefresh(false);
            EditTaskRunner.getInstance().applyFilter(currBean);
            return BitmapUtils.decodeScaled(currBean.getEditPath(), 20000000L);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            hideLoading();
            showPreview(result);
        }
    }

}
