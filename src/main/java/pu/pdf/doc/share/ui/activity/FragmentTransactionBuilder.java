package pu.pdf.doc.share.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import pu.pdf.doc.share.R;

public class FragmentTransactionBuilder {
    private BaseFragmentActivity activity;
    private boolean addToBackStackEnabled;
    private boolean animate;
    private Fragment fragment;
    private int containerId;
    private boolean addMode;
    private int enterAnim;
    private int exitAnim;
    private int popEnterAnim;
    private int popExitAnim;

    /**
     * Package-private, so builders are created only from inside this package. Add mode starts off,
     * so commit replaces by default.
     */
    FragmentTransactionBuilder(BaseFragmentActivity activity, int containerId, Fragment fragment) {
        this.activity = activity;
        this.containerId = containerId;
        this.fragment = fragment;
    }

    public FragmentTransactionBuilder addToBackStack() {
        addToBackStackEnabled = true;
        return this;
    }

    /**
     * Uses the same push animations as BaseFragmentActivity.replaceFragmentWithAnim.
     */
    public FragmentTransactionBuilder withAnimation() {
        animate = true;
        enterAnim = R.anim.push_left_in;
        exitAnim = R.anim.push_left_out;
        popEnterAnim = R.anim.push_right_in;
        popExitAnim = R.anim.push_right_out;
        return this;
    }

    /**
     * The fragment's class name is both its tag and its back-stack entry name (as the activity's own
     * transactions give them, and findFragment reads them), so two fragments of one class share both.
     */
    public void commit() {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim);
        }
        // The fragment's class name is used as its tag
        if (addMode) {
            transaction.add(containerId, fragment, fragment.getClass().getName());
        }else {
            transaction.replace(containerId, fragment, fragment.getClass().getName());
        }

        if (addToBackStackEnabled) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.commit();
    }

    public FragmentTransactionBuilder replace(){
        addMode = false;
        return this;
    }
}
