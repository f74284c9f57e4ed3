/*
 * Shows a bottom-sheet screen whose layout is bound to a SignLoginViewModel, reloads the view
 * model's images on every resume, and closes itself as soon as the view model's hasChanges flag
 * turns true. The static launch method opens it by route with a bottom-enter animation and no exit
 * animation.
 */
package pu.pdf.doc.editor.shell.fill.sign;

import android.content.Context;
import android.view.View;

import androidx.databinding.Observable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.alibaba.android.arouter.launcher.ARouter;
import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.binding.LoginScrollBinding;
import pu.pdf.doc.editor.sign.login.SignLoginViewModel;
import pu.pdf.doc.share.ui.activity.BaseBottomSheetActivity;

@Route(path = "/editor/fill/signActivity")
public class ActFillSignToolBottom extends BaseBottomSheetActivity {
    private SignLoginViewModel viewModel;
    private LoginScrollBinding binding;

    public static void launch(Context context) {
        ARouter.getInstance().build("/editor/fill/signActivity")
                .withTransition(R.anim.activity_bottom_enter, -1)
                .navigation(context);
    }

    @Override
    protected void contentLayout(View root) {
        binding = DataBindingUtil.bind(root);
        viewModel = ViewModelProviders.of(this).get(SignLoginViewModel.class);
        binding.setViewModel(viewModel);
        // The callback fires on every change of hasChanges, so the flag is checked and the sheet
        // finishes only when it has become true.
        viewModel.hasChanges.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if(viewModel.hasChanges.get()) finish();
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.pdf_annotation_fill_sign;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Relies on contentLayout having already assigned viewModel.
        viewModel.loadImages();
    }
}
