/*
 * A bottom sheet for one file that offers to create a new label. The view model drives the sheet:
 * its visibility value is forwarded to setSheetState on every change. The first change of
 * dialogVisible, if it is true, moves the sheet to state 5. Whether hiding may cancel the activity
 * follows the view model's dismissable flag.
 */
package pu.pdf.doc.document.label.labelEmpty;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.binding.EmptyLabelBaseBinding;
import pu.pdf.doc.share.ui.activity.BaseBottomSheetActivity;

@Route(path = "/label/empty/activity")
public final class ActLabelEmpty extends BaseBottomSheetActivity {
    private LabelEmptyViewModel viewModel;

    public static void startEmptyLabel(Context context, String fileName) {
        // A null file name is replaced by an empty string before it goes into the extra that
        // contentLayout reads.
        if (TextUtils.isEmpty(fileName)) {
            fileName = "";
        }

        ARouter.getInstance().build("/label/empty/activity")
                .withTransition(R.anim.activity_bottom_enter, -1)
                .withString("file_name", fileName)
                .navigation(context);
    }

    @Override
    protected boolean isCancelableOnHide() {
        // Falls back to the base class when there is no view model, as after onDestroy.
        return viewModel != null ? viewModel.dismissable : super.isCancelableOnHide();
    }

    @Override
    protected void contentLayout(View contentView) {
        EmptyLabelBaseBinding binding = DataBindingUtil.bind(contentView);
        // 430 is the delay in milliseconds the view model waits before showing the label name
        // dialog.
        viewModel = new LabelEmptyViewModel(getApplication(), getIntent().getStringExtra("file_name"), 430);
        binding.setLabelEmptyViewModel(viewModel);

        viewModel.dialogVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int id) {
                // Removing itself first makes this callback run only for the first change of
                // dialogVisible.
                viewModel.dialogVisible.removeOnPropertyChangedCallback(this);
                if (viewModel.dialogVisible.get()) {
                    setSheetState(5, true);
                }
            }
        });

        viewModel.visibility.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int id) {
                setSheetState(viewModel.visibility.get(), false);
            }
        });
    }

    @Override
    protected void dismissSheet(boolean animated) {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_label_empty_layout;
    }

    @Override
    protected int getPortraitPeekHeight() {
        // Half the screen height: for example, 1920 pixels gives 960.
        return getResources().getDisplayMetrics().heightPixels >> 1;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected void onSheetStateChanged(View bottomSheet, int newState) {
        super.onSheetStateChanged(bottomSheet, newState);
        // State 1 allows dismissal again after onNewLabelClick cleared the flag.
        if (newState == 1) {
            viewModel.dismissable = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel = null;
    }
}
