/*
 * Resolves Android data-binding objects for this module's seventeen picture layouts. A layout
 * resource id is first mapped to a local index from 1 to 17 in layoutIds. getDataBinder then
 * checks the root view's tag against the expected "layout/<name>_0" string and constructs the
 * matching binding class. getLayoutId does the reverse, turning such a tag back into a resource id
 * through LayoutTagMap. Layouts outside this module yield null or 0 here and are left to the
 * mappers returned by collectDependencies. Adding or renaming a layout means keeping layoutIds,
 * the switch and LayoutTagMap in step.
 */
package pu.pdf.doc.picture;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pu.pdf.doc.picture.binding.AdjustPictureBindingImpl;
import pu.pdf.doc.picture.binding.AllPictureBindingImpl;
import pu.pdf.doc.picture.binding.CameraActivityBinding;
import pu.pdf.doc.picture.binding.ContainerBindingImpl;
import pu.pdf.doc.picture.binding.CropActivityBinding;
import pu.pdf.doc.picture.binding.IconTitleItemBinding;
import pu.pdf.doc.picture.binding.MaskItemBindingImpl;
import pu.pdf.doc.picture.binding.ModeSelectorBinding;
import pu.pdf.doc.picture.binding.PickPictureBindingImpl;
import pu.pdf.doc.picture.binding.PictureItemBindingImpl;
import pu.pdf.doc.picture.binding.PictureItemBindingImpl2;
import pu.pdf.doc.picture.binding.PopupItemBindingImpl;
import pu.pdf.doc.picture.binding.PreviewActivityBinding;
import pu.pdf.doc.picture.binding.SavePictureBindingImpl;
import pu.pdf.doc.picture.binding.TitleBarBindingImpl;
import pu.pdf.doc.picture.binding.ToolbarPagerActivityBinding;
import pu.pdf.doc.picture.binding.ZoomPagerActivityBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keyed by R.layout id and valued by a local index. SparseIntArray.get returns 0 for an absent
   * key, so 0 means the layout is not this module's, and the indices start at 1. The capacity of
   * 17 matches the number of entries put below.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(17);
  static {
    // Each index put here must match a case label in getDataBinder. An index with no case would
    // fall out of the switch and return null even though the layout belongs here.
    layoutIds.put(R.layout.pdf_picture_activity_layout, 1);
    layoutIds.put(R.layout.pdf_picture_adjust_main_layout, 2);
    layoutIds.put(R.layout.pdf_picture_all_picture_main_layout, 3);
    layoutIds.put(R.layout.pdf_picture_all_picture_popuplist_item_layout, 4);
    layoutIds.put(R.layout.pdf_picture_all_picture_recycler_item_layout, 5);
    layoutIds.put(R.layout.pdf_picture_camera_layout, 6);
    layoutIds.put(R.layout.pdf_picture_edit_filter_panel_layout, 7);
    layoutIds.put(R.layout.pdf_picture_edit_layout, 8);
    layoutIds.put(R.layout.pdf_picture_only_preview_layout, 9);
    layoutIds.put(R.layout.pdf_picture_popup_list_view_item, 10);
    layoutIds.put(R.layout.pdf_picture_preview_layout, 11);
    layoutIds.put(R.layout.pdf_picture_preview_main_layout, 12);
    layoutIds.put(R.layout.pdf_picture_preview_recycler_item_layout, 13);
    layoutIds.put(R.layout.pdf_picture_save_picture_bottom_sheet_dialog_item, 14);
    layoutIds.put(R.layout.pdf_picture_save_picture_header, 15);
    layoutIds.put(R.layout.pdf_picture_save_picture_main_layout, 16);
    layoutIds.put(R.layout.pdf_picture_save_picture_recycler_item_layout, 17);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 fits the three mappers added. This mapper answers null or 0 for layouts it
    // does not own, so returning the base adapters, pay and share mappers lets layouts from those
    // modules be resolved by their own mappers.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new pu.pdf.doc.pay.DataBinderMapperImpl());
    result.add(new pu.pdf.doc.share.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown id comes back as 0, which skips the whole block and returns null. Example:
    // R.layout.pdf_picture_camera_layout gives 6, and case 6 then needs the tag
    // "layout/pdf_picture_camera_layout_0" to build a CameraActivityBinding.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag is treated as an error rather than a miss, so an
      // untagged root fails here instead of quietly returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Binding class names don't follow layout names, and this switch is the only link between
        // them. For example, pdf_picture_activity_layout builds PickPictureBindingImpl, so a
        // rename on either side must be made here too.
        case  1: {
          // Only this exact string matches. Any other tag, including one belonging to a different
          // layout, reaches the IllegalArgumentException, whose message shows the tag received.
          if ("layout/pdf_picture_activity_layout_0".equals(tag)) {
            return new PickPictureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_activity_layout is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/pdf_picture_adjust_main_layout_0".equals(tag)) {
            return new AdjustPictureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_adjust_main_layout is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/pdf_picture_all_picture_main_layout_0".equals(tag)) {
            return new AllPictureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_all_picture_main_layout is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/pdf_picture_all_picture_popuplist_item_layout_0".equals(tag)) {
            return new PopupItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_all_picture_popuplist_item_layout is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/pdf_picture_all_picture_recycler_item_layout_0".equals(tag)) {
            return new MaskItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_all_picture_recycler_item_layout is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/pdf_picture_camera_layout_0".equals(tag)) {
            return new CameraActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_camera_layout is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/pdf_picture_edit_filter_panel_layout_0".equals(tag)) {
            return new ModeSelectorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_edit_filter_panel_layout is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/pdf_picture_edit_layout_0".equals(tag)) {
            return new CropActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_edit_layout is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/pdf_picture_only_preview_layout_0".equals(tag)) {
            return new ToolbarPagerActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_only_preview_layout is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/pdf_picture_popup_list_view_item_0".equals(tag)) {
            return new IconTitleItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_popup_list_view_item is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/pdf_picture_preview_layout_0".equals(tag)) {
            return new ZoomPagerActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_preview_layout is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/pdf_picture_preview_main_layout_0".equals(tag)) {
            return new PreviewActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_preview_main_layout is invalid. Received: " + tag);
        }
        // Two item layouts use two similarly named classes.
        // pdf_picture_preview_recycler_item_layout builds PictureItemBindingImpl2, while index 17
        // builds PictureItemBindingImpl.
        case  13: {
          if ("layout/pdf_picture_preview_recycler_item_layout_0".equals(tag)) {
            return new PictureItemBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_preview_recycler_item_layout is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/pdf_picture_save_picture_bottom_sheet_dialog_item_0".equals(tag)) {
            return new TitleBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_save_picture_bottom_sheet_dialog_item is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/pdf_picture_save_picture_header_0".equals(tag)) {
            return new ContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_save_picture_header is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/pdf_picture_save_picture_main_layout_0".equals(tag)) {
            return new SavePictureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_save_picture_main_layout is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/pdf_picture_save_picture_recycler_item_layout_0".equals(tag)) {
            return new PictureItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_save_picture_recycler_item_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from layoutIds, because each of the 17 indices either
    // returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, so views[0] below is only read when the
    // array has an element.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. No layout of this module is matched in this
      // overload, so after the check it returns null for every layout id. A known id with an
      // untagged first view still throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value used for an unknown tag, so a caller can't tell the two
    // cases apart.
    if (tag == null) {
      return 0;
    }
    // The first read of LayoutTagMap here runs its static block and builds the map. Example:
    // "layout/pdf_picture_edit_layout_0" yields R.layout.pdf_picture_edit_layout, while
    // "layout/pdf_picture_edit_layout_1" is absent and yields 0.
    Integer tmpVal = LayoutTagMap.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holds the reverse table. Its keys must stay identical to the strings tested in getDataBinder,
   * or getLayoutId and getDataBinder would disagree about which tags belong to this module.
   */
  private static class LayoutTagMap {
    final static HashMap<String, Integer> tagToLayoutId;
    static {
      tagToLayoutId = new HashMap<String, Integer>(17);
      tagToLayoutId.put("layout/pdf_picture_activity_layout_0", R.layout.pdf_picture_activity_layout);
      tagToLayoutId.put("layout/pdf_picture_adjust_main_layout_0", R.layout.pdf_picture_adjust_main_layout);
      tagToLayoutId.put("layout/pdf_picture_all_picture_main_layout_0", R.layout.pdf_picture_all_picture_main_layout);
      tagToLayoutId.put("layout/pdf_picture_all_picture_popuplist_item_layout_0", R.layout.pdf_picture_all_picture_popuplist_item_layout);
      tagToLayoutId.put("layout/pdf_picture_all_picture_recycler_item_layout_0", R.layout.pdf_picture_all_picture_recycler_item_layout);
      tagToLayoutId.put("layout/pdf_picture_camera_layout_0", R.layout.pdf_picture_camera_layout);
      tagToLayoutId.put("layout/pdf_picture_edit_filter_panel_layout_0", R.layout.pdf_picture_edit_filter_panel_layout);
      tagToLayoutId.put("layout/pdf_picture_edit_layout_0", R.layout.pdf_picture_edit_layout);
      tagToLayoutId.put("layout/pdf_picture_only_preview_layout_0", R.layout.pdf_picture_only_preview_layout);
      tagToLayoutId.put("layout/pdf_picture_popup_list_view_item_0", R.layout.pdf_picture_popup_list_view_item);
      tagToLayoutId.put("layout/pdf_picture_preview_layout_0", R.layout.pdf_picture_preview_layout);
      tagToLayoutId.put("layout/pdf_picture_preview_main_layout_0", R.layout.pdf_picture_preview_main_layout);
      tagToLayoutId.put("layout/pdf_picture_preview_recycler_item_layout_0", R.layout.pdf_picture_preview_recycler_item_layout);
      tagToLayoutId.put("layout/pdf_picture_save_picture_bottom_sheet_dialog_item_0", R.layout.pdf_picture_save_picture_bottom_sheet_dialog_item);
      tagToLayoutId.put("layout/pdf_picture_save_picture_header_0", R.layout.pdf_picture_save_picture_header);
      tagToLayoutId.put("layout/pdf_picture_save_picture_main_layout_0", R.layout.pdf_picture_save_picture_main_layout);
      tagToLayoutId.put("layout/pdf_picture_save_picture_recycler_item_layout_0", R.layout.pdf_picture_save_picture_recycler_item_layout);
    }
  }

  // The picture layouts have no variables, so no id belongs to this module.
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
