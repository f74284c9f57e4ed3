/*
 * Hosts the document picker used by a tool, showing up to three tabs: recent, cloud and local.
 * initData inflates the layout, and initViews, which relies on that binding, reads the tool name,
 * builds the tabs from intent flags and wires the toolbar. For the Convert tool a toolbar button
 * opens the convert records screen, and its red-dot flag is stored in TemporaryState. A local
 * broadcast closes this screen, and its receiver is registered in initFragments and removed in
 * onDestroy.
 */
package pu.pdf.doc.document.tooldocument.new_document;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.norvavio.base.AppContext;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelveno.scanner.view.utils.Fill;

import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.binding.PagerBindingBase;
import pu.pdf.doc.document.tooldocument.list.CloudDocumentFragment;
import pu.pdf.doc.document.tooldocument.list.LocalDocumentFragment;
import pu.pdf.doc.document.tooldocument.list.RecentDocumentFragment;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.database.setting.TemporaryState;
import pu.pdf.doc.share.ui.activity.BaseActivity;
import pu.pdf.doc.share.ui.widgets.PDFTalLayout;
import pu.pdf.doc.share.ui.widgets.bottomnavigation.adapter.PageFragmentAdapter;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;
import app.pdf.doc.share.util.AppBrandUtils;
import app.pdf.doc.share.util.ObjectUtil;
import app.pdf.doc.share.util.ViewUtils;

@Route(path = "/tool/ToolDocumentActivity")
public class ActToolDocument extends BaseActivity implements PDFTalLayout.OnTabLayoutItemSelectListener {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> fragmentTitles = new ArrayList<>();
    private PagerBindingBase binding;
    private String toolDocument;

    @Autowired(name = "pdf_refer")
    public String refer;

    @Autowired(name = "pdf_refer_detail")
    public String referDetail;

    /**
     * Each tab is added only when its intent flag is true, and a missing flag counts as true. Tabs
     * are added in the order recent, cloud, local, so a tab's index depends on which flags are on.
     * Every tab receives the tool name and refer values, and toolDocument must already be read
     * from the intent before this runs.
     */
    private void initFragments() {
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter("local_broadcast_finish_tool_file_activity_kek"));
        if (getIntent().getBooleanExtra("need_recently", true)) {
            Bundle bundle = new Bundle();
            bundle.putString("tool_document", toolDocument);
            bundle.putString("pdf_refer", refer);
            bundle.putString("pdf_refer_detail", referDetail);
            Fragment fragment = RecentDocumentFragment.newInstance();
            // An empty referDetail is replaced by a fixed tag that names this tab as the source;
            // the local tab does the same with its own tag.
            if(TextUtils.isEmpty(referDetail)) {
                bundle.putString("pdf_refer_detail", "local_recent_recevied");
            }
            fragment.setArguments(bundle);
            fragments.add(fragment);
            fragmentTitles.add(getString(R.string.tool_document_recent_title));
        }

        if (getIntent().getBooleanExtra("need_cloud", true)) {
            Bundle bundle = new Bundle();
            bundle.putString("tool_document", toolDocument);
            bundle.putString("pdf_refer", refer);
            bundle.putString("pdf_refer_detail", referDetail);
            Fragment fragment = CloudDocumentFragment.newInstance();
            fragment.setArguments(bundle);
            fragments.add(fragment);
            fragmentTitles.add(getString(R.string.tool_document_cloud_title));
        }

        if (getIntent().getBooleanExtra("need_local", true)) {
            Bundle bundle = new Bundle();
            bundle.putString("tool_document", toolDocument);
            bundle.putString("pdf_refer", refer);
            bundle.putString("pdf_refer_detail", referDetail);
            Fragment fragment = LocalDocumentFragment.newInstance();
            if(TextUtils.isEmpty(referDetail)) {
                bundle.putString("pdf_refer_detail", "local_alldocuments");
            }
            fragment.setArguments(bundle);
            fragments.add(fragment);
            fragmentTitles.add(getString(R.string.tool_document_local_title));
        }
    }

    /**
     * Runs only when there are at least two tabs; it styles the tab strip, binds it to the pager
     * and reports tab changes to onTabSelected.
     */
    private void setupTabLayout() {
        binding.tabLayout.setBottomLineWidth(ViewUtils.dpToPx(this,28));
        binding.tabLayout.setBottomLineHeight(ViewUtils.dpToPx(this,2));
        binding.tabLayout.setTextSize(16);
        binding.tabLayout.setmTextColorUnSelect(getResources().getColor(R.color.reader_theme_night));
        binding.tabLayout.setBottomLineHeightBgResId(R.color.tool_document_tab_color);
        binding.tabLayout.setmTextColorSelect(getResources().getColor(R.color.tool_document_tab_color));
        binding.tabLayout.setTabFixedWidth(true, ViewUtils.getScreenWidth(this));
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.tabLayout.setOnTabLayoutItemSelectListener(ActToolDocument.this);
    }

    /**
     * Picks the search screen from the page currently shown: the cloud search route when it is a
     * CloudDocumentFragment, otherwise the general document search. Nothing happens if the pager's
     * adapter is not a PageFragmentAdapter.
     */
    private void openSearch(String toolDocument) {
        if (!(binding.viewPager.getAdapter() instanceof PageFragmentAdapter)) {
            return;
        }
        if (((PageFragmentAdapter) binding.viewPager.getAdapter()).getFragment(binding.viewPager.getCurrentItem()) instanceof CloudDocumentFragment) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/tool/SearchCloudDocumentActivity")
                    .withString("pdf_refer", refer)
                    .withString("pdf_refer_detail", referDetail)
                    .withString("tool_document", toolDocument)
                    .navigation();
            return;
        }

        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/document/search/activity")
                .withString("pdf_refer", refer)
                .withString("pdf_refer_detail", referDetail)
                .withString("tool_document", toolDocument)
                .navigation();
    }

    private boolean isConvertTool() {
        // The empty check makes a null toolDocument return false instead of throwing.
        return !TextUtils.isEmpty(toolDocument) && toolDocument.equals("Convert");
    }

    /**
     * Opens this screen with only the local tab and a caller-chosen title resource. A single tab
     * hides the tab strip in initViews.
     */
    public static void launchWithLocal(String toolDocument, int title, String refer, String referDetail) {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/tool/ToolDocumentActivity")
                .withString("tool_document", toolDocument)
                .withString("pdf_refer", refer)
                .withString("pdf_refer_detail", referDetail)
                .withBoolean("need_local", true)
                .withBoolean("need_recently", false)
                .withBoolean("need_cloud", false)
                .withInt("document_title", title)
                .navigation(AppContext.getContext());
    }

    /**
     * Opens this screen with the recent and local tabs, no cloud tab, and the default title.
     */
    public static void launch(String toolDocument, String refer) {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/tool/ToolDocumentActivity")
                .withString("tool_document", toolDocument)
                .withString("pdf_refer", refer)
                .withBoolean("need_local", true)
                .withBoolean("need_recently", true)
                .withBoolean("need_cloud", false)
                .navigation();
    }

    /**
     * Closes the screen when another component sends the
     * "local_broadcast_finish_tool_file_activity_kek" local broadcast.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ObjectUtil.requireNonNull(intent.getAction()).equals("local_broadcast_finish_tool_file_activity_kek")) {
                finish();
            }
        }
    };

    private void onBackClick(View view) {
        finish();
    }

    private void onSearchClick(View view) {
        openSearch(toolDocument);
    }

    @Override
    protected void initViews() {
        toolDocument = getIntent().getStringExtra("tool_document");
        // Falls back to the default title resource when the caller passed no "document_title".
        binding.toolbar.setTitle(getString(getIntent().getIntExtra("document_title", R.string.tool_document_activity_title)));
        initFragments();
        PageFragmentAdapter pageFragmentAdapter = new PageFragmentAdapter(getSupportFragmentManager());
        pageFragmentAdapter.setFragments(fragments);
        pageFragmentAdapter.setTitles(fragmentTitles);
        binding.viewPager.setAdapter(pageFragmentAdapter);
        binding.viewPager.setScanScroll(true);
        binding.toolbar.setOnLeftButtonClickListener(this::onBackClick);
        binding.toolbar.setOnRightButtonTwoClickListener(this::onSearchClick);
        if (isConvertTool()) {
            binding.toolbar.setOnRightButtonOneClickListener(new KSToolbar.OnRightButtonOneClickListener() {
                @Override
                public void onClick(View view) {
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/editor/tool/convert/ConvertRecordsActivity").withString("pdf_refer", refer).navigation();
                }
            });
        }
        // With zero or one tab the strip is hidden and a shadow is shown in its place; the tab
        // strip is set up only when there are several tabs.
        if (fragments.size() <= 1) {
            binding.shadow.setVisibility(View.VISIBLE);
            binding.tabLayout.setVisibility(View.GONE);
        } else {
            binding.shadow.setVisibility(View.GONE);
            binding.tabLayout.setVisibility(View.VISIBLE);
            setupTabLayout();
        }

        // The search icon, and for the Convert tool the records icon, are set only for the editor
        // brand.
        if (AppBrandUtils.isEditor(this)) {
            binding.toolbar.setRightButtonIconTwo(getDrawable(R.drawable.public_editor_toolbar_search));
            if (isConvertTool()) {
                binding.toolbar.setRightButtonIconOne(getDrawable(R.drawable.convert_icon_record));
            }
        }
    }

    @Override
    protected void initData() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tool_document_layout);
        Fill.showBanner(this, "tool_bar_document");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to each fragment currently in the fragment manager, so
        // pages hosted in the pager see results started from this activity.
        FragmentManager fragmentManager = getSupportFragmentManager();
        if(fragmentManager != null) {
            List<Fragment> list = fragmentManager.getFragments();
            if (list.size() > 0) {
                for (Fragment fragment : list) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }

        // Result code 11024 clears the convert red-dot flag and attaches an OnboardingAction to
        // toolbar button one; when that action runs, showOnboarding saves the flag as true again.
        if(resultCode == 11024) {
            TemporaryState.saveConvertRedDotShow(this, false);
            binding.toolbar.addRightButtonOneListener(new OnboardingAction(this));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.getInstance().trackScreenOpen(this, 22348);
        // Button one's active state follows the saved red-dot flag each time the screen resumes,
        // but only for the editor brand with the Convert tool.
        if (AppBrandUtils.isEditor(this) && isConvertTool()) {
            binding.toolbar.setRightButtonOneActive(TemporaryState.isConvertRedDotShow(this));
        }
    }

    @Override
    public void onTabSelected(int index) {
        // Only the "FileCompressor" tool reports tab changes, with one event code for each of the
        // indices 0 to 2; other indices and other tools report nothing.
        if(TextUtils.equals(toolDocument, "FileCompressor")) {
            switch (index) {
                case 0:
                    EventTracker.getInstance().trackCompress(77);
                    break;
                case 1:
                    EventTracker.getInstance().trackCompress(78);
                    break;
                case 2:
                    EventTracker.getInstance().trackCompress(79);
                    break;
            }
        }
    }

    /**
     * Saves the red-dot flag as true. It returns null so it can serve as the result of a Kotlin
     * Function0.
     */
    private Object showOnboarding() {
        TemporaryState.saveConvertRedDotShow(this, true);
        return null;
    }

    public Object showOnboardingFromHost() {
        return this.showOnboarding();
    }
}
