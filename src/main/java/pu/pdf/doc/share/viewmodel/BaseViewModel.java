/*
 * Base for view models that need their activity: the activity is held only through a weak
 * reference, so a view model that outlives it does not keep it in memory, and the reference is
 * dropped when the view model is cleared.
 */
package pu.pdf.doc.share.viewmodel;

import androidx.lifecycle.AndroidViewModel;

import java.lang.ref.WeakReference;

import pu.pdf.doc.share.ui.activity.BaseFragmentActivity;

public abstract class BaseViewModel<T extends BaseFragmentActivity> extends AndroidViewModel {

    protected WeakReference<T> activityRef = new WeakReference<>(null);

    public BaseViewModel(T activity) {
        super(activity.getApplication());
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    protected void onCleared() {
        this.activityRef.clear();
        super.onCleared();
    }

    /**
     * Null once the activity has been collected or onCleared has run, so callers must check the
     * result.
     */
    protected T getActivity() {
        return this.activityRef.get();
    }
}
