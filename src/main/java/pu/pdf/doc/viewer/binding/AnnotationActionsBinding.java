/*
 * Binds a two-button row to a ReplyViewHolder. Each of the two TextViews gets an
 * IndexedClickListener carrying index 1 or 2, and onViewClick routes index 1 to onEditReply and
 * index 2 to onDeleteReply on whatever annotation is set when the click happens. In dirtyFlags,
 * bit 0x1 marks a new annotation and bit 0x2 marks a full rebind. executeBindings reacts only to
 * 0x2 and attaches the listeners, because the handlers read the annotation field at click time
 * rather than at bind time. Every read and write of the flags happens under the instance lock.
 */
package pu.pdf.doc.viewer.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.binding.ViewAdapters;
import pu.pdf.doc.viewer.BR;
import pu.pdf.doc.viewer.listener.IndexedClickListener;

public class AnnotationActionsBinding extends AnnotationItemBinding implements IndexedClickListener.ClickCallback {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  private final TextView firstText;
  @NonNull
  private final TextView secondText;
  // listeners
  @NonNull
  private final android.view.View.OnClickListener secondClickListener;
  @NonNull
  private final android.view.View.OnClickListener firstClickListener;
  // runtime
  private long dirtyFlags = -1;
  public AnnotationActionsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: index 0 for the root LinearLayout and 1 and 2 for the two TextViews. No id map
    // is passed because every bound view is found by its binding tag.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private AnnotationActionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
      this.rootLayout = (LinearLayout) bindings[0];
      // The binding tags are cleared once the views are mapped, and setRootTag then lets the
      // binding be looked up from the root view.
      this.rootLayout.setTag(null);
      this.firstText = (TextView) bindings[1];
      this.firstText.setTag(null);
      this.secondText = (TextView) bindings[2];
      this.secondText.setTag(null);
    setRootTag(root);
    // listeners
    secondClickListener = new IndexedClickListener(this, 2);
    firstClickListener = new IndexedClickListener(this, 1);
    // Replaces the -1 start value with 0x2, so the first executeBindings attaches both listeners.
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void setAnnotation(@Nullable pu.pdf.doc.viewer.annotation.popup.holder.ReplyViewHolder Annotation) {
    this.annotation = Annotation;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.annotation);
    super.requestRebind();
  }

  @Override
  public final void onViewClick(int position, View view) {
    switch(position) {
      case 1: {
        // annotation != null
        boolean annotationJavaLangObjectNull = false;


        // With a null annotation the click does nothing.
        annotationJavaLangObjectNull = (annotation) != (null);
        if (annotationJavaLangObjectNull) {


          annotation.onEditReply();
        }
        break;
      }
      case 2: {
        // annotation != null
        boolean annotationJavaLangObjectNull = false;


        annotationJavaLangObjectNull = (annotation) != (null);
        if (annotationJavaLangObjectNull) {


          annotation.onDeleteReply();
        }
        break;
      }
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing the flags in one locked step keeps any flag set during the bind for
      // the next pass instead of losing it.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // batch finished
    if ((dirtyFlags & 0x2L) != 0) {

        ViewAdapters.setOnSafeClickListener(this.firstText, firstClickListener);
        ViewAdapters.setOnSafeClickListener(this.secondText, secondClickListener);
    }
  }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        if (pu.pdf.doc.viewer.BR.annotation == variableId) {
            setAnnotation((pu.pdf.doc.viewer.annotation.popup.holder.ReplyViewHolder) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
