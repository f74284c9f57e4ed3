/*
 * Binds a search screen made of a toolbar, a text showing the view model's titleText, a result
 * list and a ViewStub for an empty state. setViewModel, reached directly or through setVariable,
 * stores a SearchViewModel and marks bit 1. Changes to the observed titleText, local field 0, mark
 * bit 0, and invalidateAll marks bit 2. executeBindings copies and clears the flags, re-registers
 * the observer on the current titleText and writes its Spanned value to countText. It resets the
 * toolbar's search listener only when the view model changed or on a full rebind, and finally runs
 * the inflated stub's bindings if there are any.
 */
package pu.pdf.doc.document.binding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.databinding.adapters.TextViewBindingAdapter;

import pu.pdf.doc.document.BindingIds;
import pu.pdf.doc.document.R;
import pu.pdf.doc.document.fileBrowse.searchDocument.SearchViewModel;
import pu.pdf.doc.share.ui.widgets.recycler.EmptyRecyclerView;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public class SearchDocumentBinding extends SearchBaseBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// Slots 1 to 3 (toolbar, search layout and count text) have no entries here; mapBindings
		// finds them through their tags, which the constructor clears.
		sViewsWithIds.put(R.id.ok, 4);
		sViewsWithIds.put(R.id.list_item, 5);
		sViewsWithIds.put(R.id.empty_stub, 6);
	}

	private final LinearLayout mRootLayout;
	private final RelativeLayout mSearchLayout;
	private long mDirtyFlags = -1L;

	public SearchDocumentBinding(DataBindingComponent component, View root) {
		this(component, root, ViewDataBinding.mapBindings(component, root, 7, sIncludes, sViewsWithIds));
	}

	private SearchDocumentBinding(DataBindingComponent component, View root, Object[] objects) {
		// The empty_stub ViewStub in slot 6 is wrapped in a ViewStubProxy so that the stub's
		// binding can be reached once it is inflated.
		super(component, root, 1
				, new ViewStubProxy((ViewStub) objects[6])
				, (EmptyRecyclerView) objects[5]
				, (TextView) objects[4]
				, (TextView) objects[3]
				, (KSToolbar) objects[1]
		);
		// Links the proxy to this binding, so a binding created when the stub inflates has this
		// binding as its container.
		emptyContainer.setContainingBinding(this);
		mRootLayout = (LinearLayout) objects[0];
		mRootLayout.setTag(null);
		mSearchLayout = (RelativeLayout) objects[2];
		mSearchLayout.setTag(null);
		countText.setTag(null);
		toolbar.setTag(null);
		setRootTag(root);
		invalidateAll();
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
			mDirtyFlags = 4;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onSearchTextChanged((ObservableField<Spanned>) object, fieldId);
		}
		return false;
	}
	private boolean onSearchTextChanged(ObservableField<Spanned> searchText, int fieldId) {
		// Only a whole-object change marks bit 0; other field ids return false.
		if (fieldId == BindingIds.all) {
			synchronized(this) {
				mDirtyFlags |= (1L << 0);
			}
			return true;
		}
		return false;
	}

	@Override
	public void setViewModel(SearchViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized(this) {
			mDirtyFlags |= (1L << 1);
		}
		// Tells observers of this binding that its viewModel property changed, in addition to the
		// rebind below.
		notifyPropertyChanged(BindingIds.viewModel);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		Spanned searchTextGet = null;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		SearchViewModel viewModel = this.viewModel;

		// bit 0: title text changed, bit 1: view model set, bit 2: full rebind
		if ((dirtyFlags & 7) != 0) {
			ObservableField<Spanned> titleText = viewModel != null ? viewModel.titleText : null;
			// Moves the listener to the current view model's titleText; a null view model leaves
			// field 0 unobserved, and countText is then set to null.
			updateRegistration(0, titleText);
			if (titleText != null) {
				searchTextGet = titleText.get();
			}
		}
		if ((dirtyFlags & 7) != 0) {
			TextViewBindingAdapter.setText(this.countText, searchTextGet);
		}
		// Mask 6 skips a change that affects only the text: flags 1 give 1 & 6 = 0, so the
		// listener is not set again, while flags 2 or 4 reset it, passing null when the view model
		// is null.
		if ((dirtyFlags & 6) != 0) {
			this.toolbar.setOnSearchInputEventListener(viewModel);
		}
		// getBinding returns null until the stub inflates, so the empty-state bindings run only
		// after that.
		if (this.emptyContainer.getBinding() != null) {
			ViewDataBinding.executeBindingsOn(this.emptyContainer.getBinding());
		}
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BindingIds.viewModel == variableId) {
            setViewModel((SearchViewModel) variable);
            return true;
        }
        return false;
    }
}
