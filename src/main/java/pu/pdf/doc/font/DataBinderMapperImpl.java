/*
 * Resolves the four font-module layouts to their binding classes for the data binding library. A
 * layout resource id is first turned into a local number from 1 to 4 through
 * INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then checked against the expected
 * "layout/<name>_0" string, and only a match builds the binding. getLayoutId works in reverse,
 * from that tag string back to the resource id, through LayoutIdMap.
 */
package pu.pdf.doc.font;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pu.pdf.doc.font.databinding.FontCheckResultDialogBinding;
import pu.pdf.doc.font.databinding.FontFreeDialogBinding;
import pu.pdf.doc.font.databinding.FontPackageDialogBinding;
import pu.pdf.doc.font.databinding.FontPackageItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Capacity 4 matches the four layouts registered below. Local numbers start at 1, so the 0 that
   * SparseIntArray.get returns for an unknown key means the layout is not from this module.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_font_check_result_dialog, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_font_free_dialog, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_font_package_dialog, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_font_package_item, 4);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 5 equals the five mappers added: the androidx base adapters mapper and
    // those of the pay, share, user and viewer modules.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new pu.pdf.doc.pay.DataBinderMapperImpl());
    result.add(new pu.pdf.doc.share.DataBinderMapperImpl());
    result.add(new pu.pdf.doc.user.DataBinderMapperImpl());
    result.add(new pu.pdf.doc.viewer.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: passing R.layout.pdf_font_free_dialog gives 2, so the view's tag must equal
    // "layout/pdf_font_free_dialog_0" and a FontFreeDialogBinding is returned. A layout not in the
    // table gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A view without a tag cannot be matched to any layout, so this throws instead of
        // returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/pdf_font_check_result_dialog_0".equals(tag)) {
            return new FontCheckResultDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_font_check_result_dialog is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/pdf_font_free_dialog_0".equals(tag)) {
            return new FontFreeDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_font_free_dialog is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/pdf_font_package_dialog_0".equals(tag)) {
            return new FontPackageDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_font_package_dialog is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/pdf_font_package_item_0".equals(tag)) {
            return new FontPackageItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_font_package_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag, like any tag missing from LayoutIdMap, yields 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.TAG_TO_LAYOUT_ID.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * This module declares no data-binding ids of its own.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  /**
   * Because the tag-to-layout map sits in a nested class, Java's class initialization rules build
   * it only when getLayoutId first reads it.
   */
  private static class LayoutIdMap {
    static final HashMap<String, Integer> TAG_TO_LAYOUT_ID = new HashMap<String, Integer>(4);

    static {
      TAG_TO_LAYOUT_ID.put("layout/pdf_font_check_result_dialog_0", R.layout.pdf_font_check_result_dialog);
      TAG_TO_LAYOUT_ID.put("layout/pdf_font_free_dialog_0", R.layout.pdf_font_free_dialog);
      TAG_TO_LAYOUT_ID.put("layout/pdf_font_package_dialog_0", R.layout.pdf_font_package_dialog);
      TAG_TO_LAYOUT_ID.put("layout/pdf_font_package_item_0", R.layout.pdf_font_package_item);
    }
  }
}
