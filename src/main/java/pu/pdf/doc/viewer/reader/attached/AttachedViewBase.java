/*
 * Base overlay for the reader's bottom area that owns two floating controls: a page button that
 * shows "current/total" and opens a page-number dialog, and an edit-mode switch whose two icons
 * reflect the top task's priority. Scroll and activation callbacks schedule a short-delayed
 * runnable. That runnable reads the current page and the count, and notifies page-count listeners
 * only when either has changed. This view registers itself as such a listener whenever the
 * indicator is shown. Task-stack priorities decide which control is visible, theme callbacks
 * restyle the page button, and dispose releases the draw-window, task-stack, page-callback and
 * reader/theme registrations made during construction.
 */
package pu.pdf.doc.viewer.reader.attached;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Locale;

import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.listener.ClickThrottleListener;
import app.pdf.doc.share.util.SoftKeyboardUtil;
import app.pdf.doc.share.util.ToastUtil;
import app.pdf.doc.share.util.ValueParser;
import app.pdf.doc.share.util.ViewUtils;
import pu.pdf.doc.share.dialog.InputAlertDialogBuilder;
import pu.pdf.doc.share.dialog.InputClickListener;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.common.task.Task2;
import pu.pdf.doc.viewer.common.task.TaskStack;
import pu.pdf.doc.viewer.common.task.TaskStackListener;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.controller.ReaderThemeManager;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.state.ReadModeManager;
import pu.pdf.doc.viewer.edit.EditModeSwitchListener;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.PDFRenderView_Surface;
import pu.pdf.doc.viewer.reader.controller.drawwindow.DrawWindowController;
import pu.pdf.doc.viewer.reader.controller.drawwindow.DrawWindowListener;
import pu.pdf.doc.viewer.reader.gesture.ReaderGesture;
import pu.pdf.doc.viewer.reader.request.DestinationRequest;
import pu.pdf.doc.viewer.reader.request.PageRangeRequest;
import pu.pdf.doc.viewer.reader.request.PageRequest;
import pu.pdf.doc.viewer.reader.request.ZoomRequest;
import pu.pdf.doc.viewer.manager.ViewerStateManager;

/**
 * Abstract FrameLayout base for bottom attached views.
 * Manages page count display, page jump action, and edit-mode icon switching.
 */
public abstract class AttachedViewBase extends FrameLayout implements
        AttachedViewListener,
        ReaderGesture.GestureListener,
        PageCountListener,
        ReaderThemeManager.ThemeChangeListener,
        TaskStackListener {
    /**
     * Copy of the draw window's rect, seeded from the controller's cached value and refreshed on
     * each draw-window change before onViewRectUpdated runs.
     */
    protected RectF viewRect = new RectF();
    /**
     * Pixel offsets that moveIndicators and showPageButton apply negated, so a value of 40 moves a
     * control 40 px up or left; -1 is the unset default.
     */
    private int pageOffsetY = -1;
    private int pageOffsetX = -1;
    private Button pageButton;
    private ArrayList<PageCountListener> pageIndicatorListeners;
    private View editModeSwitch;
    private ImageView pictureIcon;
    private ImageView textIcon;
    private EditModeSwitchListener editModeListener;
    /**
     * The lambda passes its arguments as (type, rect, windowRect), so viewRect ends up holding the
     * callback's second argument.
     */
    private final DrawWindowListener drawWindowListener = (type, rect, windowRect) -> onDrawWindowChanged(type, rect, windowRect);
    /**
     * Runs when the viewer state manager fires its page callback and hides the page indicator
     * while the state is dirty.
     */
    private final Runnable pageCallback = () -> onSettingChanged();
    /**
     * Remembers the last page and total it reported, so repeated scroll events with no page change
     * produce no listener calls; both start at 0, so a first reading of 0/0 is also suppressed.
     */
    private final Runnable pageCountUpdater = new Runnable() {
        int lastPage;
        int lastTotal;

        @Override
        public void run() {
            try {
                if (pageIndicatorListeners != null && pageIndicatorListeners.size() > 0) {
                    // The current page is taken from the read manager's getMode; a null anywhere
                    // in this chain throws NullPointerException, which the catch below swallows,
                    // so the run ends without notifying.
                    int pageNo = ReaderHostManager.getInstance().getRenderView().getReadMgr().getMode();  //当前页数
                    final int pageCount = DocumentManager.getInstance().getPageCount();  //总页数

                    if (lastTotal == pageCount && lastPage == pageNo) {
                        return;
                    }

                    lastPage = pageNo;
                    lastTotal = pageCount;

                    for (PageCountListener listener : pageIndicatorListeners) {
                        listener.onPageCountChanged(pageNo, pageCount);
                    }
                }
            } catch (NullPointerException ignore) {
            }
        }
    };

    /**
     * The page button is added before the edit-mode switch, so the switch is drawn above it; the
     * overridable initViews and initContent run here, before any subclass field initializers have
     * executed.
     */
    public AttachedViewBase(Context context, AttributeSet set) {
        super(context, set);
        viewRect.set(DrawWindowController.getInstance().getCachedRect());
        DrawWindowController.getInstance().addFirstListener(drawWindowListener);
        createPageButton();
        initViews();
        // Posts only if a page-count listener already exists, such as one added by an overriding
        // initViews; this class adds itself later, in initObservers.
        schedulePageCountUpdate();
        initContent();
        initObservers();
        onThemeChanged();
        // Registration needs the render view and its read manager; if either is missing nothing is
        // registered, including the theme listener.
        registerReadListeners();
    }

    private void onSettingChanged() {
        setIndicatorHidden(ViewerStateManager.getInstance().isDirty());
    }

    private void registerReadListeners() {
        PDFRenderView_Logic renderView = ReaderHostManager.getInstance().getRenderView();
        if (renderView == null || renderView.getReadMgr() == null) {
            return;
        }

        renderView.getReadMgr().addListener(this);
        ReaderThemeManager.getInstance().addListener(this);
    }

    private void showPageChooseDialog() {
        // The count is read once when the dialog opens and is used both for the "1-N" hint and for
        // the range check.
        int pageCount = DocumentManager.getInstance().getPageCount();
        new InputAlertDialogBuilder(getContext())
                .setTitleRes(R.string.pdf_choose_page_title)
                .showInputWithHint(null, "1-" + pageCount, false, true)
                .setInputFilters(new InputFilter[]{new InputFilter.LengthFilter(8)})  //长度限制：最多8位
                .setInputOptions(InputType.TYPE_CLASS_NUMBER, 6, DigitsKeyListener.getInstance("0123456789"))
                .setPanelColor(ReaderThemeManager.getThemeColor(R.styleable.reader_window_background_color))
                .setTextColor(ReaderThemeManager.getThemeColor(R.styleable.reader_window_text_color))
                .setButtonWithInput(getContext().getString(android.R.string.ok), new InputClickListener() {
                    @Override
                    public void onInput(DialogInterface dialog, int which, TextInputLayout input, CharSequence text) {
                        // Input is parsed with 1 passed as the default. With 120 pages, 150 shows
                        // the maximum toast, 0 shows the minimum toast, and 37 jumps to page 37.
                        int pageNum = ValueParser.parseInt(text, 1);
                        if (pageNum > 0) {
                            if (pageNum > pageCount) {
                                ToastUtil.show(AttachedViewBase.this.getContext(), R.string.pdf_choose_page_max);  //最大值
                            } else {
                                goToPage(pageNum);
                            }
                        } else {
                            ToastUtil.show(AttachedViewBase.this.getContext(), R.string.pdf_choose_page_min);  //最小值
                        }
                    }
                }, -1)
                .setNegativeButton(android.R.string.cancel, null)
                .setDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SoftKeyboardUtil.hideKeyboard(ReaderHostManager.getInstance().getHost().getRenderView());
                            }
                        }, 50);
                    }
                })
                .show();
    }

    private void unregisterReadListeners() {
        PDFRenderView_Logic renderView = ReaderHostManager.getInstance().getRenderView();
        // Mirrors registerReadListeners: without a render view and read manager both removals,
        // including the theme one, are skipped.
        if (renderView == null || renderView.getReadMgr() == null) {
            return;
        }

        renderView.getReadMgr().removeListener(this);
        ReaderThemeManager.getInstance().removeListener(this);
    }

    /**
     * Animates a view sliding in or out horizontally using the given translation X.
     */
    private void animateSlide(View view, int translationX, int alpha) {
        // Alpha is an int, so the only values this animation can reach are 0 (transparent) and 1
        // (opaque).
        view.animate()
                .translationX(translationX)
                .alpha(alpha)
                .setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime))
                .setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator())
                .start();
    }

    private void createPageButton() {
        pageButton = (Button) View.inflate(getContext(), R.layout.pdf_reader_page_choose_button, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The 74 dp bottom margin keeps the page button above the edit-mode switch, which sits 28
        // dp up and is 33 dp tall, so it reaches 61 dp.
        params.rightMargin = ViewUtils.dpToPx(getContext(), 12);
        params.bottomMargin = ViewUtils.dpToPx(getContext(), 74);
        params.gravity = Gravity.BOTTOM | Gravity.END;
        pageButton.setOnClickListener(new ClickThrottleListener() {
            @Override
            protected void onViewClicked(View view) {
                if (view.getVisibility() == View.VISIBLE) {
                    EventTracker.getInstance().trackReadingPage(45);
                    showPageChooseDialog();
                }
            }
        });

        addView(pageButton, params);
        if ((pageOffsetX > 0) || (pageOffsetY > 0)) {
            moveIndicators(true, 0);
        }
    }

    private boolean isEditModeSwitchVisible() {
        return editModeSwitch != null && editModeSwitch.getVisibility() == VISIBLE;
    }

    private boolean isPageButtonVisible() {
        return pageButton != null && pageButton.getVisibility() == VISIBLE;
    }

    private void onEditModeSwitchClick(View view) {
        // Only the top task's priority matters; the listener is told only for 1002 and 1003, the
        // two priorities for which onDelay shows the switch.
        Task2 task = TaskStack.getInstance().peek();
        if (task == null) {
            return;
        }

        if ((task.getPriority() == 1002) ||
                (task.getPriority() == 1003)) {
            if (editModeListener != null) {
                editModeListener.onEditModeSwitch(task.getPriority());
            }
        }
    }

    private void onDrawWindowChanged(int type, RectF windowRect, RectF rect) {
        // Subclasses react through onViewRectUpdated, which runs only after viewRect has been
        // overwritten.
        viewRect.set(windowRect);
        onViewRectUpdated();
    }

    /**
     * With movePageIndicator true the page button returns to its configured offsets; with false
     * its vertical translation becomes editSwitchOffset (a negative value lifts it) while keeping
     * the horizontal offset. Controls that are not visible are not animated.
     */
    public void moveIndicators(boolean movePageIndicator, int editSwitchOffset) {
        if (isPageButtonVisible()) {  //页码
            if (movePageIndicator) {
                pageButton.animate()
                        .translationY(-pageOffsetY)
                        .translationX(-pageOffsetX)
                        .setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime))
                        .setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator())
                        .start();
            } else {
                pageButton.animate()
                        .translationY(editSwitchOffset)
                        .translationX(-pageOffsetX)
                        .setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime))
                        .setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator())
                        .start();
            }
        }

        if (isEditModeSwitchVisible()) {
            editModeSwitch.animate()
                    .translationY(-pageOffsetY)
                    .setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime))
                    .setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator())
                    .start();
        }
    }

    public void setIndicatorHidden(boolean hidden) {
        setPageIndicatorVisible(!hidden);
    }

    protected void initObservers() {
        ViewerStateManager.getInstance().addPageCallback(pageCallback);

        // Applies the current dirty state right away, since the page callback only reports later
        // changes; when the indicator is visible, this is where the view first registers itself as
        // a page-count listener.
        setIndicatorHidden(ViewerStateManager.getInstance().isDirty());
        TaskStack.getInstance().addListener(this);
    }

    public void schedulePageCountUpdate() {
        if (pageIndicatorListeners != null && pageIndicatorListeners.size() > 0) {
            // Removing the pending runnable before posting merges a burst of scroll callbacks into
            // one run, 10 ms after the last of them.
            removeCallbacks(pageCountUpdater);
            postDelayed(pageCountUpdater, 10);
        }
    }

    public void removePageIndicatorListener(PageCountListener listener) {
        if (pageIndicatorListeners != null) {
            pageIndicatorListeners.remove(listener);
        }
    }

    public void showPageButton() {
        // Slides back to the configured horizontal offset at full opacity, undoing hidePageButton.
        if (pageButton != null)
            animateSlide(pageButton, -pageOffsetX, 1);
    }

    @Override
    public void onThemeChanged() {
        if (pageButton == null) {
            return;
        }

        PDFRenderView_Surface renderView = ReaderHostManager.getInstance().getRenderView();
        if (renderView == null) {
            return;
        }

        // 16: night reading background
        if (renderView.getReadBGMode() == 16) {
            pageButton.setBackgroundResource(R.drawable.pdf_attached_page_choose_night_bg);
            pageButton.setTextColor(getResources().getColor(R.color.reader_theme_night_line));
        } else {
            pageButton.setBackgroundResource(R.drawable.pdf_attached_page_choose_bg);
            pageButton.setTextColor(Color.WHITE);
        }
    }

    public void showEditModeSwitch() {
        if (editModeSwitch != null)
            editModeSwitch.setVisibility(VISIBLE);
    }

    @Override
    public void onScrollChanged(float scrollX, float scrollY) {
        schedulePageCountUpdate();
    }

    /**
     * Responds to task editing mode switches and adjusts the page button and edit-mode view accordingly.
     */
    @Override
    public void onDelay(int taskPriority) {
        // Visibility and slide animation are set separately: for 1007 the button is made INVISIBLE
        // yet still slid back in, for 1002 and 1003 it is made INVISIBLE and slid out, and for
        // 1001 and 1005 it is only made INVISIBLE.
        switch (taskPriority) {
            case 1000:  //只显示页码指示器
                pageButton.setVisibility(VISIBLE);
                hideEditModeSwitch();
                showPageButton();
                return;
            case 1001:
            case 1005:
                pageButton.setVisibility(INVISIBLE);
                hideEditModeSwitch();
                return;
            case 1002:  //只显示编辑模式切换（文字模式）
                pageButton.setVisibility(INVISIBLE);
                showEditModeSwitch();
                hidePageButton();

                // Alpha 51 of 255 dims the inactive icon to 20% while the active one stays fully
                // opaque.
                pictureIcon.setImageAlpha(51);
                textIcon.setImageAlpha(255);
                return;
            case 1003:  //只显示编辑模式切换（图片模式）
                pageButton.setVisibility(INVISIBLE);
                showEditModeSwitch();
                hidePageButton();

                pictureIcon.setImageAlpha(255);
                textIcon.setImageAlpha(51);
                return;
            case 1007: //页码指示器隐藏
                pageButton.setVisibility(INVISIBLE);
                hideEditModeSwitch();
                showPageButton();
                return;
            default:
                return;
        }
    }

    @Override
    public void dispose() {
        // Cancels any pending page-count run so it cannot notify listeners after disposal.
        removeCallbacks(pageCountUpdater);
        DrawWindowController.getInstance().removeFirstListener(drawWindowListener);
        TaskStack.getInstance().removeListener(this);
        ViewerStateManager.getInstance().removePageCallback(pageCallback);
        unregisterReadListeners();
    }

    @Override
    public void onActivated(int priority) {
        schedulePageCountUpdate();
    }

    @Override
    public void onPageCountChanged(int currentPage, int totalPages) {
        if (pageButton != null) {
            // Uses the default locale, so page 3 of 120 shows as 3/120 with that locale's digits.
            pageButton.setText(String.format(Locale.getDefault(), "%d/%d", currentPage, totalPages));
        }
    }

    @Override
    public void onScrollEnd(float scrollX, float scrollY) {
        schedulePageCountUpdate();
    }

    protected void initViews() {
        // The switch is 68 by 33 dp at the bottom-right, 21 dp from the edge and 28 dp up, and
        // starts hidden until a task priority shows it.
        editModeSwitch = View.inflate(getContext(), R.layout.pdf_editor_mode_switch_layout, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewUtils.dpToPx(getContext(), 68), ViewUtils.dpToPx(getContext(), 33));
        params.gravity = Gravity.BOTTOM | Gravity.END;
        params.rightMargin = ViewUtils.dpToPx(getContext(), 21);
        params.bottomMargin = ViewUtils.dpToPx(getContext(), 28);
        addView(editModeSwitch, params);

        pictureIcon = editModeSwitch.findViewById(R.id.pdf_editor_picture_iv);
        textIcon = editModeSwitch.findViewById(R.id.pdf_editor_text_iv);
        editModeSwitch.setOnClickListener(v -> onEditModeSwitchClick(v));
        if (pageOffsetX > 0 || pageOffsetY > 0) {
            moveIndicators(true, 0);
        }
        hideEditModeSwitch();
    }

    protected abstract void initContent();

    public void addPageIndicatorListener(PageCountListener listener) {
        if (pageIndicatorListeners == null) {
            pageIndicatorListeners = new ArrayList<>();
        }
        pageIndicatorListeners.add(listener);
    }

    public void goToPage(int pageNumber) {
        // The number entered in the dialog, from 1 to the page count, is passed unchanged as the
        // page index, with this view as the gesture callback.
        requestPageRead(pageNumber, this);
    }

    public void requestPageRead(int pageIndex, ReaderGesture.GestureListener callback) {
        Analytics.logResourceEvent("reading", "reading", R.string.als_reading_skip_to);
        PageRequest request;
        // Mode 4 builds a zoom request with rotation 0, mode 2 a page-range request, and any other
        // mode a destination request with its mode set to 2; without a render view the request is
        // built but never handed to a read manager.
        switch (ReadModeManager.getInstance().getMode()) {
            case 4:  //单页视图
                ZoomRequest.Builder zRequest = ZoomRequest.obtain();
                zRequest.withPageIndex(pageIndex);
                zRequest.rotation(0);
                request = zRequest.build();
                break;
            case 2:
                PageRequest.Builder rBuilder = PageRangeRequest.obtain();
                rBuilder.withPageIndex(pageIndex);
                request = rBuilder.build();
                break;
            default: {
                PageRequest.Builder dBuilder = DestinationRequest.obtain();
                ((DestinationRequest) dBuilder.withPageIndex(pageIndex)).setMode(2);
                request = dBuilder.build();
            }
            break;
        }

        PDFRenderView_Logic renderView = ReaderHostManager.getInstance().getRenderView();
        if (renderView != null) {
            renderView.getReadMgr().setListener(request, callback);
        }
    }

    public void hidePageButton() {
        if (pageButton != null) {
            // Slides the button right by the screen width minus its left edge (for example 1080 -
            // 900 = 180 px) and fades it to 0, pushing it past the right edge when the parent
            // starts at the screen's left.
            animateSlide(pageButton, ViewUtils.getScreenWidth(getContext()) - pageButton.getLeft(), 0);
        }
    }

    public void hideEditModeSwitch() {
        if (editModeSwitch != null) {
            editModeSwitch.setVisibility(INVISIBLE);
        }
    }

    public void setEditModeSwitchListener(EditModeSwitchListener changeListener) {
        this.editModeListener = changeListener;
    }

    protected void setPageIndicatorVisible(boolean visible) {
        if (pageButton != null) {  //页码
            // Hiding uses GONE, removes the button from this layout and drops this view as a
            // page-count listener, so the text stops updating; showing sets VISIBLE and adds this
            // view as a listener again.
            pageButton.setVisibility(visible ? VISIBLE : GONE);
        }

        if (visible && pageButton != null) {
            addPageIndicatorListener(this);
        } else {
            removeView(pageButton);
            removePageIndicatorListener(this);
        }
    }

    public void setPageInitializeOffsetX(int offsetX) {
        pageOffsetX = offsetX;
    }

    public void setPageInitializeOffsetY(int offsetY) {
        pageOffsetY = offsetY;
    }

    /**
     * Hook for subclasses, called after viewRect has been refreshed from a draw-window change.
     */
    protected void onViewRectUpdated() {
    }

    @Override
    public void onZoomChanged(float scrollX, float scrollY, float zoom) {
    }

    @Override
    public void onReset() {
    }

    @Override
    public boolean handleTouchEvent(MotionEvent event) {
        // Returning false leaves every touch event unhandled by this view.
        return false;
    }

    @Override
    public void onDeactivated(int currentMode) {
    }
}
