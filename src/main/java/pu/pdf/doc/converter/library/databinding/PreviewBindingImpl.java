/*
 * Binds the preview screen's views to three view models and routes clicks back to them. Seven
 * IndexClickListeners, each built with its own index, call onItemClick, which dispatches on that
 * index to the current previewActions or pageActions. Setters and observable changes set bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears those bits under the lock,
 * registers the three ObservableBooleans it reads, and updates only the views whose inputs
 * changed. Click listeners are attached only on a full invalidation.
 */
package pu.pdf.doc.converter.library.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import pu.pdf.doc.converter.library.pdf2pic.ui.ConvertViewModel;
import pu.pdf.doc.converter.library.pdf2pic.pageselect.ThumbnailViewModel;
import pu.pdf.doc.converter.library.pdf2pic.viewmodel.SelectPicBottomBarViewModel;
import pu.pdf.doc.share.binding.ViewAdapters;
import pu.pdf.doc.share.ui.widgets.view.AutoAdjustTextView;
import pu.pdf.doc.share.ui.widgets.view.KImageView;

public class PreviewBindingImpl extends PreviewBinding implements IndexClickListener.IndexClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final FrameLayout frameLayout;
    private final View.OnClickListener callback6;
    private final View.OnClickListener callback4;
    private final View.OnClickListener callback2;
    private final View.OnClickListener callback7;
    private final View.OnClickListener callback5;
    private final View.OnClickListener callback3;
    private final View.OnClickListener callback1;
    /**
     * Bit meanings: 1 loading changed, 2 selected changed, 4 previewVisible changed, 8 selectModel
     * set, 16 pageActions set, 32 previewActions set, 64 full invalidation. Bits 0x80 to 0x400 are
     * added only inside executeBindings. The field starts at -1, so a pass is pending before the
     * first invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        // These ids fill slots 8 to 11 of the mapBindings array; slots 0 to 7 are collected
        // without an entry here.
        sViewsWithIds.put(R.id.preview_title_bar, 8);
        sViewsWithIds.put(R.id.tv_title, 9);
        sViewsWithIds.put(R.id.recycler_content, 10);
        sViewsWithIds.put(R.id.preview_bottom_bar, 11);
    }

    public PreviewBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 12, sIncludes, sViewsWithIds));
    }

    private PreviewBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The 3 is the number of observed local fields: slot 0 is loading, 1 is selected and 2 is
        // previewVisible. Array slots in argument order: 6 title text, 7 bottom text, 4 page
        // image, 1 check icon, 2 share icon, 11 bottom bar, 8 title bar, 10 list, 0 more button, 5
        // select button, 9 bottom label.
        super(bindingComponent, view, 3, (TextView) objArr[6], (AutoAdjustTextView) objArr[7], (KImageView) objArr[4], (ImageView) objArr[1], (ImageView) objArr[2], (RelativeLayout) objArr[11], (ConstraintLayout) objArr[8], (RecyclerView) objArr[10], (RelativeLayout) objArr[0], (TextView) objArr[5], (TextView) objArr[9]);
        this.titleText.setTag(null);
        this.bottomText.setTag(null);
        this.pageImage.setTag(null);
        this.checkIcon.setTag(null);
        this.shareIcon.setTag(null);
        // Slot 3 is a FrameLayout that is kept only here and is not exposed on the base class.
        this.frameLayout = (FrameLayout) objArr[3];
        this.frameLayout.setTag(null);
        this.moreButton.setTag(null);
        this.selectButton.setTag(null);
        setRootTag(view);
        // Each index is a case in onItemClick. executeBindings attaches them as follows: 1 more
        // button, 2 check icon, 3 share icon, 4 page image, 5 select button, 6 title text, 7
        // bottom text.
        this.callback6 = new IndexClickListener(this, 6);
        this.callback4 = new IndexClickListener(this, 4);
        this.callback2 = new IndexClickListener(this, 2);
        this.callback7 = new IndexClickListener(this, 7);
        this.callback5 = new IndexClickListener(this, 5);
        this.callback3 = new IndexClickListener(this, 3);
        this.callback1 = new IndexClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is in every mask tested against the incoming flags, so one pass refreshes all
            // views and attaches the click listeners.
            this.mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration. onChangeModelSelected serves slot
        // 0 (loading) and sets bit 1, onChangeModelVisible serves slot 1 (selected) and sets bit
        // 2, and onChangeModelEnabled serves slot 2 (previewVisible) and sets bit 4.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    return false;
                }
                return onChangeModelEnabled((ObservableBoolean) object, fieldId);
            }
            return onChangeModelVisible((ObservableBoolean) object, fieldId);
        }
        return onChangeModelSelected((ObservableBoolean) object, fieldId);
    }

    private boolean onChangeModelEnabled(ObservableBoolean observableBoolean, int fieldId) {
        // Only BindingIds.all marks the view dirty. Returning true makes ViewDataBinding schedule
        // a rebind; any other id returns false and changes nothing.
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelVisible(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelSelected(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPreviewActions(SelectPicBottomBarViewModel selectPicBottomBarViewModel) {
        this.previewActions = selectPicBottomBarViewModel;
        synchronized (this) {
            // The model is stored before its bit is set, so the requested rebind reads the new
            // value. Bit 32 is in every mask that reads previewActions, so every view derived from
            // it refreshes.
            this.mDirtyFlags |= 32L;
        }
        notifyPropertyChanged(BindingIds.previewActions);
        super.requestRebind();
    }

    @Override
    public void setSelectModel(ConvertViewModel convert2PicPageViewModel) {
        this.selectModel = convert2PicPageViewModel;
        synchronized (this) {
            // Bit 8 falls in masks 0x6d and 0x49, which re-read and re-register
            // selectModel.loading.
            this.mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(BindingIds.selectModel);
        super.requestRebind();
    }

    @Override
    public void setPageActions(ThumbnailViewModel thumbnailViewModel) {
        this.pageActions = thumbnailViewModel;
        synchronized (this) {
            // No mask in executeBindings tests bit 16, because page actions drive no view state
            // and are read only when a click arrives.
            this.mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(BindingIds.pageActions);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                SelectPicBottomBarViewModel actions = this.previewActions;
                if (actions != null) {
                    actions.onMoreClick();
                }
                break;
            }
            case 2: {
                ThumbnailViewModel actions = this.pageActions;
                if (actions != null) {
                    actions.goBack();
                }
                break;
            }
            case 3: {
                ThumbnailViewModel actions = this.pageActions;
                if (actions != null) {
                    actions.toggleExpanded();
                }
                break;
            }
            case 4: {
                SelectPicBottomBarViewModel actions = this.previewActions;
                if (actions != null) {
                    actions.onSelectToggle();
                }
                break;
            }
            case 5: {
                SelectPicBottomBarViewModel actions = this.previewActions;
                if (actions != null) {
                    actions.onSelectToggle();
                }
                break;
            }
            case 6: {
                SelectPicBottomBarViewModel actions = this.previewActions;
                if (actions != null) {
                    actions.onPreviewClicked();
                }
                break;
            }
            case 7: {
                SelectPicBottomBarViewModel actions = this.previewActions;
                if (actions != null) {
                    actions.onShareClicked();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The snapshot is taken and cleared under the lock, so a change that lands during this
        // pass sets a fresh bit and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ConvertViewModel selectModel = this.selectModel;
        SelectPicBottomBarViewModel previewActions = this.previewActions;
        boolean titleVisible = false;
        // 0x6d covers loading changed, previewVisible changed, selectModel set, previewActions set
        // and full invalidation, which are all the inputs of title visibility and of the
        // loading-driven views.
        long loadingDirty = dirtyFlags & 0x6dL;
        boolean notLoading;
        if (loadingDirty != 0L) {
            ObservableBoolean loading;
            if (selectModel != null) {
                loading = selectModel.loading;
            } else {
                loading = null;
            }
            // Registering a null here drops any earlier listener in slot 0, so a replaced
            // selectModel stops triggering rebinds.
            updateRegistration(0, loading);
            // A missing model or observable counts as not loading. For example, with no
            // selectModel the page image, share icon and select button are shown.
            notLoading = !(loading != null ? loading.get() : false);
            if (loadingDirty != 0L) {
                // 0x100 marks the not-loading case, and the title block below uses it to read
                // previewVisible even when only loading changed.
                if (notLoading) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
        } else {
            notLoading = false;
        }
        boolean selectedValue;
        Drawable drawableImageIcon;
        boolean previewVisibleValue;
        ObservableBoolean previewVisible;
        if ((0x66L & dirtyFlags) != 0L) {
            // 0x62 covers selected changed, previewActions set or full invalidation, while 0x64
            // below covers previewVisible instead of selected.
            long selectedDirty = dirtyFlags & 0x62L;
            if (selectedDirty != 0L) {
                ObservableBoolean selected;
                if (previewActions != null) {
                    selected = previewActions.selected;
                } else {
                    selected = null;
                }
                updateRegistration(1, selected);
                if (selected != null) {
                    selectedValue = selected.get();
                } else {
                    selectedValue = false;
                }
                if (selectedDirty != 0L) {
                    dirtyFlags |= selectedValue ? 1024L : 512L;
                }
                // The page image shows the checked or unchecked checkbox drawable according to
                // selected; with no previewActions it shows the unchecked one.
                drawableImageIcon = AppCompatResources.getDrawable(this.pageImage.getContext(),
                        selectedValue ? R.drawable.public_checkbox_select : R.drawable.public_checkbox_unselect);
            } else {
                selectedValue = false;
                drawableImageIcon = null;
            }
            if ((dirtyFlags & 0x64L) != 0L) {
                if (previewActions != null) {
                    previewVisible = previewActions.previewVisible;
                } else {
                    previewVisible = null;
                }
                updateRegistration(2, previewVisible);
                if (previewVisible != null) {
                    previewVisibleValue = previewVisible.get();
                } else {
                    previewVisibleValue = false;
                }
            } else {
                previewVisibleValue = false;
                previewVisible = null;
            }
        } else {
            selectedValue = false;
            drawableImageIcon = null;
            previewVisibleValue = false;
            previewVisible = null;
        }
        // The title depends on previewVisible only while not loading.
        if ((0x100L & dirtyFlags) != 0L) {
            if (previewActions != null) {
                previewVisible = previewActions.previewVisible;
            }
            updateRegistration(2, previewVisible);
            if (previewVisible != null) {
                previewVisibleValue = previewVisible.get();
            }
        }
        long titleDirty = dirtyFlags & 0x6dL;
        // The title shows only when not loading and previewVisible is true; in every other dirty
        // case titleVisible keeps its false start and the title is hidden.
        if (titleDirty != 0L && notLoading) {
            titleVisible = previewVisibleValue;
        }
        if (titleDirty != 0L) {
            ViewAdapters.setVisible(this.titleText, titleVisible);
        }
        // The constructor's invalidateAll is what attaches the listeners; later setter calls never
        // reattach them.
        if ((0x40L & dirtyFlags) != 0L) {
            ViewAdapters.setOnSafeClickListener(this.titleText, this.callback6);
            ViewAdapters.setOnSafeClickListener(this.bottomText, this.callback7);
            ViewAdapters.setOnSafeClickListener(this.pageImage, this.callback4);
            ViewAdapters.setOnSafeClickListener(this.checkIcon, this.callback2);
            ViewAdapters.setOnSafeClickListener(this.shareIcon, this.callback3);
            ViewAdapters.setOnSafeClickListener(this.moreButton, this.callback1);
            ViewAdapters.setOnSafeClickListener(this.selectButton, this.callback5);
        }
        // Bottom text visibility follows previewVisible alone and ignores loading.
        if ((dirtyFlags & 0x64L) != 0L) {
            ViewAdapters.setVisible(this.bottomText, previewVisibleValue);
        }
        // The page image drawable and the select button colour both follow selected; the two
        // colour resources go to ViewAdapters along with the selected flag.
        if ((dirtyFlags & 0x62L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.pageImage, drawableImageIcon);
            TextView view = this.selectButton;
            ViewAdapters.applySelectedColor(view, selectedValue, ViewDataBinding.getColorFromResource(view, R.color.public_theme_blue_select),
                    ViewDataBinding.getColorFromResource(this.selectButton, R.color.pdf_convert_pic_bottom_text_color));
        }
        // 0x49 covers loading changed, selectModel set or full invalidation, and these three views
        // are hidden while loading.
        if ((dirtyFlags & 0x49L) != 0L) {
            ViewAdapters.setVisible(this.pageImage, notLoading);
            ViewAdapters.setVisible(this.shareIcon, notLoading);
            ViewAdapters.setVisible(this.selectButton, notLoading);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This returns true only for the three known ids. A value of the wrong type for a known id
        // throws ClassCastException.
        if (BindingIds.previewActions == variableId) {
            setPreviewActions((SelectPicBottomBarViewModel) variable);
        } else if (BindingIds.selectModel == variableId) {
            setSelectModel((ConvertViewModel) variable);
        } else if (BindingIds.pageActions == variableId) {
            setPageActions((ThumbnailViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
