/*
 * Hosts the picture-editing toolbar and connects its buttons to the PictureEditorManager
 * singleton. initBar attaches the editor, installs a PictureMenu.PictureActions callback set that
 * forwards each menu command to the manager, and registers a listener that keeps the view model's
 * flags in step with undo and redo. unregisterBarListener reverses this by restoring orientation,
 * detaching the editor, clearing the listener and actions, and re-enabling the viewer state.
 * Adding or replacing an image runs through a permission request, the Matisse picker with request
 * code 2000 or 2001, onResultReady and onImagePicked, which loads or replaces the bitmap.
 */
package pu.pdf.doc.editor.picture;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.List;

import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.binding.ViewerToolbarBinding;
import pu.pdf.doc.editor.base.action.ResultAwareFragment;
import pu.pdf.doc.editor.history.Action;
import pu.pdf.doc.pay.view.editor.status.PaymentStatusHelper;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.analytics.FileEditEvents;
import pu.pdf.doc.share.permission.PermissionCallback;
import pu.pdf.doc.share.permission.PermissionRequest;
import pu.pdf.doc.viewer.common.task.Task2;
import pu.pdf.doc.viewer.controller.ReaderThemeManager;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.menu.PictureMenu;
import pu.pdf.doc.viewer.geometry.ReadEditMode;
import pu.pdf.doc.viewer.reader.settings.ReaderSettings;
import pu.pdf.doc.viewer.manager.ViewerStateManager;
import pu.pdf.doc.viewer.ui.RecoveryToolbar;

/**
 * Handles editing pictures.
 *
 */
public class PicturePageEditFragment extends ResultAwareFragment<ViewerToolbarBinding>
        implements PictureEditListener {

    /**
     * The same object as PictureEditorManager.getInstance(); it is only set in initBar, so it is
     * null before the bar is initialised.
     */
    private PictureEditorManager controller;
    /**
     * View State for picture editor.
     */
    private SelectionToolViewModel viewModel;

    @Override
    protected Task2 createActions(Bundle savedInstanceState) {
        // Pairs this fragment with the picture editing task, whose start replaces the shell
        // content with this fragment.
        return new PictureEditorPageFragment(false);
    }

    private void openImagePicker(final int requestCode) {
        // Opens a single-selection image picker that can also take a photo; captures are saved
        // through the FileProvider authority packageName + ".fileProvider", and the chosen Uri
        // comes back in onResultReady under the given requestCode.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .capture(true)
                .captureStrategy(new CaptureStrategy(true,
                        requireContext().getPackageName() + ".fileProvider"))
                .maxSelectable(1)
                .thumbnailScale(0.8f)
                .imageEngine(new GlideEngine())
                .restrictOrientation(1)
                .showSingleMediaType(true)
                .forResult(requestCode);
    }

    /**
     * Handles a change reported by the picture editor.
     *
     * @param action reported action.
     */
    private void onModeChanged(boolean erase, Action action) {
        // Flags are synced on every change, but the action is passed on to setMode only when erase
        // is false.
        syncViewModel();
        if (!erase) {
            controller.setMode(action);
        }
    }

    private void onImagePicked(Uri uri, int requestCode) {
        // Marks the document as being edited before the image is loaded; any request code other
        // than 2000 takes the replace path.
        DocumentManager.getInstance().getDocument().setEditing(true);
        // 2000 adds an image, 2001 replaces the current one
        if (requestCode == 2000) {
            controller.loadBitmap(uri);
        } else {
            controller.replaceImage(uri);
        }
    }

    private void checkPermissionThenPick(final int requestCode) {
        PermissionRequest permissionRequest = new PermissionRequest.PermissionRequestBuilder()
                .permissions(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .from(getActivity());

        // Only the granted case is handled, so a denial does nothing here; the getContext and
        // isAdded check skips the picker when the fragment has detached while the prompt was open.
        requestPermission(permissionRequest, new PermissionCallback() {
            @Override
            public void onGranted() {
                if (getContext() != null && isAdded()) {
                    openImagePicker(requestCode);
                }
            }
        });
    }

    /**
     * Sets current state of ViewModel.
     */
    private void syncViewModel() {
        // modeActive mirrors canRedo and dirty mirrors canUndo, the flags the bound layout reads.
        viewModel.modeActive.set(controller.canRedo());

        viewModel.dirty.set(controller.canUndo());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_picture_editor_fragment;
    }

    @Override
    protected View getBottomBar() {
        return binding.bottomBarLayout;
    }

    @Override
    protected View getTopBar() {
        return getBinding().topLayout;
    }

    /**
     * Undoes what onResume and initBar set up: orientation goes back to the value
     * settings.getSelectionOutline() returns in slide layout, or UNSPECIFIED otherwise, and the
     * editor is detached and cleared before super runs.
     */
    @Override
    public void unregisterBarListener() {
        // resumes the screen orientation.
        ReaderSettings settings = ViewerStateManager.getInstance().getReaderSettings();

        if (settings.isSlideLayout()) {
            setOrientation(settings.getSelectionOutline());
        } else {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        // step 2: detach the picture editor.
        PictureEditorManager.getInstance().detachEditor();

        PictureEditorManager.getInstance().setListener(null);
        PictureEditorManager.getInstance().setActions(null);

        ViewerStateManager.getInstance().setEnabled(true);
        super.unregisterBarListener();
    }

    private void setOrientation(int orientation) {
        requireActivity().setRequestedOrientation(orientation);
    }

    /**
     * The editor is attached first, and the view model is filled before it is bound so the first
     * layout pass already has the payment flag.
     */
    @Override
    protected void initBar(View barView) {
        PictureEditorManager.getInstance().attachEditor();

        viewModel = ViewModelProviders.of(this).get(SelectionToolViewModel.class);
        boolean available = PaymentStatusHelper.getInstance().isPaymentStatusEnabled(
                "payment_status_pdfedit");
        viewModel.available.set(available);
        controller = PictureEditorManager.getInstance();
        controller.setActions(new PictureMenu.PictureActions() {
            @Override
            protected int getAlpha() {
                // The menu works in whole percent and the editor in a 0 to 1 factor: getAlpha
                // multiplies by 100 and truncates, e.g. 0.756 gives 75, while changeAlpha divides,
                // e.g. 75 gives 0.75, passing the gesture's begin and end flags through unchanged.
                return (int) (controller.getEditorScale() * 100);
            }

            @Override
            protected void delete() {
                controller.resetEditor();
            }

            @Override
            protected void changeAlpha(boolean isBegin, int alpha, boolean isEnd) {
                controller.applyZoom(isBegin, alpha / 100.0f, isEnd);
            }

            @Override
            protected void moveToBottom() {
                controller.applyChanges();
            }

            @Override
            protected void moveToTop() {
                controller.revertChanges();
            }

            @Override
            protected void changeImage() {
                // Request code 2001 sends the picked image down the replace path in onImagePicked.
                PicturePageEditFragment.this.checkPermissionThenPick(2001);
            }

            @Override
            protected void mirror(boolean isFlipX) {
                controller.setLocked(isFlipX);
            }

            @Override
            protected void rotate(int radian) {
                controller.rotateBy(radian);
            }
        });

        // listen for editor changes.
        controller.setListener((erase, action) -> onModeChanged(erase, action));

        getBinding().setActionHandler(this);
        getBinding().setViewState(viewModel);
        // Syncs the flags once up front so the toolbar shows the current undo and redo state
        // before the first change event arrives.
        syncViewModel();
        RecoveryToolbar.scheduleRecovery(getBinding().titleBarLayout);
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        ValueAnimator animator;
        // Slides the top bar by a multiple of its own height: entering goes from -1 to 0, from
        // fully above its place to its resting spot, and leaving does the reverse.
        if (enter) {
            animator = ValueAnimator.ofFloat(-1, 0);
        } else {
            animator = ValueAnimator.ofFloat(0, -1);
        }
        animator.setDuration(
                getResources().getInteger(android.R.integer.config_mediumAnimTime));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                getTopBar().setTranslationY(value * getTopBar().getHeight());
            }
        });
        // Once the slide ends, the bar and root bounds are reported again because the top bar has
        // moved.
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

    @Override
    public void onThemeChanged() {
        // set background color for title bar.
        getBinding().topLayout
                .setBackgroundColor(ReaderThemeManager.getThemeColor(R.styleable.reader_window_background_color));
        getBinding().titleBarLayout
                .setBackgroundColor(ReaderThemeManager.getThemeColor(R.styleable.reader_window_background_color));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Locks the screen to portrait on each resume; unregisterBarListener restores the earlier
        // orientation.
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onResultReady(int requestCode, int resultCode, Intent data) {
        super.onResultReady(requestCode, resultCode, data);
        // Only a successful picker result for 2000 or 2001 is used, and only its first Uri; a null
        // or empty list is ignored.
        if (resultCode == Activity.RESULT_OK
                && (requestCode == 2000 || requestCode == 2001)) {
            List<Uri> uris = Matisse.obtainResult(data);
            if (uris != null && uris.size() > 0) {
                onImagePicked(uris.get(0), requestCode);
            }
        }
    }

    @Override
    public void onAddImage() {
        // collects the event.
        EventTracker.getInstance().trackAddGraph();
        EventTracker.getInstance().trackEditGraphClick(157);
        // Request code 2000 adds a new image instead of replacing the selected one.
        checkPermissionThenPick(2000);
    }

    @Override
    public void onDoneClicked() {
        EventTracker.getInstance().trackEditGraphClick(160);
        // Ends editing of the current picture without leaving the editor.
        controller.stopEditing();
    }

    @Override
    public void onCompleteEdit() {
        FileEditEvents.logFileEditClick(DocumentManager.getInstance().getDocId(),
                "complete",
                DocumentManager.getInstance().getFileHash(), "",
                ReadEditMode.currentMode());
        EventTracker.getInstance().trackEditGraphClick(159);
        // The event is logged before super.onCompleteEdit runs the base class's completion
        // handling.
        super.onCompleteEdit();
    }

    @Override
    public void onResetClicked() {
        EventTracker.getInstance().trackEditGraphClick(161);

        // Records the click, then resets the editor through the manager.
        controller.resetController();
    }
}
