/*
 * View model for the editor menu, holding three observable flags for data binding and six click
 * handlers tied to the ActPDFEditor passed to the base class; each handler receives the clicked
 * View and does nothing with it.
 */
package pu.pdf.doc.editor.menu.viewmodel;

import android.view.View;

import androidx.databinding.ObservableBoolean;

import pu.pdf.doc.editor.ActPDFEditor;
import pu.pdf.doc.share.viewmodel.BaseViewModel;

public class EditorMenuViewModel extends BaseViewModel<ActPDFEditor> {

    /**
     * Starts true, while expanded and dirty start false.
     */
    public ObservableBoolean editable = new ObservableBoolean(true);
    public ObservableBoolean expanded = new ObservableBoolean(false);
    public ObservableBoolean dirty = new ObservableBoolean(false);

    public EditorMenuViewModel(ActPDFEditor activity) {
        super(activity);
    }

    public void onFirstAction(View view){

    }
    public void onSecondAction(View view){

    }
    public void onThirdAction(View view){

    }
    public void onFourthAction(View view){

    }
    public void onFifthAction(View view){

    }
    public void onSixthAction(View view){

    }
}
