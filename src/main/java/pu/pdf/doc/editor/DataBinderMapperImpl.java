/*
 * Maps this module's data-binding layouts to the binding classes that wrap their inflated views,
 * and lists the mappers of the modules it builds on. Two static tables cover the same 36 layouts.
 * INTERNAL_LAYOUT_ID_LOOKUP turns a layout resource id into a local code from 1 to 36 for the
 * switch in getDataBinder. InnerLayoutIdLookup.sKeys turns a root view's tag string back into the
 * resource id for getLayoutId. getDataBinder checks that the view's tag names the same layout
 * before it builds the binding, so the tag strings, both tables and the switch must change
 * together; layouts not listed yield null or 0.
 */
package pu.pdf.doc.editor;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pu.pdf.doc.editor.binding.ActionButtonsBinding;
import pu.pdf.doc.editor.binding.AddPageBindingImpl;
import pu.pdf.doc.editor.binding.CheckableImageItemBinding;
import pu.pdf.doc.editor.binding.ConstraintItemBindingImpl;
import pu.pdf.doc.editor.binding.ConvertItemBindingImpl;
import pu.pdf.doc.editor.binding.DocInfoBindingImpl;
import pu.pdf.doc.editor.binding.FontColorBinding2;
import pu.pdf.doc.editor.binding.FontColorPanelBinding;
import pu.pdf.doc.editor.binding.FontColorPanelBinding2;
import pu.pdf.doc.editor.binding.FontItemBindingImpl;
import pu.pdf.doc.editor.binding.FontListBindingImpl;
import pu.pdf.doc.editor.binding.FontSizeItemBinding;
import pu.pdf.doc.editor.binding.FontSizeSelectorBinding;
import pu.pdf.doc.editor.binding.ImageSourceBinding;
import pu.pdf.doc.editor.binding.ListBinding;
import pu.pdf.doc.editor.binding.LoginPanelBinding;
import pu.pdf.doc.editor.binding.NoAdCardBinding;
import pu.pdf.doc.editor.binding.PasswordDialogBindingImpl;
import pu.pdf.doc.editor.binding.PdfConvertBinding;
import pu.pdf.doc.editor.binding.PdfEditorBindingImpl;
import pu.pdf.doc.editor.binding.PdfFillSignBinding;
import pu.pdf.doc.editor.binding.PdfFontLayoutBinding;
import pu.pdf.doc.editor.binding.PdfLoadingBinding;
import pu.pdf.doc.editor.binding.PdfPageManagerBinding;
import pu.pdf.doc.editor.binding.SignCardBinding;
import pu.pdf.doc.editor.binding.SignEditorBinding2;
import pu.pdf.doc.editor.binding.StatusItemBindingImpl;
import pu.pdf.doc.editor.binding.TextBoxBinding;
import pu.pdf.doc.editor.binding.TextEditorBindingImpl;
import pu.pdf.doc.editor.binding.TextStyleBinding;
import pu.pdf.doc.editor.binding.TipFontDismissBindingImpl;
import pu.pdf.doc.editor.binding.TitleBarBinding;
import pu.pdf.doc.editor.binding.ToolbarBinding2;
import pu.pdf.doc.editor.binding.ToolsMenuBinding;
import pu.pdf.doc.editor.binding.ViewerToolbarBindingImpl;
import pu.pdf.doc.editor.binding.WpsUploadBinding;

/**
 * Holds no instance state: every table is static and filled once when its class is initialised, so
 * one instance can serve any number of lookups.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout codes run from 1 to 36 with no gaps and serve only as switch labels. They start
   * at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as a
   * layout it does not handle. A new layout needs a fresh code here, an entry in both lookups and
   * a case in the switch.
   */
  private static final int LAYOUT_ACTIVITYBOTTOMCONVERTLAYOUT = 1;

  private static final int LAYOUT_ACTIVITYBOTTOMEDITORTOOLLAYOUT = 2;

  private static final int LAYOUT_ACTIVITYBOTTOMSHEETNEWPAGELAYOUT = 3;

  private static final int LAYOUT_ACTIVITYSIGNMAIN = 4;

  private static final int LAYOUT_COLORMENUPOPUP = 5;

  private static final int LAYOUT_EDITSIGNBOTTOM = 6;

  private static final int LAYOUT_PDFANNOTATIONFILLSIGN = 7;

  private static final int LAYOUT_PDFCONVERTSTATUSACTIVITYLAYOUT = 8;

  private static final int LAYOUT_PDFDOCINFO = 9;

  private static final int LAYOUT_PDFFILLBOTTOMTAB = 10;

  private static final int LAYOUT_PDFFILLSIGNFRAGMENT = 11;

  private static final int LAYOUT_PDFFONTCOLORLAYOUT = 12;

  private static final int LAYOUT_PDFFONTLAYOUT = 13;

  private static final int LAYOUT_PDFFONTMAINLAYOUT = 14;

  private static final int LAYOUT_PDFFONTNAMEHEADER = 15;

  private static final int LAYOUT_PDFFONTNAMEITEM = 16;

  private static final int LAYOUT_PDFFONTNAMELAYOUT = 17;

  private static final int LAYOUT_PDFFONTNAMELOAD = 18;

  private static final int LAYOUT_PDFFONTSIZEITEM = 19;

  private static final int LAYOUT_PDFFONTSIZESFRAGMENT = 20;

  private static final int LAYOUT_PDFPICTUREEDITORFRAGMENT = 21;

  private static final int LAYOUT_PDFSEARCHLAYOUT = 22;

  private static final int LAYOUT_PDFTEXTBOXFRAGMENT = 23;

  private static final int LAYOUT_PDFTEXTEDITORFRAGMENT = 24;

  private static final int LAYOUT_PDFTEXTEDITORGUIDEFRAGMENT = 25;

  private static final int LAYOUT_PDFTEXTFRAGMENT = 26;

  private static final int LAYOUT_PDFTHUMBNAILPREVIEWFRAGMENT = 27;

  private static final int LAYOUT_PDFTHUMBNAILRECYCLERITEM = 28;

  private static final int LAYOUT_PDFTOOLBARDECRYPTLAYOUT = 29;

  private static final int LAYOUT_PDFTOOLBARFONTDISMISSLAYOUT = 30;

  private static final int LAYOUT_PDFTOOLBARLAYOUT = 31;

  private static final int LAYOUT_SIGNCHOOSERLAYOUT = 32;

  private static final int LAYOUT_SIZEMENUPOPUP = 33;

  private static final int LAYOUT_VIEWCONVERTTIPLAYOUT = 34;

  private static final int LAYOUT_VIEWREADADLAYOUT = 35;

  private static final int LAYOUT_VIEWREADNOADCARDLAYOUT = 36;

  /**
   * Maps a layout resource id to its local code. The initial capacity of 36 equals the number of
   * entries, so the array is sized once; putting the same resource id twice would keep only the
   * last code.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(36);

  static {
    // Each put pairs a layout resource with its local code, and order does not matter because
    // SparseIntArray keeps its keys sorted itself. A layout left out here is never bound by
    // getDataBinder, even if the switch has a case for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.editor.R.layout.activity_bottom_convert_layout, LAYOUT_ACTIVITYBOTTOMCONVERTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.editor.R.layout.activity_bottom_editor_tool_layout, LAYOUT_ACTIVITYBOTTOMEDITORTOOLLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.editor.R.layout.activity_bottom_sheet_new_page_layout, LAYOUT_ACTIVITYBOTTOMSHEETNEWPAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.editor.R.layout.activity_sign_main, LAYOUT_ACTIVITYSIGNMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.editor.R.layout.color_menu_popup, LAYOUT_COLORMENUPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.editor.R.layout.edit_sign_bottom, LAYOUT_EDITSIGNBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.editor.R.layout.pdf_annotation_fill_sign, LAYOUT_PDFANNOTATIONFILLSIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.editor.R.layout.pdf_convert_status_activity_layout, LAYOUT_PDFCONVERTSTATUSACTIVITYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.editor.R.layout.pdf_doc_info, LAYOUT_PDFDOCINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.editor.R.layout.pdf_fill_bottom_tab, LAYOUT_PDFFILLBOTTOMTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.editor.R.layout.pdf_fill_sign_fragment, LAYOUT_PDFFILLSIGNFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.editor.R.layout.pdf_font_color_layout, LAYOUT_PDFFONTCOLORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.editor.R.layout.pdf_font_layout, LAYOUT_PDFFONTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.editor.R.layout.pdf_font_main_layout, LAYOUT_PDFFONTMAINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.editor.R.layout.pdf_font_name_header, LAYOUT_PDFFONTNAMEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.editor.R.layout.pdf_font_name_item, LAYOUT_PDFFONTNAMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.editor.R.layout.pdf_font_name_layout, LAYOUT_PDFFONTNAMELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.editor.R.layout.pdf_font_name_load, LAYOUT_PDFFONTNAMELOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.editor.R.layout.pdf_font_size_item, LAYOUT_PDFFONTSIZEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.editor.R.layout.pdf_font_sizes_fragment, LAYOUT_PDFFONTSIZESFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.editor.R.layout.pdf_picture_editor_fragment, LAYOUT_PDFPICTUREEDITORFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.editor.R.layout.pdf_search_layout, LAYOUT_PDFSEARCHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.editor.R.layout.pdf_text_box_fragment, LAYOUT_PDFTEXTBOXFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.editor.R.layout.pdf_text_editor_fragment, LAYOUT_PDFTEXTEDITORFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.editor.R.layout.pdf_text_editor_guide_fragment, LAYOUT_PDFTEXTEDITORGUIDEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.editor.R.layout.pdf_text_fragment, LAYOUT_PDFTEXTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.editor.R.layout.pdf_thumbnail_preview_fragment, LAYOUT_PDFTHUMBNAILPREVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.editor.R.layout.pdf_thumbnail_recycler_item, LAYOUT_PDFTHUMBNAILRECYCLERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.editor.R.layout.pdf_toolbar_decrypt_layout, LAYOUT_PDFTOOLBARDECRYPTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.editor.R.layout.pdf_toolbar_font_dismiss_layout, LAYOUT_PDFTOOLBARFONTDISMISSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.editor.R.layout.pdf_toolbar_layout, LAYOUT_PDFTOOLBARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.editor.R.layout.sign_chooser_layout, LAYOUT_SIGNCHOOSERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.editor.R.layout.size_menu_popup, LAYOUT_SIZEMENUPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.editor.R.layout.view_convert_tip_layout, LAYOUT_VIEWCONVERTTIPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.editor.R.layout.view_read_ad_layout, LAYOUT_VIEWREADADLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.editor.R.layout.view_read_no_ad_card_layout, LAYOUT_VIEWREADNOADCARDLAYOUT);
  }

  /**
   * Returns the mappers of the libraries and modules whose layouts and binding ids this module can
   * use; each call creates fresh mapper instances rather than returning shared ones.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 11 matches the eleven mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    // The base-adapter mapper from the data-binding library comes first, and the module mappers
    // follow in alphabetical order of package; nothing in this class depends on that order.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.privivia.baseba.DataBinderMapperImpl());
    result.add(new pu.pdf.doc.cloud.DataBinderMapperImpl());
    result.add(new pu.pdf.doc.converter.library.DataBinderMapperImpl());
    result.add(new pu.pdf.doc.document.DataBinderMapperImpl());
    result.add(new pu.pdf.doc.font.DataBinderMapperImpl());
    result.add(new pu.pdf.doc.logic.DataBinderMapperImpl());
    result.add(new pu.pdf.doc.pay.DataBinderMapperImpl());
    result.add(new pu.pdf.doc.share.DataBinderMapperImpl());
    result.add(new pu.pdf.doc.user.DataBinderMapperImpl());
    result.add(new pu.pdf.doc.viewer.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. It maps layoutId to its local code, requires the
   * view to carry a tag, then checks that the tag names the same layout before it constructs the
   * matching binding class from the given component and view. Layout ids missing from
   * INTERNAL_LAYOUT_ID_LOOKUP return null without the view being read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an unknown key, so a layout id from another module gives 0
    // and falls straight through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts. A null tag on one of them throws instead of
      // returning null, so a missing tag is never mistaken for a layout this mapper does not
      // handle.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape: compare the tag with the layout's expected string
      // "layout/<name>_0", build the binding on a match, otherwise throw. Every code in the lookup
      // has a case, so control never leaves the switch without returning or throwing.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBOTTOMCONVERTLAYOUT: {
          // Calling equals on the string constant makes the test plain false, not a
          // ClassCastException, when the tag is not a String, and such a tag ends in the exception
          // below. Example: R.layout.activity_bottom_convert_layout maps to code 1, and a view
          // tagged "layout/activity_bottom_convert_layout_0" yields a PdfConvertBinding.
          if ("layout/activity_bottom_convert_layout_0".equals(tag)) {
            return new PdfConvertBinding(component, view);
          }
          // The message carries both the layout name and the tag received, which shows at once
          // when a view's tag names a different layout from the one requested.
          throw new IllegalArgumentException("The tag for activity_bottom_convert_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBOTTOMEDITORTOOLLAYOUT: {
          if ("layout/activity_bottom_editor_tool_layout_0".equals(tag)) {
            return new ToolsMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bottom_editor_tool_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBOTTOMSHEETNEWPAGELAYOUT: {
          if ("layout/activity_bottom_sheet_new_page_layout_0".equals(tag)) {
            return new AddPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bottom_sheet_new_page_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNMAIN: {
          if ("layout/activity_sign_main_0".equals(tag)) {
            return new SignEditorBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign_main is invalid. Received: " + tag);
        }
        case  LAYOUT_COLORMENUPOPUP: {
          if ("layout/color_menu_popup_0".equals(tag)) {
            return new FontColorBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for color_menu_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITSIGNBOTTOM: {
          if ("layout/edit_sign_bottom_0".equals(tag)) {
            return new SignCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_sign_bottom is invalid. Received: " + tag);
        }
        // pdf_annotation_fill_sign is bound by LoginPanelBinding; the switch, not the class names,
        // decides which binding each layout gets, so renaming a binding class means updating its
        // case here.
        case  LAYOUT_PDFANNOTATIONFILLSIGN: {
          if ("layout/pdf_annotation_fill_sign_0".equals(tag)) {
            return new LoginPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_annotation_fill_sign is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFCONVERTSTATUSACTIVITYLAYOUT: {
          if ("layout/pdf_convert_status_activity_layout_0".equals(tag)) {
            return new ConvertItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_convert_status_activity_layout is invalid. Received: " + tag);
        }
        // Example: a view from pdf_doc_info tagged "layout/pdf_doc_info_0" reaches code 9 and
        // returns a DocInfoBindingImpl, while the same view tagged "layout/pdf_doc_info_1" throws,
        // since only the _0 string is accepted.
        case  LAYOUT_PDFDOCINFO: {
          if ("layout/pdf_doc_info_0".equals(tag)) {
            return new DocInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_doc_info is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFFILLBOTTOMTAB: {
          if ("layout/pdf_fill_bottom_tab_0".equals(tag)) {
            return new ToolbarBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_fill_bottom_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFFILLSIGNFRAGMENT: {
          if ("layout/pdf_fill_sign_fragment_0".equals(tag)) {
            return new PdfFillSignBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_fill_sign_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFFONTCOLORLAYOUT: {
          if ("layout/pdf_font_color_layout_0".equals(tag)) {
            return new FontColorPanelBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_font_color_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFFONTLAYOUT: {
          if ("layout/pdf_font_layout_0".equals(tag)) {
            return new TextStyleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_font_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFFONTMAINLAYOUT: {
          if ("layout/pdf_font_main_layout_0".equals(tag)) {
            return new TextEditorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_font_main_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFFONTNAMEHEADER: {
          if ("layout/pdf_font_name_header_0".equals(tag)) {
            return new FontColorPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_font_name_header is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFFONTNAMEITEM: {
          if ("layout/pdf_font_name_item_0".equals(tag)) {
            return new FontItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_font_name_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFFONTNAMELAYOUT: {
          if ("layout/pdf_font_name_layout_0".equals(tag)) {
            return new FontListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_font_name_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFFONTNAMELOAD: {
          if ("layout/pdf_font_name_load_0".equals(tag)) {
            return new PdfLoadingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_font_name_load is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFFONTSIZEITEM: {
          if ("layout/pdf_font_size_item_0".equals(tag)) {
            return new FontSizeItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_font_size_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFFONTSIZESFRAGMENT: {
          if ("layout/pdf_font_sizes_fragment_0".equals(tag)) {
            return new ListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_font_sizes_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFPICTUREEDITORFRAGMENT: {
          if ("layout/pdf_picture_editor_fragment_0".equals(tag)) {
            return new ViewerToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_picture_editor_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFSEARCHLAYOUT: {
          if ("layout/pdf_search_layout_0".equals(tag)) {
            return new PdfEditorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_search_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFTEXTBOXFRAGMENT: {
          if ("layout/pdf_text_box_fragment_0".equals(tag)) {
            return new TextBoxBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_text_box_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFTEXTEDITORFRAGMENT: {
          if ("layout/pdf_text_editor_fragment_0".equals(tag)) {
            return new PdfFontLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_text_editor_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFTEXTEDITORGUIDEFRAGMENT: {
          if ("layout/pdf_text_editor_guide_fragment_0".equals(tag)) {
            return new ActionButtonsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_text_editor_guide_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFTEXTFRAGMENT: {
          if ("layout/pdf_text_fragment_0".equals(tag)) {
            return new TitleBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_text_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFTHUMBNAILPREVIEWFRAGMENT: {
          if ("layout/pdf_thumbnail_preview_fragment_0".equals(tag)) {
            return new PdfPageManagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_thumbnail_preview_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFTHUMBNAILRECYCLERITEM: {
          if ("layout/pdf_thumbnail_recycler_item_0".equals(tag)) {
            return new CheckableImageItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_thumbnail_recycler_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFTOOLBARDECRYPTLAYOUT: {
          if ("layout/pdf_toolbar_decrypt_layout_0".equals(tag)) {
            return new PasswordDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_toolbar_decrypt_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFTOOLBARFONTDISMISSLAYOUT: {
          if ("layout/pdf_toolbar_font_dismiss_layout_0".equals(tag)) {
            return new TipFontDismissBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_toolbar_font_dismiss_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFTOOLBARLAYOUT: {
          if ("layout/pdf_toolbar_layout_0".equals(tag)) {
            return new WpsUploadBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_toolbar_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SIGNCHOOSERLAYOUT: {
          if ("layout/sign_chooser_layout_0".equals(tag)) {
            return new ImageSourceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for sign_chooser_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SIZEMENUPOPUP: {
          if ("layout/size_menu_popup_0".equals(tag)) {
            return new FontSizeSelectorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for size_menu_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCONVERTTIPLAYOUT: {
          if ("layout/view_convert_tip_layout_0".equals(tag)) {
            return new StatusItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_convert_tip_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWREADADLAYOUT: {
          if ("layout/view_read_ad_layout_0".equals(tag)) {
            return new ConstraintItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_read_ad_layout is invalid. Received: " + tag);
        }
        // Last case; code 36 is the highest in use, so a new layout would take 37.
        case  LAYOUT_VIEWREADNOADCARDLAYOUT: {
          if ("layout/view_read_no_ad_card_layout_0".equals(tag)) {
            return new NoAdCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_read_no_ad_card_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids this mapper does not know; null tells the caller that no binding
    // was built here.
    return null;
  }

  /**
   * Variant for layouts whose binding spans several root views. It returns null for a null or
   * empty array. For a known layout it checks only that the first view has a tag and then still
   * returns null, because no layout here has a case that builds a binding from several views; a
   * known layout whose first view has no tag throws instead.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input counts as unhandled rather than as an error, and this check is what
    // keeps views[0] below from failing with a null or index error.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view path: an unknown layout skips the tag check and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is consulted; tags on the other views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to the layout resource id. Example:
   * "layout/pdf_font_size_item_0" gives R.layout.pdf_font_size_item, while
   * "layout/pdf_font_size_item_1" or any other unlisted tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns before InnerLayoutIdLookup is touched, so that class and its map are not
    // initialised for it.
    if (tag == null) {
      return 0;
    }
    // The first access to sKeys initialises InnerLayoutIdLookup and fills its map, so the string
    // table costs nothing until a tag is actually looked up.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only for a value that was found. A missing key gives 0, which is never a
    // valid resource id, so callers can read it as not found.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Name of one of this module's data-binding ids (BR), or null for an id it does not have.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Each case label is a BR field, which the switch requires to be a compile-time constant. The
    // returned string is that field's own name, so BR.viewModel gives "viewModel".
    switch (localId) {
      case BR._all: return "_all";
      case BR.actionHandler: return "actionHandler";
      case BR.fontFile: return "fontFile";
      case BR.handler: return "handler";
      case BR.inputModel: return "inputModel";
      case BR.item: return "item";
      case BR.loginHandler: return "loginHandler";
      case BR.observable: return "observable";
      case BR.presenter: return "presenter";
      case BR.sheetModel: return "sheetModel";
      case BR.sign: return "sign";
      case BR.styleModel: return "styleModel";
      case BR.textBoxViewModel: return "textBoxViewModel";
      case BR.textEditModel: return "textEditModel";
      case BR.viewModel: return "viewModel";
      case BR.viewState: return "viewState";
      // Any id with no case here gives null.
      default: return null;
    }
  }

  /**
   * Holder for the tag-to-id map. Keeping it in its own class means the map is built on the first
   * getLayoutId call with a non-null tag, not when DataBinderMapperImpl itself is loaded.
   */
  private static class InnerLayoutIdLookup {
    /**
     * An initial capacity of 36 gives a 64-slot table with a resize threshold of 48 at the default
     * load factor, so all 36 entries fit without rehashing. The map is filled only in the static
     * block below and is read only by getLayoutId.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(36);

    static {
      // Each key is exactly the tag getDataBinder expects for the same layout. The two tables must
      // list the same 36 layouts with identical strings, or getLayoutId and getDataBinder will
      // disagree about a view.
      sKeys.put("layout/activity_bottom_convert_layout_0", pu.pdf.doc.editor.R.layout.activity_bottom_convert_layout);
      sKeys.put("layout/activity_bottom_editor_tool_layout_0", pu.pdf.doc.editor.R.layout.activity_bottom_editor_tool_layout);
      sKeys.put("layout/activity_bottom_sheet_new_page_layout_0", pu.pdf.doc.editor.R.layout.activity_bottom_sheet_new_page_layout);
      sKeys.put("layout/activity_sign_main_0", pu.pdf.doc.editor.R.layout.activity_sign_main);
      sKeys.put("layout/color_menu_popup_0", pu.pdf.doc.editor.R.layout.color_menu_popup);
      sKeys.put("layout/edit_sign_bottom_0", pu.pdf.doc.editor.R.layout.edit_sign_bottom);
      sKeys.put("layout/pdf_annotation_fill_sign_0", pu.pdf.doc.editor.R.layout.pdf_annotation_fill_sign);
      sKeys.put("layout/pdf_convert_status_activity_layout_0", pu.pdf.doc.editor.R.layout.pdf_convert_status_activity_layout);
      sKeys.put("layout/pdf_doc_info_0", pu.pdf.doc.editor.R.layout.pdf_doc_info);
      sKeys.put("layout/pdf_fill_bottom_tab_0", pu.pdf.doc.editor.R.layout.pdf_fill_bottom_tab);
      sKeys.put("layout/pdf_fill_sign_fragment_0", pu.pdf.doc.editor.R.layout.pdf_fill_sign_fragment);
      sKeys.put("layout/pdf_font_color_layout_0", pu.pdf.doc.editor.R.layout.pdf_font_color_layout);
      sKeys.put("layout/pdf_font_layout_0", pu.pdf.doc.editor.R.layout.pdf_font_layout);
      sKeys.put("layout/pdf_font_main_layout_0", pu.pdf.doc.editor.R.layout.pdf_font_main_layout);
      sKeys.put("layout/pdf_font_name_header_0", pu.pdf.doc.editor.R.layout.pdf_font_name_header);
      sKeys.put("layout/pdf_font_name_item_0", pu.pdf.doc.editor.R.layout.pdf_font_name_item);
      sKeys.put("layout/pdf_font_name_layout_0", pu.pdf.doc.editor.R.layout.pdf_font_name_layout);
      sKeys.put("layout/pdf_font_name_load_0", pu.pdf.doc.editor.R.layout.pdf_font_name_load);
      sKeys.put("layout/pdf_font_size_item_0", pu.pdf.doc.editor.R.layout.pdf_font_size_item);
      sKeys.put("layout/pdf_font_sizes_fragment_0", pu.pdf.doc.editor.R.layout.pdf_font_sizes_fragment);
      sKeys.put("layout/pdf_picture_editor_fragment_0", pu.pdf.doc.editor.R.layout.pdf_picture_editor_fragment);
      sKeys.put("layout/pdf_search_layout_0", pu.pdf.doc.editor.R.layout.pdf_search_layout);
      sKeys.put("layout/pdf_text_box_fragment_0", pu.pdf.doc.editor.R.layout.pdf_text_box_fragment);
      sKeys.put("layout/pdf_text_editor_fragment_0", pu.pdf.doc.editor.R.layout.pdf_text_editor_fragment);
      sKeys.put("layout/pdf_text_editor_guide_fragment_0", pu.pdf.doc.editor.R.layout.pdf_text_editor_guide_fragment);
      sKeys.put("layout/pdf_text_fragment_0", pu.pdf.doc.editor.R.layout.pdf_text_fragment);
      sKeys.put("layout/pdf_thumbnail_preview_fragment_0", pu.pdf.doc.editor.R.layout.pdf_thumbnail_preview_fragment);
      sKeys.put("layout/pdf_thumbnail_recycler_item_0", pu.pdf.doc.editor.R.layout.pdf_thumbnail_recycler_item);
      sKeys.put("layout/pdf_toolbar_decrypt_layout_0", pu.pdf.doc.editor.R.layout.pdf_toolbar_decrypt_layout);
      sKeys.put("layout/pdf_toolbar_font_dismiss_layout_0", pu.pdf.doc.editor.R.layout.pdf_toolbar_font_dismiss_layout);
      sKeys.put("layout/pdf_toolbar_layout_0", pu.pdf.doc.editor.R.layout.pdf_toolbar_layout);
      sKeys.put("layout/sign_chooser_layout_0", pu.pdf.doc.editor.R.layout.sign_chooser_layout);
      sKeys.put("layout/size_menu_popup_0", pu.pdf.doc.editor.R.layout.size_menu_popup);
      sKeys.put("layout/view_convert_tip_layout_0", pu.pdf.doc.editor.R.layout.view_convert_tip_layout);
      sKeys.put("layout/view_read_ad_layout_0", pu.pdf.doc.editor.R.layout.view_read_ad_layout);
      sKeys.put("layout/view_read_no_ad_card_layout_0", pu.pdf.doc.editor.R.layout.view_read_no_ad_card_layout);
    }
  }
}
