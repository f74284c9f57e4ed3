/*
 * Pull-to-refresh view model: onRefreshListener forwards each refresh gesture to refreshCallback,
 * and nothing happens if no callback is set. onPermissionClick starts the login flow with request
 * code 10003.
 */
package pu.pdf.doc.document.tooldocument.viewmodel;

import android.view.View;

import androidx.databinding.ObservableBoolean;

import pu.pdf.doc.share.viewmodel.BaseViewModel;
import pu.pdf.doc.share.ui.activity.BaseActivity;
import pu.pdf.doc.share.ui.widgets.refresh.KSwipeRefreshLayout;
import app.pdf.doc.share.util.LoginNavigator;

public class RefreshViewModel extends BaseViewModel<BaseActivity> {

    public ObservableBoolean refreshing = new ObservableBoolean();
    public KSwipeRefreshLayout.OnRefreshListener onRefreshListener;
    public RefreshCallback refreshCallback;

    public RefreshViewModel(BaseActivity activity) {
        super(activity);
        onRefreshListener = () -> notifyRefresh();
    }

    public interface RefreshCallback {
        public void onRefresh();
    }

    private void notifyRefresh() {
        if (refreshCallback != null) {
            refreshCallback.onRefresh();
        }
    }

    public void setRefreshCallback(RefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    public void onPermissionClick(View view) {
        LoginNavigator.startLogin(getActivity(), 10003);
    }
}
