/*
 * Binds a reply row to a ReplyViewHolder. One IndexedClickListener with index 1 goes on the action
 * icon, and a click calls showReplyEditor, with the clicked view, on the annotation current at
 * that moment. In dirtyFlags, bit 0x1 records setAnnotation and bit 0x2 a full rebind; only 0x2
 * makes executeBindings attach the listener, since the handler looks up the annotation when
 * clicked. The flags are read and written under the instance lock.
 */
package pu.pdf.doc.viewer.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.viewer.BR;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.listener.IndexedClickListener;

public class AnnotationReplyBinding extends AnnotationReplyBaseBinding implements IndexedClickListener.ClickCallback {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Views without a binding tag are found by id and stored at the slot given here. Slots 0 and 1,
   * the root layout and the action icon, come from their tags instead.
   */
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.v_divide_line, 2);
    sViewsWithIds.put(R.id.iv_annotation_type, 3);
    sViewsWithIds.put(R.id.tv_annotation_type, 4);
    sViewsWithIds.put(R.id.tv_reply_mark, 5);
    sViewsWithIds.put(R.id.tv_reply_content, 6);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;
  // listeners
  @NonNull
  private final android.view.View.OnClickListener clickListener;

  // runtime
  private long dirtyFlags = -1;
  public AnnotationReplyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots, 0 through 6: two tagged views plus the five mapped by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private AnnotationReplyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.view.View) bindings[2]
        );
      // actionIcon is read from the superclass field, so this line must follow the super call that
      // assigns it.
      this.actionIcon.setTag(null);
      this.rootLayout = (android.widget.LinearLayout) bindings[0];
      this.rootLayout.setTag(null);
    setRootTag(root);
    // listeners
    clickListener = new IndexedClickListener(this, 1);
    // Sets 0x2 over the -1 start value, so the first pass attaches the click listener.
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
    // only the action icon uses this callback, so the position is not checked
    // annotation != null
    boolean annotationJavaLangObjectNull = false;


    // With a null annotation the click is a no-op.
    annotationJavaLangObjectNull = (annotation) != (null);
    if (annotationJavaLangObjectNull) {


      annotation.showReplyEditor(view);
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
      // Copying and then zeroing the flags under one lock keeps any flag raised during the bind
      // for the following pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // batch finished
    if ((dirtyFlags & 0x2L) != 0) {

        pu.pdf.doc.share.binding.ViewAdapters.setOnSafeClickListener(this.actionIcon, clickListener);
    }
  }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than BR.annotation is refused with false, which tells the caller the
        // variable is not part of this layout.
        if (pu.pdf.doc.viewer.BR.annotation == variableId) {
            setAnnotation((pu.pdf.doc.viewer.annotation.popup.holder.ReplyViewHolder) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
