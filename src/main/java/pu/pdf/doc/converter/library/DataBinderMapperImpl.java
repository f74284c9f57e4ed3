/*
 * Maps this module's data-binding layouts to their generated binding classes. layoutIds turns a
 * layout resource id into a small local constant, and getDataBinder then checks the root view's
 * tag against the one tag accepted for that layout before building the matching binding.
 * getLayoutId goes the other way, from tag string to layout resource id. Layouts that are not
 * listed give null or 0. collectDependencies names the base-adapters mapper and the pay, share and
 * viewer modules' mappers, whose layouts this class does not handle.
 */
package pu.pdf.doc.converter.library;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pu.pdf.doc.converter.library.databinding.CardItemBinding;
import pu.pdf.doc.converter.library.databinding.ConvertOptionsBinding;
import pu.pdf.doc.converter.library.databinding.HeaderBinding;
import pu.pdf.doc.converter.library.databinding.ImageBinding;
import pu.pdf.doc.converter.library.databinding.ItemImageBindingImpl;
import pu.pdf.doc.converter.library.databinding.ItemModelBindingImpl;
import pu.pdf.doc.converter.library.databinding.PageItemBinding;
import pu.pdf.doc.converter.library.databinding.PicConvertBinding;
import pu.pdf.doc.converter.library.databinding.PreviewBinding2;
import pu.pdf.doc.converter.library.databinding.PreviewBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as not this module's layout.
   */
  private static final int LAYOUT_PDFCONVERTPAGESELECTFRAGMENT = 1;

  private static final int LAYOUT_PDFCONVERTPAGESELECTRECYCLERITEM = 2;

  private static final int LAYOUT_PDFCONVERTPICMODELRECYCLERITEM = 3;

  private static final int LAYOUT_PDFCONVERTPICOUTPUTPOPWINDOW = 4;

  private static final int LAYOUT_PDFCONVERTPICPREVIEWFRAGMENT = 5;

  private static final int LAYOUT_PDFCONVERTPICPREVIEWRECYCLERITEM = 6;

  private static final int LAYOUT_PDFCONVERTPICRECYCLERFOOTER = 7;

  private static final int LAYOUT_PDFCONVERTPICRECYCLERHEADER = 8;

  private static final int LAYOUT_PDFTHUMBNAILSELECTFRAGMENT = 9;

  private static final int LAYOUT_PDFTHUMBNAILSELECTRECYCLERITEM = 10;

  /**
   * Keyed by R.layout id with the local constant as value, and sized for the ten entries.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(10);

  static {
    // Each layout gets a distinct local constant, and getDataBinder's switch must have a case for
    // every value put here.
    layoutIds.put(R.layout.pdf_convert_page_select_fragment, LAYOUT_PDFCONVERTPAGESELECTFRAGMENT);
    layoutIds.put(R.layout.pdf_convert_page_select_recycler_item, LAYOUT_PDFCONVERTPAGESELECTRECYCLERITEM);
    layoutIds.put(R.layout.pdf_convert_pic_model_recycler_item, LAYOUT_PDFCONVERTPICMODELRECYCLERITEM);
    layoutIds.put(R.layout.pdf_convert_pic_output_pop_window, LAYOUT_PDFCONVERTPICOUTPUTPOPWINDOW);
    layoutIds.put(R.layout.pdf_convert_pic_preview_fragment, LAYOUT_PDFCONVERTPICPREVIEWFRAGMENT);
    layoutIds.put(R.layout.pdf_convert_pic_preview_recycler_item, LAYOUT_PDFCONVERTPICPREVIEWRECYCLERITEM);
    layoutIds.put(R.layout.pdf_convert_pic_recycler_footer, LAYOUT_PDFCONVERTPICRECYCLERFOOTER);
    layoutIds.put(R.layout.pdf_convert_pic_recycler_header, LAYOUT_PDFCONVERTPICRECYCLERHEADER);
    layoutIds.put(R.layout.pdf_thumbnail_select_fragment, LAYOUT_PDFTHUMBNAILSELECTFRAGMENT);
    layoutIds.put(R.layout.pdf_thumbnail_select_recycler_item, LAYOUT_PDFTHUMBNAILSELECTRECYCLERITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unknown layoutId gives 0, skips the whole block and reaches the null return at the end.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null tag throws RuntimeException, and each case accepts only the layout/<name>_0 form,
      // throwing IllegalArgumentException with the layout's name for any other tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Binding class names do not follow layout names, e.g. pdf_convert_page_select_fragment
        // builds PreviewBindingImpl, so each case has to be kept matched to its layout's binding
        // class.
        case  LAYOUT_PDFCONVERTPAGESELECTFRAGMENT: {
          if ("layout/pdf_convert_page_select_fragment_0".equals(tag)) {
            return new PreviewBindingImpl(bindingComponent, view);
          }
          // Each case either returns or throws, so a wrong tag never falls through into the next
          // layout's case.
          throw new IllegalArgumentException("The tag for pdf_convert_page_select_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFCONVERTPAGESELECTRECYCLERITEM: {
          if ("layout/pdf_convert_page_select_recycler_item_0".equals(tag)) {
            return new ItemImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_convert_page_select_recycler_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFCONVERTPICMODELRECYCLERITEM: {
          if ("layout/pdf_convert_pic_model_recycler_item_0".equals(tag)) {
            return new ItemModelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_convert_pic_model_recycler_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFCONVERTPICOUTPUTPOPWINDOW: {
          if ("layout/pdf_convert_pic_output_pop_window_0".equals(tag)) {
            return new ConvertOptionsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_convert_pic_output_pop_window is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFCONVERTPICPREVIEWFRAGMENT: {
          if ("layout/pdf_convert_pic_preview_fragment_0".equals(tag)) {
            return new PicConvertBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_convert_pic_preview_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFCONVERTPICPREVIEWRECYCLERITEM: {
          if ("layout/pdf_convert_pic_preview_recycler_item_0".equals(tag)) {
            return new ImageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_convert_pic_preview_recycler_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFCONVERTPICRECYCLERFOOTER: {
          if ("layout/pdf_convert_pic_recycler_footer_0".equals(tag)) {
            return new CardItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_convert_pic_recycler_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFCONVERTPICRECYCLERHEADER: {
          if ("layout/pdf_convert_pic_recycler_header_0".equals(tag)) {
            return new HeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_convert_pic_recycler_header is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFTHUMBNAILSELECTFRAGMENT: {
          if ("layout/pdf_thumbnail_select_fragment_0".equals(tag)) {
            return new PreviewBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_thumbnail_select_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFTHUMBNAILSELECTRECYCLERITEM: {
          if ("layout/pdf_thumbnail_select_recycler_item_0".equals(tag)) {
            return new PageItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_thumbnail_select_recycler_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts not in layoutIds, since every local constant has a case that
    // returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup, so views[0] below is never read from an
    // empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a layout of this module only the first view's tag is checked, and a missing tag throws;
    // no binding is built, and null is returned either way.
    int localizedLayoutId = layoutIds.get(layoutId);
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
    // A null tag maps to 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // "layout/pdf_thumbnail_select_fragment_0" gives R.layout.pdf_thumbnail_select_fragment, while
    // the same name without the _0 suffix gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four mappers added below, and each call returns new mapper instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new pu.pdf.doc.pay.DataBinderMapperImpl());
    result.add(new pu.pdf.doc.share.DataBinderMapperImpl());
    result.add(new pu.pdf.doc.viewer.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeping the tag map in a nested class means it is built only when getLayoutId first reads it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      // The keys are the same tag strings getDataBinder accepts, so getLayoutId and getDataBinder
      // agree for all ten layouts.
      sKeys.put("layout/pdf_convert_page_select_fragment_0", R.layout.pdf_convert_page_select_fragment);
      sKeys.put("layout/pdf_convert_page_select_recycler_item_0", R.layout.pdf_convert_page_select_recycler_item);
      sKeys.put("layout/pdf_convert_pic_model_recycler_item_0", R.layout.pdf_convert_pic_model_recycler_item);
      sKeys.put("layout/pdf_convert_pic_output_pop_window_0", R.layout.pdf_convert_pic_output_pop_window);
      sKeys.put("layout/pdf_convert_pic_preview_fragment_0", R.layout.pdf_convert_pic_preview_fragment);
      sKeys.put("layout/pdf_convert_pic_preview_recycler_item_0", R.layout.pdf_convert_pic_preview_recycler_item);
      sKeys.put("layout/pdf_convert_pic_recycler_footer_0", R.layout.pdf_convert_pic_recycler_footer);
      sKeys.put("layout/pdf_convert_pic_recycler_header_0", R.layout.pdf_convert_pic_recycler_header);
      sKeys.put("layout/pdf_thumbnail_select_fragment_0", R.layout.pdf_thumbnail_select_fragment);
      sKeys.put("layout/pdf_thumbnail_select_recycler_item_0", R.layout.pdf_thumbnail_select_recycler_item);
    }
  }

  // Names of this module's binding ids; other ids are not this module's.
  @Override
  public String convertBrIdToString(int localId) {
    // Each returned name equals the BindingIds constant's own name, e.g. BindingIds.presenter
    // gives "presenter", and ids not listed give null.
    switch (localId) {
      case BindingIds._all: return "_all";
      case BindingIds.itemModel: return "itemModel";
      case BindingIds.model: return "model";
      case BindingIds.pageActions: return "pageActions";
      case BindingIds.pageModel: return "pageModel";
      case BindingIds.presenter: return "presenter";
      case BindingIds.previewActions: return "previewActions";
      case BindingIds.previewModel: return "previewModel";
      case BindingIds.selectModel: return "selectModel";
      default: return null;
    }
  }
}
