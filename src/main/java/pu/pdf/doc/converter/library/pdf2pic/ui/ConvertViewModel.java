/*
 * Holds an observable loading flag, false at the start, for data-bound views to observe.
 */
package pu.pdf.doc.converter.library.pdf2pic.ui;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.AndroidViewModel;

public class ConvertViewModel extends AndroidViewModel {

    public ObservableBoolean loading = new ObservableBoolean(false);

    public ConvertViewModel(Application application) {
        super(application);
    }
}
