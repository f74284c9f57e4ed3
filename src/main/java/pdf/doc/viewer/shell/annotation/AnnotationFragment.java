/*
 * Runs the reader's annotation panel by tying a view model, the shared AnnotationController and a
 * horizontal property list together. onCreate builds the view model. initBar then attaches it to
 * the controller, creates the adapter, observes the view model and sets controller mode 3.
 * Tool-state changes pick the style the adapter shows and slide the tool bar in or out.
 * Keyboard-height changes shift the bar and recompute the drawing window. unregisterBarListener
 * tears this down and nulls the view model, so later callbacks test it first.
 */
package pdf.doc.viewer.shell.annotation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import cn.norvavio.base.assertions.Asserts;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.database.setting.TemporaryState;
import app.pdf.doc.share.util.SoftKeyboardUtil;
import app.pdf.doc.share.util.ViewUtils;
import pu.pdf.doc.viewer.BasePDFReader;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.annotation.AnnotationController;
import pu.pdf.doc.viewer.annotation.cache.PageOptions;
import pu.pdf.doc.viewer.annotation.cache.SlideParam;
import pu.pdf.doc.viewer.annotation.controller.AnnotationTool;
import pu.pdf.doc.viewer.annotation.ink.InkLogic;
import pu.pdf.doc.viewer.annotation.ink2.TypewriterController;
import pu.pdf.doc.viewer.binding.AnnotationPanelBaseBinding;
import pu.pdf.doc.viewer.controller.ReaderThemeManager;
import pu.pdf.doc.viewer.reader.settings.ReaderSettings;
import pu.pdf.doc.viewer.shell.annotation.widget.property.AnnotationSettings;
import pu.pdf.doc.viewer.shell.annotation.widget.property.PropertyAdapter;
import pu.pdf.doc.viewer.manager.ViewerStateManager;
import pu.pdf.doc.viewer.ui.AnimatedBarFragment;
import pu.pdf.doc.viewer.ui.RecoveryToolbar;

@Route(path = "/viewer/fragment/AnnotationFragment")
public final class AnnotationFragment extends AnimatedBarFragment<AnnotationPanelBaseBinding> implements SoftKeyboardUtil.KeyboardHeightWatcher.KeyboardHeightListener {

    /**
     * Filled by the ARouter injector from the pdf_refer argument, and handed to the view model as
     * its file name in initBar.
     */
    @Autowired(name = "pdf_refer")
    public String refer;

    /**
     * Filled from the pdf_refer_detail argument, and handed to the view model as its file path in
     * initBar.
     */
    @Autowired(name = "pdf_refer_detail")
    public String referDetail;

    /**
     * Created in onCreate and set to null by releaseAnnotation; callbacks that can run after
     * release check it before use.
     */
    private AnnotationViewModel viewModel;
    /**
     * Attached in initBar and detached and cleared in releaseAnnotation; while attached it reports
     * to onKeyboardShown and onKeyboardHidden.
     */
    private SoftKeyboardUtil.KeyboardHeightWatcher keyboardHelper;
    private PropertyAdapter adapter;
    /**
     * Soft keyboard height in pixels, zero while hidden; it feeds both the tool bar offset and the
     * visible drawing rect.
     */
    private int keyboardHeight;
    /**
     * Tool index last handled by onToolChanged; -1 means no tool, and a repeated index is ignored.
     */
    private int currentTool = -1;

    /**
     * Style of the current tool: the one carried by the tool state or the stored default, edited
     * further as property items are picked.
     */
    private SlideParam pendingStyle;

    /**
     * Reused on every drawing-window update, so layout and keyboard changes allocate no new rect.
     */
    private final RectF visibleRect = new RectF();

    private void updateToolbarPosition() {
        final View bar = getBottomBar();
        // Example: a 120 px bar and a 700 px keyboard give translationY -580, lifting the tools
        // above the keyboard.
        if (keyboardHeight > 0) {
            getBinding().layoutTools.setTranslationY(bar.getHeight() - keyboardHeight);
        } else {
            getBinding().layoutTools.setTranslationY(0);
        }
        updateVisibleRect(bar);
    }

    // Hands the sketch pad to the ink and typewriter tools.
    private void syncAnnotationText() {
        // Needs createAllTools to have run first; the instanceof checks skip the hand-over when a
        // slot holds another tool type or nothing.
        AnnotationTool inkTool = AnnotationController.getInstance().getTool(1);
        if (inkTool instanceof InkLogic) {
            ((InkLogic) inkTool).attachView(binding.sketchPad);
        }

        AnnotationTool txtTool = AnnotationController.getInstance().getTool(5);
        if (txtTool instanceof TypewriterController) {
            ((TypewriterController) txtTool).setSketchPad(binding.sketchPad);
        }
    }

    private void updateVisibleRect(View bar) {
        // The window top is whichever is higher, the bar top or the keyboard top. With bar top
        // 1800, bottom 1920 and a 700 px keyboard, min(1800, 1220) gives 1220. With no keyboard it
        // stays 1800.
        float maxVisibleHeight = Math.min(bar.getTop(), bar.getBottom() - keyboardHeight);
        visibleRect.set(bar.getLeft(), maxVisibleHeight, bar.getRight(), bar.getBottom());
        // The rect runs from that top down to the bar bottom and is passed to updateDrawWindow
        // with flag 1<<2.
        updateDrawWindow(visibleRect, 1<<2);
    }

    private void hideToolbar() {
        final View toolbar = binding.layoutTools;
        // A bar that is already hidden or gone is left alone, so repeated hide requests start no
        // second animation.
        if (toolbar.getVisibility() != View.VISIBLE) return;

        ObjectAnimator animator = ObjectAnimator.ofFloat(toolbar, "translationY", 0, toolbar.getHeight());
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE is set only after the slide ends, so the bar stays drawn while it moves.
                // The eraser flags are cleared then, guarded because release may have nulled the
                // view model meanwhile.
                toolbar.setVisibility(View.GONE);

                if (viewModel != null) {
                    viewModel.eraserMenuSelected.set(false);
                    viewModel.eraserSelected.set(false);
                }
            }
        });
        animator.start();
    }

    private void initToolbarControls() {
        SlideParam param = AnnotationSettings.getInstance().getParam(1);
        Asserts.assertNotNull(param);
        final int width = param.width;
        // Progress steps are 10 px: width 30 gives progress 2, and the listener maps progress 2
        // back to 30. Integer division sends width 25 to progress 1. The listener is registered
        // afterwards, so this first value reaches no listener below.
        binding.seekBar.setProgress(width / 10 - 1);
        viewModel.strokeWidth.set(width);
        binding.seekBar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Slider moves are applied only while the controller is in mode 3, which
                        // initBar sets after this method runs.
                        if (AnnotationController.getInstance().getMode() != 3) {
                            return;
                        }
                        final int width = (progress + 1) * 10;
                        // A progress change that maps to the width already held stops here, so
                        // settings and the tool are not updated again.
                        if (width == AnnotationFragment.this.viewModel.strokeWidth.get()) {
                            return;
                        }
                        AnnotationFragment.this.viewModel.strokeWidth.set(width);

                        // The new width is stored under settings key 1 and sent to the current
                        // tool. The view model is given the refreshed param. The current tool must
                        // exist, or the assertion fails.
                        PageOptions max = new PageOptions.Builder()
                                .setPageNumber(3)
                                .setWidth(width)
                                .build();

                        AnnotationSettings.getInstance()
                                .updateParam(1, max);

                        AnnotationTool tool = AnnotationController.getInstance().getCurrentTool();
                        Asserts.assertNotNull(tool);
                        viewModel.setAnnotationListener(AnnotationSettings.getInstance().getParam(1));
                        tool.onTapResult(max);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });

        viewModel.eraserMenuSelected
                .addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable sender, int propertyId) {
                        // The eraser menu and the property list take turns in the same area;
                        // INVISIBLE, unlike GONE, keeps the hidden view's layout space.
                        if (viewModel.eraserMenuSelected.get()) {
                            binding.recyclerList.setVisibility(View.INVISIBLE);
                            binding.layoutBottom.setVisibility(View.VISIBLE);
                        } else {
                            binding.recyclerList.setVisibility(View.VISIBLE);
                            binding.layoutBottom.setVisibility(View.INVISIBLE);
                        }
                    }
                });
    }

    private void observeViewModel() {
        // The tool state, save state, commit and undo values are observed with this fragment as
        // lifecycle owner; save and undo changes only reload the adapter.
        viewModel.getToolState().observe(this, this::onToolChanged);
        viewModel.getCanSave().observe(this, this::onStateChanged);
        viewModel.getCommit().observe(this, this::onVisibilityChanged);
        viewModel.getUndoable().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                adapter.reload();
            }
        });

        // Set here so the item listener has a style to edit before the first tool change arrives.
        pendingStyle = new SlideParam();

        adapter.setOnItemSelectedListener(new PropertyAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(PageOptions selected) {
                AnnotationTool tool = AnnotationController.getInstance().getCurrentTool();
                // Picks made while no tool is current are ignored entirely.
                if (tool == null) return;

                tool.onTapResult(selected);

                if (pendingStyle == null) {
                    pendingStyle = new SlideParam();
                }

                // pageNumber tags the kind of property. Tag 4 copies offset into the pending color
                // and tag 5 copies weight; other tags only reach the tool.
                int tag = selected.pageNumber;
                if (tag == 4) {
                    pendingStyle.color = selected.offset;
                } else if (tag == 5) {
                    pendingStyle.weight = selected.weight;
                }

                // When the current tool reports type 1, the view model's eraser modes are reset
                // after the pick.
                if (1 == tool.getType()) {
                    viewModel.resetEraserModes();
                }
            }
        });
    }

    private void initAdapter() {
        adapter = new PropertyAdapter(getContext());
        // Orientation 0 is horizontal, so the property items scroll sideways in one row.
        binding.recyclerList.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        binding.recyclerList.setAdapter(adapter);
    }

    private void onToolChanged(AnnotationViewModel.ToolState state) {
        if (state == null) return;

        // A repeated index returns before anything is touched, so a re-delivered state does
        // nothing.
        boolean hide = currentTool == state.toolIndex;
        if (hide) return;

        currentTool = state.toolIndex;
        viewModel.eraserMenuSelected.set(false);
        if (currentTool == -1) {
            hideToolbar();
        }
        else {
            // The state's own style wins; without one, the stored default for that tool index is
            // used.
            if (state.listener != null) {
                pendingStyle = state.listener;
            } else {
                pendingStyle = AnnotationSettings.getInstance().getParam(currentTool);
            }

            // isDefault is true when the style came from settings; then the adapter keeps its own
            // selection instead of syncing to pendingStyle.
            selectTool(state.toolIndex, state.listener == null);
            viewModel.setAnnotationListener(pendingStyle);

            // Index 0 hides the bar even though its style is still pushed to the view model;
            // selectTool also returns early for it.
            if (state.toolIndex == 0) {
                hideToolbar();
            } else {
                showToolbar();
            }
        }
    }

    private void onStateChanged(Boolean aBoolean) {
        adapter.reload();
    }

    private void onVisibilityChanged(Boolean visible) {
        // Null values are ignored; true shows the bar, false hides it.
        if (visible == null) return;
        if (!visible) hideToolbar();
        else showToolbar();
    }

    private void updateToolState(int toolIndex) {
        // The width slider row appears only for tool index 1.
        if (toolIndex == 1) {
            binding.layoutSeek
                    .setVisibility(View.VISIBLE);
        } else {
            binding.layoutSeek
                    .setVisibility(View.GONE);
        }
        showToolbar();
    }

    private void selectTool(int toolIndex, boolean isDefault) {
        // Nothing changes for index 0 or for a tool with no property items in settings. Otherwise
        // the bar is shown only after the adapter is switched and reloaded.
        if (toolIndex == 0) return;
        if (AnnotationSettings.getInstance().getItems(toolIndex) == null) return;

        adapter.setAnnotationType(toolIndex);
        if (!isDefault) {
            adapter.syncSelection(pendingStyle);
        }
        adapter.reload();

        updateToolState(toolIndex);
    }

    private void releaseAnnotation() {
        AnnotationController.getInstance().reset();
        // Unhooks the view model that initBar registered as action listener.
        AnnotationController.getInstance().setActionListener(null);

        AnnotationController.getInstance().flushPages(true);

        ViewerStateManager.getInstance().setEnabled(true);
        ViewerStateManager.getInstance().setMode(0);

        // Detaching stops keyboard callbacks; clearing the field makes a second release skip this
        // step.
        if (keyboardHelper != null) {
            keyboardHelper.detach();
            keyboardHelper = null;
        }

        ReaderSettings settings = ViewerStateManager.getInstance().getReaderSettings();
        // Undoes the portrait lock from onResume. Slide layouts take the orientation value from
        // reader settings; other layouts return to unspecified.
        if (settings.isSlideLayout())
            setOrientation(settings.getSelectionOutline());
        else setOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        binding.sketchPad.detachEditor();
        // Done last, after the sketch pad detaches; callbacks that null-check the view model
        // become no-ops from here.
        viewModel = null;
    }

    private void setOrientation(int orientation) {
        requireActivity().setRequestedOrientation(orientation);
    }

    private void showToolbar() {
        final View toolbar = binding.layoutTools;
        // A bar that is already visible is left alone. Otherwise the eraser flags are cleared
        // before the slide, so the property list shows rather than the eraser menu.
        if (toolbar.getVisibility() == View.VISIBLE) return;

        if (viewModel != null) {
            viewModel.eraserMenuSelected.set(false);
            viewModel.eraserSelected.set(false);
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getHeight(), 0);
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible as the slide starts, so the bar is seen rising from its own height
                // to 0.
                toolbar.setVisibility(View.VISIBLE);
            }
        });
        animator.start();
    }

    @Override
    public boolean isTitleBarVisible() {
        // Returns false once the view model is released; otherwise the view model's back handling
        // decides.
        if (viewModel == null) return false;
        return viewModel.onBackPressed();
    }

    @Override
    public void onThemeChanged() {
        // The icon colour drives the tool colour, the title and value text, and the icons. The
        // window background colour fills the top bars and a 4 dp rounded backdrop behind the
        // sketch layout.
        final int borderColor = ReaderThemeManager.getThemeColor(R.styleable.reader_window_icon_color);
        viewModel.toolColor.set(borderColor);

        getBinding().layoutSizes.setBackgroundColor(ReaderThemeManager.getThemeColor(R.styleable.reader_window_background_color));

        getBinding().layoutTop.setBackgroundColor(ReaderThemeManager.getThemeColor(R.styleable.reader_window_background_color));

        int radius = ViewUtils.dpToPx(getContext(), 4);
        // Eight equal radii give all four corners the same x and y radius; null inner shapes make
        // a plain filled rounded rect.
        RoundRectShape shape = new RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null);
        ShapeDrawable drawable = new ShapeDrawable(shape);
        drawable.getPaint().setColor(ReaderThemeManager.getThemeColor(R.styleable.reader_window_background_color));
        getBinding().layoutSketch.setBackground(drawable);

        ReaderThemeManager.applyTextAndIconColors(borderColor,
                borderColor,
                getBinding().textTitle,
                getBinding().textValue);
        ReaderThemeManager.applyIconColor(
                ReaderThemeManager.getThemeColor(R.styleable.reader_window_icon_color),
                getBinding().imageFooter,
                getBinding().imageBack,
                getBinding().imageRight);

        // The adapter is given the reader's background style so its items follow the current
        // theme.
        adapter.setNightMode(ViewerStateManager.getInstance().getReaderSettings().getBackgroundStyle());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_annotation_fragment;
    }

    @Override
    protected View getBottomBar() {
        return binding.layoutMiddle;
    }

    @Override
    protected View getTopBar() {
        return binding.layoutSizes;
    }

    @Override
    public void unregisterBarListener() {
        super.unregisterBarListener();
        // Release runs after the base class unregisters and ends by dropping the view model.
        releaseAnnotation();
    }

    @Override
    protected void initBar(View view) {
        // Order matters here. Tools must exist before the sketch pad is handed over. The adapter
        // must exist before observeViewModel sets its listener. Mode 3, which the seek bar
        // listener requires, is set only after initToolbarControls.
        super.initBar(view);

        AnnotationController.getInstance().createAllTools();

        viewModel.setFileName(refer);
        viewModel.setFilePath(referDetail);

        binding.setPresenter(viewModel);
        AnnotationController.getInstance().attach(viewModel, binding.layoutCompat);
        AnnotationController.getInstance().setActionListener(viewModel);

        syncAnnotationText();

        final ViewerStateManager manager = ViewerStateManager.getInstance();
        manager.setFitWidth(false);

        toggleBarsByMode();

        initAdapter();

        observeViewModel();

        initToolbarControls();

        AnnotationController.getInstance().setMode(3);

        // Keyboard height changes come back through onKeyboardShown and onKeyboardHidden until
        // releaseAnnotation detaches the watcher.
        keyboardHelper = SoftKeyboardUtil.KeyboardHeightWatcher.attach(requireActivity(), this);

        AnnotationController.getInstance().handleAnnotationEvent();

        RecoveryToolbar.scheduleRecovery(getBinding().layoutTop);
    }

    @Override
    public void onKeyboardHidden() {
        keyboardHeight = 0;
        updateToolbarPosition();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Skipped before initBar has created the adapter; the current index is re-sent even when
        // it is -1.
        if (adapter != null) {
            adapter.setAnnotationType(currentTool);
            adapter.reload();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built before initBar, which depends on it. The hosting activity must be a BasePDFReader,
        // or the cast fails.
        viewModel = new AnnotationViewModel((BasePDFReader) requireActivity());
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        super.onLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        // Any layout change of the bar moves the drawing window too, using the last known keyboard
        // height.
        updateVisibleRect(getBottomBar());
    }

    @Override
    public void onPause() {
        super.onPause();
        // When a tool is selected or the view model allows leaving, and a promotion is due, a
        // feedback flag is saved.
        if (viewModel != null && (viewModel.isAnyToolSelected()
                || viewModel.canLeave())) {
            if (TemporaryState.isPromotionDue(getContext())) {
                TemporaryState.saveMainFeedbackShow(getContext(), true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Locks portrait on every resume; releaseAnnotation restores the orientation when the
        // panel closes.
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Reports screen id 22354 on each resume.
        EventTracker.getInstance()
                .trackScreenOpen(getActivity(), 22354);
    }

    @Override
    protected void applyAnimationFraction(float fraction) {
        super.applyAnimationFraction(fraction);
        binding.layoutTools.setAlpha(fraction + 1f);
    }

    @Override
    public void onKeyboardShown(int height) {
        // height is the keyboard's pixel height; onKeyboardHidden resets it to zero before
        // repositioning.
        keyboardHeight = height;
        updateToolbarPosition();
    }
}
