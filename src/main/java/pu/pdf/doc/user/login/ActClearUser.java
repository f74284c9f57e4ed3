/*
 * Shows the account-deletion layout, whose toolbar left button simply closes the screen.
 */
package pu.pdf.doc.user.login;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;

import pu.pdf.doc.share.ui.activity.BaseActivity;
import pu.pdf.doc.user.R;
import pu.pdf.doc.user.databinding.ToolbarBinding;

@Route(path = "/login/ClearUserActivity")
public class ActClearUser extends BaseActivity {
    private ToolbarBinding binding;

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        // Inflating sets the content view and returns the binding, so the next line can reach the
        // toolbar; both happen in initData because initViews is empty.
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_clear_user_info_layout);
        this.binding.toolbar.setOnLeftButtonClickListener(view -> onCancelClicked(view));
    }

    private void onCancelClicked(View view) {
        finish();
    }
}
