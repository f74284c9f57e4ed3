/*
 * Binds one row of a font list to a FontFile and a selection listener, turning the font's state
 * into visibilities, an icon and a name colour. Each setter stores its variable, ORs a bit into
 * mDirtyFlags (1 for the listener, 2 for the font, 4 for a full refresh) and requests a rebind.
 * executeBindings snapshots and clears those flags. It recomputes all views when bit 2 or 4 is
 * set, and attaches the row click listener only on a full refresh. Clicks return through
 * onItemClick, which forwards the current font to the listener.
 */
package pu.pdf.doc.editor.binding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import pu.pdf.doc.editor.BR;
import pu.pdf.doc.editor.R;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.listener.PositionClickListener;
import pu.pdf.doc.editor.font.FontListAdapter;
import pu.pdf.doc.font.entity.FontFile;
import pu.pdf.doc.share.binding.ViewAdapters;
import pu.pdf.doc.share.ui.widgets.view.PDFLoadProgress;

public class FontItemBindingImpl extends FontItemBinding implements PositionClickListener.ItemClickCallback {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the font-name frame is found by id, in slot 6. Slots 0 to 5 hold the row and its
    // children, whose tags the constructor clears.
    sViewsWithIds.put(R.id.fl_font_name, 6);
  }

  @NonNull
  private final View.OnClickListener itemClickListener;

  // views
  @NonNull
  private final ImageView downloadIcon;

  @NonNull
  private final ImageView fontSelectedIcon;

  @NonNull
  private final PDFLoadProgress loadProgress;

  /**
   * Starts at -1 so every bit counts as dirty. invalidateAll in the constructor replaces it with 4
   * before any binding runs.
   */
  private long mDirtyFlags = -1L;

  public FontItemBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private FontItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (FrameLayout) bindings[6], (ImageView) bindings[1], (RelativeLayout) bindings[0], (TextView) bindings[2]);

    this.ivCheck.setTag(null);

    this.fontSelectedIcon = (ImageView) bindings[3];
    fontSelectedIcon.setTag(null);

    this.loadProgress = (PDFLoadProgress) bindings[4];
    loadProgress.setTag(null);

    this.downloadIcon = (ImageView) bindings[5];
    downloadIcon.setTag(null);

    this.rlItem.setTag(null);

    this.tvName.setTag(null);

    setRootTag(root);

    // listeners
    itemClickListener = new PositionClickListener(this, 1);
    // itemClickListener is assigned before this call because the full refresh it schedules hands
    // the listener to rlItem.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
      mDirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  public void setFontFile(@Nullable final FontFile fontFile) {
    mFontFile = fontFile;

    synchronized (this) {
      // Bit 2 makes the next executeBindings recompute every font-dependent view. The listener's
      // bit 1 alone changes no view, since mViewModel is read only on click.
      mDirtyFlags |= 2;
    }
    notifyPropertyChanged(BR.fontFile);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable final FontListAdapter.FontSelectListener viewModel) {
    mViewModel = viewModel;

    synchronized (this) {
      mDirtyFlags |= 1;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public final void onItemClick(int pos, View v) {
    FontFile fontFile = mFontFile;
    FontListAdapter.FontSelectListener viewModel = mViewModel;
    boolean hasViewModel = viewModel != null;
    if (hasViewModel) {
      viewModel.onFontSelected(fontFile);
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;

    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    FontFile fontFile = mFontFile;
    boolean isNeedless;
    boolean isSelection;
    boolean inStateFour;
    boolean inStateOne;
    int fontNameColor;
    String fontName;
    int previewVisibility;
    Drawable selectionDrawable;

    // Mask 6 covers bits 2 and 4. A listener-only change takes the else defaults, and no view is
    // touched below.
    if ((dirtyFlags & 6) != 0) {
      int downloadState;
      String preview;
      // A null font binds as no name, download state 0, no preview, not free and not selected.
      if (fontFile != null) {
        fontName = fontFile.getFullName();
        downloadState = fontFile.getDownloadState();
        preview = fontFile.getPreviewUrl();
        isNeedless = fontFile.isFree();
        isSelection = fontFile.isSelected();
      } else {
        fontName = null;
        downloadState = 0;
        preview = null;
        isNeedless = false;
        isSelection = false;
      }
      if ((dirtyFlags & 6) != 0) {
        // Bit 2048 marks a font that is not free, so isBought is queried further down only for
        // such fonts.
        if (isNeedless) {
          dirtyFlags |= 4096; // 1L << 12
        } else {
          dirtyFlags |= 2048; // 1L << 11
        }
      }
      if ((dirtyFlags & 6) != 0) {
        if (isSelection) {
          dirtyFlags |= 16; // 1L << 4
          dirtyFlags |= 16384; // 1L << 14
        } else {
          dirtyFlags |= 8; // 1L << 3
          dirtyFlags |= 8192; // 1L << 13
        }
      }
      inStateFour = downloadState == 4;
      inStateOne = downloadState == 1;
      boolean previewEmpty = TextUtils.isEmpty(preview);

      // A selected font gets pdf_font_selected in downloadIcon and the focus colour on its name.
      // Other fonts get pdf_font_download and the normal colour.
      selectionDrawable = AppCompatResources.getDrawable(downloadIcon.getContext(), isSelection ? R.drawable.pdf_font_selected : R.drawable
          .pdf_font_download);

      fontNameColor = ViewDataBinding.getColorFromResource(tvName, isSelection ? R.color.pdf_focus_text_editor_border_color : R.color
          .pdf_font_name_list_normal);
      if ((dirtyFlags & 6) != 0) {
        if (inStateFour) {
          dirtyFlags |= 64; // 1L << 6
        } else {
          dirtyFlags |= 32; // 1L << 5
        }
      }
      if ((dirtyFlags & 6) != 0) {
        if (inStateOne) {
          dirtyFlags |= 4194304; // 1L << 22
        } else {
          dirtyFlags |= 2097152; // 1L << 21
        }
      }
      boolean hasPreview = !previewEmpty;
      if ((dirtyFlags & 6) != 0) {
        if (hasPreview) {
          dirtyFlags |= 256; // 1L << 8
        } else {
          dirtyFlags |= 128; // 1L << 7
        }
      }
      // 0 and 8 are View.VISIBLE and View.GONE. ivCheck shows only when TextUtils.isEmpty finds
      // the preview URL non-null and non-empty.
      previewVisibility = hasPreview ? 0 : 8;
    } else {
      previewVisibility = 0;
      inStateOne = false;
      fontName = null;
      fontNameColor = 0;
      selectionDrawable = null;
      inStateFour = false;
      isNeedless = false;
      isSelection = false;
    }

    // the paid state is only read for fonts that are not needless
    boolean paidOrNeedless;
    // Example: a paid, bought font has isFree false, so 2048 is set and this reads isBought as
    // true. A free font skips isBought and becomes true in the block below instead.
    if ((dirtyFlags & 2048) != 0 && fontFile != null) {
      paidOrNeedless = fontFile.isBought();
    } else {
      paidOrNeedless = false;
    }
    boolean notSelectedInStateFour;
    // Bit 64 was set only for download state 4. The block below also clears this value when the
    // state is not 4, so it means state 4 and not selected.
    if ((dirtyFlags & 64) != 0) {
      notSelectedInStateFour = !isSelection;
    } else {
      notSelectedInStateFour = false;
    }

    int progressVisibility;
    if ((dirtyFlags & 6) != 0) {
      // The progress view shows only for a free font in download state 1. A paid font in state 1
      // keeps it gone.
      boolean showProgress = inStateOne ? isNeedless : false;
      if ((dirtyFlags & 6) != 0) {
        if (showProgress) {
          dirtyFlags |= 1048576; // 1L << 20
        } else {
          dirtyFlags |= 524288; // 1L << 19
        }
      }
      progressVisibility = showProgress ? 0 : 8;
    } else {
      progressVisibility = 0;
    }

    int selectedIconVisibility;
    if ((dirtyFlags & 6) != 0) {
      if (!inStateFour) {
        notSelectedInStateFour = false;
      }
      if (isNeedless) {
        paidOrNeedless = true;
      }
      if ((dirtyFlags & 6) != 0) {
        if (notSelectedInStateFour) {
          dirtyFlags |= 262144; // 1L << 18
        } else {
          dirtyFlags |= 131072; // 1L << 17
        }
      }
      if ((dirtyFlags & 6) != 0) {
        if (paidOrNeedless) {
          dirtyFlags |= 65536; // 1L << 16
        } else {
          dirtyFlags |= 32768; // 1L << 15
        }
      }
      // The selected-icon view is gone for any font that is free or bought, and visible otherwise.
      selectedIconVisibility = paidOrNeedless ? 8 : 0;
    } else {
      selectedIconVisibility = 0;
      notSelectedInStateFour = false;
    }

    int downloadIconVisibility;
    if ((dirtyFlags & 6) != 0) {
      // Example: an unselected font in state 4 hides the download icon. A selected font in state 4
      // keeps it visible, showing pdf_font_selected. State 1 hides it either way.
      boolean hideDownloadIcon = inStateOne;
      if (notSelectedInStateFour) {
        hideDownloadIcon = true;
      }
      if ((dirtyFlags & 6) != 0) {
        if (hideDownloadIcon) {
          dirtyFlags |= 1024; // 1L << 10
        } else {
          dirtyFlags |= 512; // 1L << 9
        }
      }
      downloadIconVisibility = hideDownloadIcon ? 8 : 0;
    } else {
      downloadIconVisibility = 0;
    }

    if ((dirtyFlags & 6) != 0) {
      this.ivCheck.setVisibility(previewVisibility);
      this.fontSelectedIcon.setVisibility(selectedIconVisibility);
      this.loadProgress.setVisibility(progressVisibility);
      ImageViewBindingAdapter.setImageDrawable(this.downloadIcon, selectionDrawable);
      this.downloadIcon.setVisibility(downloadIconVisibility);
      this.tvName.setTextColor(fontNameColor);
      TextViewBindingAdapter.setText(this.tvName, fontName);
    }
    // Only a full refresh reattaches the listener. Because onItemClick reads the fields at click
    // time, later setFontFile calls need no new listener.
    if ((dirtyFlags & 4) != 0) {
      ViewAdapters.setOnSafeClickListener(this.rlItem, itemClickListener);
    }
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true only for the two known ids. A variable of the wrong type makes the cast
        // throw ClassCastException.
        if (BR.fontFile == variableId) {
            setFontFile((FontFile) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((FontListAdapter.FontSelectListener) variable);
        } else {
            return false;
        }
        return true;
    }
}
