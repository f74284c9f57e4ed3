/*
 * Reader toolbar fragment with a title bar on top and a scrolling edit-tool strip at the bottom,
 * both coloured from the reader theme. initBar does nothing more when the document has no source
 * path. Otherwise it binds a TitleBarViewModel carrying the injected refer value, turns off fit
 * width and registers for page changes, which unregisterBarListener removes later. It then builds
 * the tools, toggles the bars and schedules the recovery toolbar and the ad banner on the bottom
 * bar. The edit strip and its one-time guide appear only for a writable, modified document.
 */
package pu.pdf.doc.editor.shell.toolbar;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.binding.ToolbarBinding;
import pu.pdf.doc.editor.shell.toolbar.edittools.EditToolsConfig;
import pu.pdf.doc.editor.shell.toolbar.edittools.ToolbarActions;
import pu.pdf.doc.editor.shell.toolbar.titlebar.TitleBarViewModel;
import pu.pdf.doc.share.cloudcontrol.CloudControl;
import pu.pdf.doc.share.prefs.PrefKeys;
import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.PrefStore;
import pu.pdf.doc.viewer.controller.ReaderThemeManager;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.state.ReadModeManager;
import pu.pdf.doc.viewer.manager.ViewerStateManager;
import pu.pdf.doc.viewer.ui.AnimatedBarFragment;
import pu.pdf.doc.viewer.ui.RecoveryToolbar;

/**
 * @Description 阅读工具栏
 */
@Route(path = "/pdf/shell/ToolBarFragment")
public class ToolBarFragment extends AnimatedBarFragment<ToolbarBinding> {

    private TitleBarViewModel toolBarViewModel;

    @Autowired(name = "pdf_refer")
    public String refer;


    @Override
    public boolean isTitleBarVisible() {
        // The title bar is forced visible while the view model reports an interstitial ad. Before
        // initBar creates the model, only the base rule applies.
        return (toolBarViewModel != null && toolBarViewModel.showInterstitialAd())
                || super.isTitleBarVisible();
    }

    @Override
    public void onThemeChanged() {
        int barIconColor = ReaderThemeManager.getThemeColor(R.styleable.reader_window_icon_color);
        int barBgColor = ReaderThemeManager.getThemeColor(R.styleable.reader_window_background_color);
        ReaderThemeManager.applyIconColor(barIconColor
            , getBinding().secondIcon, getBinding().thirdIcon, getBinding().fifthIcon);

        barIconColor = ReaderThemeManager.getThemeColor(R.styleable.reader_window_text_color);
        ReaderThemeManager.applyTextAndIconColors(Integer.MIN_VALUE, barIconColor, getBinding().subtitleText, getBinding().titleText);
        getBinding().titleBar.setBackgroundColor(barBgColor);
        getBinding().scrollView.setBackgroundColor(barBgColor);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_toolbar_layout;
    }

    @Override
    protected View getBottomBar() {
        return getBinding().scrollView;
    }

    @Override
    protected View getTopBar() {
        return getBinding().titleBar;
    }

    @Override
    public void unregisterBarListener() {
        super.unregisterBarListener();
        ReadModeManager.getInstance().removePageListener(this);
    }

    @Override
    public void initBar(View view) {
        super.initBar(view);

        // An early return leaves toolBarViewModel null and adds no page listener, which is why
        // later callers check for null.
        if (TextUtils.isEmpty(DocumentManager.getInstance().getSourcePath())) {
            return;
        }

        // The model is scoped to this fragment through ViewModelProviders, so a configuration
        // change returns the same instance.
        toolBarViewModel = ViewModelProviders.of(this).get(TitleBarViewModel.class);
        toolBarViewModel.setReferSource(refer);
        getBinding().setViewModel(toolBarViewModel);
        ViewerStateManager.getInstance().setFitWidth(false);

        ReadModeManager.getInstance().addPageListener(this);

        setupToolbarViews();
        toggleBarsByMode();
        RecoveryToolbar.scheduleRecovery(getBinding().bottomBar);
        ReadAdBanner.scheduleShow(getBinding().bottomBar);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The binding or its view model can be absent when initBar returned early.
        if (getBinding() != null && getBinding().getViewModel() != null) {
            getBinding().getViewModel().onConfigChanged(newConfig);
        }
    }

    private void setupToolbarViews() {
        // Both write access to the source file path and isModified() must hold. Otherwise the
        // strip stays empty and no guide is shown.
        boolean isEditable = cn.norvavio.base.color.FileStore.canWrite(DocumentManager.getInstance().getSourceFile().getAbsolutePath())
                && DocumentManager.getInstance().isModified();

        if (isEditable) {
            getBinding().scrollView.setViews(ToolbarActions.getInstance().buildToolItems(getEditTools(), refer));
            boolean supportScroll = PrefStore.getInstance().getBoolean(PrefKeys.EDIT_GUIDE_SHOWN, false);
            // Posted to the strip's message queue, so the guide runs after the views just set.
            getBinding().scrollView.post(() -> showGuideTip(supportScroll));
        }
    }

    public List<String> getEditTools() {
        EditToolsConfig config = CloudControl.getInstance().getTypedValue(EditToolsConfig.class);
        // A null tool list from the cloud-controlled config falls back to the default tools.
        if (config.editTools() == null) {
            return EditToolsConfig.Companion.defaultTools();
        } else {
            return config.editTools();
        }
    }

    private void onGuideTipClick(View two) {
        getBinding().maskView.setVisibility(View.GONE);
    }

    private void hideGuideTip() {
        getBinding().maskView.setVisibility(View.GONE);
    }

    private void showGuideTip(boolean supportScroll) {
        // The argument is the stored EDIT_GUIDE_SHOWN flag, so once the guide has been shown it
        // never appears again.
        if (supportScroll) {
            return;
        }

        // 编辑小手指向引导时间
        long finderDuration = 3500L;

        // The mask hides when tapped or after 3.5 s, whichever comes first. The flag is saved
        // immediately, so either path counts as shown.
        getBinding().maskView.setVisibility(View.VISIBLE);

        getBinding().maskView.setOnClickListener(ToolBarFragment.this::onGuideTipClick);

        MainThreadHandler.getInstance().postDelayed(this::hideGuideTip, finderDuration);
        PrefStore.getInstance().putBoolean2(PrefKeys.EDIT_GUIDE_SHOWN, true);

        // Plays a 1.5 s scroll hint on the strip alongside the mask.
        getBinding().scrollView.playScrollHint(1500L, true);
    }
}
