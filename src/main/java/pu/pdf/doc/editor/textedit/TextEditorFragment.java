/*
 * Runs a text-editing toolbar over the PDF render view and keeps a font panel in step with the
 * active TextEditor. initBar creates TextEditViewModel and FontViewModel, binds them, registers
 * LiveData observers, starts editing through TextEditManager, and listens on the TextEditOverlay.
 * Data flows both ways. Editor callbacks (onModelChanged, onSelectionChanged, onPageScrolled)
 * reach onRefresh, which copies session values into FontViewModel, and the observers push user
 * changes back into currentSession, with propertyUpdated keeping the four style flags from
 * echoing. Keyboard-height callbacks size and show the bottom bar, whose panel holds font
 * fragments on the child back stack. unregisterBarListener must run last: it stops editing,
 * restores orientation and nulls both view models.
 */
package pu.pdf.doc.editor.textedit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.Logger2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pu.pdf.doc.document.intent.StorageChecker;
import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.access.EditorAccess;
import pu.pdf.doc.editor.binding.TextBoxBaseBinding;
import pu.pdf.doc.editor.launcher.ShellNavigator;
import pu.pdf.doc.editor.base.action.ResultAwareFragment;
import pu.pdf.doc.editor.font.FontAttribute;
import pu.pdf.doc.editor.font.FontAttribute.FontAttributeType;
import pu.pdf.doc.editor.font.FontColorFragment;
import pu.pdf.doc.editor.font.FontMainFragment;
import pu.pdf.doc.editor.font.FontNameFragment;
import pu.pdf.doc.editor.font.FontSizesFragment;
import pu.pdf.doc.editor.font.FontViewModel;
import pu.pdf.doc.font.dialog.FontCheckResultDialog;
import pu.pdf.doc.font.download.FontDownloadManager;
import pu.pdf.doc.font.download.FontOpenCounter;
import pu.pdf.doc.font.entity.FontFile;
import pu.pdf.doc.pay.view.common.font.ActFontPurchase;
import pu.pdf.doc.pay.view.editor.status.PaymentStatusHelper;
import pu.pdf.doc.share.analytics.EventTracker;
import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.ObjectUtil;
import app.pdf.doc.share.util.SoftKeyboardUtil;
import app.pdf.doc.share.util.ToastUtil;
import app.pdf.doc.share.util.ViewUtils;
import pu.pdf.doc.viewer.common.task.Task2;
import pu.pdf.doc.viewer.common.task.TaskStack;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.controller.ReaderThemeManager;
import pu.pdf.doc.viewer.controller.ReaderViewHost;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.input.keys.EditorModelListener;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.ViewportState;
import pu.pdf.doc.viewer.reader.attached.AttachedViewBase;
import pu.pdf.doc.viewer.reader.attached.AttachedViewManager;
import pu.pdf.doc.viewer.reader.settings.ReaderSettings;
import pu.pdf.doc.viewer.reader.scroll.ScaleParams;
import pu.pdf.doc.viewer.selection.Quad;
import pu.pdf.doc.viewer.selection.TextEditor;
import pu.pdf.doc.viewer.manager.ViewerStateManager;
import pu.pdf.doc.viewer.ui.RecoveryToolbar;

/**
 * Besides its listener roles, the fragment is a Runnable posted on MainThreadHandler; run hides
 * the download progress, and the download-status observer schedules or cancels it.
 */
@Route(path = "/pdf/shell/TextEditorFragment")
public final class TextEditorFragment extends ResultAwareFragment<TextBoxBaseBinding>
    implements SoftKeyboardUtil.KeyboardHeightWatcher.KeyboardHeightListener,
    EditorModelListener, TextEditor.SelectionListener,
    TextEditor.RenderCallback, TextEditor.PageScrollListener, Runnable {

    /**
     * Holds toolbar state plus the apply and export events. It is set in initBar and nulled in
     * unregisterBarListener.
     */
    private TextEditViewModel viewModel;
    /**
     * Font state shared with the child font fragments. Its LiveData fields are both filled from
     * the session by the sync methods and observed to write back to it.
     */
    private FontViewModel editorViewModel;
    /**
     * Delivers onKeyboardShown and onKeyboardHidden. It is attached in initBar and detached and
     * nulled on teardown.
     */
    private SoftKeyboardUtil.KeyboardHeightWatcher keyboardHelper;
    /**
     * Last height applied to the panel container. Zero means none has been applied yet, and
     * restorePanelHeight then falls back to the minimum keyboard height.
     */
    private int panelHeight;
    /**
     * Becomes true once FontMainFragment has been added. It is cleared on teardown so that the
     * next showBarWithHeight adds the fragment again.
     */
    private boolean panelExpanded;
    /**
     * True while the bottom bar is shown or a font fragment has just been added. The back path in
     * isTitleBarVisible, onCompleteEdit and onKeyboardHidden use it to decide whether to collapse
     * the bar.
     */
    private boolean pendingPanelChange;
    /**
     * Editor that the observers write into. Every observer that touches it first checks that it is
     * non-null.
     */
    private TextEditor currentSession;
    /**
     * Set by onCompleteEdit so that isTitleBarVisible no longer consumes the call just to collapse
     * the panel.
     */
    private boolean finishRequested;
    /**
     * Records whether categorizeFonts has already run for the current session once it reached
     * state 2, so trySetSession runs it at most once per session.
     */
    private boolean sessionApplied;
    /**
     * Kept so that a popup that is still showing can be hidden before a new one is created.
     */
    private FontPanel fontHintPopup;
    /**
     * Starts true and is cleared on teardown, after which observeViewModel registers nothing.
     */
    private boolean observing = true;

    /**
     * Posted 300 ms after the bar is shown, once the layout has settled. showBarWithHeight removes
     * any pending copy first, so only one is ever queued.
     */
    private Runnable scrollAdjuster = new Runnable() {
        @Override
        public void run() {
            keepAboveBar();
        }
    };

    /**
     * These two animations are shared instances, started on the title and all four tool views at
     * once. Their 500 ms durations are set in the constructor.
     */
    private final Animation fadeIn = new AlphaAnimation(0f, 1f);
    private final Animation fadeOut;
    // False while a value is copied from the editor into the view model, so the observer does not write it back.
    private Map<FontAttribute.FontAttributeType, Boolean> propertyUpdated;

    /**
     * Seeds propertyUpdated with true for every FontAttributeType, so the first observer dispatch
     * for each style flag writes through to the session.
     */
    public TextEditorFragment() {
        fadeIn.setDuration(500);
        fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(500);
        FontAttribute.FontAttributeType[] types = FontAttribute.FontAttributeType.values();
        propertyUpdated = new HashMap<>(types.length);
        for (int i = 0, len = types.length; i < len; i++) {
            propertyUpdated.put(types[i], true);
        }
    }

    /**
     * Slides FontMainFragment up as the root of the panel. Property fragments later stack on top
     * of it.
     */
    private void showBottomPanel() {
        showFragmentWithAnim(
            FontMainFragment.class,
            R.anim.push_bottom_in,
            R.anim.push_bottom_out
        );
    }

    /**
     * Looks up the fragment by its class-name tag and reuses it when found. It adds the fragment
     * only if it is not already added, pushing a back-stack entry with the same name. The same
     * enter and exit animations are passed for pop, so popping plays them in reverse order. With
     * no context (fragment detached) nothing happens. An already-added fragment leaves
     * pendingPanelChange untouched.
     */
    private void showFragmentWithAnim(
        Class<? extends Fragment> fragmentClass,
        int enter, int exit) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        Fragment f = fm.findFragmentByTag(fragmentClass.getName());
        if (f == null) {
            f = Fragment.instantiate(context, fragmentClass.getName());
        }
        if (!f.isAdded()) {
            fm.beginTransaction()
                .setCustomAnimations(enter, exit, enter, exit)
                .add(R.id.fl_font_content, f, f.getClass().getName())
                .addToBackStack(fragmentClass.getName())
                .commit();
            pendingPanelChange = true;
        }
    }

    /**
     * Scrolls the page when the selection would sit under the bar. Example: bar top 1500 px and 10
     * dp equal to 30 px give a limit of 1470. A selection bottom of 1600 passes -130 to scrollBy.
     * A selection already above the limit causes no scroll.
     */
    private void keepAboveBar() {
        TextEditor session = currentSession;
        if (session != null) {
            RectF rect = session.getSelectionArea().getRect();
            int bottom = getBottomBar().getTop()
                - ViewUtils.dpToPx(getContext(), 10);
            if (rect.bottom > bottom) {
                float translationY = bottom - rect.bottom;
                ReaderHostManager.getInstance().getHost()
                    .getRenderView().getScrollMgr().scrollBy(0, translationY);
            }
        }
    }

    /**
     * The flag is cleared at once, not when the slide-out animation ends, so a second call during
     * the animation no longer treats the panel as pending.
     */
    private void hideEditPanel() {
        hideKeyboard();
        animateBottomBarHide();
        pendingPanelChange = false;
    }

    /**
     * Maps an attribute ordinal to its property fragment. Any other type returns null, which makes
     * showPropertyPanel and hideSubPanel do nothing.
     */
    private Class fragmentClassOf(int attributeId) {
        if (attributeId == FontAttribute.FontAttributeType.FONT_NAME.ordinal()) {
            return FontNameFragment.class;
        } else if (attributeId == FontAttribute.FontAttributeType.FONT_COLOR.ordinal()) {
            return FontColorFragment.class;
        } else if (attributeId == FontAttribute.FontAttributeType.FONT_SIZE.ordinal()) {
            return FontSizesFragment.class;
        }
        return null;
    }

    /**
     * Returns an empty string for types without a property panel, matching the null case of
     * fragmentClassOf.
     */
    private String titleOf(int attributeId) {
        if (attributeId == FontAttribute.FontAttributeType.FONT_NAME.ordinal()) {
            return getString(R.string.pdf_font_style);
        } else if (attributeId == FontAttribute.FontAttributeType.FONT_COLOR.ordinal()) {
            return getString(R.string.pdf_font_color);
        } else if (attributeId == FontAttribute.FontAttributeType.FONT_SIZE.ordinal()) {
            return getString(R.string.pdf_font_size);
        }
        return "";
    }

    /**
     * Disables the open attribute and sets the same object back on the LiveData, so the
     * pendingAttribute observer runs hideSubPanel. It returns true so that the caller treats the
     * back action as consumed.
     */
    private boolean dismissActiveProperty() {
        FontAttribute attr = editorViewModel.pendingAttribute.getValue();
        if (attr != null && attr.isEnabled()) {
            attr.setEnabled(false);
            editorViewModel.pendingAttribute.setValue(attr);
            return true;
        }
        return false;
    }

    private void hideKeyboard() {
        ReaderViewHost host = ReaderHostManager.getInstance().getHost();
        SoftKeyboardUtil.hideKeyboard(host.getRenderView());
    }

    private void animateBottomBarHide() {
        // A bar that is already hidden returns early, so repeated calls don't restart the slide.
        if (getBottomBar().getVisibility() != View.VISIBLE) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value runs from 0 to 1. Example: a bar 600 px tall at 0.5 is moved
                // down 300 px, and at 1 it lies fully below its own bottom edge.
                float fraction = (float) animation.getAnimatedValue();
                getBottomBar().setTranslationY(fraction * getBottomBar().getHeight());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ReaderViewHost host = ReaderHostManager.getInstance().getHost();
                // Without a host there is no render view to refresh, so the bar is left in place
                // at its final translation.
                if (host != null) {
                    getBottomBar().setVisibility(View.GONE);
                    View bar = getBottomBar();
                    // A zero-height rect along the bar's bottom edge is reported with 4, the same
                    // value reportViewBounds receives for the bottom bar.
                    RectF damage = new RectF(bar.getLeft(), bar.getBottom(),
                        bar.getRight(), bar.getBottom());
                    updateDrawWindow(damage, 4);
                    // Redraws the page after the draw window is updated, so the area the bar
                    // covered is painted again.
                    ReaderHostManager.getInstance().getHost().getRenderView().refreshDisplay();
                }
            }
        });
        animator.start();
    }

    /**
     * Acts only when an attribute is pending and that type's fragment is visible. It pops the top
     * back-stack entry, then undoes showPropertyPanel step by step: the arrow back to 0 degrees,
     * the title hidden, and all four tools shown. Each view is changed only if it is not already
     * in the target state.
     */
    private void hideSubPanel(int typeOrdinal) {
        FontViewModel vm = editorViewModel;
        if (vm != null && vm.pendingAttribute.getValue() != null) {
            FragmentManager fm = getChildFragmentManager();
            Class fClass = fragmentClassOf(typeOrdinal);
            if (fClass != null) {
                Fragment fragment = fm.findFragmentByTag(fClass.getName());
                if (fragment != null && fragment.isVisible()) {
                    fm.popBackStackImmediate();
                    if (getBinding().mIncludedBox.mArrowIcon.getRotation() == 90f) {
                        getBinding().mIncludedBox.mArrowIcon.setRotation(0f);
                    }
                    if (getBinding().mIncludedBox.mPanelTitle.getVisibility() == View.VISIBLE) {
                        getBinding().mIncludedBox.mPanelTitle.setVisibility(View.GONE);
                    }
                    if (getBinding().mIncludedBox.mKeyboardTool.getVisibility() != View.VISIBLE) {
                        getBinding().mIncludedBox.mKeyboardTool.setVisibility(View.VISIBLE);
                    }
                    if (getBinding().mIncludedBox.mFontTool.getVisibility() != View.VISIBLE) {
                        getBinding().mIncludedBox.mFontTool.setVisibility(View.VISIBLE);
                    }
                    if (getBinding().mIncludedBox.mStyleTool.getVisibility() != View.VISIBLE) {
                        getBinding().mIncludedBox.mStyleTool.setVisibility(View.VISIBLE);
                    }
                    if (getBinding().mIncludedBox.mMoreTool.getVisibility() != View.VISIBLE) {
                        getBinding().mIncludedBox.mMoreTool.setVisibility(View.VISIBLE);
                    }
                    // The title fades out and the tools fade back in, the reverse of
                    // showPropertyPanel.
                    getBinding().mIncludedBox.mPanelTitle.startAnimation(fadeOut);
                    getBinding().mIncludedBox.mKeyboardTool.startAnimation(fadeIn);
                    getBinding().mIncludedBox.mFontTool.startAnimation(fadeIn);
                    getBinding().mIncludedBox.mStyleTool.startAnimation(fadeIn);
                    getBinding().mIncludedBox.mMoreTool.startAnimation(fadeIn);
                }
            }
        }
    }

    /**
     * Returns true only when categorizeFonts ran during this call. A null session, or a new
     * session whose state is not 2, clears sessionApplied. A new session in state 2 is categorized
     * at once. The same session is categorized once it reaches state 2, if that has not happened
     * yet. The method never assigns currentSession, so callers compare against the session held
     * before they update it.
     */
    private boolean trySetSession(TextEditor newSession) {
        if (newSession == null) {
            sessionApplied = false;
        } else if (newSession != currentSession) {
            if (newSession.getState() != 2) {
                sessionApplied = false;
            } else {
                editorViewModel.categorizeFonts(newSession);
                sessionApplied = true;
                return true;
            }
        } else if (!sessionApplied && newSession.getState() == 2) {
            editorViewModel.categorizeFonts(newSession);
            sessionApplied = true;
            return true;
        }
        return false;
    }

    /**
     * Skips the request when the fragment has no activity or the activity is finishing.
     */
    private void setOrientation(int orientation) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().setRequestedOrientation(orientation);
        }
    }

    /**
     * Animates back to the fit scale over 300 ms, around the viewport center. Example: a primary
     * scale of 1.5 at zoom 3 gives a fitScale of 0.5. It returns quietly if there is no host,
     * scroll manager, read manager or primary helper.
     */
    private void zoomToTextBounds() {
        ReaderViewHost host = ReaderHostManager.getInstance().getHost();
        if (host == null) {
            return;
        }
        PDFRenderView_Logic renderView = host.getRenderView();
        RectF viewport = ViewportState.getInstance().getViewRect();
        if (renderView.getScrollMgr() == null) {
            return;
        }
        if (renderView.getReadMgrExpand() != null && renderView.getReadMgrExpand().getPrimaryHelper() != null) {
            ScaleParams params = new ScaleParams();
            float currentZoom = renderView.getReadMgrExpand().getZoom();
            float fitScale = renderView.getReadMgrExpand().getPrimaryHelper().getCurrentScale() / currentZoom;
            params.setFitScale(fitScale, fitScale, viewport.centerX(), viewport.centerY());
            renderView.getScrollMgr().animateScale(params, 300);
        }
    }

    /**
     * Copies session.getLength() into selectedColor. The equality check avoids a redundant
     * setValue, which would dispatch to the selectedColor observer and call canEditAt again.
     */
    private void syncFontId(TextEditor session) {
        int fontId = session.getLength();
        FontViewModel vm = editorViewModel;
        if (vm != null && !ObjectUtil.isEqual(vm.selectedColor.getValue(), fontId)) {
            vm.selectedColor.setValue(fontId);
        }
    }

    /**
     * Copies the session's selected text into fontName only when it differs. This keeps the
     * fontName observer from calling setText with the same value.
     */
    private void syncFontName(TextEditor session) {
        String fontName = session.getSelectedText();
        FontViewModel vm = editorViewModel;
        if (vm != null && !ObjectUtil.isEqual(vm.fontName.getValue(), fontName)) {
            vm.fontName.setValue(fontName);
        }
    }

    /**
     * Does nothing when no attached view exists.
     */
    private void setAttachedViewShown(boolean shown) {
        AttachedViewBase attachedView = AttachedViewManager.getInstance().getAttachedView();
        if (attachedView == null) {
            return;
        }
        if (shown) {
            attachedView.showEditModeSwitch();
        } else {
            attachedView.hideEditModeSwitch();
        }
    }

    /**
     * Clears the BOLD flag before setValue. The observer, dispatched during setValue, then skips
     * setOption and sets the flag back to true, so a value read from the session is not written
     * back into it.
     */
    private void syncTextBold(TextEditor session) {
        boolean bold = session.isSelected(FontAttributeType.BOLD.ordinal());
        if (!ObjectUtil.isEqual(editorViewModel.isBold.getValue(), bold)) {
            propertyUpdated.put(FontAttributeType.BOLD, false);
            Logger2.d("swallow", "TextEditorFragment setTextBold " + bold);
            editorViewModel.isBold.setValue(bold);
        }
    }

    /**
     * Same echo guard as syncTextBold, applied to the DEL_LINE option.
     */
    private void syncStrikeThrough(TextEditor session) {
        boolean delLine = session.isSelected(FontAttributeType.DEL_LINE.ordinal());
        if (!ObjectUtil.isEqual(editorViewModel.isDelLine.getValue(), delLine)) {
            propertyUpdated.put(FontAttributeType.DEL_LINE, false);
            Logger2.d("swallow", "TextEditorFragment setTextDelLine " + delLine);
            editorViewModel.isDelLine.setValue(delLine);
        }
    }

    /**
     * Same echo guard as syncTextBold, applied to the ITALIC option.
     */
    private void syncTextItalic(TextEditor session) {
        boolean italic = session.isSelected(FontAttributeType.ITALIC.ordinal());
        if (!ObjectUtil.isEqual(editorViewModel.isItalic.getValue(), italic)) {
            propertyUpdated.put(FontAttributeType.ITALIC, false);
            Logger2.d("swallow", "TextEditorFragment setTextItalic " + italic);
            editorViewModel.isItalic.setValue(italic);
        }
    }

    /**
     * Same echo guard as syncTextBold, applied to the UNDERLINE option.
     */
    private void syncTextUnderline(TextEditor session) {
        boolean underline = session.isSelected(FontAttributeType.UNDERLINE.ordinal());
        if (!ObjectUtil.isEqual(editorViewModel.isUnderline.getValue(), underline)) {
            propertyUpdated.put(FontAttributeType.UNDERLINE, false);
            Logger2.d("swallow", "TextEditorFragment setTextUnderLine " + underline);
            editorViewModel.isUnderline.setValue(underline);
        }
    }

    /**
     * Shown only while FontOpenCounter allows its OpenText key for the current source path. Any
     * popup still showing is hidden without animation and replaced. A click opens the purchase
     * screen only when checkFonts accepts the list.
     */
    private void showFontPurchaseHint(List<FontFile> fontFiles) {
        FontOpenCounter viewpoint = new FontOpenCounter();
        String key = viewpoint.getOpenTipKey(
            FontOpenCounter.OpenMode.OpenText,
            DocumentManager.getInstance().getSourcePath()
        );
        if (!viewpoint.isAvailable(key)) {
            return;
        }
        if (fontHintPopup != null && fontHintPopup.isShowing()) {
            fontHintPopup.hideAnimated(false);
        }
        fontHintPopup = FontPanel.create(
            getBinding().mLayoutTop,
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editorViewModel.checkFonts(fontFiles)) {
                        ActFontPurchase.launchForResult(
                            TextEditorFragment.this,
                            "missing_editnote"
                        );
                    }
                }
            }
        );
    }

    /**
     * The TextEditManager lock is checked first and set before the dialog opens. While it stays
     * set, later calls return at once. The OpenDocument key for the source path must also be
     * available. Confirming opens the purchase screen when checkFonts accepts the fonts.
     */
    private void showFirstOpenFontDialog(List<FontFile> fontFiles) {
        FontOpenCounter viewpoint = new FontOpenCounter();
        if (TextEditManager.getInstance().isLocked()) {
            return;
        }
        String key = viewpoint.getOpenTipKey(
            FontOpenCounter.OpenMode.OpenDocument,
            DocumentManager.getInstance().getSourcePath()
        );
        if (!viewpoint.isAvailable(key)) {
            return;
        }
        TextEditManager.getInstance().setLocked(true);
        FontCheckResultDialog dialog = new FontCheckResultDialog(
            requireActivity(),
            fontFiles
        );
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editorViewModel != null) {
                    if (editorViewModel.checkFonts(fontFiles)) {
                        ActFontPurchase.launchForResult(
                            TextEditorFragment.this,
                            "missing_firstnote"
                        );
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Shows the keyboard for the render view, so text input goes to the page being edited.
     */
    private void showKeyboard() {
        ReaderViewHost host = ReaderHostManager.getInstance().getHost();
        SoftKeyboardUtil.showKeyboard(host.getRenderView());
    }

    /**
     * Always makes the bar visible and resets its translation, cancelling a previous slide-out. It
     * resizes the panel only when the height changes or on first expansion. Example: heights 800
     * and then 820 relayout twice, but a second 820 skips the layout. The first expansion also
     * adds FontMainFragment. Every call reschedules scrollAdjuster 300 ms later.
     */
    private void showBarWithHeight(int height) {
        pendingPanelChange = true;
        View bottomBar = getBottomBar();
        bottomBar.setVisibility(View.VISIBLE);
        bottomBar.setTranslationY(0);
        if (height != panelHeight || !panelExpanded) {
            panelHeight = height;
            FrameLayout panel = getBinding().mIncludedBox.mPanelContainer;
            panel.getLayoutParams().height = height;
            panel.requestLayout();
            if (!panelExpanded) {
                panelExpanded = true;
                showBottomPanel();
            }
        }
        bottomBar.removeCallbacks(scrollAdjuster);
        bottomBar.postDelayed(scrollAdjuster, 300L);
    }

    /**
     * Slides the attribute's fragment in from the right and turns the toolbar into a titled
     * sub-panel: arrow at 90 degrees, title shown, all four tools hidden. Unknown types do
     * nothing.
     */
    private void showPropertyPanel(int attributeId) {
        Class fClass = fragmentClassOf(attributeId);
        if (fClass != null) {
            showFragmentWithAnim(
                fClass,
                R.anim.push_left_in,
                R.anim.push_right_out
            );
            if (getBinding().mIncludedBox.mArrowIcon.getRotation() == 0f) {
                getBinding().mIncludedBox.mArrowIcon.setRotation(90f);
            }
            if (getBinding().mIncludedBox.mPanelTitle.getVisibility() != View.VISIBLE) {
                getBinding().mIncludedBox.mPanelTitle.setVisibility(View.VISIBLE);
            }
            if (getBinding().mIncludedBox.mKeyboardTool.getVisibility() == View.VISIBLE) {
                getBinding().mIncludedBox.mKeyboardTool.setVisibility(View.GONE);
            }
            if (getBinding().mIncludedBox.mFontTool.getVisibility() == View.VISIBLE) {
                getBinding().mIncludedBox.mFontTool.setVisibility(View.GONE);
            }
            if (getBinding().mIncludedBox.mStyleTool.getVisibility() == View.VISIBLE) {
                getBinding().mIncludedBox.mStyleTool.setVisibility(View.GONE);
            }
            if (getBinding().mIncludedBox.mMoreTool.getVisibility() == View.VISIBLE) {
                getBinding().mIncludedBox.mMoreTool.setVisibility(View.GONE);
            }
            String title = titleOf(attributeId);
            // titleOf already returns "" for unknown types, so the title is never set to null
            // here.
            getBinding().mIncludedBox.mPanelTitle.setText(TextUtils.isEmpty(title) ? "" : title);
            getBinding().mIncludedBox.mPanelTitle.startAnimation(fadeIn);
            getBinding().mIncludedBox.mKeyboardTool.startAnimation(fadeOut);
            getBinding().mIncludedBox.mFontTool.startAnimation(fadeOut);
            getBinding().mIncludedBox.mStyleTool.startAnimation(fadeOut);
            getBinding().mIncludedBox.mMoreTool.startAnimation(fadeOut);
        }
    }

    /**
     * Observers are bound to the view lifecycle, so they are removed when the view is destroyed.
     * After teardown has cleared observing, no new ones are added.
     */
    private void observeViewModel() {
        if (!observing) {
            return;
        }
        // Any apply event collapses the panel, whatever its value.
        viewModel.applyEvent.observe(
            getViewLifecycleOwner(),
            new androidx.lifecycle.Observer<Boolean>() {
                @Override
                public void onChanged(Boolean applied) {
                    hideEditPanel();
                }
            }
        );
        // Disables downloads before collapsing. This keeps onKeyboardHidden, which runs when
        // hideEditPanel closes the keyboard, from needing to collapse the bar again.
        editorViewModel.downloadPrompt.observe(
            getViewLifecycleOwner(),
            new androidx.lifecycle.Observer<Boolean>() {
                @Override
                public void onChanged(Boolean show) {
                    editorViewModel.downloadEnabled.set(false);
                    hideEditPanel();
                }
            }
        );
        // Finishing an export resets isDownloading, which in turn re-enables downloads and hides
        // the keyboard through the observer below.
        viewModel.exportEvent.observe(
            getViewLifecycleOwner(),
            new androidx.lifecycle.Observer<Boolean>() {
                @Override
                public void onChanged(Boolean done) {
                    editorViewModel.isDownloading.setValue(false);
                }
            }
        );
        // False enables downloads and hides the keyboard. True disables downloads and shows the
        // keyboard.
        editorViewModel.isDownloading.observe(
            getViewLifecycleOwner(),
            new androidx.lifecycle.Observer<Boolean>() {
                @Override
                public void onChanged(Boolean downloading) {
                    if (!downloading) {
                        editorViewModel.downloadEnabled.set(true);
                        hideKeyboard();
                    } else {
                        editorViewModel.downloadEnabled.set(false);
                        showKeyboard();
                    }
                }
            }
        );
        // Passes the selectedColor value to currentSession.canEditAt. syncFontId fills
        // selectedColor from session.getLength().
        editorViewModel.selectedColor.observe(
            getViewLifecycleOwner(),
            new androidx.lifecycle.Observer<Integer>() {
                @Override
                public void onChanged(Integer color) {
                    if (currentSession != null && color != null) {
                        currentSession.canEditAt(color);
                    }
                }
            }
        );
        // Applies a size picked in the panel through canScroll. A null value or a missing session
        // is ignored.
        editorViewModel.selectedFontSize.observe(
            getViewLifecycleOwner(),
            new androidx.lifecycle.Observer<Integer>() {
                @Override
                public void onChanged(Integer size) {
                    if (currentSession != null && size != null) {
                        currentSession.canScroll(size);
                    }
                }
            }
        );
        // Empty or null names are skipped, so clearing fontName never reaches the session.
        editorViewModel.fontName.observe(
            getViewLifecycleOwner(),
            new androidx.lifecycle.Observer<String>() {
                @Override
                public void onChanged(String name) {
                    if (currentSession != null && !TextUtils.isEmpty(name)) {
                        currentSession.setText(name);
                    }
                }
            }
        );
        // Writes the flag into the session only when propertyUpdated allows it. The flag is then
        // always set back to true. Example: syncTextBold clears the flag, the observer skips the
        // write, and the flag returns to true, so a later toggle from the panel reaches setOption.
        editorViewModel.isBold.observe(
            getViewLifecycleOwner(),
            new androidx.lifecycle.Observer<Boolean>() {
                @Override
                public void onChanged(Boolean bold) {
                    if (currentSession != null
                        && propertyUpdated.get(FontAttributeType.BOLD)) {
                        Logger2.d(
                            "swallow",
                            "TextEditorFragment textBold setTextProperty " + bold
                        );
                        currentSession.setOption(FontAttributeType.BOLD.ordinal(), bold);
                    }
                    propertyUpdated.put(FontAttributeType.BOLD, true);
                }
            }
        );
        // Echo guard for ITALIC, matching the bold observer.
        editorViewModel.isItalic.observe(
            getViewLifecycleOwner(),
            new androidx.lifecycle.Observer<Boolean>() {
                @Override
                public void onChanged(Boolean italic) {
                    if (currentSession != null
                        && propertyUpdated.get(FontAttributeType.ITALIC)) {
                        Logger2.d(
                            "swallow",
                            "TextEditorFragment textItalic setTextProperty " + italic
                        );
                        currentSession.setOption(FontAttributeType.ITALIC.ordinal(), italic);
                    }
                    propertyUpdated.put(FontAttributeType.ITALIC, true);
                }
            }
        );
        // Echo guard for UNDERLINE, matching the bold observer.
        editorViewModel.isUnderline.observe(
            getViewLifecycleOwner(),
            new androidx.lifecycle.Observer<Boolean>() {
                @Override
                public void onChanged(Boolean underline) {
                    if (currentSession != null
                        && propertyUpdated.get(FontAttributeType.UNDERLINE)) {
                        Logger2.d(
                            "swallow",
                            "TextEditorFragment textUnderLine setTextProperty " + underline
                        );
                        currentSession.setOption(FontAttributeType.UNDERLINE.ordinal(), underline);
                    }
                    propertyUpdated.put(FontAttributeType.UNDERLINE, true);
                }
            }
        );
        // Echo guard for DEL_LINE, matching the bold observer.
        editorViewModel.isDelLine.observe(
            getViewLifecycleOwner(),
            new androidx.lifecycle.Observer<Boolean>() {
                @Override
                public void onChanged(Boolean del) {
                    if (currentSession != null
                        && propertyUpdated.get(FontAttributeType.DEL_LINE)) {
                        Logger2.d(
                            "swallow",
                            "TextEditorFragment textBold textDelLine " + del
                        );
                        currentSession.setOption(FontAttributeType.DEL_LINE.ordinal(), del);
                    }
                    propertyUpdated.put(FontAttributeType.DEL_LINE, true);
                }
            }
        );
        // An enabled attribute opens its property panel, and a disabled one closes it. This is how
        // dismissActiveProperty, onModelChanged and onKeyboardShown close panels.
        editorViewModel.pendingAttribute.observe(
            getViewLifecycleOwner(),
            new androidx.lifecycle.Observer<FontAttribute>() {
                @Override
                public void onChanged(FontAttribute attr) {
                    int type = attr.getAttributeId();
                    if (attr.isEnabled()) {
                        showPropertyPanel(type);
                    } else {
                        hideSubPanel(type);
                    }
                }
            }
        );
        // Opens the first-open dialog only for a non-empty list while sizesLoaded is null or true.
        // Teardown sets sizesLoaded to false, which suppresses the dialog.
        editorViewModel.initialFonts.observe(
            getViewLifecycleOwner(),
            new androidx.lifecycle.Observer<List<FontFile>>() {
                @Override
                public void onChanged(List<FontFile> fonts) {
                    if (fonts != null && !fonts.isEmpty()) {
                        if (editorViewModel.sizesLoaded.getValue() == null
                            || editorViewModel.sizesLoaded.getValue()) {
                            showFirstOpenFontDialog(fonts);
                        }
                    }
                }
            }
        );
        // Teardown sets this to null, which the empty check ignores, so no hint appears.
        editorViewModel.downloadableFonts.observe(
            getViewLifecycleOwner(),
            new androidx.lifecycle.Observer<List<FontFile>>() {
                @Override
                public void onChanged(List<FontFile> fonts) {
                    if (fonts != null && !fonts.isEmpty()) {
                        showFontPurchaseHint(fonts);
                    }
                }
            }
        );
        // Shows a toast only when the list is non-empty. An empty or null list is ignored.
        editorViewModel.installedFonts.observe(
            getViewLifecycleOwner(),
            new androidx.lifecycle.Observer<List<FontFile>>() {
                @Override
                public void onChanged(List<FontFile> fonts) {
                    if (fonts != null && !fonts.isEmpty()) {
                        ToastUtil.show(
                            requireContext(),
                            requireActivity().getString(R.string.pdf_font_dismiss_in_download)
                        );
                    }
                }
            }
        );
        // PROGRESS cancels a pending run. UNZIP_SUCCESS replaces it with one 3 seconds later, so
        // progress hides 3 s after the last unzip. Other states are ignored.
        editorViewModel.downloadStatus.observe(
            getViewLifecycleOwner(),
            new androidx.lifecycle.Observer<FontDownloadManager.DownloadState>() {
                @Override
                public void onChanged(FontDownloadManager.DownloadState state) {
                    if (state != null) {
                        switch (state) {
                            case PROGRESS:
                                MainThreadHandler.getInstance().removeCallback(
                                    TextEditorFragment.this
                                );
                                break;
                            case UNZIP_SUCCESS:
                                MainThreadHandler.getInstance().removeCallback(
                                    TextEditorFragment.this
                                );
                                MainThreadHandler.getInstance().postDelayed(
                                    TextEditorFragment.this,
                                    3000L
                                );
                                break;
                        }
                    }
                }
            }
        );
    }

    /**
     * The controller is created with false. This class passes nothing else to it.
     */
    @Override
    protected Task2 createActions(Bundle args) {
        return new EditorModeController(false);
    }

    /**
     * Peels off one layer per call. An open property panel closes first, then the bottom bar while
     * it is pending and editing is not finishing. Only then does super decide. Downloads are
     * disabled on every call that finds the view model.
     */
    @Override
    public boolean isTitleBarVisible() {
        FontViewModel vm = editorViewModel;
        if (vm != null) {
            vm.downloadEnabled.set(false);
            if (dismissActiveProperty()) {
                return true;
            }
        }
        if (!finishRequested && pendingPanelChange) {
            hideEditPanel();
            return true;
        }
        return super.isTitleBarVisible();
    }

    /**
     * Uses the window background and icon colours from the reader theme. The included panel gets a
     * rounded background: its first four radius values are 10 dp and its last four are zero.
     */
    @Override
    public void onThemeChanged() {
        int iconColor = ReaderThemeManager.getThemeColor(
            R.styleable.reader_window_icon_color
        );
        viewModel.toolbarColor.set(iconColor);
        getBinding().mLayoutBox.setBackgroundColor(
            ReaderThemeManager.getThemeColor(
                R.styleable.reader_window_background_color
            )
        );
        getBinding().mLayoutTop.setBackgroundColor(
            ReaderThemeManager.getThemeColor(
                R.styleable.reader_window_background_color
            )
        );
        ReaderThemeManager.applyTextAndIconColors(
            iconColor,
            iconColor,
            getBinding().mTitleView
        );
        View contentView = getBinding().mIncludedBox.getRoot();
        ReaderThemeManager.applyBackgroundColor(
            ReaderThemeManager.getThemeColor(
                R.styleable.reader_window_background_color
            ),
            contentView
        );
        int cornerRadius = ViewUtils.dpToPx(getContext(), 10);
        int background = ReaderThemeManager.getThemeColor(
            R.styleable.reader_window_background_color
        );
        float[] radii = new float[]{
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            0f,
            0f,
            0f,
            0f
        };
        ViewUtils.setRoundRectBackground(contentView, background, radii);
        ReaderThemeManager.applyIconColor(
            ReaderThemeManager.getThemeColor(
                R.styleable.reader_window_icon_color
            ),
            getBinding().mIconView,
            getBinding().mImageView2
        );
    }

    /**
     * finishRequested is set before super runs, so a back action raised while finishing is not
     * consumed by isTitleBarVisible. The click event is tracked after super returns.
     */
    @Override
    protected void onCompleteEdit() {
        if (pendingPanelChange) {
            hideEditPanel();
        }
        finishRequested = true;
        super.onCompleteEdit();
        ShellNavigator.getInstance().trackEvent("complete_click", "click", null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_text_editor_fragment;
    }

    @Override
    protected View getBottomBar() {
        return binding.mFrameBottom;
    }

    @Override
    protected View getTopBar() {
        return binding.mLayoutBox;
    }

    /**
     * Only request 10006 with RESULT_OK and a package-id extra selects the purchased font. Other
     * results are left to super.
     */
    @Override
    public void onResultReady(int requestCode, int resultCode, Intent data) {
        super.onResultReady(requestCode, resultCode, data);
        if (requestCode == 10006
            && resultCode == Activity.RESULT_OK) {
            if (data.hasExtra(ActFontPurchase.pkgIdKey)
                && editorViewModel != null) {
                String pkgId = data.getStringExtra(ActFontPurchase.pkgIdKey);
                editorViewModel.setFontSelected(pkgId, true);
            }
        }
    }

    /**
     * Teardown runs in this order. Observing is turned off first, then editing stops and the view
     * zooms back. The font lists are reset so their observers show nothing, and orientation is
     * restored: a slide layout uses the value from getSelectionOutline, others use unspecified.
     * Finally the keyboard watcher and overlay listener go, and the view models are nulled.
     */
    @Override
    public void unregisterBarListener() {
        observing = false;
        ViewerStateManager.getInstance().setEnabled(true);
        TextEditManager.getInstance().setEditing(false);
        TextEditManager.getInstance().stopEditing();
        zoomToTextBounds();
        FontViewModel vm = editorViewModel;
        if (vm != null) {
            vm.downloadableFonts.setValue(null);
            vm.sizesLoaded.setValue(false);
        }
        // Cancels a pending run, which would otherwise dereference editorViewModel after it is
        // nulled below.
        MainThreadHandler.getInstance().removeCallback(this);
        ReaderSettings settings = ViewerStateManager.getInstance().getReaderSettings();
        if (settings.isSlideLayout()) {
            setOrientation(settings.getSelectionOutline());
        } else {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        super.unregisterBarListener();
        if (keyboardHelper != null) {
            keyboardHelper.detach();
        }
        keyboardHelper = null;
        TextEditOverlay session = EditorAccess.findTextEditor();
        if (session != null) {
            session.removeListener(this);
        }
        EditorAccess.removeTextEditor();
        viewModel = null;
        editorViewModel = null;
        panelExpanded = false;
        panelHeight = 0;
    }

    /**
     * View models are created and bound before observers are registered. Editing starts only after
     * the observers are in place; the session listener goes on the overlay that starting adds.
     */
    @Override
    protected void initBar(View view) {
        // Both view models are scoped to this fragment, so the child font fragments can reach the
        // same instances.
        viewModel = ViewModelProviders.of(this).get(TextEditViewModel.class);
        viewModel.isVisible.set(
            PaymentStatusHelper.getInstance()
                .isPaymentStatusEnabled("payment_status_pdfedit")
        );
        editorViewModel = ViewModelProviders.of(this).get(FontViewModel.class);
        getBinding().setViewModel(viewModel);
        getBinding().setItem(editorViewModel);
        editorViewModel.refreshFontList(false);
        getBottomBar().setVisibility(View.GONE);
        // INVISIBLE, unlike GONE, keeps the icon's space in the layout when the source file is not
        // allowed.
        if (StorageChecker.isFileAllowed(
            AppContext.getContext(),
            DocumentManager.getInstance().getSourceFile())) {
            binding.mImageView3.setVisibility(View.VISIBLE);
        } else {
            binding.mImageView3.setVisibility(View.INVISIBLE);
        }
        // Attached before observers are registered and before editing starts, so the first
        // keyboard height change is seen.
        keyboardHelper = SoftKeyboardUtil.KeyboardHeightWatcher.attach(
            requireActivity(),
            this
        );
        SoftKeyboardUtil.hideKeyboard(requireActivity().getCurrentFocus());
        // Lets observable bindings in the layout update with this fragment's lifecycle.
        getBinding().setLifecycleOwner(this);
        observeViewModel();
        if (binding != null) {
            binding.mTitleView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCompleteEdit();
                    }
                }
            );
        }
        viewModel.refreshState();
        RecoveryToolbar.scheduleRecovery(getBinding().mLayoutTop);
        TextEditManager.getInstance().startEditing();
        TextEditOverlay _session = EditorAccess.getTextEditor();
        if (_session != null) {
            // Takes the session straight from the overlay, so the observers can write to it before
            // the first onModelChanged.
            currentSession = _session.getTextBinding();
            _session.addListener(this);
        }
    }

    /**
     * Ignored unless the top task has priority 1002. trySetSession runs before currentSession is
     * replaced, so it compares against the previous editor. Any open property panel is closed. A
     * non-null editor is refreshed and this fragment registers for its three callbacks. A null
     * editor collapses the bar and shows the attached view's switch again.
     */
    @Override
    public void onModelChanged(TextEditor editor) {
        Task2 task = TaskStack.getInstance().peek();
        if (task != null && task.getPriority() == 1002) {
            if (trySetSession(editor)) {
                editorViewModel.categorizeFonts(editor);
            }
            FontAttribute active = editorViewModel.pendingAttribute.getValue();
            if (active != null) {
                active.setEnabled(false);
                editorViewModel.pendingAttribute.setValue(active);
            }
            currentSession = editor;
            if (editor != null) {
                onRefresh();
                editor.refresh();
                editor.setSelectionListener(this);
                editor.setRenderCallback(this);
                editor.setPageScrollListener(this);
                setAttachedViewShown(false);
            } else {
                hideEditPanel();
                setAttachedViewShown(true);
            }
        }
    }

    /**
     * Copies all seven session values into FontViewModel. Each sync skips values that are already
     * equal, so only changes dispatch to observers.
     */
    @Override
    public void onRefresh() {
        if (currentSession != null) {
            syncFontId(currentSession);
            syncFontSize(currentSession);
            syncFontName(currentSession);
            syncTextBold(currentSession);
            syncTextItalic(currentSession);
            syncTextUnderline(currentSession);
            syncStrikeThrough(currentSession);
        }
    }

    /**
     * Retries categorizeFonts, so a session that reached state 2 after it was adopted still gets
     * its fonts sorted once.
     */
    @Override
    public void onPageScrolled(int page) {
        onRefresh();
        trySetSession(currentSession);
    }

    /**
     * Slides the top bar by its own height, ignoring nextAnim. Example: a bar 120 px tall at value
     * -0.5 sits 60 px above its place. On end, the root, top bar and bottom bar bounds are
     * reported with 0, 3 and 4.
     */
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        ValueAnimator animator;
        if (enter) {
            animator = ValueAnimator.ofFloat(-1, 0);
        } else {
            animator = ValueAnimator.ofFloat(0, -1);
        }
        animator.setDuration(getResources().getInteger(
            android.R.integer.config_mediumAnimTime
        ));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                getTopBar().setTranslationY(fraction * getTopBar().getHeight());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                reportViewBounds(getBinding().getRoot().getRootView(), 0);
                reportViewBounds(getTopBar(), 3);
                reportViewBounds(getBottomBar(), 4);
            }
        });
        return animator;
    }

    /**
     * The scale is rounded to an int first, so 11.6 becomes 12. An equal value is not set again,
     * which keeps canScroll from being called redundantly.
     */
    public void syncFontSize(TextEditor session) {
        int fontSize = Math.round(session.getTextScale());
        FontViewModel vm = editorViewModel;
        if (vm != null && !ObjectUtil.isEqual(vm.selectedFontSize.getValue(), fontSize)) {
            vm.selectedFontSize.setValue(fontSize);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Portrait is requested on every resume. unregisterBarListener puts the previous
        // orientation back.
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        EventTracker.getInstance().trackScreenOpen(
            getActivity(),
            22355
        );
    }

    /**
     * Any selection change re-reads every attribute from the current session.
     */
    @Override
    public void onSelectionChanged(Quad box) {
        onRefresh();
    }

    /**
     * Example: with panelHeight still 0, the bar opens at minKeyboardHeight. Otherwise the last
     * keyboard height is reused.
     */
    public void restorePanelHeight() {
        int targetHeight = panelHeight;
        if (targetHeight <= 0) {
            targetHeight = (int) SoftKeyboardUtil.minKeyboardHeight;
        }
        showBarWithHeight(targetHeight);
    }

    /**
     * Runs on the main thread 3 s after an unzip success, unless a later PROGRESS state cancels
     * it.
     */
    @Override
    public void run() {
        editorViewModel.progressVisibility.set(View.GONE);
    }

    /**
     * Sizes the bar to the keyboard and disables downloads. A session in state 1 is scrolled to
     * its caret before onFocusLost is called. Any enabled property panel is closed, since the
     * keyboard now fills that space.
     */
    @Override
    public void onKeyboardShown(int height) {
        showBarWithHeight(height);
        editorViewModel.downloadEnabled.set(false);
        if (currentSession != null && currentSession.getState() == 1) {
            TextEditManager.getInstance().scrollToCaret();
            currentSession.onFocusLost();
        }
        FontAttribute active = editorViewModel.pendingAttribute.getValue();
        if (active != null && ObjectUtil.isEqual(true, active.isEnabled())) {
            active.setEnabled(false);
            editorViewModel.pendingAttribute.setValue(active);
        }
    }

    @Override
    public void onKeyboardHidden() {
        // While downloads are enabled (set when isDownloading turns false), the bar stays up after
        // the keyboard closes.
        if (!editorViewModel.downloadEnabled.get() && pendingPanelChange) {
            hideEditPanel();
        }
    }
}
