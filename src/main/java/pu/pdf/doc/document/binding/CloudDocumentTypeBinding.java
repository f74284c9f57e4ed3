/*
 * Binds a LinearLayout holding two included layouts, a folder row and a file row, and passes the
 * binding lifecycle on to them. The constructor registers both includes as contained bindings.
 * invalidateAll, hasPendingBindings and executeBindings each act on this binding's own flags first
 * and then on the two includes. onFieldChange sends local field 0 to the folder handler and field
 * 1 to the file handler, and each handler marks its own dirty bit.
 */
package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.BindingIds;
import pu.pdf.doc.document.R;

public class CloudDocumentTypeBinding extends DualIncludeBaseBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;

	static {
		// Three slots: the root at slot 0 holds both includes, whose bindings land in slots 1 and
		// 2.
		sIncludes = new ViewDataBinding.IncludedLayouts(3);
		sIncludes.setIncludes(0, new String[]{"cloud_document_type_folder", "cloud_document_type_file"},
				new int[]{1, 2},
				new int[]{R.layout.cloud_document_type_folder, R.layout.cloud_document_type_file});
		sViewsWithIds = null;
	}

	private final LinearLayout mRootLayout;
	private long mDirtyFlags = -1L;

	public CloudDocumentTypeBinding(DataBindingComponent component, View root) {
		this(component, root, ViewDataBinding.mapBindings(component, root, 3, sIncludes, sViewsWithIds));
	}

	private CloudDocumentTypeBinding(DataBindingComponent component, View root, Object[] objects) {
		// Field count 2 reserves local field ids 0 and 1 for the two included bindings.
		super(component, root, 2
				, (IconTextBinding) objects[1]
				, (FileRadarItemBinding) objects[2]
		);
		setContainedBinding(this.headerInclude);
		setContainedBinding(this.footerInclude);
		mRootLayout = (LinearLayout) objects[0];
		mRootLayout.setTag(null);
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
		if (headerInclude.hasPendingBindings()) {
			return true;
		}
		if (footerInclude.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Bit 2 marks a full rebind; bits 0 and 1 are left for changes reported by the folder
			// and file includes.
			mDirtyFlags = 4;
		}
		this.headerInclude.invalidateAll();
		this.footerInclude.invalidateAll();
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onCloudFolderChanged((IconTextBinding) object, fieldId);
			case 1 :
				return onCloudFileChanged((FileRadarItemBinding) object, fieldId);
		}
		return false;
	}
	private boolean onCloudFolderChanged(IconTextBinding CloudFolder, int fieldId) {
		// Only a whole-object change marks the binding dirty; any other field id returns false and
		// leaves the flags alone. With flags at 0, an all-change sets them to 1.
		if (fieldId == BindingIds.all) {
			synchronized(this) {
				mDirtyFlags |= (1L << 0);
			}
			return true;
		}
		return false;
	}
	private boolean onCloudFileChanged(FileRadarItemBinding CloudFile, int fieldId) {
		// Same rule as the folder case but on bit 1, so flags 4 become 6 (4 | 2).
		if (fieldId == BindingIds.all) {
			synchronized(this) {
				mDirtyFlags |= (1L << 1);
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			mDirtyFlags = 0;
		}
		// The includes run their own pending bindings after this binding has cleared its flags.
		ViewDataBinding.executeBindingsOn(this.headerInclude);
		ViewDataBinding.executeBindingsOn(this.footerInclude);
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }
}
