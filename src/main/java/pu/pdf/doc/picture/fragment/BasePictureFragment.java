/*
 * Base for the picture-flow fragments, built to ask before the user leaves. If a subclass supplies
 * a close view and an action view, both get one click listener; an exit dialog with save and
 * cancel buttons reports the same onDialogResult codes, 1 for close and 2 for save.
 * showExitConfirm gates that dialog: any of these choices clears it, and it is set again each time
 * the view is created. The class also colours the system bars, toggles the host activity's loading
 * indicator and swaps pages in the host's content container.
 */
package pu.pdf.doc.picture.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;

import pu.pdf.doc.picture.ActChoosePicture;
import pu.pdf.doc.picture.R;
import pu.pdf.doc.share.base.fragment.BindingFragment;
import pu.pdf.doc.share.dialog.AlertDialogHelper;
import pu.pdf.doc.share.ui.activity.BaseFragmentActivity;

public abstract class BasePictureFragment<T extends ViewDataBinding>extends BindingFragment<T> {

    /**
     * Cleared once the user picks close or save, so that the next back request is not caught by
     * isTitleBarVisible again.
     */
    protected boolean showExitConfirm = true;

    private ButtonListener dialogListener = new ButtonListener(this);
    /**
     * The close view reports result 1 and then goes back; any other view it is attached to, in
     * practice the action view, reports result 2 (save).
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showExitConfirm = false;
            if (v == getCloseView()) {
                onDialogResult(1);   // shutdown 关闭
                getActivity().onBackPressed();
            } else {
                onDialogResult(2); // save
            }
        }
    };

    /**
     * Returns true, meaning the request was handled here, after showing the exit dialog when the
     * subclass wants a warning and none has been answered yet; otherwise it returns the superclass
     * result.
     */
    @Override
    public boolean isTitleBarVisible() {
        if (shouldWarnOnExit() && showExitConfirm) {
            showExitDialog();
            return true;
        }
        return super.isTitleBarVisible();
    }

    protected View getActionView() {
        return null;
    }

    protected View getCloseView() {
        return null;
    }

    protected String getDialogMessage() {
        return getResources().getString(R.string.pdf_picture_preview_dialog_message);
    }

    protected boolean shouldWarnOnExit() {
        return true;
    }

    protected void onDialogResult(int result) {// 1: close, 2: save

    }

    protected int getBackgroundColor() {
        return R.color.pdf_picture_camera_bottom_bar_bg_color;
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        immersionBar.barColor(getBackgroundColor())
                .autoDarkModeEnable(true, 0.2f)
                .navigationBarColor(getBackgroundColor())
                .autoNavigationBarDarkModeEnable(true, 0.2f)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true);
    }

    public void setLoading(boolean active) {
        // The cast requires the host to be ActChoosePicture; once the fragment is detached there
        // is no activity and the call does nothing.
        ActChoosePicture activity = (ActChoosePicture) getActivity();
        if (activity == null) {
            return;
        }
        activity.showLoadingIndicator(active);
    }

    /**
     * Through ButtonListener, the save button maps to result 2 and the cancel button to result 1,
     * the same codes the click listener uses.
     */
    protected void showExitDialog() {
        AlertDialogHelper.createWithOptions(getActivity(), null, getDialogMessage(), 0)
                .getBuilder()
                .setPositiveButton(R.string.pdf_picture_save_text, dialogListener)
                .setNegativeButton(R.string.pdf_picture_back_dialog_message_cancel, dialogListener)
                .show();
    }

    /**
     * Holds the fragment only weakly so the dialog does not keep it alive; if it has been
     * collected, clicks are ignored.
     */
    private static class ButtonListener implements DialogInterface.OnClickListener {
        private WeakReference<BasePictureFragment> fragmentRef;

        public ButtonListener(BasePictureFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            BasePictureFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            fragment.showExitConfirm = false;
            if (which == DialogInterface.BUTTON_POSITIVE) {
                fragment.onDialogResult(2);
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                fragment.onDialogResult(1);
                fragment.getActivity().onBackPressed();
            }
        }
    }

    public void openPage(Class pageClass, String routePath, Bundle bundle) {
        BaseFragmentActivity fa = (ActChoosePicture) getActivity();
        // Reuses a fragment of the same class that the activity already holds, otherwise builds a
        // new one from the ARouter path.
        Fragment fragment = fa.findFragment(pageClass);
        if (fragment == null) {
            fragment = (Fragment) ARouter.getInstance().build(routePath).navigation();
        }
        // A null bundle leaves a reused fragment's earlier arguments in place.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        fa.replaceFragmentWithAnim(R.id.pdf_choose_picture_content, fragment);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getCloseView() != null) {
            getCloseView().setOnClickListener(clickListener);
        }
        if (getActionView() != null) {
            getActionView().setOnClickListener(clickListener);
        }
        // Re-arms the exit prompt for every newly created view.
        showExitConfirm = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Turns the loading indicator off so it does not stay on after this view is gone.
        setLoading(false);
    }
}
