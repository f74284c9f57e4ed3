/*
 * Shows the labels returned by LabelDatabaseMgr.queryTags as checkable chips in a bottom sheet, so
 * the caller can pick up to three of them as a filter. The caller's selection arrives as the
 * "select_labels" string list extra. renderTags pre-checks the chips named in that list, and
 * onCheckedChanged adds and removes tag names in the same list. finish() then hands the launch
 * intent back, with RESULT_OK only after the OK button. Chips are rebuilt on every onResume, and
 * dragging the sheet pushes offset and height values into LabelFilterViewModel.
 */
package pu.pdf.doc.document.label.labelFilter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.binding.BaseLabelBinding;
import pu.pdf.doc.document.label.LabelDatabaseMgr;
import pu.pdf.doc.document.label.labelEmpty.ActLabelEmpty;
import pu.pdf.doc.share.database.items.labelItems.LabelTagItem;
import pu.pdf.doc.share.database.setting.TemporaryState;
import pu.pdf.doc.share.listener.ClickThrottleListener;
import pu.pdf.doc.share.ui.activity.BaseBottomSheetActivity;
import app.pdf.doc.share.util.ViewUtils;

@Route(path = "/label/filter/activity")
public class ActLabelFilter extends BaseBottomSheetActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Cap on selected labels: a check beyond it is undone at once in onCheckedChanged.
     */
    private final int maxSelectCount = 3;
    private LabelFilterViewModel viewModel;
    private LabelLayoutView labelContainer;
    /**
     * Natural height of the sheet container, measured in contentLayout and scaled by the slide
     * offset in onSheetSlide; -1 until contentLayout has run.
     */
    private int contentHeight = -1;
    /**
     * Set only by the OK button, so closing the sheet any other way makes finish() report
     * RESULT_CANCELED.
     */
    private boolean confirmed = false;
    private List<String> initialSelectedTags = new ArrayList<>();

    /**
     * Clears the container before adding chips, so repeated loads from onResume do not stack
     * duplicates. Each chip carries its tag name as both text and view tag, and onCheckedChanged
     * reads the view tag back.
     */
    private void renderTags(List<LabelTagItem> tags) {
        labelContainer.removeAllViews();
        for (LabelTagItem item : tags) {
            CheckBox box = new CheckBox(this);
            box.setPadding(ViewUtils.dpToPx(this, 14), ViewUtils.dpToPx(this, 6),
                    ViewUtils.dpToPx(this, 14), ViewUtils.dpToPx(this, 6));
            box.setBackgroundResource(R.drawable.pdf_label_filter_bg_selector);
            // An empty drawable hides the checkbox square, so only the selector background and
            // text colour show the checked state.
            box.setButtonDrawable(new ColorDrawable());
            box.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            box.setTextColor(getResources().getColorStateList(R.drawable.pdf_label_filter_item_bg));
            // dpToPx already yields pixels, so the size is given in COMPLEX_UNIT_PX to keep it
            // from being scaled a second time.
            box.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.dpToPx(this, 14));
            box.setText(item.getTagName());
            box.setTag(item.getTagName());
            ViewGroup.LayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ((ViewGroup.MarginLayoutParams) params).leftMargin = ViewUtils.dpToPx(this, 6);
            ((ViewGroup.MarginLayoutParams) params).rightMargin = ViewUtils.dpToPx(this, 6);
            ((ViewGroup.MarginLayoutParams) params).topMargin = ViewUtils.dpToPx(this, 8);
            ((ViewGroup.MarginLayoutParams) params).bottomMargin = ViewUtils.dpToPx(this, 8);
            params.height = ViewUtils.dpToPx(this, 30);
            labelContainer.addView(box, params);
            // The check is applied before the listener is attached below, so pre-selected tags are
            // not appended to the selection list a second time.
            ArrayList<String> selectedTags = getIntent().getStringArrayListExtra("select_labels");
            if (selectedTags != null && selectedTags.contains(item.getTagName())) {
                box.setChecked(true);
            }
            box.setOnCheckedChangeListener(this);
        }
    }

    /**
     * Passes a null filter to queryTags, and the callback hands the resulting list to renderTags.
     */
    private void loadLabels() {
        LabelDatabaseMgr.queryTags(this, null, list -> renderTags(list));
    }

    /**
     * Opens the filter sheet for a result, or ActLabelEmpty instead when
     * TemporaryState.isLabelEmpty returns true. A null selection becomes an empty list, so
     * onCreate finds the extra and does not finish straight away.
     */
    public static void start(Activity activity, ArrayList<String> selectLabels, int requestCode) {
        if (selectLabels == null) {
            selectLabels = new ArrayList<>();
        }
        if (TemporaryState.isLabelEmpty(activity)) {
            ActLabelEmpty.startEmptyLabel(activity, null);
        } else {
            ARouter.getInstance().build("/label/filter/activity")
                    .withTransition(
                            R.anim.activity_bottom_enter,
                            -1)
                    .withStringArrayList("select_labels", selectLabels)
                    .navigation(activity, requestCode);
        }
    }

    /**
     * Marks the result as confirmed before hiding the sheet, so finish() returns RESULT_OK.
     */
    private void onOkClicked(View view) {
        confirmed = true;
        setSheetState(BottomSheetBehavior.STATE_HIDDEN, true);
    }

    @Override
    protected void onFloatingViewAdded(View floatingView) {
        floatingView.findViewById(R.id.ok).setOnClickListener(view -> onOkClicked(view));
    }

    @Override
    protected void contentLayout(View content) {
        // The view model is created and bound here, before onSheetSlide can write to it.
        BaseLabelBinding binding = DataBindingUtil.bind(content);
        binding.setFilter(viewModel = new LabelFilterViewModel(getApplication()));
        // measure(0, 0) passes UNSPECIFIED specs, so the container reports its natural height,
        // which is kept as contentHeight below.
        binding.container.measure(0, 0);
        binding.image.setOnClickListener(new ClickThrottleListener() {
            @Override
            protected void onViewClicked(View view) {
                // A tap on the arrow while the sheet is collapsed does nothing; in any other state
                // it hides the sheet.
                if (getSheetState() != BottomSheetBehavior.STATE_COLLAPSED) {
                    setSheetState(BottomSheetBehavior.STATE_HIDDEN, true);
                }
            }
        });
        contentHeight = binding.container.getMeasuredHeight();
        labelContainer = binding.labelLayout;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_label_filter;
    }

    @Override
    protected int getFloatingLayoutId() {
        return R.layout.activity_label_filter_bottom_layout;
    }

    @Override
    public void finish() {
        // The launch intent is returned as the result, carrying the "select_labels" list as edited
        // by onCheckedChanged.
        setResult(confirmed ? RESULT_OK : RESULT_CANCELED, getIntent());
        super.finish();
    }

    @Override
    protected void onSheetSlide(View bottomSheet, float slideOffset) {
        super.onSheetSlide(bottomSheet, slideOffset);
        // Offsets outside 0..1 are ignored, so sheetHeight stays within 0..contentHeight. For
        // example, a contentHeight of 600 at offset 0.5 gives a height of 300.
        if (slideOffset >= 0 && slideOffset <= 1) {
            viewModel.slideOffset.set(slideOffset);
            viewModel.sheetHeight.set((int) (contentHeight * slideOffset));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Edits the list stored in the intent extra. Example: with [a, b, c] selected, checking d
        // finds size 3, so setChecked(false) calls back into this method with isChecked false, and
        // remove("d") changes nothing.
        ArrayList<String> labels = getIntent().getStringArrayListExtra("select_labels");
        if (isChecked) {
            if (labels.size() < maxSelectCount) {
                labels.add(button.getTag().toString());
            } else {
                button.setChecked(false);
            }
        } else {
            labels.remove(button.getTag().toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copies the incoming selection. Without the extra the activity finishes at once, which
        // also keeps onCheckedChanged from reading a missing list.
        if (getIntent() != null && getIntent().getStringArrayListExtra("select_labels") != null) {
            initialSelectedTags.clear();
            initialSelectedTags.addAll(getIntent().getStringArrayListExtra("select_labels"));
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadLabels();
    }

}
