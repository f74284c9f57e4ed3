/*
 * Holds the on/off state of seven per-type annotation filters plus an "all" toggle as observable
 * booleans, which the filter popup layout binds to through data binding. Two callbacks keep them
 * consistent. Changing "all" copies its value into every item filter, and changing any item
 * recomputes "all" as the AND of the items. Each user change then asks the registered adapter to
 * rebuild its rows once. The activity is held softly for inflating the popup and popping the back
 * stack, and the popup weakly, so dismissal only reaches a popup that is still alive.
 */
package pu.pdf.doc.viewer.annotation.panel;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.pdf.doc.share.util.ObjectUtil;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.binding.AnnotationBindingBase;

public class FilterViewModel extends AndroidViewModel {

    private SoftReference<FragmentActivity> activityRef;
    private Observable.OnPropertyChangedCallback allListener;
    private Observable.OnPropertyChangedCallback itemListener;
    private AnnotationAdapter changeListener;
    private WeakReference<ThemedPopupWindow> popupRef;
    public ObservableBoolean allSelected = new ObservableBoolean(true);
    public ObservableBoolean textFilter = new ObservableBoolean();
    public ObservableBoolean typeWriterFilter = new ObservableBoolean();
    public ObservableBoolean inkFilter = new ObservableBoolean();
    public ObservableBoolean highlightFilter = new ObservableBoolean();
    public ObservableBoolean underlineFilter = new ObservableBoolean();
    public ObservableBoolean strikeoutFilter = new ObservableBoolean();
    public ObservableBoolean squigglyFilter = new ObservableBoolean();

    /**
     * Both callbacks iterate this list, so a filter that is not added here is ignored by the "all"
     * toggle and by the recomputation of "all".
     */
    private List<ObservableBoolean> itemFilters = new ArrayList<>();
    /**
     * View holders read this flag: when true, the info dialog does not open and the first option
     * of the annotation editor popup is hidden.
     */
    public boolean readOnly;

    /**
     * Every item filter starts equal to allSelected (true) and is set before the callbacks are
     * attached, so construction triggers no callback and no row rebuild.
     */
    public FilterViewModel(FragmentActivity activity) {
        super(activity.getApplication());
        activityRef = new SoftReference<>(activity);
        itemFilters.add(textFilter);
        itemFilters.add(typeWriterFilter);
        itemFilters.add(inkFilter);
        itemFilters.add(highlightFilter);
        itemFilters.add(underlineFilter);
        itemFilters.add(strikeoutFilter);
        itemFilters.add(squigglyFilter);
        for (ObservableBoolean ob : itemFilters) {
            ob.set(allSelected.get());
        }
        setUpListeners();
    }

    // Keeps the "all" toggle and the single filters in sync without re-triggering each other.
    private void setUpListeners() {
        // When "all" changes, each item gets its value while itemListener is detached. For
        // example, clearing "all" with seven items checked turns all seven off and triggers
        // exactly one rebuildRows instead of one per item.
        allListener = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                for (ObservableBoolean ob : itemFilters) {
                    ob.removeOnPropertyChangedCallback(itemListener);
                    ob.set(allSelected.get());
                    ob.addOnPropertyChangedCallback(itemListener);
                }
                if (changeListener != null) {
                    changeListener.rebuildRows();
                }
            }
        };
        allSelected.addOnPropertyChangedCallback(allListener);
        itemListener = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // "All" is true only if every item is true. With six items on and squiggly off it
                // is false, and turning squiggly on makes it true.
                boolean allSelect = true;
                for (ObservableBoolean ob : itemFilters) {
                    if (!ob.get()) {
                        allSelect = false;
                        break;
                    }
                }
                // allListener is detached here so that writing "all" does not push its value back
                // into the items. Otherwise, unchecking a single item would set "all" to false and
                // then clear every other item too.
                allSelected.removeOnPropertyChangedCallback(allListener);
                allSelected.set(allSelect);
                allSelected.addOnPropertyChangedCallback(allListener);
                if (changeListener != null) {
                    changeListener.rebuildRows();
                }
            }
        };
        for (ObservableBoolean ob : itemFilters) {
            ob.addOnPropertyChangedCallback(itemListener);
        }
    }

    private Activity getActivity() {
        return activityRef.get();
    }

    /**
     * Pops the top entry of the activity's fragment back stack. AnnotationViewHolder calls this
     * before it opens the info dialog.
     */
    public void clearBackStack() {
        activityRef.get().getSupportFragmentManager().popBackStack();
    }

    /**
     * Closes only the popup from the latest showFilterPopup call, and only while the weak
     * reference still holds it.
     */
    public void dismissPopup(Configuration newConfig) {
        if (ObjectUtil.getReferent(popupRef) != null) {
            ObjectUtil.getReferent(popupRef).dismiss();
        }
    }

    /**
     * The filter layout is bound to this view model, so its toggles read and write the observable
     * fields above. The popup appears below v, and it is remembered only weakly once it is shown.
     */
    public void showFilterPopup(View v) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        AnnotationBindingBase popupBinding = (AnnotationBindingBase) DataBindingUtil.bind(inflater.inflate(R.layout.pdf_annotation_list_filter, null));
        popupBinding.setViewModel(this);
        ThemedPopupWindow popup = new ThemedPopupWindow(getActivity(), popupBinding.getRoot());
        popup.showAsDropDown(v);
        popupRef = new WeakReference<>(popup);
    }

    /**
     * The adapter gets rebuildRows on every filter change; changes made before this call reach no
     * adapter.
     */
    public void setListener(AnnotationAdapter adapter) {
        changeListener = adapter;
    }
}
