/*
 * Holds three bindable boolean flags for the picture selection tool; modeActive and dirty start
 * false, available starts true, and nothing in this class changes them afterward.
 */
package pu.pdf.doc.editor.picture;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.AndroidViewModel;

public class SelectionToolViewModel extends AndroidViewModel {
   public ObservableBoolean modeActive = new ObservableBoolean(false);
   public ObservableBoolean dirty = new ObservableBoolean(false);
   public ObservableBoolean available = new ObservableBoolean(true);

   public SelectionToolViewModel(Application application) {
      super(application);
   }
}
