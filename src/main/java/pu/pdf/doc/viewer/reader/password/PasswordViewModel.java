/*
 * Holds the back action for the set-password screen; the fragment passes it to its layout binding
 * as the presenter.
 */
package pu.pdf.doc.viewer.reader.password;

import android.app.Application;
import android.view.View;

import androidx.lifecycle.AndroidViewModel;

import pu.pdf.doc.share.ui.activity.BaseFragmentActivity;
import app.pdf.doc.share.util.ActivityUtil;
import pu.pdf.doc.viewer.controller.ReaderHostManager;

public class PasswordViewModel extends AndroidViewModel {

    public PasswordViewModel(Application application) {
        super(application);
    }

    public void onBackClicked(View view) {
        // Resolves the reader activity through the host manager; with no host or no reader, the
        // click does nothing.
        BaseFragmentActivity activity = ReaderHostManager.getInstance().getHost() == null ? null : ReaderHostManager.getInstance().getHost().getReader();
        if (activity == null) {
            return;
        }
        ActivityUtil.prepareForExit(activity);
        activity.onBackPressed();
    }

}
