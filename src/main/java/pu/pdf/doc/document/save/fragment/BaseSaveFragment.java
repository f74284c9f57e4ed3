/*
 * Base for the save-as screens: gives each subclass the SaveAsViewModel scoped to the host
 * activity, so sibling fragments post save events to one shared instance.
 */
package pu.pdf.doc.document.save.fragment;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProviders;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.document.save.SaveAsViewModel;
import pu.pdf.doc.share.base.fragment.BindingFragment;

public abstract class BaseSaveFragment<T extends ViewDataBinding> extends BindingFragment<T> {


    public SaveAsViewModel getSaveViewModel() {
        // Before attach there is no activity, so a new, unshared instance is returned and nothing
        // posted to it reaches other fragments.
        if (getActivity() == null) {
            return new SaveAsViewModel(AppContext.getApplication());
        }
        return ViewModelProviders.of(getActivity()).get(SaveAsViewModel.class);
    }
}
