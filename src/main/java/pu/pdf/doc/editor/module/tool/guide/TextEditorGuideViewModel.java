package pu.pdf.doc.editor.module.tool.guide;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * Holds the state of the text editor guide.
 *
 */
public class TextEditorGuideViewModel extends AndroidViewModel {

    /**
     * Current step of the text editor guide.
     */
    public final MutableLiveData<Integer> stepState = new MutableLiveData<>();

    /**
     * Constructs a text editor guide model instance based on the specified application.
     *
     * @param application application instance.
     */
    public TextEditorGuideViewModel(Application application) {
        super(application);
    }

    /**
     * Jumps to the final step.
     */
    public void jumpToFinalStep() {
        // Step 4 is not a page of the guide; the fragment's observer treats it as the signal to
        // close the guide.
        stepState.postValue(4);
    }
}
