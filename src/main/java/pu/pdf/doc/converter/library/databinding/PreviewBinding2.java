/*
 * Binds the preview screen's views to three variables: a SelectPicBottomBarViewModel presenter, a
 * ConvertViewModel itemModel and a ThumbnailViewModel pageModel. Setters and observable-field
 * changes set bits in mDirtyFlags and request a rebind. executeBindings then snapshots those bits
 * and updates only the views whose inputs changed, driven by the loading, selected and
 * previewVisible flags. Seven IndexClickListeners send clicks through onItemClick to the presenter
 * or the pageModel by index. mDirtyFlags is read and written in methods only under the object's
 * lock.
 */
package pu.pdf.doc.converter.library.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.converter.library.BindingIds;
import pu.pdf.doc.converter.library.R;
import pu.pdf.doc.converter.library.listener.IndexClickListener;
import pu.pdf.doc.converter.library.pdf2pic.thumbnail2.ThumbnailViewModel;
import pu.pdf.doc.converter.library.pdf2pic.ui.ConvertViewModel;
import pu.pdf.doc.converter.library.pdf2pic.viewmodel.SelectPicBottomBarViewModel;
import pu.pdf.doc.share.binding.ViewAdapters;
import pu.pdf.doc.share.ui.widgets.view.AutoAdjustTextView;
import pu.pdf.doc.share.ui.widgets.view.KImageView;

/**
 * 预览界面
 *
 */
public class PreviewBinding2 extends PreviewBaseBinding implements IndexClickListener.IndexClickCallback {

  /**
   * There are no included layouts, so mapBindings fills only this layout's 12 slots.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = 
      null;

  /**
   * Maps four views that have ids to slots 8 to 11 of the bindings array; executeBindings updates
   * none of them.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.preview_title_bar, 8);
    sViewsWithIds.put(R.id.tv_title, 9);
    sViewsWithIds.put(R.id.recycler_content, 10);
    sViewsWithIds.put(R.id.preview_bottom_bar, 11);
  }
  // views
  @NonNull
  private final FrameLayout containerLayout;
  @Nullable
  private final View.OnClickListener firstActionListener;
  @Nullable
  private final View.OnClickListener seventhActionListener;
  @Nullable
  private final View.OnClickListener fifthActionListener;
  @Nullable
  private final View.OnClickListener thirdActionListener;
  @Nullable
  private final View.OnClickListener fourthActionListener;
  @Nullable
  private final View.OnClickListener sixthActionListener;
  @Nullable
  private final View.OnClickListener secondActionListener;

  /**
   * Gathers root's 12 views into an array indexed by slot, then hands it to the private
   * constructor.
   */
  public PreviewBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  
  private PreviewBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 is the number of observable slots, matching ids 0 to 2 used by updateRegistration and
    // onFieldChange. The casts fix which slot feeds which view field of the base class.
    super(bindingComponent, root, 3
        , (TextView) bindings[6]
        , (AutoAdjustTextView) bindings[7]
        , (KImageView) bindings[4]
        , (ImageView) bindings[1]
        , (ImageView) bindings[2]
        , (RelativeLayout) bindings[11]
        , (ConstraintLayout) bindings[8]
        , (RecyclerView) bindings[10]
        , (RelativeLayout) bindings[0]
        , (TextView) bindings[5]
        , (TextView) bindings[9]
        );
    // The bound views' tags are cleared after mapping; the root gets its tag from setRootTag
    // below.
    this.pageNumText.setTag(null);
    this.titleText.setTag(null);
    this.previewImage.setTag(null);
    this.prevButton.setTag(null);
    this.nextButton.setTag(null);
    this.containerLayout = (FrameLayout) bindings[3];
    this.containerLayout.setTag(null);
    this.bottomBar.setTag(null);
    this.selectText.setTag(null);
    setRootTag(root);
    // listeners
    firstActionListener = new IndexClickListener(this, 1);
    seventhActionListener = new IndexClickListener(this, 7);
    fifthActionListener = new IndexClickListener(this, 5);
    thirdActionListener = new IndexClickListener(this, 3);
    fourthActionListener = new IndexClickListener(this, 4);
    sixthActionListener = new IndexClickListener(this, 6);
    secondActionListener = new IndexClickListener(this, 2);
    // This leaves only the 0x40 bit set, so the first executeBindings reads every input and
    // attaches every listener.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    // True while any dirty bit is waiting for executeBindings.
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
        // 0x40 is the full-rebind bit, and every mask tested in executeBindings contains it. It
        // replaces the field's all-ones start value.
        mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration: 0 is itemModel.loading, 1 is
    // presenter.selected and 2 is presenter.previewVisible.
    switch (localFieldId) {
      case 0 :
        return onChangeItemModelLoading((ObservableBoolean) object, fieldId);
      case 1 :
        return onChangePresenterSelected((ObservableBoolean) object, fieldId);
      case 2 :
        return onChangePresenterPreviewVisible((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeItemModelLoading(ObservableBoolean itemModelLoading, int fieldId) {
    // Only a whole-value change (id 0) marks the slot dirty. Any other field id is ignored and
    // returns false, so no rebind follows; the two handlers below follow the same rule.
    if (fieldId == BindingIds.all) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePresenterSelected(ObservableBoolean presenterSelected, int fieldId) {
    if (fieldId == BindingIds.all) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePresenterPreviewVisible(ObservableBoolean presenterPreviewVisible, int fieldId) {
    if (fieldId == BindingIds.all) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setPresenter(@Nullable SelectPicBottomBarViewModel Presenter) {
    // Bit 0x20 marks a new presenter. It is in masks 0x6d, 0x66, 0x62 and 0x64, so selection,
    // preview visibility and the page-number state are all recomputed.
    this.presenter = Presenter;
    synchronized (this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BindingIds.presenter);
    super.requestRebind();
  }

  @Override
  public void setItemModel(@Nullable ConvertViewModel ItemModel) {
    // Bit 0x8 marks a new itemModel. It is in masks 0x6d and 0x49, the loading-driven updates.
    this.itemModel = ItemModel;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BindingIds.itemModel);
    super.requestRebind();
  }

  @Override
  public void setPageModel(@Nullable ThumbnailViewModel PageModel) {
    // Bit 0x10 is in no mask that executeBindings tests, because pageModel is read only in
    // onItemClick.
    this.pageModel = PageModel;
    synchronized (this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BindingIds.pageModel);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Snapshotting and clearing under the lock means a change that arrives during binding sets
      // fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Drawable presenterSelectedGetImageRes = null;
    boolean presenterPreviewVisibleGet = false;
    boolean presenterSelectedGet = false;
    boolean itemModelLoadingGetLoadingGet = false;
    boolean itemModelLoadingGet = false;
    boolean notLoadingAndPreviewVisible = false;
    ObservableBoolean itemModelLoading = null;
    ConvertViewModel itemModel = this.itemModel;
    ObservableBoolean presenterSelected = null;
    SelectPicBottomBarViewModel presenter = this.presenter;
    ObservableBoolean presenterPreviewVisible = null;

    // 0x6d covers loading, previewVisible, itemModel, presenter or a full rebind. A null itemModel
    // or loading field counts as not loading.
    if ((dirtyFlags & 0x6dL) != 0) {

        // read itemModel.loading
        itemModelLoading = itemModel != null ? itemModel.loading : null;
        // Registering on every pass moves the observer to the current itemModel's field, or clears
        // slot 0 when that field is null.
        updateRegistration(0, itemModelLoading);

        if (itemModelLoading != null) {
            // read itemModel.loading.get()
            itemModelLoadingGet = itemModelLoading.get();
        }

        // read !itemModel.loading.get()
        itemModelLoadingGetLoadingGet = !itemModelLoadingGet;
      // 0x100 (not loading) or 0x80 (loading) are local bits that decide below whether
      // previewVisible must be read.
      if ((dirtyFlags & 0x6dL) != 0) {
        if (itemModelLoadingGetLoadingGet) {
            dirtyFlags |= 0x100L;
        }
        else {
            dirtyFlags |= 0x80L;
        }
      }
    }
    if ((dirtyFlags & 0x66L) != 0) {
      // 0x62 covers selection, presenter or a full rebind. A null presenter or selected field
      // reads as unselected.
      if ((dirtyFlags & 0x62L) != 0) {

        // read presenter.selected
        presenterSelected = presenter != null ? presenter.selected : null;
        updateRegistration(1, presenterSelected);

        if (presenterSelected != null) {
            // read presenter.selected.get()
            presenterSelectedGet = presenterSelected.get();
        }
          if((dirtyFlags & 0x62L) != 0) {
              if(presenterSelectedGet) {
                      dirtyFlags |= 0x400L;
              }
              else {
                      dirtyFlags |= 0x200L;
              }
          }

        // Picks the select or unselect checkbox drawable for the selection state, loaded with
        // previewImage's context.
        presenterSelectedGetImageRes = AppCompatResources.getDrawable(previewImage.getContext(),
            presenterSelectedGet ? R.drawable.public_checkbox_select : R.drawable.public_checkbox_unselect);
      }
      // 0x64 covers previewVisible, presenter or a full rebind.
      if ((dirtyFlags & 0x64L) != 0) {

        // read presenter.previewVisible
        presenterPreviewVisible = presenter != null ? presenter.previewVisible : null;
        updateRegistration(2, presenterPreviewVisible);

        if (presenterPreviewVisible != null) {
            // read presenter.previewVisible.get()
            presenterPreviewVisibleGet = presenterPreviewVisible.get();
        }
      }
    }
    // When not loading, previewVisible is read even if only loading changed. For example, loading
    // goes from true to false, so dirty is 0x1; 0x64 does not match, but 0x100 was set above, and
    // this block supplies previewVisible for pageNumText.
    if ((dirtyFlags & 0x100L) != 0) {

        // read presenter.previewVisible
        if (presenter != null) {
            presenterPreviewVisible = presenter.previewVisible;
        }
        updateRegistration(2, presenterPreviewVisible);

        if (presenterPreviewVisible != null) {
            // read presenter.previewVisible.get()
            presenterPreviewVisibleGet = presenterPreviewVisible.get();
        }
    }
    // This is the logical AND of not-loading and previewVisible; while loading it stays false.
    if ((dirtyFlags & 0x6dL) != 0 && itemModelLoadingGetLoadingGet) {
      notLoadingAndPreviewVisible = presenterPreviewVisibleGet;
    }
    // pageNumText's setAlphaAndEnabled gets true only when not loading and previewVisible are both
    // true.
    if ((dirtyFlags & 0x6dL) != 0) {

      ViewAdapters.setAlphaAndEnabled(this.pageNumText, notLoadingAndPreviewVisible);
    }
    // The listeners are final, so they are attached only on a full rebind. Index to view: 1
    // bottomBar, 2 prevButton, 3 nextButton, 4 previewImage, 5 selectText, 6 pageNumText, 7
    // titleText.
    if ((dirtyFlags & 0x40L) != 0) {

      ViewAdapters.setOnSafeClickListener(this.pageNumText, this.sixthActionListener);
      ViewAdapters.setOnSafeClickListener(this.titleText, this.seventhActionListener);
      ViewAdapters.setOnSafeClickListener(this.previewImage, this.fourthActionListener);
      ViewAdapters.setOnSafeClickListener(this.prevButton, this.secondActionListener);
      ViewAdapters.setOnSafeClickListener(this.nextButton, this.thirdActionListener);
      ViewAdapters.setOnSafeClickListener(this.bottomBar, this.firstActionListener);
      ViewAdapters.setOnSafeClickListener(this.selectText, this.fifthActionListener);
    }
    // titleText follows previewVisible alone.
    if ((dirtyFlags & 0x64L) != 0) {

      ViewAdapters.setAlphaAndEnabled(this.titleText, presenterPreviewVisibleGet);
    }
    // The selected state drives both the checkbox drawable on previewImage and selectText's color:
    // public_theme_blue_select when selected, pdf_convert_pic_bottom_text_color otherwise.
    if ((dirtyFlags & 0x62L) != 0) {

      ImageViewBindingAdapter.setImageDrawable(this.previewImage, presenterSelectedGetImageRes);
      ViewAdapters.applySelectedColor(this.selectText, presenterSelectedGet
          , ViewDataBinding.getColorFromResource(this.selectText, R.color.public_theme_blue_select)
          , ViewDataBinding.getColorFromResource(this.selectText, R.color.pdf_convert_pic_bottom_text_color));
    }
    // 0x49 covers loading, itemModel or a full rebind. previewImage and selectText get true only
    // while not loading.
    if ((dirtyFlags & 0x49L) != 0) {

      ViewAdapters.setAlphaAndEnabled(this.previewImage, itemModelLoadingGetLoadingGet);
      ViewAdapters.setAlphaAndEnabled(this.selectText, itemModelLoadingGetLoadingGet);
    }
  }


/**
 * sourceId is the listener's index. Each branch null-checks its model and does nothing when the
 * model is absent. Indices 4 and 5 both toggle selection, 2 and 3 go to pageModel, and the others
 * go to the presenter.
 */
@Override
public final void onItemClick(int sourceId , View callbackArg_0) {
    // presenter
    SelectPicBottomBarViewModel presenter = this.presenter;
    // presenter != null
    boolean presenterJavaLangObjectNull2 = false;
    // presenter != null
    boolean presenterJavaLangObjectNull3 = false;
    // presenter != null
    boolean presenterJavaLangObjectNull4 = false;
    // presenter != null
    boolean presenterJavaLangObjectNull5 = false;
    // presenter != null
    boolean presenterJavaLangObjectNull6 = false;
    // pageModel
    ThumbnailViewModel pageModel = this.pageModel;
    // pageModel != null
    boolean pageModelJavaLangObjectNull1 = false;
    // pageModel != null
    boolean pageModelJavaLangObjectNull2 = false;



    switch(sourceId) {
        case 3: {
            // pageModel != null
            pageModelJavaLangObjectNull2 = (pageModel) != (null);
            if (pageModelJavaLangObjectNull2) {


                pageModel.notifyColumnClick();
            }
            break;
        }
        case 5: {
            // presenter != null
            presenterJavaLangObjectNull2 = (presenter) != (null);
            if (presenterJavaLangObjectNull2) {


                presenter.onSelectToggle();
            }
            break;
        }
        case 1: {
            // presenter != null
            presenterJavaLangObjectNull3 = (presenter) != (null);
            if (presenterJavaLangObjectNull3) {


                presenter.onMoreClick();
            }
            break;
        }
        case 7: {
            // presenter != null
            presenterJavaLangObjectNull4 = (presenter) != (null);
            if (presenterJavaLangObjectNull4) {


                presenter.onShareClicked();
            }
            break;
        }
        case 2: {
            // pageModel != null
            pageModelJavaLangObjectNull1 = (pageModel) != (null);
            if (pageModelJavaLangObjectNull1) {


                pageModel.goBack();
            }
            break;
        }
        case 4: {
            // presenter != null
            presenterJavaLangObjectNull5 = (presenter) != (null);
            if (presenterJavaLangObjectNull5) {


                presenter.onSelectToggle();
            }
            break;
        }
        case 6: {
            // presenter != null
            presenterJavaLangObjectNull6 = (presenter) != (null);
            if (presenterJavaLangObjectNull6) {


                presenter.onPreviewClicked();
            }
            break;
        }
    }
}
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Returns true for the presenter, itemModel and pageModel ids and false for any other id. A
     * value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BindingIds.presenter == variableId) {
            setPresenter((SelectPicBottomBarViewModel) variable);
        } else if (BindingIds.itemModel == variableId) {
            setItemModel((ConvertViewModel) variable);
        } else if (BindingIds.pageModel == variableId) {
            setPageModel((ThumbnailViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
