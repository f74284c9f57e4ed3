/*
 * Holds the values bound in the filter layout: ActLabelFilter.onSheetSlide sets slideOffset and
 * sheetHeight, while dimAlpha stays at its initial 0 in this code.
 */
package pu.pdf.doc.document.label.labelFilter;

import android.app.Application;

import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.AndroidViewModel;

public final class LabelFilterViewModel extends AndroidViewModel {

    public ObservableFloat dimAlpha = new ObservableFloat(0);
    public ObservableFloat slideOffset = new ObservableFloat(0);
    public ObservableInt sheetHeight = new ObservableInt(0);

    LabelFilterViewModel(Application application) {
        super(application);
    }

}
