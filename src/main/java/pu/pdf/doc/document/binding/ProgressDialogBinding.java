/*
 * Drives a dialog's ProgressBar from the progress value of an ExternalDocumentViewModel.
 * setVariable stores the view model and marks bit 1. The observed ObservableInt, local field 0,
 * marks bit 0 when it changes, and invalidateAll marks bit 2. executeBindings then copies and
 * clears the flags, re-registers the observer on the current progress field, and writes its value
 * to the bar, or 0 when there is none.
 */
package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.BindingIds;
import pu.pdf.doc.document.R;
import pu.pdf.doc.document.fileBrowse.externalDocument.viewmodel.ExternalDocumentViewModel;

public class ProgressDialogBinding extends ProgressDialogBaseBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.title, 2);
		sViewsWithIds.put(R.id.tv_progress, 3);
		sViewsWithIds.put(R.id.cancel, 4);
	}

	private final ConstraintLayout mRootLayout;
	private long mDirtyFlags = -1L;

	public ProgressDialogBinding(DataBindingComponent component, View root) {
		this(component, root, ViewDataBinding.mapBindings(component, root, 5, sIncludes, sViewsWithIds));
	}

	private ProgressDialogBinding(DataBindingComponent component, View root, Object[] objects) {
		// Field count 1 reserves local field id 0 for the progress ObservableInt.
		super(component, root, 1
				, (TextView) objects[4]
				, (ProgressBar) objects[1]
				, (TextView) objects[2]
				, (TextView) objects[3]
		);
		mRootLayout = (ConstraintLayout) objects[0];
		mRootLayout.setTag(null);
		// The bar is bound but has no entry in sViewsWithIds, so mapBindings found it through its
		// tag, which is cleared here.
		this.progressBar.setTag(null);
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
				return onProgressChanged((ObservableInt) object, fieldId);
		}
		return false;
	}
	private boolean onProgressChanged(ObservableInt progress, int fieldId) {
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
	protected void executeBindings() {
		long dirtyFlags = 0;
		int progressGet = 0;
		synchronized (this) {
			// Copying and clearing under the lock means a change that arrives while the views are
			// updated sets a fresh bit and triggers another pass.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		ExternalDocumentViewModel progressData = this.progressData;

		// Mask 7 covers all three bits, so any of them re-reads progress; after setVariable the
		// flags are 2, 2 & 7 is 2, and the block runs.
		if ((dirtyFlags & 7) != 0) {
			ObservableInt progress = null;
			if (progressData != null) {
				progress = progressData.progress;
			}
			// Moves the listener to the current ObservableInt, so replacing the view model stops
			// updates from the old one; a null progress leaves field 0 with nothing observed.
			updateRegistration(0, progress);
			if (progress != null) {
				progressGet = progress.get();
			}
		}
		if ((dirtyFlags & 7) != 0) {
			// With no view model or no progress field, progressGet keeps its default and the bar
			// is set to 0.
			this.progressBar.setProgress(progressGet);
		}
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has one variable, the view model read as progressData.
        if (BindingIds.progressData == variableId) {
            // Sets bit 1 and then requests a rebind, so the bar picks up the new model's progress
            // on the next pass.
            this.progressData = (ExternalDocumentViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= (1L << 1);
            }
            requestRebind();
            return true;
        }
        return false;
    }
}
