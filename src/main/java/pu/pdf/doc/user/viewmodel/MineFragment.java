/*
 * Fragment for the user center screen, backed by a MineViewModel bound to the data-binding layout.
 * onViewCreated creates the view model. onStart then asks it to refresh subscription data, and
 * onResume reloads login and user state and reports the screen to analytics; both rely on the view
 * model set earlier. onCreate makes the host window draw under a transparent status bar.
 * onActivityResult reacts to invite-share and payment results.
 */
package pu.pdf.doc.user.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pu.pdf.doc.pay.view.editor.status.EditorPayHelper;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.base.fragment.BaseFragment;
import pu.pdf.doc.share.base.fragment.BindingFragment;
import app.pdf.doc.share.util.ToastUtil;
import app.pdf.doc.share.util.ViewUtils;
import pu.pdf.doc.user.R;
import pu.pdf.doc.user.databinding.UserDetailBinding;
import cn.norvavio.base.AppContext;

public final class MineFragment extends BindingFragment<UserDetailBinding> {

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_layout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1999 matches the share intent started in MineViewModel.onInviteClick. Here
        // the success toast shows whatever the result code is.
        switch (requestCode) {
            case 1999:
                Context context = AppContext.getContext();
                ToastUtil.show(context, R.string.public_recommend_friend_success);
                break;
            case 10003:
                // Only a RESULT_OK return under code 10003 reports payment success; any other
                // result code is ignored.
                if (resultCode == Activity.RESULT_OK) {
                    EditorPayHelper.onPaySuccess();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            Window window = getActivity().getWindow();
            View decorView = window.getDecorView();
            // These flags lay content out behind the status bar, and with the transparent colour
            // set below the header shows through. MineViewModel.setStatusBarLight later toggles
            // only the light-status-bar bit of these flags.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.getViewModel().onResume();
        // 统计界面上报
        Analytics.setScreenName(getActivity(), "center");
        EventTracker.getInstance().trackScreenItem("center");
    }

    @Override
    public void onStart() {
        super.onStart();
        binding.getViewModel().refreshData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() != null) {
            // The view model keeps the binding so it can drive the avatar and animation views
            // directly. It is created here only when the fragment is attached to an activity.
            binding.setViewModel(new MineViewModel(getActivity().getApplication(), binding));
            binding.mSubtitleText.setGravity(ViewUtils.isRtl() ? Gravity.RIGHT : Gravity.LEFT);
            // The condition is written inverted but gives the same result as the line above: both
            // texts align right in RTL layouts and left otherwise.
            binding.mValueText.setGravity(!ViewUtils.isRtl() ? Gravity.LEFT : Gravity.RIGHT);
        }
    }

    @Override
    protected void configure(BaseFragment.FragmentConfig config) {
        // Immersion is turned off on the config before the base class applies it; the status bar
        // styling for this screen comes from onCreate instead.
        config.disableImmersion();
        super.configure(config);
    }
}
