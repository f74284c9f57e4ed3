/*
 * Keeps the external-document screen's progress and load state, which are reset when the model is
 * cleared.
 */
package pu.pdf.doc.document.fileBrowse.externalDocument.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableInt;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * Holds the external backup progress, which starts at 0.
 */
public class ExternalDocumentViewModel extends AndroidViewModel {

    /**
     * An ObservableInt, so data-bound views update whenever set() changes it.
     */
    public ObservableInt progress = new ObservableInt(0);

    private boolean loaded;

    private MutableLiveData<Integer> resultLive = new MutableLiveData<>();

    public ExternalDocumentViewModel(Application application) {
        super(application);
    }

    @Override
    protected void onCleared() {
        // Reset when the owning scope ends, so a newly created model starts unloaded.
        loaded = false;
        super.onCleared();
    }
}
