/*
 * Activity-scoped message channel between ActSaveAs and its fragments. It carries a back request,
 * the next fragment class to show, and a save-type code.
 */
package pu.pdf.doc.document.save;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class SaveAsViewModel extends AndroidViewModel {

    private MutableLiveData<Void> backSignal;
    private MutableLiveData<Integer> saveTypeLiveData;
    private MutableLiveData<Class> fragmentLiveData;

    public SaveAsViewModel(Application application) {
        super(application);
        initLiveData();
    }

    private void initLiveData() {
        backSignal = new MutableLiveData<>();
        saveTypeLiveData = new MutableLiveData<>();
        fragmentLiveData = new MutableLiveData<>();
    }

    public void postBack() {
        // postValue may be called from any thread. The null payload is never read; only the
        // notification is used.
        backSignal.postValue(null);
    }

    public void postFragment(Class fragment) {
        fragmentLiveData.postValue(fragment);
    }

    public LiveData<Void> getBackSignal() {
        return backSignal;
    }

    public LiveData<Class> getFragmentLiveData() {
        return fragmentLiveData;
    }

    public LiveData<Integer> getSaveTypeLiveData() {
        return saveTypeLiveData;
    }

    public void postSaveType(int type) {
        // Values are delivered on the main thread. Several posts made before dispatch collapse to
        // the last one.
        saveTypeLiveData.postValue(type);
    }
}
