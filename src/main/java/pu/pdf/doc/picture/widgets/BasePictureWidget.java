/*
 * Generic base for picture widgets, holding a data binding of type T, the owning fragment and its
 * activity, a list of rotation states and an enabled flag for subclasses.
 */
package pu.pdf.doc.picture.widgets;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import pu.pdf.doc.picture.data.RotationState;
import pu.pdf.doc.picture.fragment.BasePictureFragment;

public abstract class BasePictureWidget<T extends ViewDataBinding> {
    protected T binding;
    protected BasePictureFragment fragment;
    protected FragmentActivity activity;

    protected ArrayList<RotationState> items = new ArrayList();
    protected boolean enabled = true;

    public BasePictureWidget(BasePictureFragment fragment, T binding) {
        this.fragment = fragment;
        // The activity is captured once here, so it is null if the fragment was not attached yet.
        this.activity = fragment.getActivity();
        this.binding = binding;
    }
}
