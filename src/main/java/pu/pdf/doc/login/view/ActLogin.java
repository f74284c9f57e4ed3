/*
 * Hosts the login screen and picks its content from intent extras. With the login-which-app flag
 * set, it shows only the email login fragment, prefilled with any address that was passed in.
 * Otherwise it shows the main login fragment, listens for that fragment's switch-to-email request,
 * and offers a more button. The more button opens the third-party login dialog, or acts as back
 * while the email fragment is showing. initData must run before initViews, because it inflates the
 * binding and reads the extras that init relies on.
 */
package pu.pdf.doc.login.view;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.login.R;
import pu.pdf.doc.login.binding.LoginContentBinding;
import pu.pdf.doc.login.track.LoginCategory;
import pu.pdf.doc.login.track.LoginTracker;
import pu.pdf.doc.login.view.dialog.LoginThirdDialog;
import pu.pdf.doc.login.view.fragment.EmailLoginFragment;
import pu.pdf.doc.login.view.fragment.MainLoginFragment;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.ui.activity.BaseActivity;
import app.pdf.doc.share.util.ActivityUtil;
import app.pdf.doc.share.util.LoginNavigator;
import app.pdf.doc.share.util.ViewUtils;

@Route(path = "/pdfLogin/account/LoginActivity")
public class ActLogin extends BaseActivity implements MainLoginFragment.Listener {

    private LoginContentBinding binding;
    private String email;
    private MainLoginFragment mainFragment;
    /**
     * Set while the email fragment is on screen and cleared by resetEmailFragment; onMoreClicked
     * reads it to choose between going back and opening the dialog.
     */
    private EmailLoginFragment emailFragment;
    /**
     * True when the intent asked for the email-only layout; it decides which fragment init adds
     * and turns resetEmailFragment into a no-op, because there the email fragment is the page
     * itself.
     */
    private boolean loginWhichApp;

    /**
     * Returns the stored login page show count as a string, the form the tracking calls take.
     */
    private String getPageShowCount() {
        return CloudPrefs.getInstance().getLoginPageShowCount() + "";
    }


    private void bindMoreButton() {
        binding.changeLogin.setOnClickListener(this::onMoreClicked);
    }

    /**
     * Scrolls contentView up while the soft keyboard covers it so bottomView stays reachable,
     * re-checked on every layout pass. Example: root height 2000 and visible frame bottom 1200
     * give heightDiff 800; with contentView 1800 and bottomView 1400 the scroll is 800 - 400 =
     * 400, and a 100 px navigation bar leaves 300.
     */
    private void setupKeyboardScroll(View contentView, View bottomView) {
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                final Rect rect = new Rect();
                contentView.getWindowVisibleDisplayFrame(rect);

                // The soft keyboard is treated as shown when more than 200 px of the root view are covered
                int heightDiff = contentView.getRootView().getHeight() - rect.bottom;
                if (heightDiff > 200) {
                    int scroll = heightDiff - (contentView.getHeight() - bottomView.getHeight());
                    scroll -= ActivityUtil.getNavigationBarHeight(contentView.getContext());
                    // A result of zero or less leaves the current scroll untouched.
                    if (scroll > 0) {
                        contentView.scrollTo(0, scroll);
                    }
                } else {
                    // Keyboard hidden or covering 200 px or less: restore the unscrolled position.
                    contentView.scrollTo(0, 0);
                }
            }
        });
    }

    /**
     * Reachable only in the main layout, since bindMoreButton is called only there. With the email
     * fragment showing, the button acts as back, which pops that fragment through onBackPressed.
     */
    private void onMoreClicked(View view) {
        LoginTracker.logLoginPageEvent("more_btn", "click", LoginCategory.categoryFor(LoginNavigator.lastLoginRequestCode), getPageShowCount(), "normal", "normal");
        if (emailFragment != null) {
            onBackPressed();
        } else {
            new LoginThirdDialog(this).show();
        }
    }

    private void init() {
        // Bumped before the show event below, so the logged count includes this display.
        CloudPrefs.getInstance().incrementLoginPageCount();
        binding.tvAppName.setText(ViewUtils.getAppLabel(AppContext.getContext()));

        if (loginWhichApp) {
            emailFragment = (EmailLoginFragment) ARouter.getInstance().build("/pdfLogin/account/fragment/EmailLoginFragment").navigation();
            // An empty or missing address leaves the fragment without arguments.
            if (!TextUtils.isEmpty(email)) {
                Bundle args = new Bundle();
                args.putString("email_address", email);
                emailFragment.setArguments(args);
            }
            addFragment(R.id.pdf_user_login_content, emailFragment);
        } else {
            binding.changeLogin.setVisibility(View.VISIBLE);
            mainFragment = (MainLoginFragment) ARouter.getInstance().build("/pdfLogin/account/fragment/MainLoginFragment").navigation();
            addFragment(R.id.pdf_user_login_content, mainFragment);
            binding.bottomDesc.setText(getString(R.string.login_pdf_user_login_more));
            // Registering as listener makes the fragment call onSwitchToEmail when the user picks
            // email login.
            mainFragment.setListener(this);
            bindMoreButton();
        }

        LoginTracker.logLoginPageEvent("login_page", "show", LoginCategory.categoryFor(LoginNavigator.lastLoginRequestCode), getPageShowCount(), "normal", "normal");
    }

    /**
     * Hides the keyboard on any touch of the content and returns false, so the event is not
     * consumed and normal touch handling continues.
     */
    private boolean onContentTouch(View view, MotionEvent motionEvent) {
        ActivityUtil.hideKeyboard(this);
        return false;
    }

    private void onCloseClicked(View view) {
        finish();
    }

    /**
     * Pops the email fragment pushed by onSwitchToEmail and restores the bottom text. The null
     * check makes repeated calls harmless, so reaching it from both onKeyDown and onBackPressed
     * pops the fragment at most once.
     */
    private void resetEmailFragment() {
        if (!loginWhichApp) {
            if (emailFragment != null) {
                popFragment(emailFragment);
                binding.bottomDesc.setText(getString(R.string.login_pdf_user_login_more));
                emailFragment = null;
            }
        }
    }

    /**
     * Runs from onResume, so every return to the screen is logged again.
     */
    private void trackLoginScreenOpen() {
        EventTracker.getInstance().trackScreenOpen(this, 22373);
    }


    @Override
    protected boolean needsStoragePermission() {
        return false;
    }

    @Override
    protected void initViews() {
        init();
        setupKeyboardScroll(binding.flWpsPdfLoginRoot, binding.llWpsPdfLoginContent);

        binding.llWpsPdfLoginContent.setOnTouchListener(this::onContentTouch);
    }

    @Override
    protected void initData() {
        // binding and the extras are set here and read by init and setupKeyboardScroll; initViews
        // would hit a null binding if it ran first.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login_main_layout);

        binding.toolbar.setOnLeftButtonClickListener(this::onCloseClicked);

        Intent intent = getIntent();
        email = intent.getStringExtra("email_address");
        loginWhichApp = intent.getBooleanExtra("_key_login_which_app", false);
    }


    /**
     * Only the main fragment gets results forwarded; in the email-only layout mainFragment stays
     * null and results stop here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mainFragment != null) {
            mainFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first, then the email fragment state is cleared.
        super.onBackPressed();
        resetEmailFragment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetEmailFragment();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        trackLoginScreenOpen();
    }

    /**
     * Replaces the main fragment with a new email fragment and switches the bottom text; the
     * stored reference later lets the more button and back handling pop it.
     */
    @Override
    public void onSwitchToEmail() {
        EventTracker.getInstance().trackLoginPageClick("mail");
        emailFragment = (EmailLoginFragment) ARouter.getInstance().build("/pdfLogin/account/fragment/EmailLoginFragment").navigation();
        replaceFragmentWithAnim(R.id.pdf_user_login_content, emailFragment);
        binding.bottomDesc.setText(R.string.login_pdf_user_login_other_accounts);
    }
}
