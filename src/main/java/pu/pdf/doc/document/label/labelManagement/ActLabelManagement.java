/*
 * Shows a bottom sheet in which the labels of one file, given as the "path" extra, appear as a
 * checklist and can be created, toggled and saved. contentLayout creates LabelManagementViewModel
 * and its list adapter and binds them, and onFloatingViewAdded binds the floating bar to the same
 * view model. onSheetSlide passes each slide offset to the view model and to the list's bottom
 * margin. The view model's loadFailed flag closes the sheet, and onCreate raises the peek height
 * when more than one label exists.
 */
package pu.pdf.doc.document.label.labelManagement;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.norvavio.base.color.Logger2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.binding.ArrowListBinding;
import pu.pdf.doc.document.binding.LabelManagementBinding;
import pu.pdf.doc.document.label.labelEmpty.ActLabelEmpty;
import pu.pdf.doc.share.database.DatabaseQueryTask;
import pu.pdf.doc.share.database.PropertyDatabase;
import pu.pdf.doc.share.database.items.labelItems.LabelTagItem;
import pu.pdf.doc.share.database.setting.TemporaryState;
import pu.pdf.doc.share.listener.ClickThrottleListener;
import pu.pdf.doc.share.ui.activity.BaseBottomSheetActivity;

@Route(path = "/label/management/activity")
public class ActLabelManagement extends BaseBottomSheetActivity {

    private LabelManagementViewModel viewModel;
    /**
     * Natural height of linearContainer, scaled by the slide offset into sheetTopOffset and the
     * list margin.
     */
    private int expandedHeight = -1;
    /**
     * Measured height of the floating bar. It is added to the list margin in proportion to the
     * slide, so at full expansion the list ends above the bar.
     */
    private int bottomMarginBase = -1;
    private View contentView;
    /**
     * -1 until contentLayout sets the default of a third of the screen. The label count query in
     * onCreate may raise it to two thirds.
     */
    private int peekHeight = -1;

    /**
     * The source page is stored as "_from" and later picks the analytics event in
     * showNewLabelDialog.
     */
    public static void start(Context context, String filePath, String sourceActivity) {
        if (TemporaryState.isLabelEmpty(context)) {
            ActLabelEmpty.startEmptyLabel(context, filePath);
        } else {
            ARouter.getInstance().build("/label/management/activity")
                    .withTransition(
                            R.anim.activity_bottom_enter,
                            -1)
                    .withString("path", filePath)
                    .withString("_from", sourceActivity)
                    .navigation(context);
        }
    }

    @Override
    protected void onFloatingViewAdded(View floatingView) {
        // Binds whatever viewModel holds now, so contentLayout must already have created it for
        // the bar's bindings to be non-null.
        LabelManagementBinding b = DataBindingUtil.bind(floatingView);
        b.setLabelManager(viewModel);
        bottomMarginBase = b.getRoot().getMeasuredHeight();
    }

    @Override
    public void contentLayout(View content) {
        ArrowListBinding binding = DataBindingUtil.bind(content);
        String path = getIntent().getStringExtra("path");
        LabelManagementViewModel.LabelTagAdapter adapter = new LabelManagementViewModel.LabelTagAdapter(this, binding.list);
        // Only the first call creates the view model. Its constructor starts loading the file's
        // tags immediately.
        if (viewModel == null) {
            viewModel = new LabelManagementViewModel(getApplication(), adapter, path, getIntent().getStringExtra("_from"));
        }

        // Runs once: it removes itself on the first change of loadFailed and hides the sheet if
        // the value is true. That happens when the file record fails to load, or after applyLinks
        // has written the links.
        viewModel.loadFailed.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.loadFailed.removeOnPropertyChangedCallback(this);
                if (viewModel.loadFailed.get()) {
                    setSheetState(BottomSheetBehavior.STATE_HIDDEN, true);
                }
            }
        });

        binding.arrowImage.setOnClickListener(new ClickThrottleListener() {
            @Override
            protected void onViewClicked(View view) {
                if (getSheetState() != BottomSheetBehavior.STATE_COLLAPSED) {
                    setSheetState(BottomSheetBehavior.STATE_HIDDEN, true);
                }
            }
        });

        contentView = binding.list;

        // UNSPECIFIED specs make the container report its natural height.
        binding.linearContainer.measure(0, 0);
        expandedHeight = binding.linearContainer.getMeasuredHeight();

        binding.setLabelState(viewModel);
        binding.list.setLayoutManager(new LinearLayoutManager(this));
        binding.list.setAdapter(adapter);
        // Sets the default only if nothing set it earlier. For example, 1800 px of screen height
        // gives 600, and a value already raised by onCreate is kept.
        if (peekHeight < 0) {
            peekHeight = getResources().getDisplayMetrics().heightPixels / 3;
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_label_management_layout;
    }

    @Override
    protected int getFloatingLayoutId() {
        return R.layout.activity_label_management_bottom_layout;
    }

    @Override
    protected int getPortraitPeekHeight() {
        return peekHeight;
    }

    @Override
    protected void onSheetSlide(View bottomSheet, float slideOffset) {
        super.onSheetSlide(bottomSheet, slideOffset);
        if (slideOffset >= 0 && slideOffset <= 1) {
            viewModel.slideOffset.set(slideOffset);
            // Example: expandedHeight 400, bottomMarginBase 100, offset 0.5 give a top offset of
            // 200 and a bottom margin of 200 + 50 = 250.
            float expandedOffset = expandedHeight * slideOffset;
            viewModel.sheetTopOffset.set((int) expandedOffset);

            // Grow the list's bottom margin along with the slide offset
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
            marginLayoutParams.bottomMargin = (int) (expandedOffset + bottomMarginBase * slideOffset);
            contentView.setLayoutParams(marginLayoutParams);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateSheetWidth(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a path there is no file to label, so the sheet is hidden right away.
        if (!getIntent().hasExtra("path")) {
            Logger2.warn("LabelManagementActivity", "file path is null");
            setSheetState(BottomSheetBehavior.STATE_HIDDEN, true);
        }

        // Expand the layout to 2/3 of the screen when there are two or more labels in the database
        PropertyDatabase.getInstance().attachListener(new DatabaseQueryTask<List<LabelTagItem>>() {
            @Override
            public void onResult(PropertyDatabase database, List<LabelTagItem> results) {
                // One label or none keeps the default. Division comes first, so a height of 1000
                // gives 1000 / 3 * 2 = 666.
                if (results != null && results.size() > 1) {
                    peekHeight = getResources().getDisplayMetrics().heightPixels / 3 * 2;
                    refreshLayout();
                }
            }

            @Override
            public List<LabelTagItem> queryInBackground(PropertyDatabase database) {
                return database.getLabelTagItemDao().queryBuilder().list();
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the adapter makes database callbacks still pending in the view model skip their
        // adapter updates.
        viewModel.release();
        viewModel = null;
    }

}
