package pu.pdf.doc.editor.shell.fill.sign;

import android.content.Context;
import android.view.View;

import androidx.databinding.Observable;
import androidx.databinding.f_2;
import androidx.lifecycle.y;

import com.alibaba.android.arouter.facade.annotation.Route;

import d.a.a.a.c.a_2;
import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.binding.LoginScrollBinding;
import pu.pdf.doc.editor.sign.login.SignLoginViewModel;
import pu.pdf.doc.share.ui.activity.BaseBottomSheetActivity;

@Route(path = "/editor/fill/signActivity")
public class ActFillSignToolBottom extends BaseBottomSheetActivity {
    private SignLoginViewModel viewModel;
    private LoginScrollBinding binding;

    public static void launch(Context context) {
        a_2.c().a("/editor/fill/signActivity")
                .withTransition(R.anim.activity_bottom_enter, -1)
                .navigation(context);
    }

    @Override
    protected void contentLayout(View root) {
        binding = f_2.a(root);
        viewModel = y.e(this).a(SignLoginViewModel.class);
        binding.setViewModel(viewModel);
        viewModel.hasChanges.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The sheet closes only when hasChanges turns true. A change back to false leaves
                // it open.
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
        // Images reload on every resume, so signatures added on another screen appear after
        // returning here.
        viewModel.loadImages();
    }
}
