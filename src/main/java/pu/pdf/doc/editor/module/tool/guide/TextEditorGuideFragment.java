/*
 * Walks the user through the text editor in four popup steps laid over the sheet, then hands
 * control back to the task stack. The view model's stepState LiveData is the only record of the
 * current step: initBar posts 0, and the observer maps values 0 to 3 to a popup and 4 to closing.
 * Each step's Next button posts the following value, while every Skip button routes to this
 * fragment's onClick and closes at once. Only one popup exists at a time, because each show method
 * dismisses the current one before replacing guidePopup. Closing dismisses the popup and asks the
 * TaskStack to pop the TextEditorBackHandler created in createActions, whose finish pops this
 * fragment off the back stack.
 */
package pu.pdf.doc.editor.module.tool.guide;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.binding.PdfSheetBinding;
import pu.pdf.doc.editor.base.EditorPanelFragment;
import pu.pdf.doc.share.ScreenInfo;
import app.pdf.doc.share.util.ObjectUtil;
import pu.pdf.doc.viewer.common.task.Task2;
import pu.pdf.doc.viewer.common.task.TaskStack;

/**
 * Shows the text editor guide fragment.
 *
 */
public class TextEditorGuideFragment extends EditorPanelFragment<PdfSheetBinding>
        implements View.OnClickListener {

    /**
     * Text editor guide view model.
     */
    private TextEditorGuideViewModel viewModel;

    /**
     * Guide Pop up.
     */
    private PopupWindow guidePopup;

    /**
     * Pairs this fragment with the task whose start adds it to the shell content and whose finish
     * pops the fragment back stack immediately.
     */
    @Override
    protected Task2 createActions(Bundle savedState) {
        return new TextEditorBackHandler();
    }

    @Override
    public boolean isTitleBarVisible() {
        closeGuide();
        return true;
    }

    @Override
    protected boolean shouldAnimate() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_text_editor_guide_fragment;
    }

    @Override
    protected View getBottomBar() {
        return getBinding().sheetBottom;
    }

    @Override
    protected View getTopBar() {
        return getBinding().sheetTop;
    }

    /**
     * The view model is scoped to this fragment; postValue hands the first step to the main thread
     * later, so showStepOne runs after initBar returns, not inside it.
     */
    @Override
    protected void initBar(final View barView) {
        // step 1: get text editor guide view model.
        viewModel = ViewModelProviders.of(this).get(TextEditorGuideViewModel.class);

        // step 2: set view model to the binding.
        getBinding().setSheetModel(viewModel);

        // step 3: observe the guide stepState.
        observeStep();

        // step 4: set start step of guide.
        viewModel.stepState.postValue(0);
    }

    /**
     * listen the stepState.
     */
    private void observeStep() {
        // Bound to this fragment's lifecycle, so step changes stop arriving once the fragment is
        // destroyed.
        viewModel.stepState.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer step) {
                // stepState starts empty and this class only posts values 0 to 4; a null value
                // would make requireNonNull throw.
                switch (ObjectUtil.requireNonNull(step)) {
                    case 0:
                        // show Step one.
                        showStepOne();
                        break;
                    case 1:
                        // show Step two.
                        showStepTwo();
                        break;
                    case 2:
                        // show Step three.
                        showStepThree();
                        break;
                    case 3:
                        // show Step four.
                        showStepFour();
                        break;
                    // Step 4 has no popup; it is reached from step four's Edit button or from the
                    // view model's jumpToFinalStep, and ends the guide.
                    case 4:
                        closeGuide();
                        break;
                    // Any other value is ignored, leaving the current popup as it is.
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Builds one step's popup from the shared guide layout with the given text, button labels,
     * background and click handlers; inflating with a null parent means the root's own layout
     * params are not applied.
     */
    private PopupWindow createGuidePopup(int textId, int skipId,
                                         int nextId, int bgId,
                                         View.OnClickListener skipListener,
                                         View.OnClickListener nextListener) {
        View guideView = LayoutInflater.from(requireActivity())
                .inflate(R.layout.pdf_text_editor_guide_layout, null);
        guideView.setBackgroundResource(bgId);

        TextView contentTv = guideView.findViewById(R.id.text_editor_guide_content_tv);
        contentTv.setText(textId);

        TextView skipTv = guideView.findViewById(R.id.text_editor_guide_skip_tv);
        skipTv.setText(skipId);
        skipTv.setOnClickListener(skipListener);

        TextView nextTv = guideView.findViewById(R.id.text_editor_guide_next_tv);
        nextTv.setText(nextId);
        nextTv.setOnClickListener(nextListener);

        // A zero size with UNSPECIFIED mode lets the content choose its natural wrap size, so its
        // measured width and height are known before the popup is shown.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        PopupWindow popupWindow =
                new PopupWindow(guideView, WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.getContentView().measure(w, h);
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }

    /**
     * guidePopup is null until the first step is shown and may already be hidden, so both are
     * checked before dismissing; the reference itself is kept until onDestroy.
     */
    private void dismissGuide() {
        if (guidePopup != null && guidePopup.isShowing()) {
            guidePopup.dismiss();
        }
    }

    /**
     * Shared exit path for Skip, step 4 and isTitleBarVisible: hides the popup, then asks the task
     * stack to pop with true.
     */
    private void closeGuide() {
        dismissGuide();
        TaskStack.getInstance().popIfDone(true);
    }

    /**
     * The last step points down at the bottom bar, so it is placed from the screen bottom rather
     * than dropped below the top bar; its Edit button posts 4, which closes the guide.
     */
    private void showStepFour() {
        dismissGuide();
        final int[] loc = new int[2];
        getBinding().sheetBottom.getLocationOnScreen(loc);

        guidePopup = createGuidePopup(R.string.pdf_text_editor_guide_four,
                R.string.public_skip, R.string.public_edit,
                R.drawable.pdf_text_editor_guide_down_bg, this,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewModel.stepState.postValue(4);
                    }
                });

        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // With Gravity.BOTTOM the y offset counts up from the screen bottom; e.g. screen height
        // 2000 and bottom bar top at 1800 gives 200, so the popup's lower edge sits on the bar's
        // top edge.
        guidePopup.getContentView().measure(w, h);
        // anchored above the bottom bar
        guidePopup.showAtLocation(getBinding().sheetLayout, Gravity.END | Gravity.BOTTOM, 0,
                ScreenInfo.getScreenHeight() - loc[1]);
    }

    /**
     * First step, shown directly under the top bar; Next advances to step 1.
     */
    private void showStepOne() {
        dismissGuide();
        guidePopup = createGuidePopup(R.string.pdf_text_editor_guide_one,
                R.string.public_skip,
                R.string.public_next,
                R.drawable.pdf_text_editor_guide_bg, this,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewModel.stepState.postValue(1);
                    }
                });
        guidePopup.showAsDropDown(getBinding().sheetTop, 0, 0);
    }

    /**
     * Third step, shown under the top bar like steps one and two; Next advances to step 3, the
     * bottom-bar popup.
     */
    private void showStepThree() {
        dismissGuide();
        guidePopup = createGuidePopup(R.string.pdf_text_editor_guide_three,
                R.string.public_skip,
                R.string.public_next,
                R.drawable.pdf_text_editor_guide_bg, this,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewModel.stepState.postValue(3);
                    }
                });

        guidePopup.showAsDropDown(getBinding().sheetTop, 0, 0);
    }

    /**
     * Second step; Next advances to step 2.
     */
    private void showStepTwo() {
        dismissGuide();
        guidePopup = createGuidePopup(R.string.pdf_text_editor_guide_two,
                R.string.public_skip,
                R.string.public_next,
                R.drawable.pdf_text_editor_guide_bg, this,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewModel.stepState.postValue(2);
                    }
                });
        guidePopup.showAsDropDown(getBinding().sheetTop, 0, 0);
    }

    /**
     * The popup is dismissed before super.onDestroy so it does not stay attached once the
     * fragment's views are torn down, and the reference is dropped.
     */
    @Override
    public void onDestroy() {
        dismissGuide();
        guidePopup = null;
        super.onDestroy();
    }

    /**
     * Every step passes this fragment as its Skip listener, so any click arriving here ends the
     * whole guide.
     */
    @Override
    public void onClick(View v) {
        closeGuide();
    }
}
