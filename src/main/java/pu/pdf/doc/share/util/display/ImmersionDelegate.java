/*
 * Gates a fragment's lazy data load on three things: the fragment is created, its user-visible
 * hint is true and the owner reports it is ready. Each forwarded lifecycle event re-runs that
 * check, and release drops both references so that later calls do nothing.
 */
package pu.pdf.doc.share.util.display;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class ImmersionDelegate {
    private boolean created;
    private Fragment fragment;
    private LazyLoadListener owner;

    public ImmersionDelegate(Fragment fragment) {
        this.fragment = fragment;
        if (fragment instanceof LazyLoadListener) {
            this.owner = (LazyLoadListener) fragment;
            return;
        }
        // A null fragment, or one that does not implement LazyLoadListener, is rejected here.
        throw new IllegalArgumentException("Fragment请实现ImmersionOwner接口");
    }

    private void tryLoadData() {
        Fragment fragment = this.fragment;
        // No flag records a finished load, so every later event that passes this check calls
        // loadLazyData again.
        if (fragment != null && this.created && fragment.getUserVisibleHint() && this.owner.isReadyToLoad()) {
            this.owner.loadLazyData();
        }
    }

    public void onFragmentCreated(Bundle bundle) {
        this.created = true;
        tryLoadData();
    }

    public void onConfigurationChanged(Configuration configuration) {
        tryLoadData();
    }

    public void release() {
        this.fragment = null;
        this.owner = null;
    }

    public void onHiddenChanged(boolean hidden) {
        Fragment fragment = this.fragment;
        if (fragment != null) {
            // This only updates the hint; the next forwarded event, not this call, retries the
            // load.
            fragment.setUserVisibleHint(!hidden);
        }
    }

    public void onVisibilityChanged(boolean visibility) {
        tryLoadData();
    }

    public interface LazyLoadListener {
        void loadLazyData();

        boolean isReadyToLoad();
    }
}
