/*
 * Binds a search results list: the title shows the presenter's styled text, and the toolbar sends
 * search input events to the same presenter. Three dirty bits, set under a lock on this binding,
 * record a styled-text change, a new presenter and a full rebind, and executeBindings applies only
 * the parts whose bits are set. The styled text is an observable field registered as local field
 * 0, so its changes reach onFieldChange and refresh only the title. Once the empty-state stub has
 * been inflated, its binding is executed on every pass.
 */
package pu.pdf.doc.document.binding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.databinding.adapters.TextViewBindingAdapter;

import pu.pdf.doc.document.BindingIds;
import pu.pdf.doc.document.R;
import pu.pdf.doc.document.tooldocument.viewmodel.ToolbarSearchViewModel;
import pu.pdf.doc.share.ui.widgets.recycler.EmptyRecyclerView;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public class SearchListBinding extends EmptyListToolbarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the list and the stub are found by id, in slots 4 and 5; the constructor reads
        // slots 0 to 3 as the root, toolbar, empty container and title.
        sViewsWithIds.put(R.id.list_item, 4);
        sViewsWithIds.put(R.id.empty_stub, 5);
    }
    private final LinearLayout rootLayout;
    private final FrameLayout emptyContainer;

    // bit 0x1: styled text, 0x2: presenter, 0x4: full rebind
    private long mDirtyFlags = -1L;

    public SearchListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SearchListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes one local field, the styled text registered in executeBindings. The stub is
        // wrapped in a ViewStubProxy so the stub can still be reached after it inflates.
        super(bindingComponent, root, 1, new ViewStubProxy((ViewStub) bindings[5]), (EmptyRecyclerView) bindings[4], (TextView) bindings[3], (KSToolbar) bindings[1]);
        // Ties the binding that the stub will create on inflation to this one.
        emptyStub.setContainingBinding(this);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        emptyContainer = (FrameLayout) bindings[2];
        emptyContainer.setTag(null);
        titleView.setTag(null);
        toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeSearchText(ObservableField<Spanned> searchText, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x4 alone, which still passes both masks in executeBindings, so a full
            // rebind refreshes the title and the toolbar listener.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSearchText((ObservableField<Spanned>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setPresenter(ToolbarSearchViewModel presenter) {
        this.presenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.searchViewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the presenter once so both updates below use the same instance.
        ToolbarSearchViewModel searchViewModel = presenter;
        ObservableField<Spanned> searchViewModelStyledText = null;
        boolean searchViewModelJavaLangObjectNull = false;
        Spanned searchViewModelStyledTextGet = null;

        // Mask 0x7 matches any change at all. updateRegistration moves observation of local field
        // 0 to the current presenter's styledText, or drops it when the presenter is null.
        if ((dirtyFlags & 0x7L) != 0) {
            searchViewModelJavaLangObjectNull = (searchViewModel) != (null);
            if (searchViewModelJavaLangObjectNull) {
                searchViewModelStyledText = searchViewModel.styledText;
            }
            updateRegistration(0, searchViewModelStyledText);

            if (searchViewModelStyledText != null) {
                searchViewModelStyledTextGet = searchViewModelStyledText.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null presenter or a null field sets the title text to null.
            TextViewBindingAdapter.setText(this.titleView, searchViewModelStyledTextGet);
        }
        // Only a new presenter or a full rebind passes 0x6. A styled-text change (0x1 & 0x6 == 0)
        // refreshes the title but leaves the toolbar listener alone, and a null presenter is
        // passed on as the listener.
        if ((dirtyFlags & 0x6L) != 0) {
                this.toolbar.setOnSearchInputEventListener(searchViewModel);
        }
        // The stub's binding exists only after the stub inflates, so until then there is nothing
        // to execute.
        if (emptyStub.getBinding() != null) {
            executeBindingsOn(emptyStub.getBinding());
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The variable id is searchViewModel even though the setter is named setPresenter; any
        // other id returns false.
        if (BindingIds.searchViewModel == variableId) {
            setPresenter((ToolbarSearchViewModel) variable);
            return true;
        }
        return false;
    }
}
