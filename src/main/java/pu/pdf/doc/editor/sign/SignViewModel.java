/*
 * Holds the signature editor's button state and turns layout clicks into LiveData events that
 * SignMainActivity observes. It also receives stroke lists from the SignManager registry and uses
 * the last stroke's length to toggle clearEnabled, which gates whether a clear event is posted.
 */
package pu.pdf.doc.editor.sign;

import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import pu.pdf.doc.editor.R;
import pu.pdf.doc.viewer.sign.brush.model.Painter;
import pu.pdf.doc.viewer.sign.manager.SignManager;
import pu.pdf.doc.viewer.sign.manager.SignRegistry;

public class SignViewModel extends AndroidViewModel implements SignRegistry.RegistryObserver {

    /**
     * setValue on these must run on the main thread, which holds for the layout click handlers
     * below.
     */
    private MutableLiveData<Boolean> finishEvent = new MutableLiveData<>();
    private MutableLiveData<Boolean> colorMenuEvent = new MutableLiveData<>();
    private MutableLiveData<Boolean> sizeMenuEvent = new MutableLiveData<>();
    private MutableLiveData<String> saveEvent = new MutableLiveData<>();
    private MutableLiveData<String> clearEvent = new MutableLiveData<>();

    // Set once the last stroke exceeds 13 points; reset when a clear is posted.
    private boolean pointsOverLimit;

    /**
     * Starts out true. onPaintersChanged sets it to false once the last stroke exceeds 13 points.
     */
    public ObservableBoolean clearEnabled = new ObservableBoolean(true);
    public ObservableBoolean signEnabled = new ObservableBoolean(true);
    /**
     * Field initializers run after super(application), so getApplication() already returns the
     * application here.
     */
    public String okLabel = getApplication().getResources().getString(R.string.public_ok);
    public String clearLabel = getApplication().getResources().getString(R.string.public_clear);
    public String titleLabel = getApplication().getResources().getString(R.string.pdf_fill_create_sign);
    public String pendingText = "";

    public SignViewModel(Application application) {
        super(application);
        // Registers for onPaintersChanged callbacks; onCleared later calls releaseAll on the
        // manager.
        SignManager.getInstance().getRegistry().registerObserver(this);

    }

    public MutableLiveData<Boolean> getColorMenuEvent() {
        return colorMenuEvent;
    }

    public MutableLiveData<Boolean> getSizeMenuEvent() {
        return sizeMenuEvent;
    }

    public MutableLiveData<String> getSaveEvent() {
        return saveEvent;
    }

    public ObservableBoolean getClearEnabled() {
        return clearEnabled;
    }

    public void onCancelClick(View view) {
        finishEvent.setValue(true);
    }

    public void onClearClick(View view) {
        // Posts only while clearEnabled is false, that is after a last stroke of more than 13
        // points. It then resets the latch so that a later short stroke can set clearEnabled to
        // true again.
        if (!clearEnabled.get()) {
            clearEvent.setValue(clearLabel);
            pointsOverLimit = false;
        }
    }

    @Override
    public void onPaintersChanged(List<Painter> list) {
        // Only the most recent stroke's point count is checked. Example: a last stroke of 20
        // points sets the latch and clearEnabled to false. A later call whose last stroke has 5
        // points, or whose list is null or empty, leaves it false until onClearClick resets the
        // latch.
        if (list != null && list.size() > 0 && list.get(list.size() - 1).getPoints().size() > 13) {
            pointsOverLimit = true;
            clearEnabled.set(false);
        } else if (!pointsOverLimit) {
            clearEnabled.set(true);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        SignManager.getInstance().releaseAll();
    }

    public void onColorMenuClick(View view) {
        colorMenuEvent.setValue(true);
    }

    public void onSizeMenuClick(View view) {
        sizeMenuEvent.setValue(true);
    }

    public void onSaveClick(View view) {
        saveEvent.setValue(okLabel);
    }

    public MutableLiveData<Boolean> getFinishEvent() {
        return finishEvent;
    }

    public MutableLiveData<String> getClearEvent() {
        return clearEvent;
    }

}
