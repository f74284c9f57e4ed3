/*
 * A dialog that shows the progress of one conversion and relabels its buttons and views for each
 * stage. It is itself a ConvertListener: show starts the conversion through the
 * ConvertStatusViewModel with this dialog as the listener, and each callback becomes a status
 * value that updateProgress applies to the views through MainThreadHandler. It uses the same
 * status values as the manager's task: -2147483644 waiting, -2147483643 converting, -2147483642
 * completed, and any other value an error code. Minimizing either runs a shrink-and-move animation
 * or finishes the host activity with a result straight away.
 */
package pu.pdf.doc.editor.shell.convert;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import java.io.File;

import pu.pdf.doc.converter.library.converter.ConvertManager;
import pu.pdf.doc.converter.library.conversion.ConvertError;
import pu.pdf.doc.converter.library.conversion.ConvertListener;
import pu.pdf.doc.converter.library.conversion.ConvertTask;
import pu.pdf.doc.converter.library.conversion.ErrorCode;
import pu.pdf.doc.converter.library.network.MobileTrafficHelper;
import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.binding.ConvertItemBinding;
import pu.pdf.doc.share.common.anim.AnimatorEndAdapter;
import pu.pdf.doc.share.dialog.BindingDialog;
import pu.pdf.doc.share.permission.ActNotifyPermission;
import app.pdf.doc.share.util.AppUtils;
import app.pdf.doc.share.util.LottieAnimationHelper;
import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.NotificationPermissionUtils;
import app.pdf.doc.share.util.ResourceUtils;
import app.pdf.doc.share.util.ViewUtils;
import pu.pdf.doc.share.database.setting.TemporaryState;

public class ConvertStatusDialog extends BindingDialog<ConvertItemBinding> implements ConvertListener, ConvertMinimizeListener {
    /**
     * Supplies the icons, size text, status text and the conversion start; initViews, show and the
     * error branch dereference it without a null check.
     */
    private ConvertStatusViewModel owner;
    /**
     * Only the value main_convert selects the animated exit in onMinimize; any other value,
     * including null, finishes straight away.
     */
    private String entrance;
    private String caption;
    private Activity activity;

    public ConvertStatusDialog(Activity activity, ConvertStatusViewModel owner) {
        super(activity, R.style.ConvertCommentDialogStyle);
        this.owner = owner;
        this.activity = activity;
    }

    /**
     * Posted from onResult; does nothing without a result or target file, and sets the icon only
     * when owner is present.
     */
    private void showFile(ConvertResult result) {
        if (result == null) {
            return;
        }

        File targetFile = result.getTargetFile();

        if (targetFile == null) {
            return;
        }

        binding.fileNameText.setText(targetFile.getName());
        if (owner == null) {
            return;
        }
        int fileIconRes = owner.getIconResForFile(targetFile);
        binding.itemIconView.setImageResource(fileIconRes);
    }

    /**
     * Posted from onFinish: resets the bar and shows the waiting state at 0% with phase 0.
     */
    private void playChangeAnimation() {
        LottieAnimationHelper.playAnimationOnce("anim/convert/change_data.json", binding.loadingView);
        binding.progressBar.reset();
        updateProgress(-2147483644, 0, 0);
    }

    private void onCancel(View v) {
        dismiss();
    }

    private void onRestart(View v) {
        binding.getViewModel().onSecondaryButtonClick(v);
    }

    /**
     * Shared by the completed and error branches, so an error also fills the bar to 100.
     */
    private void showCompleted() {
        binding.statusProcessText.setText("100%");
        LottieAnimationHelper.playAnimation("anim/convert/complete_data.json", binding.loadingView,false);
        binding.progressBar.setProgress(100);
    }

    private void finishWithResult(Activity act) {
        // The host activity finishes with result code 11024, and the notification permission
        // screen opens afterwards if permission is missing.
        act.setResult(11024);
        act.finish();

        if (!NotificationPermissionUtils.hasPermission(act)) {
            ActNotifyPermission.start(act);
        }
    }

    private void showError(@ErrorCode int errorCode) {
        // Errors lock the dialog so that back and outside taps no longer dismiss it; a button has
        // to be used.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        ConvertError errorInfo = ConvertManager.getErrorInfo(errorCode);
        String errorTip = getContext().getString(errorInfo.getTipRes());
        binding.errorTipText.setText(errorTip);

        // A failed error shows a single cancel button that dismisses the dialog; any other error
        // shows cancel plus a restart button that runs onRestart.
        if (errorInfo.isFailed()) {
            binding.primaryButton.setVisibility(View.INVISIBLE);
            binding.secondaryButton.setVisibility(View.VISIBLE);
            binding.secondaryButton.setText(android.R.string.cancel);
            binding.secondaryButton.setOnClickListener(this::onCancel);
        } else {
            binding.primaryButton.setVisibility(View.VISIBLE);
            binding.secondaryButton.setVisibility(View.VISIBLE);
            binding.primaryButton.setText(R.string.public_cancel);
            binding.secondaryButton.setText(R.string.pdf_converter_re_start);
            binding.secondaryButton.setOnClickListener(this::onRestart);
        }
    }

    private void updateProgress(final int status, final int progress, final int phase) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // -2147483643: converting, -2147483644: waiting, -2147483642: completed, other values: error codes
                if (-2147483643 == status || -2147483644 == status) {
                    binding.statusProcessText.setText(progress + "%");
                    binding.progressBar.setProgress(progress);
                    String statusText = MobileTrafficHelper.getStatusMessage(phase, getContext(), progress);
                    // When the phase message is unchanged, only the percentage and the bar move,
                    // and the early return skips the button and visibility resets. Example: going
                    // from 40% to 41% in the same phase updates only the text "41%" and the bar.
                    if (statusText.contentEquals(binding.statusText.getText())) {
                        return;
                    }
                    binding.statusText.setText(statusText);
                    binding.primaryButton.setText(R.string.pdf_converter_cancel_convert);
                    binding.secondaryButton.setText(R.string.pdf_document_convert_min);
                    setCancelable(false);
                    setCanceledOnTouchOutside(false);
                    binding.loadingView.setVisibility(View.VISIBLE);
                    binding.progressBar.setVisibility(View.VISIBLE);
                    binding.progressBarLayout.setVisibility(View.VISIBLE);
                    binding.errorTipText.setVisibility(View.GONE);
                    binding.statusProcessText.setVisibility(View.VISIBLE);
                } else if (-2147483642 == status) {
                    showCompleted();
                    binding.statusText.setText(getContext().getText(R.string.pdf_document_convert_complete));
                    binding.primaryButton.setText(getContext().getText(R.string.pdf_converter_share_file));
                    binding.secondaryButton.setText(getContext().getText(R.string.pdf_converter_open));
                    // The completed state is the only one that lets back and outside taps dismiss
                    // the dialog.
                    setCancelable(true);
                    setCanceledOnTouchOutside(true);
                    binding.loadingView.setVisibility(View.VISIBLE);
                    binding.progressBar.setVisibility(View.VISIBLE);
                    binding.progressBarLayout.setVisibility(View.VISIBLE);
                    binding.errorTipText.setVisibility(View.GONE);
                    binding.statusProcessText.setVisibility(View.VISIBLE);
                } else {
                    // The error view hides the loading view, the bar and the percentage, shows the
                    // error tip, and takes its status line from owner.statusText.
                    showError(status);
                    showCompleted();
                    binding.loadingView.setVisibility(View.GONE);
                    binding.progressBar.setVisibility(View.INVISIBLE);
                    binding.progressBarLayout.setVisibility(View.GONE);
                    binding.statusText.setText(owner.statusText.get());
                    binding.errorTipText.setVisibility(View.VISIBLE);
                    binding.statusProcessText.setVisibility(View.GONE);
                    setCancelable(false);
                    setCanceledOnTouchOutside(false);
                }
            }
        });
    }

    private void playExitAnimation(Activity activity) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(binding.rootLayout, View.SCALE_X, 1.0f, 0);
        scaleXAnim.setDuration(400);

        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(binding.rootLayout, View.SCALE_Y, 1.0f, 0);
        scaleYAnim.setDuration(400);

        ObjectAnimator fadeOutAnim = ObjectAnimator.ofFloat(binding.contentLayout, View.ALPHA, 1f, 0f);
        fadeOutAnim.setDuration(100);
        // Started on its own, outside the set, so it keeps its 100 ms and the content fades out
        // first.
        fadeOutAnim.start();


        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(binding.roundRectLayout, View.ALPHA, 0f, 0.5f, 0.2f, 0.1f);
        alphaAnim.setDuration(400);
        // cornerRadius is animated by property name, so roundRectLayout needs a
        // setCornerRadius(int) setter.
        ObjectAnimator cornerRadiusAnim = ObjectAnimator.ofInt(binding.roundRectLayout, "cornerRadius", ViewUtils.dpToPx(getContext(), 5),
            ViewUtils.dpToPx(getContext(), 100));
        cornerRadiusAnim.setDuration(400);

        int toolbarHeight = ViewUtils.dpToPx(activity, 26);
        int width = ViewUtils.getResourceWidth(activity);
        // move towards the minimized position, about a ninth of the width away from the edge
        int layoutWidth = (int) (width - toolbarHeight - binding.contentLayout.getWidth() / 2 - width * 0.111111104F);
        // Example: width 1080, toolbarHeight 78 px and content width 800 give 1080 - 78 - 400 -
        // 120 ≈ 482, so destX is 482, or -482 in right-to-left layouts.
        int destX = ViewUtils.isRtl() ? -layoutWidth : layoutWidth;
        ObjectAnimator translateXAnim = ObjectAnimator.ofFloat(binding.rootLayout, View.TRANSLATION_X, 0, destX);
        translateXAnim.setDuration(100);
        int height = ViewUtils.getResourceHeight(activity);
        height = height - binding.contentLayout.getHeight();
        // A negative value moves the dialog up. Example: screen height 2340 and content height 600
        // give height 1740 and -(870 - (78 - 300)) = -1092.
        int layoutHeight = -(height / 2 - (toolbarHeight - binding.contentLayout.getHeight() / 2));

        ObjectAnimator translateYAnim = ObjectAnimator.ofFloat(binding.rootLayout, View.TRANSLATION_Y, 0, layoutHeight);
        translateYAnim.setDuration(100);

        animatorSet.playTogether(scaleXAnim, scaleYAnim, translateXAnim, translateYAnim, alphaAnim, cornerRadiusAnim);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        // setDuration on the set overrides the duration of every child, so the 100 ms translations
        // also run for 400 ms.
        animatorSet.setDuration(400);
        animatorSet.start();
        // Added just after start, but it still fires when the set ends 400 ms later, and then
        // finishes the activity.
        animatorSet.addListener(new AnimatorEndAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                finishWithResult(activity);
            }
        });
    }

    @Override
    public void onStart(ConvertTask session) {

    }

    @Override
    public void onError(@ErrorCode int errorCode) {
        // The error branch ignores the -1 progress; this also sets the flag for the main screen's
        // feedback prompt.
        updateProgress(errorCode, -1, 0);
        TemporaryState.saveMainFeedbackShow(getContext(), true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_convert_status_activity_layout;
    }

    @Override
    protected void initViews() {
        binding.setViewModel(owner);
        binding.sizeTipText.setText(owner.getFileSizeText());
        binding.itemIconView.setImageResource(owner.getFileIconRes());
        TextView fileName = binding.fileNameText;
        int gravity = Gravity.START;
        fileName.setGravity(ViewUtils.resolveGravity(gravity));
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }
    public void setCaption(String caption) {
        this.caption = caption;
    }

    @Override
    public void onProgress(ConvertProgress state) {
        if (state != null) {
            // Progress callbacks with a null state are dropped.
            updateProgress(-2147483643, state.getProgress(), state.getPhase());
        }
    }

    @Override
    public void onFinish() {
        MainThreadHandler.getInstance().post(this::playChangeAnimation);
    }

    @Override
    public void onResult(ConvertResult result) {
        // The completed branch ignores the progress argument; the file name and icon are posted
        // separately, after the status change.
        updateProgress(-2147483642, -1, 0);
        MainThreadHandler.getInstance().post(() -> showFile(result));
    }

    @Override
    public void show() {
        super.show();

        // The conversion starts only after super.show, with this dialog as its listener, and the
        // minimize listener is attached right after.
        owner.startConvert(activity, this);
        owner.setMinimizeListener(this);

        Window window = getWindow();
        if (window != null) {
            // A transparent background and a match-parent layout let the dialog cover the whole
            // screen.
            ColorDrawable colorDrawable = new ColorDrawable(ResourceUtils.getColor(R.color.transparent));
            window.setBackgroundDrawable(colorDrawable);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            AppUtils.setImmersiveMode(window);
        }
        // If the view model already holds a task, the change animation plays once.
        if (owner.hasTask()) {
            LottieAnimationHelper.playAnimationOnce("anim/convert/change_data.json", binding.loadingView);
        }
    }

    @Override
    public void onMinimize(Activity activity) {
        if (!TextUtils.isEmpty(entrance) && entrance.equals("main_convert")) {
            playExitAnimation(activity);
        } else {
            finishWithResult(activity);
        }
    }
}
