/*
 * Binds a screen made of a toolbar and a RecyclerView inside a FrameLayout, and takes a
 * LabelChooseViewModel as its one variable. mapBindings fills four slots: the root LinearLayout at
 * 0, the FrameLayout at 1, the toolbar at 2 and the list at 3. setVariable hands the view model to
 * setLabelChooseViewModel, which stores it in the base class field. executeBindings only clears
 * the dirty flags, so no view is updated from the view model here.
 */
package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.label.labelChoose.LabelChooseViewModel;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public class DocumentListBinding extends LabelChooseBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 1 has no entry in this map; mapBindings fills it from the FrameLayout's binding tag,
    // which the constructor then clears.
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.document_list, 3);
  }

  private final LinearLayout mRootLayout;

  private final FrameLayout mListContainer;

  private long mDirtyFlags = -1L;

  public DocumentListBinding(DataBindingComponent component, View root) {
    this(component, root, ViewDataBinding.mapBindings(component, root, 4, sIncludes, sViewsWithIds));
  }
  private DocumentListBinding(DataBindingComponent component, View root, Object[] objects) {
    super(component, root, 0
        , (RecyclerView) objects[3]
        , (KSToolbar) objects[2]
        );
    this.mRootLayout = (LinearLayout) objects[0];
    this.mRootLayout.setTag(null);
    this.mListContainer = (FrameLayout) objects[1];
    this.mListContainer.setTag(null);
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
          // Bit 1 marks a full rebind, and any nonzero value makes hasPendingBindings return true.
          mDirtyFlags = 2L;
    }
    requestRebind();
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

  @Override
  public void setLabelChooseViewModel(LabelChooseViewModel labelChooseViewModel) {
    // Stores the reference only; no dirty bit is set and no rebind is requested.
    this.labelChooseViewModel = labelChooseViewModel;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id returns false, which tells the caller that this layout did not
        // take the variable.
        if (pu.pdf.doc.document.BindingIds.labelChooseViewModel == variableId) {
            setLabelChooseViewModel((LabelChooseViewModel) variable);
            return true;
        }
        return false;
    }
}
