/*
 * Hosts the app's main screen: a swipeable pager of document-list tabs with a linked tab strip, a
 * row of top shortcut buttons, an account avatar, and a feedback or rating prompt. The pager is
 * built from the tab order held by TabOrderManager, and that order string is checked again on
 * every resume to rebuild the pages when it changes. Deferred work is handed to a
 * lifecycle-observing MainPresenter through the data binding, by pushing TaskProvider classes on
 * activity results and new intents. Local broadcasts keep the recent-reading history in step with
 * compress, path, cloud-download and clear events, and a home-key receiver sets a static flag. The
 * data binding is created in initData, and nearly every other method dereferences it.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.Logger2;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding.MainBinding;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.home.ActivityHolder;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.home.HomeTopButtons;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.BaseEditorActivity;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.browse.ActDocumentList;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.tab.TabManageTracker;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.tab.order.TabIcon;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.tab.order.TabOrderManager;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.tabs.AbstractDocFragment;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.tabs.adapter.PageFragmentAdapter;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.googledrive.GoogleDriveFragment;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.tabs.files.FileListFragment;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.rating.RateDialogGate;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.task.TaskProvider;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.task.providers.BillingProvider;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.task.providers.ConvertStatusProvider;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.task.providers.TrialCheckProvider;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pelveno.scanner.view.utils.Fill;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pu.pdf.doc.document.common.db.controller.RecentReadingManager;
import pu.pdf.doc.document.tooldocument.new_document.ActToolDocument;
import pu.pdf.doc.pay.view.editor.status.EditorPayHelper;
import pu.pdf.doc.share.BaseApplication;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.analytics.MainPageEvents;
import pu.pdf.doc.share.cloudcontrol.CloudControl;
import pu.pdf.doc.share.config.EditorGuideConfig;
import pu.pdf.doc.share.config.VipTrialConfig;
import pu.pdf.doc.share.common.view.FlowScrollView;
import pu.pdf.doc.share.database.PropertyDatabase;
import pu.pdf.doc.share.database.items.userItems.UserInfoItem;
import pu.pdf.doc.share.database.setting.TemporaryState;
import pu.pdf.doc.share.listener.ClickThrottleListener;
import pu.pdf.doc.share.state.PrefKeys;
import pu.pdf.doc.share.ui.receiver.HomeWatcherReceiver;
import pu.pdf.doc.share.user.UserInfoManager;
import app.pdf.doc.share.util.ObjectUtil;
import app.pdf.doc.share.util.PrefStore;
import app.pdf.doc.share.util.ResourceUtils;
import app.pdf.doc.share.util.ToastHelper;
import app.pdf.doc.share.util.ViewUtils;
import app.pdf.doc.share.util.ImageLoader;
import pu.pdf.doc.share.util.guide.GuideDialogHelper;
import pu.pdf.doc.user.feedbackproblem.ActAboutFeedBackProblem;

/**
 * 主页面 Activity
 */
@Route(path = "/main/MainActivity")
public class ActMain extends BaseEditorActivity implements HomeWatcherReceiver.OnHomeKeyListener {

    /**
     * Set in onCreate through updateActivity. It is static so other code can reach the current
     * main activity, and it is weak so the destroyed activity can still be collected.
     */
    public static WeakReference<Activity> mActivityRef;

    /**
     * Assigned only in initData. Most methods use it without a null check, so they depend on
     * initData having run first.
     */
    private MainBinding binding;

    /**
     * Pages shown by the pager, in tab order. configureTab indexes this list by tab position, and
     * refreshFragments refills it in place when the tab order changes.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Bundle key for the current pager index, written in onSaveState and read back in
     * onRestoreInstanceState.
     */
    private final String fragmentFlagKey = "key_fragment_flag";

    private TabLayoutMediator tabLayoutMediator;
    private PageFragmentAdapter pagerAdapter;

    private List<TabIcon> tabItems = new ArrayList<>();
    /**
     * Snapshot of TabOrderManager's order string from the last build. refreshFragments compares
     * against it to decide whether pages must be rebuilt.
     */
    private String currentTabKey = "";

    /**
     * Created and registered in registerReceivers, then unregistered in releaseListeners.
     */
    private HomeWatcherReceiver homeWatcherReceiver;

    /**
     * Flow按钮配置
     */
    private void setupFlowItems() {
        // The same list is passed to createItemView for every item, because each item's width is
        // derived from the total item count.
        List<HomeTopButtons.TopButtonItem> topItems = HomeTopButtons.getTopButtons();
        binding.flowScrollView.setCustomItems(topItems, item -> createItemView(topItems, item));
        // 有待处理的刷新标记时清除标记并滚动
        if (PrefStore.getInstance().getBoolean(PrefKeys.pendingHomeRefresh, false)) {
            // The flag is cleared before scrolling, so the pending refresh is used only once even
            // if this method runs again.
            PrefStore.getInstance().putBoolean2(PrefKeys.pendingHomeRefresh, false);
            binding.flowScrollView.scrollPages(true);
        }
    }

    @Override
    protected void onSaveState(Bundle outState, PersistableBundle outPersistentState) {
        // Records which page is showing so a recreated activity can reopen it. When the binding or
        // pager is missing, nothing is saved and the restore falls back to page 0.
        super.onSaveState(outState, outPersistentState);
        if (binding == null || binding.pager == null) return;
        outState.putInt(fragmentFlagKey, binding.pager.getCurrentItem());
    }

    @Override
    public void onHomeKeyPressed() {
        // Called by the HomeWatcherReceiver registered in registerReceivers. It only sets a static
        // flag for other code to read.
        PrefKeys.homeKeyPressed = true;
    }

    @Override
    protected void initViews() {
        // The presenter observes this activity's lifecycle and is stored in the binding. Later
        // calls such as notifyPresenter and the page callback reach it through
        // binding.getPresenter(), and releaseListeners removes it again.
        MainPresenter presenter = new MainPresenter(this);
        getLifecycle().addObserver(presenter);
        binding.setPresenter(presenter);

        TabOrderManager manager = TabOrderManager.INSTANCE;
        // Stores the order string for the tabs about to be built, so the first onResume does not
        // rebuild them.
        currentTabKey = manager.getDefaultOrderString();
        for (TabIcon tabIcon : manager.getDefaultTabList()) {
            // Tab ids that createFragment does not map return null and are skipped, so the list
            // can hold fewer pages than the order lists.
            AbstractDocFragment fragment = createFragment(tabIcon.getId());
            if (fragment != null) {
                fragments.add(fragment);
            }
        }
        pagerAdapter = new PageFragmentAdapter(getSupportFragmentManager(), getLifecycle(), fragments);
        binding.pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        binding.pager.setAdapter(pagerAdapter);
        // Sets the offscreen limit to the page count, so every tab's fragment stays alive while
        // the user swipes instead of being recreated.
        binding.pager.setOffscreenPageLimit(binding.pager.getAdapter().getItemCount());
        binding.pager.registerOnPageChangeCallback(pageChangeCallback);

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab == null)
                    return;
                // Tabs are told apart by their shown text against localized strings, because this
                // listener gets no position-to-fragment mapping. A tab whose text is empty or
                // matches neither string logs nothing.
                CharSequence tabText = tab.getText();
                if (TextUtils.isEmpty(tabText))
                    return;
                if (TextUtils.equals(tabText, ResourceUtils.getString(R.string.text_main_recent))) {
                    MainPageEvents.logMainPageClick("recent_btn");
                } else if (TextUtils.equals(tabText, ResourceUtils.getString(R.string.text_main_starred))) {
                    MainPageEvents.logMainPageClick("starred_btn");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // configureTab looks up fragments by position, so the mediator must be attached after the
        // fragments list and the adapter are filled.
        tabLayoutMediator = new TabLayoutMediator(binding.tabLayout, binding.pager, (tab, position) -> configureTab(tab, position));
        tabLayoutMediator.attach();
        // Counts one entry to the home screen on each build of this screen. onNewIntent counts
        // another only when an external file arrived.
        CloudPrefs.getInstance().setShowCommentDialog(false);
        // 进入首页累积进入首页次数
        CloudPrefs.getInstance().incrementEnterHomeCount();
        // 处理第三方传递的参数
        handleThirdPartyParams(getIntent());
        // Runs after the intent's third-party parameters have been handled, so both see the same
        // launch intent.
        presenter.routeOnStart();
        setupFlowItems();

        binding.redDotView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.main_tab_manager_icon));
        binding.redDotView.setOnClickListener(new ClickThrottleListener() {
            @Override
            protected void onViewClicked(View v) {
                // Saving the flag here makes the next updateUserInfo call, on resume, hide the
                // badge.
                TemporaryState.saveEditorTabRedDotShow(ActMain.this, true);
                ARouter.getInstance().build("/activity/editor/tab")
                        .withString("pdf_refer", "main_search")
                        .withString("pdf_refer_detail", "search_list")
                        .navigation(AppContext.getContext());
                TabManageTracker.logClick("tab_manage_btn");
            }
        });
    }

    @Override
    protected void initData() {
        // Creates the content view and the binding that initViews and the other methods use, so it
        // must run before them.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
    }

    /**
     * 检查免费试用
     */
    public void checkFreeTrial() {
        // Returns at once unless the first page is showing. The remaining checks return early when
        // the remote switch is off, the edit-premium flag is set, the user has purchased, or the
        // trial config disallows a free trial.
        if (binding == null || binding.pager.getCurrentItem() != 0)
            return;
        boolean enableShowPremium = CloudControl.getInstance().getOnlineParamValue(EditorGuideConfig.class).isShowHomeFreeTrial();
        if (!enableShowPremium) {
            return;
        }
        if (CloudPrefs.getInstance().isEditEnterPremium()) {
            return;
        }
        if (EditorPayHelper.isPurchased()) {
            return;
        }
        VipTrialConfig config = CloudControl.getInstance().getTypedValue(VipTrialConfig.class);
        if (!config.ismSkuFreeTrial())
            return;
    }

    public MainBinding getBinding() {
        return binding;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each fragment held by the fragment manager receives the result, so pages that started
        // activities for a result get it even though the request went through the activity.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        // Request codes 10005 and 10009 push a presenter task. 10005 does so only on RESULT_OK for
        // a user who has not purchased, while 10009 does so for any result code.
        if (requestCode == 10005) {
            if (resultCode == RESULT_OK) {
                if (!EditorPayHelper.isPurchased()) {
                    notifyPresenter(BillingProvider.class);
                }
            }
        } else if (requestCode == 10009) {
            notifyPresenter(TrialCheckProvider.class);
        }
        // Checked separately from the chain above, so request code 11 with RESULT_OK always shows
        // the share-success toast.
        if (resultCode == RESULT_OK && requestCode == 11) {
            ToastHelper.showToast(this, getString(R.string.text_share_success));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the weak reference before any other setup, so mActivityRef points at this
        // instance while it runs.
        updateActivity(this);
        Fill.showBanner(this, "main_activity");
        Fill.getDataPathFile(this);
        ((BaseApplication) AppContext.getApplication()).setMainDestroy(false);

        // Paired with releaseListeners in onDestroy, which unregisters the same receivers.
        registerReceivers();
        MainPageEvents.logMainPageShow("main_page");
    }

    @Override
    protected void onDestroy() {
        // Removed from the holder before super.onDestroy, so holder lookups made during teardown
        // no longer return this activity.
        ActivityHolder.getInstance().remove(this);
        super.onDestroy();
        PropertyDatabase.getInstance().destroy();
        // Dereferences binding.pager and the presenter, so it relies on initData having created
        // the binding.
        releaseListeners();
        if (tabLayoutMediator != null)
            tabLayoutMediator.detach();
        ((BaseApplication) AppContext.getApplication()).setMainDestroy(true);
        PrefKeys.mainActive = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets onStart's splash handling, and later getIntent calls,
        // read the newest launch extras.
        setIntent(intent);
        ((BaseApplication) AppContext.getApplication()).setMainDestroy(false);
        // The convert-status task is pushed even when the intent is null, before the null check
        // below.
        notifyPresenter(ConvertStatusProvider.class);
        if (intent == null)
            return;
        // 处理第三方传递的参数
        handleThirdPartyParams(intent);
        // The presenter decides whether the new intent carried an external file. Only then does
        // the home-entry count go up a second time.
        if (binding.getPresenter().hasExternalFile()) {
            CloudPrefs.getInstance().incrementEnterHomeCount();
        }
    }

    private void releaseListeners() {
        // 注销本地广播接收
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        // Unregisters the four local receivers that registerReceivers added, each with the
        // matching instance.
        broadcastManager.unregisterReceiver(estimateCompressReceiver);
        broadcastManager.unregisterReceiver(actionPathReceiver);
        broadcastManager.unregisterReceiver(cloudDownloadReceiver);
        broadcastManager.unregisterReceiver(clearRecordReceiver);
        // 注销home的广播
        if (homeWatcherReceiver != null)
            unregisterReceiver(homeWatcherReceiver);

        // Detaches the same callback instance that initViews registered, so the pager stops
        // calling back into this destroyed activity.
        binding.pager.unregisterOnPageChangeCallback(pageChangeCallback);
        getLifecycle().removeObserver(binding.getPresenter());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (binding == null || binding.pager == null) return;
        // Falls back to page 0 when no index was saved.
        int fragmentFlag = savedInstanceState.getInt(fragmentFlagKey, 0);
        binding.pager.setCurrentItem(fragmentFlag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the foreground. The avatar and badge are refreshed, the feedback
        // prompt is checked again, and the pager is rebuilt if the tab order was changed
        // elsewhere.
        updateUserInfo();
        updateFeedbackButton();
        refreshFragments();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 处理启屏跳转
        if (Intent.ACTION_VIEW.equals(getIntent().getStringExtra("splash_intent_action"))) {
            Uri data = getIntent().getParcelableExtra("splash_intent_data");
            if (data != null) {
                boolean actionDone = false;
                String feature = data.getLastPathSegment();
                if ("editor".equals(feature)) {
                    ActToolDocument.launch(getResources().getString(R.string.edit_pdf_create_pdf_editor), feature);
                    actionDone = true;
                } else if ("sign".equals(feature)) {
                    ActToolDocument.launch(getResources().getString(R.string.public_pdf_tool_fill_sign), feature);
                    actionDone = true;
                } else if ("scan".equals(feature)) {
                    // Opens the picture-choosing screen with request code 3 and scan_fragment set
                    // to 2.
                    ARouter.getInstance().build("/picture/scaner/ChoosePictureActivity")
                            .withInt("scan_fragment", 2)
                            .navigation(this, 3);
                    actionDone = true;
                } else if ("convert".equals(feature)) {
                    ActDocumentList.launch(2, "deeplink", "convert");
                    actionDone = true;
                }
                if (actionDone) {
                    // Removing the action extra stops the next onStart from opening the same
                    // feature again. Segments that match no feature keep the extra, so they are
                    // checked again on each start.
                    getIntent().removeExtra("splash_intent_action");
                }
            }
        }
    }

    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            // The current TabLayout exposes no text view for a tab, so each tab's private textView
            // field is read by reflection. The selected tab is set to bold and the others to
            // normal.
            int tabCount = binding.tabLayout.getTabCount();
            // 通过反射取得 tab 内的 textView，按选中状态切换样式
            for (int i = 0; i < tabCount; i++) {
                try {
                    LinearLayout selectedTab = binding.tabLayout.getTabAt(i).view;
                    Class<?> cls = selectedTab.getClass();
                    Field field = cls.getDeclaredField("textView");
                    field.setAccessible(true);
                    TextView textView = (TextView) field.get(selectedTab);
                    textView.setSingleLine(true);
                    textView.setTypeface(Typeface.defaultFromStyle(i == position ? Typeface.BOLD : Typeface.NORMAL));
                    // 加点左右 padding
                    int horizontalPadding = ViewUtils.dpToPx(selectedTab.getContext(), 8);
                    selectedTab.setPadding(horizontalPadding, selectedTab.getPaddingTop(), horizontalPadding, selectedTab.getPaddingBottom());
                } catch (Exception e) {
                    Logger2.error("", "", e);
                }
            }
            if (binding != null && binding.getPresenter() != null) {
                // The presenter's loading flag is true only on the first two pages, positions 0
                // and 1.
                binding.getPresenter().isLoading.set((position == 0 || position == 1));
            }
        }
    };
    /**
     * Adds the path from the compress-estimate broadcast to the recent-reading history. The path's
     * hashCode is used as the record id and the file name as the title, and empty paths are
     * ignored.
     */
    private BroadcastReceiver estimateCompressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ObjectUtil.checkNotNull(intent.getAction()).equals("local_broadcast_estimate_compress_key")) {
                // 更新到最近阅读记录
                String path = intent.getStringExtra("FILEPATH");
                if (!TextUtils.isEmpty(path))
                    RecentReadingManager.putReadingRecordsToHistory(path.hashCode(), new File(path).getName(), path);
            }
        }
    };

    /**
     * Removes the broadcast path from the reading history. The path is carried in an extra named
     * like the action itself.
     */
    private BroadcastReceiver actionPathReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ObjectUtil.checkNotNull(intent.getAction()).equals("local_broadcast_action_path")) {
                // 从最近阅读记录中移除
                String path = intent.getStringExtra("local_broadcast_action_path");
                if (!TextUtils.isEmpty(path))
                    RecentReadingManager.removeRecordsFromReadingHistory(path);
            }
        }
    };
    /**
     * 云文档下载成功广播
     */
    private BroadcastReceiver cloudDownloadReceiver =
        new BroadcastReceiver() {
            // Records a downloaded cloud file in the reading history, using the same id and title
            // rule as estimateCompressReceiver.
            @Override
            public void onReceive(Context context, Intent intent) {
                if (ObjectUtil.checkNotNull(intent.getAction()).equals("local_broadcast_cloud_download_file_key")) {
                    // 更新到最近阅读记录
                    String path = intent.getStringExtra("FILEPATH");
                    if (!TextUtils.isEmpty(path))
                        RecentReadingManager.putReadingRecordsToHistory(path.hashCode(), new File(path).getName(), path);
                }
            }
        };
    /**
     * 清除阅读记录的广播
     */
    private BroadcastReceiver clearRecordReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clears every reading record and then adds the guide entry back, so the history is
            // not left empty.
            if (ObjectUtil.checkNotNull(intent.getAction()).equals("local_broadcast_clear_reading_record_key")) {
                // 移除最近阅读记录
                RecentReadingManager.removeAllReadingRecord();
                RecentReadingManager.addGuideToReadingRecord(context);
            }
        }
    };
    /**
     * 通知任务管理器执行任务
     *
     * @param clz 任务提供者
     */
    private <T extends TaskProvider> void notifyPresenter(Class<T> clz) {
        // This silently does nothing if the binding or presenter is not yet set up, such as a
        // result that arrives before initViews.
        if (binding == null || binding.getPresenter() == null) return;
        binding.getPresenter().pushScreen(clz);
    }

    /**
     * Maps a tab id to a new page: 1 and 2 give FileListFragment with the flag true or false, and
     * 3 gives GoogleDriveFragment. Any other id gives null, which callers skip.
     */
    private AbstractDocFragment createFragment(int type) {
        AbstractDocFragment fragment;
        switch (type) {
            case 1:
                fragment = FileListFragment.newInstance(true);
                break;
            case 2:
                fragment = FileListFragment.newInstance(false);
                break;
            case 3:
                fragment = new GoogleDriveFragment();
                break;
            default:
                fragment = null;
                break;
        }
        return fragment;
    }

    private void configureTab(TabLayout.Tab tab, int position) {
        // Position matches the index in fragments, because the adapter was built from this same
        // list. Non-AbstractDocFragment entries are left without text.
        Fragment fragment = fragments.get(position);
        if (fragment instanceof AbstractDocFragment) {
            tab.setText(((AbstractDocFragment) fragment).getTitleRes());
        }
    }
    /**
     * flow项点击处理
     *
     * @param item TopButtonItem
     * @param view View
     */
    private void handleItemClick(final HomeTopButtons.TopButtonItem item, final View view) {
        // Without storage permission, the click is deferred and replayed with the same view once
        // permission is granted. It is dropped if the callback never runs.
        if (!hasStoragePermission()) {
            // 缺权限先请求权限，授权后再执行点击
            requestStoragePermission(() -> item.getClickListener().onClick(view));
            return;
        }
        item.getClickListener().onClick(view);
    }

    /**
     * 打开用户反馈界面
     *
     * @param view 当前被点击的view
     */
    private void openFeedback(View view) {
        // Opens the feedback screen, then logs the click with item, refer and action parameters,
        // all under the feedback_popups source.
        ActAboutFeedBackProblem.start(this, null, "feedback_popups");
        Bundle b = new Bundle();
        b.putString("item", "feedback_popups");
        b.putString("refer", "feedback_popups");
        b.putString("action", "click");
        Analytics.logEventWithParams("feedback_ops", b);
    }

    private void loadAvatar(UserInfoItem item) {
        if (item == null || binding == null)
            return;
        // Loads the account picture cropped to the center, falling back to the default profile
        // drawable when loading fails.
        ImageLoader.loadUrlWithError(this, item.getPic(), binding.rippleImageView, ImageLoader.getCenterCropOptions(), R.drawable.ic_editor_mine);
    }

    /**
     * Flow项的视图
     *
     * @param items Flow项集合
     * @param item  当前Flow项
     * @return 当前Flow项的布局
     */
    private View createItemView(final List<HomeTopButtons.TopButtonItem> items, final HomeTopButtons.TopButtonItem item) {
        // Each item gets an equal share of the screen width minus twice the page padding. For
        // example, a 1080 px screen, 16 px padding and 4 items give (1080 − 32) / 4 = 262 px each.
        LayoutInflater inflater = LayoutInflater.from(binding.flowScrollView.getContext());

        // 计算 item 宽度
        float itemMinWidth = ResourceUtils.getDimension(R.dimen.main_top_item_min_width);
        float itemHorizontalPadding = ResourceUtils.getDimension(R.dimen.pagePadding) * 2;
        int screenWidth = ViewUtils.getResourceWidth(AppContext.getContext());
        float itemWidthWeight = ((screenWidth - itemHorizontalPadding) / items.size());

        final View rootLayout = inflater.inflate(R.layout.act_main_top_item, binding.flowScrollView, false);
        rootLayout.setOnClickListener(v -> handleItemClick(item, v));

        // 如果控件总宽度超出屏幕则不做处理
        if (itemMinWidth * items.size() + itemHorizontalPadding < screenWidth) {
            // 约束实际view宽度
            ViewGroup.LayoutParams rootLp = rootLayout.getLayoutParams();
            if (rootLp != null) {
                rootLp.width = (int) itemWidthWeight;
                rootLayout.setLayoutParams(rootLp);
            }
        }

        final TextView textView = rootLayout.findViewById(R.id.text);
        textView.setText(item.getLabel());

        // 加载图标：如果url存在并以 http 开头则走网络，否则使用本地资源
        final ImageView icon = rootLayout.findViewById(R.id.image);
        String iconUrl = item.getIconUrl();
        // Only URLs starting with http are loaded from the network, with the local icon as
        // placeholder. A null or other value shows the local resource directly.
        if (iconUrl != null && iconUrl.startsWith("http")) {
            ImageLoader.loadUrlWithPlaceholder(binding.flowScrollView.getContext(), iconUrl, icon, item.getIconResId());
        } else {
            icon.setImageResource(item.getIconResId());
        }
        // 底层背景
        final View background = rootLayout.findViewById(R.id.image_container);
        background.setBackground(item.getBackground());
        // 设置软件绘制图层
        background.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // 角标
        final View vipGoldView = rootLayout.findViewById(R.id.text_gold_bg);
        // The badge view is removed from the layout, with GONE, when the item does not ask for it.
        vipGoldView.setVisibility(item.getShowBadge() ? View.VISIBLE : View.GONE);

        return rootLayout;
    }

    /**
     * 获取第三方跳转的参数
     *
     * @param intent Intent
     */
    private void handleThirdPartyParams(final Intent intent) {
        // Only intents carrying the third_party_params bundle are handled. An event is logged for
        // any such bundle, and the guide dialog opens only when a feature is named.
        Bundle args = intent.getBundleExtra("third_party_params");
        if (args != null) {
            // 指定哪个功能运作
            String feature = args.getString("key_params_feature");
            // 打点
            Bundle b = new Bundle();
            b.putString("action", "click");
            b.putString("function", TextUtils.isEmpty(feature) ? "" : feature);
            Analytics.logEventWithParams("local_notify", b);

            if (!TextUtils.isEmpty(feature)) {
                GuideDialogHelper.showGuide(this, "local_notify", feature, null);
            }
        }
    }

    private void refreshFragments() {
        // 排序有改变就刷新
        String currentString = TabOrderManager.INSTANCE.getDefaultOrderString();
        // Compares the stored order string with the current one. An unchanged order keeps the
        // existing pages and returns.
        if (currentTabKey.equals(currentString))
            return;
        currentTabKey = currentString;
        // Current pages are indexed by tab type so they can be reused in the new order. If two
        // share a type, the later one in the fragment manager wins.
        List<Fragment> currentFragments = getSupportFragmentManager().getFragments();
        HashMap<Integer, Fragment> map = new HashMap<>();
        if (currentFragments != null) {
            for (Fragment fragment : currentFragments) {
                if (fragment instanceof AbstractDocFragment) {
                    AbstractDocFragment f = (AbstractDocFragment) fragment;
                    map.put(f.getTabType(), f);
                }
            }
        }
        // 基于当前的fragments与排序重新创建fragments
        List<Fragment> fragmentsList = new ArrayList<>();
        for (TabIcon tabIcon : TabOrderManager.INSTANCE.getDefaultTabList()) {
            Fragment fragment = map.get(tabIcon.getId());
            // A missing or detached page is replaced with a new one. For example, moving from tab
            // ids [1, 2] to [2, 1] reuses both existing pages in swapped order.
            if (fragment == null || fragment.isDetached()) {
                fragment = createFragment(tabIcon.getId());
            }
            if (fragment != null)
                fragmentsList.add(fragment);
        }
        // The shared list is refilled in place before the adapter gets the new list, so
        // configureTab and the adapter see the same order.
        fragments.clear();
        fragments.addAll(fragmentsList);
        if (pagerAdapter != null) pagerAdapter.replaceFragments(fragmentsList);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back press does not finish the activity directly;
        // Fill.actionBackApp decides what happens.
        Fill.actionBackApp(this);
    }

    @Override
    protected boolean needsStoragePermission() {
        // The screen opens without storage permission; individual top-button clicks ask for it in
        // handleItemClick.
        return false;
    }

    private void updateUserInfo() {
        // The badge shows until the tab-manage button has been clicked once, since that click
        // stores the flag this reads.
        binding.redDotView.setBadgeVisible(!TemporaryState.isEditorTabRedDotShow(this));
        // A stored session id means an account is signed in. The avatar then loads asynchronously
        // through loadAvatar; otherwise the default icon is shown.
        if (!TextUtils.isEmpty(CloudPrefs.getInstance().getWpsSid())) {
            String accountEmail = CloudPrefs.getInstance().getAccountEmail();
            UserInfoManager.getInstance().loadUserInfo(this::loadAvatar, accountEmail);
        } else {
            if (binding != null)
                binding.rippleImageView.setImageResource(R.drawable.ic_editor_mine);
        }
    }

    private void registerReceivers() {
        // 注册本地广播接收
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.registerReceiver(estimateCompressReceiver, new IntentFilter("local_broadcast_estimate_compress_key"));
        broadcastManager.registerReceiver(actionPathReceiver, new IntentFilter("local_broadcast_action_path"));
        broadcastManager.registerReceiver(cloudDownloadReceiver, new IntentFilter("local_broadcast_cloud_download_file_key"));
        broadcastManager.registerReceiver(clearRecordReceiver, new IntentFilter("local_broadcast_clear_reading_record_key"));
        // 注册home的广播
        homeWatcherReceiver = new HomeWatcherReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeWatcherReceiver, filter);
        homeWatcherReceiver.setOnHomeKeyListener(this);
    }

    /**
     * 每次回到前台都判断是否显示反馈
     */
    public void updateFeedbackButton() {
        // 首页反馈入口
        int launchType = RateDialogGate.shouldShowRateDialog();
        if (launchType != 0) {
            // Any non-zero auto-rate result shows the rate prompt instead and leaves the button's
            // current state unchanged.
            binding.getPresenter().showRateGuide(launchType);
            return;
        }
        // When no rating prompt is due, the feedback popup shows and gets a click handler only if
        // its flag is set. Otherwise the handler is cleared, so clicks on the view do nothing.
        if (TemporaryState.isMainFeedbackShow(this)) {
            binding.feedbackView.showPopup();
            binding.feedbackView.setAnimatorClickListener(this::openFeedback);
        } else {
            binding.feedbackView.setAnimatorClickListener(null);
        }
    }

    public void updateActivity(Activity activity) {
        // Always replaces the previous reference, so only the most recently created main activity
        // is held.
        mActivityRef = new WeakReference<Activity>(activity);
    }
}
