/*
 * An AndroidViewModel with no state of its own beyond the Application it receives.
 */
package pu.pdf.doc.document.label.labelChoose;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public final class LabelChooseViewModel extends AndroidViewModel {
    public LabelChooseViewModel(Application application) {
        super(application);
    }
}
