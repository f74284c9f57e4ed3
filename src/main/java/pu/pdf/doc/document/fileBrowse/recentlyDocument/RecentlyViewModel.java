/*
 * Holds the expanded flag, starting false, that the adapter's switch flips and ActRecentlyDocument
 * observes to rebuild its folder list.
 */
package pu.pdf.doc.document.fileBrowse.recentlyDocument;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.AndroidViewModel;

public final class RecentlyViewModel extends AndroidViewModel {

    public ObservableBoolean expanded = new ObservableBoolean(false);

    public RecentlyViewModel(Application app) {
        super(app);
    }
}
