/*
 * Base activity for fragment transactions, the progress dialog, the immersion bar, screen-on
 * flags, open transitions, back handling and state saving. Each fragment helper first removes the
 * same instance and any fragment tagged with its class name. It then adds or replaces the
 * fragment, using the class name as both tag and back-stack name, so findFragment, popFragment and
 * onBackPressed can find it by class. A back press reads the resumed BindingFragment and updates
 * stateSaveEnabled, which controls both onSaveInstanceState overloads.
 */
package pu.pdf.doc.share.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

import pu.pdf.doc.share.R;
import pu.pdf.doc.share.base.fragment.BindingFragment;
import pu.pdf.doc.share.ui.widgets.view.progress.CircleProgressDialog;
import app.pdf.doc.share.util.AppUtils;

public class BaseFragmentActivity extends PermissionsActivity {

    /**
     * Starts true and is changed only in onBackPressed; while false, no instance state is saved.
     */
    private boolean stateSaveEnabled = true;
    /**
     * Once set, later initImmersionBar calls, such as those from onResume, do nothing; it is never
     * cleared.
     */
    private boolean immersionBarInited;

    private CircleProgressDialog progressDialog;

    /**
     * Replaces the no-op cancel listener set by showProgressDialog with one that finishes the
     * activity, passing the flag through to the dialog.
     */
    private void dismissProgressWithFinish(boolean finishIfCanceledBack) {
        if (progressDialog != null) {
            progressDialog.setCancelListener(new CircleProgressDialog.CancelListener() {
                @Override
                public void onCancel() {
                    finish();
                }
            }, finishIfCanceledBack);
        }
    }

    /**
     * Both removals go into one transaction, which commits before any transaction the caller
     * begins afterwards.
     */
    private void removeExistingFragments(Fragment fragment) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.remove(fragment);
        Fragment legacyFragment = supportFragmentManager.findFragmentByTag(fragment.getClass().getName());
        if (legacyFragment != null) {
            transaction.remove(legacyFragment);
        }
        transaction.commit();
    }

    protected boolean shouldApplyStatusBarPadding() {
        return false;
    }

    protected boolean shouldFinishOnBack() {
        return false;
    }

    protected boolean shouldImmersiveBar() {
        return true;
    }

    protected void onSaveState(Bundle saveInstanceState, PersistableBundle persistentState) {
    }

    public void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    protected void configureImmersionBar(ImmersionBar immersionBar) {
        //默认手动修改状态栏的颜色和状态至白色背景黑色字体
        immersionBar.barColor(R.color.white).autoDarkModeEnable(true, 0.2f).fitsSystemWindows(true);
    }

    public void popAllFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : fragments) {
                transaction.remove(fragment);
            }
            // Runs synchronously and does not throw if the state has already been saved.
            transaction.commitNowAllowingStateLoss();
        }
    }

    public void replaceFragment(int viewId, Fragment fragment) {
        removeExistingFragments(fragment);
        // The back-stack entry is named after the class, so popFragment and onBackPressed can find
        // it later.
        getSupportFragmentManager()
            .beginTransaction()
            .replace(viewId, fragment, fragment.getClass().getName())
            .addToBackStack(fragment.getClass().getName())
            .commit();
    }

    /**
     * Replace Fragment with Push Animation
     */
    public void replaceFragmentWithAnim(int viewId, Fragment fragment) {
        removeExistingFragments(fragment);
        getSupportFragmentManager()
            .beginTransaction()
            .setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.push_right_in, R.anim.push_right_out)
            .replace(viewId, fragment, fragment.getClass().getName())
            .addToBackStack(fragment.getClass().getName())
            .commit();
    }

    public void allowScreenOff() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void initImmersionBar() {
        // Only the first call made while shouldImmersiveBar is true has any effect. reset clears
        // earlier settings, then the subclass hook configures the bar, then init applies it.
        if (!immersionBarInited && shouldImmersiveBar()) {
            immersionBarInited = true;
            ImmersionBar immersionBar = ImmersionBar.with(this).reset();
            configureImmersionBar(immersionBar);
            immersionBar.init();
        }
    }

    public void showProgressDialog(boolean cancelable) {
        if (isDestroyed()) {
            return;
        }
        // The dialog is built once and reused; later calls only update whether it can be
        // cancelled.
        if (progressDialog == null) {
            progressDialog = new CircleProgressDialog
                .Builder()
                .setContext(this)
                .setCancelable(cancelable)
                .build();
        }
        progressDialog.updateCancelable(cancelable);
        // Installing a no-op listener with false clears any finish-on-cancel behavior left by an
        // earlier showLoading call.
        progressDialog.setCancelListener(new CircleProgressDialog.CancelListener() {
            @Override
            public void onCancel() {
            }
        }, false);
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void showLoading(boolean cancelable, boolean finishIfCanceledBack) {
        showLoadingWithFinish(cancelable, finishIfCanceledBack, false);
    }

    /**
     * finishIfCanceledBack only decides whether a finishing cancel listener is installed;
     * finishImmediately is the value forwarded to the dialog for that listener.
     */
    public void showLoadingWithFinish(boolean cancelable, boolean finishIfCanceledBack, boolean finishImmediately) {
        showProgressDialog(cancelable);
        if (finishIfCanceledBack) {
            dismissProgressWithFinish(finishImmediately);
        }
    }

    public void applyOpenTransition() {
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public FragmentTransactionBuilder beginFragmentTransaction(int viewId, Fragment fragment) {
        // The removal is committed here, before the caller uses the returned builder.
        removeExistingFragments(fragment);
        return new FragmentTransactionBuilder(this, viewId, fragment);
    }

    @Override
    public void finish() {
        super.finish();
    }


    /**
     * The fragment is found through the top back-stack entry's name used as a tag, which works
     * because the helpers use the class name for both. Without a back stack, every resumed
     * BindingFragment is checked, and the last one checked decides stateSaveEnabled.
     */
    @Override
    public void onBackPressed() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        int backStackCount = supportFragmentManager.getBackStackEntryCount();
        boolean shouldConsume = false;
        if (backStackCount > 0) {
            Fragment lastFragment = supportFragmentManager.findFragmentByTag(supportFragmentManager.getBackStackEntryAt(backStackCount - 1).getName());
            if (lastFragment != null && lastFragment.isResumed()) {
                if (lastFragment instanceof BindingFragment) {
                    BindingFragment currentFragment = (BindingFragment) lastFragment;
                    stateSaveEnabled = currentFragment.isBackEnabled();
                    shouldConsume = currentFragment.isTitleBarVisible();
                }
            }
        } else {
            List<Fragment> fragments = supportFragmentManager.getFragments();
            int size = 0;
            if (fragments != null) {
                size = fragments.size();
            }
            for (int i = 0; i < size; i++) {
                Fragment fragment = fragments.get(i);
                if (fragment != null && fragment.isResumed()) {
                    if (fragment instanceof BindingFragment) {
                        BindingFragment currentFragment = (BindingFragment) fragment;
                        stateSaveEnabled = currentFragment.isBackEnabled();
                        if (currentFragment.isTitleBarVisible()) {
                            shouldConsume = true;
                        } else if (shouldConsume) {
                            continue;
                        }
                    }
                }
            }
        }
        // The default back action runs only if no fragment took the press. With an empty back
        // stack and shouldFinishOnBack() true, the press is ignored.
        if (!shouldConsume && (backStackCount > 0 || !shouldFinishOnBack())) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //铲平layout
        getWindow().setBackgroundDrawable(null);
        // Applied only for subclasses that return true from shouldApplyStatusBarPadding.
        if (shouldApplyStatusBarPadding()) {
            AppUtils.setImmersiveMode(getWindow());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle saveInstanceState) {
        // When saving is turned off, neither the framework nor the onSaveState hook writes
        // anything.
        if (stateSaveEnabled) {
            super.onSaveInstanceState(saveInstanceState);
            onSaveState(saveInstanceState, null);
        }
    }

    public void addFragment(int viewId, Fragment fragment) {
        removeExistingFragments(fragment);
        // Unlike addFragmentWithTag, no back-stack entry is added, so back does not undo this add.
        getSupportFragmentManager()
            .beginTransaction()
            .add(viewId, fragment, fragment.getClass().getName())
            .commit();
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        super.startActivity(intent, options);
        applyOpenTransition();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Starts only if some activity resolves the intent; otherwise the call silently does
        // nothing and no transition is applied.
        if (intent.resolveActivity(getPackageManager()) != null) {
            super.startActivityForResult(intent, requestCode, options);
            applyOpenTransition();
        }
    }

    public void addFragmentWithTag(int viewId, Fragment fragment) {
        removeExistingFragments(fragment);
        getSupportFragmentManager()
            .beginTransaction()
            .add(viewId, fragment, fragment.getClass().getName())
            .addToBackStack(fragment.getClass().getName())
            .commit();
    }

    public void addFragmentWithAnim(int viewId, Fragment fragment) {
        removeExistingFragments(fragment);
        getSupportFragmentManager()
            .beginTransaction()
            .setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.push_right_in, R.anim.push_right_out)
            .add(viewId, fragment, fragment.getClass().getName())
            .addToBackStack(fragment.getClass().getName())
            .commit();
    }

    public ActivityRouter createDialogBuilder(String targetActivityPath) {
        // Returns an ActivityRouter bound to this activity with the given path already set.
        return new ActivityRouter(this).path(targetActivityPath);
    }

    public void popFragment(Fragment fragment) {
        // With flags 0, entries above the one named after the class are popped and that entry
        // itself stays.
        getSupportFragmentManager().popBackStack(fragment.getClass().getName(), 0);
    }

    public <T extends Fragment> T instantiateFragment(Class<T> clazz) {
        // Creates the fragment by class name through its no-argument constructor.
        return (T) Fragment.instantiate(this, clazz.getName());
    }

    public void hideProgressDialog() {
        if (isDestroyed()) {
            return;
        }
        // Nothing happens once the activity is finishing or destroyed, or if the dialog was never
        // shown.
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
        }
    }

    public <T extends Fragment> T findFragment(Class<T> clazz) {
        // Finds only fragments tagged with their class name, as the helpers here do; otherwise it
        // returns null.
        return (T) getSupportFragmentManager().findFragmentByTag(clazz.getName());
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        if (stateSaveEnabled) {
            super.onSaveInstanceState(outState, outPersistentState);
            onSaveState(outState, outPersistentState);
        }
    }
}
