/*
 * Holds the editor's observable title, text and non-empty flag for data binding. It forwards the
 * layout's click handlers to an EditActionListener, and back falls to the activity when the
 * listener does not take it.
 */
package pu.pdf.doc.viewer.annotation.panel;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;

import java.lang.ref.SoftReference;

public class AnnotationEditViewModel extends AndroidViewModel {
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> text = new ObservableField<>();
    public ObservableBoolean hasText = new ObservableBoolean();
    private EditActionListener actionListener;
    /**
     * A soft reference, so the view model does not keep the activity strongly reachable.
     */
    private SoftReference<Activity> activityRef = null;

    public AnnotationEditViewModel(Activity activity) {
        super(activity.getApplication());
        activityRef = new SoftReference<>(activity);
    }

    public void onTextChanged(Editable text) {
        hasText.set(!TextUtils.isEmpty(text));
    }

    /**
     * The listener can consume back by returning true; otherwise the activity handles it.
     */
    public void onBackClicked() {
        if (actionListener != null && actionListener.onBackPressed()) {
            return;
        }
        activityRef.get().onBackPressed();
    }

    /**
     * No null check here or in onSaveClicked: setActionListener must be called before delete or
     * save is clicked.
     */
    public void onDeleteClicked() {
        actionListener.onDelete();
    }

    public void onSaveClicked() {
        actionListener.onSave();
    }

    public void setActionListener(EditActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface EditActionListener {
        void onSave();

        void onDelete();

        boolean onBackPressed();
    }

}
