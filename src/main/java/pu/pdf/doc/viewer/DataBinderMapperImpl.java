/*
 * Turns the root views of this module's data-bound layouts into their binding objects, and answers
 * the reverse lookups the data binding library asks of a module mapper. getDataBinder first turns
 * a layout resource id into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. A switch on
 * that number then checks the root view's tag string and builds the matching binding class from
 * the given component and view. getLayoutId goes the other way, from a tag string to a resource
 * id, through the table in InnerLayoutIdLookup, which is built the first time it is used.
 * collectDependencies returns the mappers of the base adapters library and four sibling modules,
 * and convertBrIdToString names the eight BR ids it checks; both lookup tables are static and
 * filled once, so instances hold no state of their own.
 */
package pu.pdf.doc.viewer;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pu.pdf.doc.viewer.binding.AnnotationActionsBinding;
import pu.pdf.doc.viewer.binding.AnnotationDialogBindingImpl;
import pu.pdf.doc.viewer.binding.AnnotationEditBindingImpl;
import pu.pdf.doc.viewer.binding.AnnotationItemBinding3;
import pu.pdf.doc.viewer.binding.AnnotationListBindingImpl;
import pu.pdf.doc.viewer.binding.AnnotationOptionsBinding;
import pu.pdf.doc.viewer.binding.AnnotationReplyBinding;
import pu.pdf.doc.viewer.binding.CheckLineBinding;
import pu.pdf.doc.viewer.binding.CheckMarkBinding;
import pu.pdf.doc.viewer.binding.CheckMarkBindingImpl;
import pu.pdf.doc.viewer.binding.ColorCheckBinding;
import pu.pdf.doc.viewer.binding.ColorPaletteBinding;
import pu.pdf.doc.viewer.binding.ColorPaletteBinding2;
import pu.pdf.doc.viewer.binding.DecryptDialogBinding;
import pu.pdf.doc.viewer.binding.DividerBinding;
import pu.pdf.doc.viewer.binding.DrawToolsBinding;
import pu.pdf.doc.viewer.binding.FontSizeBinding;
import pu.pdf.doc.viewer.binding.ItemAnnotationActionsBinding;
import pu.pdf.doc.viewer.binding.ItemBinding;
import pu.pdf.doc.viewer.binding.OutlineBinding2;
import pu.pdf.doc.viewer.binding.OutlineDrawerBindingImpl;
import pu.pdf.doc.viewer.binding.PageCloseBinding;
import pu.pdf.doc.viewer.binding.PasswordDismissBinding;
import pu.pdf.doc.viewer.binding.PasswordSettingsBindingImpl;
import pu.pdf.doc.viewer.binding.PdfContentBindingImpl;
import pu.pdf.doc.viewer.binding.ProgressLayoutBinding;
import pu.pdf.doc.viewer.binding.SavePathBindingImpl;
import pu.pdf.doc.viewer.binding.SketchPanelBindingImpl;
import pu.pdf.doc.viewer.binding.StrokeWidthBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as a layout this module does not own. Every number must stay positive
   * and unique, or two layouts would reach the same case.
   */
  private static final int LAYOUT_DECRYPTDIALOGLAYOUT = 1;

  private static final int LAYOUT_PDFANNOTATIONCOLORITEM = 2;

  private static final int LAYOUT_PDFANNOTATIONDIVIDEITEM = 3;

  private static final int LAYOUT_PDFANNOTATIONDRAWITEM = 4;

  private static final int LAYOUT_PDFANNOTATIONFONTITEM = 5;

  private static final int LAYOUT_PDFANNOTATIONFRAGMENT = 6;

  private static final int LAYOUT_PDFANNOTATIONINFODIALOG = 7;

  private static final int LAYOUT_PDFANNOTATIONINFOEDITDIALOG = 8;

  private static final int LAYOUT_PDFANNOTATIONLIGHTITEM = 9;

  private static final int LAYOUT_PDFANNOTATIONLINEITEM = 10;

  private static final int LAYOUT_PDFANNOTATIONLISTFILTER = 11;

  private static final int LAYOUT_PDFANNOTATIONLISTFRAGMENT = 12;

  private static final int LAYOUT_PDFANNOTATIONLISTITEM = 13;

  private static final int LAYOUT_PDFANNOTATIONLISTREPLYEDIT = 14;

  private static final int LAYOUT_PDFANNOTATIONLISTREPLYITEM = 15;

  private static final int LAYOUT_PDFANNOTATIONLISTTEXTEDIT = 16;

  private static final int LAYOUT_PDFANNOTATIONMENUCOLORCHOICE = 17;

  private static final int LAYOUT_PDFANNOTATIONMENUINKSTROKEWIDTHCHOICE = 18;

  private static final int LAYOUT_PDFANNOTATIONTYPEWRITEITEM = 19;

  private static final int LAYOUT_PDFEDITORMAINLAYOUT = 20;

  private static final int LAYOUT_PDFOUTLINEFRAGMENT = 21;

  private static final int LAYOUT_PDFPOPMENUCOLORCHOICE = 22;

  private static final int LAYOUT_PDFREADERFLOATINGDIALOGLISTLAYOUT = 23;

  private static final int LAYOUT_PDFREADEROUTLINEBOOKMARKITEMLAYOUT = 24;

  private static final int LAYOUT_PDFSAVEASLAYOUTFRAGMENT = 25;

  private static final int LAYOUT_PDFSAVEASPROGRESSLAYOUTDIALOG = 26;

  private static final int LAYOUT_PDFSETPASSWORDFRAGMENT = 27;

  private static final int LAYOUT_PDFSETTINGPASSWORDLAYOUT = 28;

  /**
   * Last of the 29 local numbers. Adding a layout needs four matching edits: a new constant here,
   * a put in the static block below, a case in getDataBinder and a tag entry in
   * InnerLayoutIdLookup. If the put is missing, getDataBinder returns null for that layout; if the
   * tag entry is missing, getLayoutId returns 0 for it.
   */
  private static final int LAYOUT_PDFTOOLBARRECOVERYLAYOUT = 29;

  // Maps resource layout ids to the local case numbers used in getDataBinder.
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(29);

  static {
    // Keys are R.layout resource ids and values are the local numbers above. Each resource id
    // appears once; a second put with the same key would overwrite the earlier local number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.viewer.R.layout.decrypt_dialog_layout, LAYOUT_DECRYPTDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.viewer.R.layout.pdf_annotation_color_item, LAYOUT_PDFANNOTATIONCOLORITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.viewer.R.layout.pdf_annotation_divide_item, LAYOUT_PDFANNOTATIONDIVIDEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.viewer.R.layout.pdf_annotation_draw_item, LAYOUT_PDFANNOTATIONDRAWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.viewer.R.layout.pdf_annotation_font_item, LAYOUT_PDFANNOTATIONFONTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.viewer.R.layout.pdf_annotation_fragment, LAYOUT_PDFANNOTATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.viewer.R.layout.pdf_annotation_info_dialog, LAYOUT_PDFANNOTATIONINFODIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.viewer.R.layout.pdf_annotation_info_edit_dialog, LAYOUT_PDFANNOTATIONINFOEDITDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.viewer.R.layout.pdf_annotation_light_item, LAYOUT_PDFANNOTATIONLIGHTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.viewer.R.layout.pdf_annotation_line_item, LAYOUT_PDFANNOTATIONLINEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.viewer.R.layout.pdf_annotation_list_filter, LAYOUT_PDFANNOTATIONLISTFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.viewer.R.layout.pdf_annotation_list_fragment, LAYOUT_PDFANNOTATIONLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.viewer.R.layout.pdf_annotation_list_item, LAYOUT_PDFANNOTATIONLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.viewer.R.layout.pdf_annotation_list_reply_edit, LAYOUT_PDFANNOTATIONLISTREPLYEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.viewer.R.layout.pdf_annotation_list_reply_item, LAYOUT_PDFANNOTATIONLISTREPLYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.viewer.R.layout.pdf_annotation_list_text_edit, LAYOUT_PDFANNOTATIONLISTTEXTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.viewer.R.layout.pdf_annotation_menu_color_choice, LAYOUT_PDFANNOTATIONMENUCOLORCHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.viewer.R.layout.pdf_annotation_menu_ink_stroke_width_choice, LAYOUT_PDFANNOTATIONMENUINKSTROKEWIDTHCHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.viewer.R.layout.pdf_annotation_type_write_item, LAYOUT_PDFANNOTATIONTYPEWRITEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.viewer.R.layout.pdf_editor_main_layout, LAYOUT_PDFEDITORMAINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.viewer.R.layout.pdf_outline_fragment, LAYOUT_PDFOUTLINEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.viewer.R.layout.pdf_pop_menu_color_choice, LAYOUT_PDFPOPMENUCOLORCHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.viewer.R.layout.pdf_reader_floating_dialog_list_layout, LAYOUT_PDFREADERFLOATINGDIALOGLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.viewer.R.layout.pdf_reader_outline_bookmark_item_layout, LAYOUT_PDFREADEROUTLINEBOOKMARKITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.viewer.R.layout.pdf_save_as_layout_fragment, LAYOUT_PDFSAVEASLAYOUTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.viewer.R.layout.pdf_save_as_progress_layout_dialog, LAYOUT_PDFSAVEASPROGRESSLAYOUTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.viewer.R.layout.pdf_set_password_fragment, LAYOUT_PDFSETPASSWORDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.viewer.R.layout.pdf_setting_password_layout, LAYOUT_PDFSETTINGPASSWORDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pu.pdf.doc.viewer.R.layout.pdf_toolbar_recovery_layout, LAYOUT_PDFTOOLBARRECOVERYLAYOUT);
  }

  /**
   * Builds a fresh list and fresh mapper instances on every call; nothing is cached in this class.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the five mappers added below. The framework consults them for layouts and
    // BR ids that belong to other modules rather than to this one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new pu.pdf.doc.cloud.DataBinderMapperImpl());
    result.add(new pu.pdf.doc.document.DataBinderMapperImpl());
    result.add(new pu.pdf.doc.pay.DataBinderMapperImpl());
    result.add(new pu.pdf.doc.share.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves an already inflated root view to its binding in two steps, resource id to local
   * number and then local number to a class. Once the layout is known to belong here, a missing or
   * wrong tag throws instead of returning null, so a view passed with the wrong layout id fails at
   * once.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: the resource id of pdf_outline_fragment yields 21 (LAYOUT_PDFOUTLINEFRAGMENT),
    // while a layout owned by another module, such as the share module, yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A local number of 0 skips both the tag check and the switch and goes straight to the null
    // return at the end.
    if(localizedLayoutId > 0) {
      // Only the root view's tag is read. The null check runs before the switch, so any owned
      // layout whose view has no tag fails with RuntimeException, whichever case would have
      // applied.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows the same rule: the tag must equal the literal layout/<name>_0 for that
      // layout, or IllegalArgumentException reports the tag it received. Trace for
      // pdf_outline_fragment: 21 selects LAYOUT_PDFOUTLINEFRAGMENT, the tag
      // layout/pdf_outline_fragment_0 matches, and an OutlineDrawerBindingImpl is built over the
      // view.
      switch(localizedLayoutId) {
        case  LAYOUT_DECRYPTDIALOGLAYOUT: {
          // The literal is the receiver of equals, so a tag that is not a String, such as an
          // Integer, just fails the match and reaches the throw below, with no ClassCastException.
          if("layout/decrypt_dialog_layout_0".equals(tag)) {
            // The binding gets the component and the inflated root view; this method inflates
            // nothing itself.
            return new DecryptDialogBinding(component, view);
          }
          // Reached, for example, when a view tagged layout/pdf_outline_fragment_0 is passed
          // together with decrypt_dialog_layout's resource id. The exception names the expected
          // layout and the tag actually found.
          throw new IllegalArgumentException("The tag for decrypt_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFANNOTATIONCOLORITEM: {
          if("layout/pdf_annotation_color_item_0".equals(tag)) {
            // pdf_annotation_color_item is tied to CheckMarkBinding, a different class from the
            // CheckMarkBindingImpl that pdf_annotation_light_item gets further down. Each layout
            // maps to exactly one fixed class.
            return new CheckMarkBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_annotation_color_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFANNOTATIONDIVIDEITEM: {
          if("layout/pdf_annotation_divide_item_0".equals(tag)) {
            return new DividerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_annotation_divide_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFANNOTATIONDRAWITEM: {
          if("layout/pdf_annotation_draw_item_0".equals(tag)) {
            return new DrawToolsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_annotation_draw_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFANNOTATIONFONTITEM: {
          if("layout/pdf_annotation_font_item_0".equals(tag)) {
            return new FontSizeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_annotation_font_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFANNOTATIONFRAGMENT: {
          if("layout/pdf_annotation_fragment_0".equals(tag)) {
            return new SketchPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_annotation_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFANNOTATIONINFODIALOG: {
          if("layout/pdf_annotation_info_dialog_0".equals(tag)) {
            return new AnnotationDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_annotation_info_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFANNOTATIONINFOEDITDIALOG: {
          if("layout/pdf_annotation_info_edit_dialog_0".equals(tag)) {
            return new AnnotationEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_annotation_info_edit_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFANNOTATIONLIGHTITEM: {
          if("layout/pdf_annotation_light_item_0".equals(tag)) {
            // CheckMarkBindingImpl here, not the CheckMarkBinding returned for
            // pdf_annotation_color_item above.
            return new CheckMarkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_annotation_light_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFANNOTATIONLINEITEM: {
          if("layout/pdf_annotation_line_item_0".equals(tag)) {
            return new CheckLineBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_annotation_line_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFANNOTATIONLISTFILTER: {
          if("layout/pdf_annotation_list_filter_0".equals(tag)) {
            return new AnnotationOptionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_annotation_list_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFANNOTATIONLISTFRAGMENT: {
          if("layout/pdf_annotation_list_fragment_0".equals(tag)) {
            return new AnnotationListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_annotation_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFANNOTATIONLISTITEM: {
          if("layout/pdf_annotation_list_item_0".equals(tag)) {
            return new AnnotationItemBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_annotation_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFANNOTATIONLISTREPLYEDIT: {
          if("layout/pdf_annotation_list_reply_edit_0".equals(tag)) {
            return new AnnotationActionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_annotation_list_reply_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFANNOTATIONLISTREPLYITEM: {
          if("layout/pdf_annotation_list_reply_item_0".equals(tag)) {
            return new AnnotationReplyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_annotation_list_reply_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFANNOTATIONLISTTEXTEDIT: {
          if("layout/pdf_annotation_list_text_edit_0".equals(tag)) {
            return new ItemAnnotationActionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_annotation_list_text_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFANNOTATIONMENUCOLORCHOICE: {
          if("layout/pdf_annotation_menu_color_choice_0".equals(tag)) {
            // The menu colour-choice layout gets ColorPaletteBinding; the pop-menu colour-choice
            // layout further down gets ColorPaletteBinding2, under its own tag.
            return new ColorPaletteBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_annotation_menu_color_choice is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFANNOTATIONMENUINKSTROKEWIDTHCHOICE: {
          if("layout/pdf_annotation_menu_ink_stroke_width_choice_0".equals(tag)) {
            return new StrokeWidthBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_annotation_menu_ink_stroke_width_choice is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFANNOTATIONTYPEWRITEITEM: {
          if("layout/pdf_annotation_type_write_item_0".equals(tag)) {
            return new ColorCheckBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_annotation_type_write_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFEDITORMAINLAYOUT: {
          if("layout/pdf_editor_main_layout_0".equals(tag)) {
            return new PdfContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_editor_main_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFOUTLINEFRAGMENT: {
          if("layout/pdf_outline_fragment_0".equals(tag)) {
            return new OutlineDrawerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_outline_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFPOPMENUCOLORCHOICE: {
          if("layout/pdf_pop_menu_color_choice_0".equals(tag)) {
            // A separate tag from pdf_annotation_menu_color_choice, so each colour-choice layout
            // reaches its own binding class.
            return new ColorPaletteBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_pop_menu_color_choice is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFREADERFLOATINGDIALOGLISTLAYOUT: {
          if("layout/pdf_reader_floating_dialog_list_layout_0".equals(tag)) {
            return new OutlineBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_reader_floating_dialog_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFREADEROUTLINEBOOKMARKITEMLAYOUT: {
          if("layout/pdf_reader_outline_bookmark_item_layout_0".equals(tag)) {
            // Outline bookmark items get ItemBinding, while the floating dialog list layout just
            // above gets OutlineBinding2.
            return new ItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_reader_outline_bookmark_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFSAVEASLAYOUTFRAGMENT: {
          if("layout/pdf_save_as_layout_fragment_0".equals(tag)) {
            return new SavePathBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_save_as_layout_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFSAVEASPROGRESSLAYOUTDIALOG: {
          if("layout/pdf_save_as_progress_layout_dialog_0".equals(tag)) {
            return new ProgressLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_save_as_progress_layout_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFSETPASSWORDFRAGMENT: {
          if("layout/pdf_set_password_fragment_0".equals(tag)) {
            return new PasswordSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_set_password_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFSETTINGPASSWORDLAYOUT: {
          if("layout/pdf_setting_password_layout_0".equals(tag)) {
            // pdf_setting_password_layout and pdf_set_password_fragment above are separate layouts
            // with separate tags and separate binding classes.
            return new PasswordDismissBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_setting_password_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFTOOLBARRECOVERYLAYOUT: {
          if("layout/pdf_toolbar_recovery_layout_0".equals(tag)) {
            return new PageCloseBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_toolbar_recovery_layout is invalid. Received: " + tag);
        }
      }
    }
    // All 29 local numbers have a case that either returns or throws, so this is reached only when
    // the lookup gave 0. A new constant put in the lookup without a matching case would also end
    // up here.
    return null;
  }

  // No merge-root layouts here: only checks that the first view is tagged.
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is indexed, so the array itself cannot
    // cause an index or null-reference exception.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload; an unknown layoutId skips the tag check entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected and the other entries are never read. A tagged first view still
      // leads to the null below, because no binding is built here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned for every input that does not throw: a null or empty array, an unknown layout, or
    // an owned layout whose first view has a tag.
    return null;
  }

  /**
   * Converts a root view's tag string to its layout resource id. 0 is the single "not found"
   * value, the same value SparseIntArray gives for unknown keys.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, the same result an unrecognised tag gets below.
    if (tag == null) {
      return 0;
    }
    // The first read of sKeys initialises InnerLayoutIdLookup, so its table is filled only when a
    // tag lookup is first needed. Example: layout/pdf_toolbar_recovery_layout_0 yields
    // R.layout.pdf_toolbar_recovery_layout.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only after the null test, so an unknown tag returns 0 instead of throwing
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names of this module's BR ids; other ids are not this module's.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // A chain of equality tests run in this order; the first BR field equal to localId decides the
    // name. An id that matches none of the eight returns null.
    if (localId == BR._all) {
      return "_all";
    }
    if (localId == BR.annotation) {
      return "annotation";
    }
    if (localId == BR.editViewModel) {
      return "editViewModel";
    }
    if (localId == BR.filterViewModel) {
      return "filterViewModel";
    }
    if (localId == BR.info) {
      return "info";
    }
    if (localId == BR.outlineViewModel) {
      return "outlineViewModel";
    }
    if (localId == BR.presenter) {
      return "presenter";
    }
    if (localId == BR.viewModel) {
      return "viewModel";
    }
    return null;
  }

  // Maps view tags to resource layout ids.
  private static class InnerLayoutIdLookup {
    /**
     * Initial capacity 29 is only a sizing hint for the 29 puts below. The keys are the exact tag
     * literals getDataBinder compares against, so a tag changed in one place must be changed in
     * both.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(29);

    static {
      // Each key mirrors one literal in getDataBinder's switch, and each value is one key of
      // INTERNAL_LAYOUT_ID_LOOKUP. Tag to resource id here, then resource id to local number
      // there, lead back to the same case.
      sKeys.put("layout/decrypt_dialog_layout_0", pu.pdf.doc.viewer.R.layout.decrypt_dialog_layout);
      sKeys.put("layout/pdf_annotation_color_item_0", pu.pdf.doc.viewer.R.layout.pdf_annotation_color_item);
      sKeys.put("layout/pdf_annotation_divide_item_0", pu.pdf.doc.viewer.R.layout.pdf_annotation_divide_item);
      sKeys.put("layout/pdf_annotation_draw_item_0", pu.pdf.doc.viewer.R.layout.pdf_annotation_draw_item);
      sKeys.put("layout/pdf_annotation_font_item_0", pu.pdf.doc.viewer.R.layout.pdf_annotation_font_item);
      sKeys.put("layout/pdf_annotation_fragment_0", pu.pdf.doc.viewer.R.layout.pdf_annotation_fragment);
      sKeys.put("layout/pdf_annotation_info_dialog_0", pu.pdf.doc.viewer.R.layout.pdf_annotation_info_dialog);
      sKeys.put("layout/pdf_annotation_info_edit_dialog_0", pu.pdf.doc.viewer.R.layout.pdf_annotation_info_edit_dialog);
      sKeys.put("layout/pdf_annotation_light_item_0", pu.pdf.doc.viewer.R.layout.pdf_annotation_light_item);
      sKeys.put("layout/pdf_annotation_line_item_0", pu.pdf.doc.viewer.R.layout.pdf_annotation_line_item);
      sKeys.put("layout/pdf_annotation_list_filter_0", pu.pdf.doc.viewer.R.layout.pdf_annotation_list_filter);
      sKeys.put("layout/pdf_annotation_list_fragment_0", pu.pdf.doc.viewer.R.layout.pdf_annotation_list_fragment);
      sKeys.put("layout/pdf_annotation_list_item_0", pu.pdf.doc.viewer.R.layout.pdf_annotation_list_item);
      sKeys.put("layout/pdf_annotation_list_reply_edit_0", pu.pdf.doc.viewer.R.layout.pdf_annotation_list_reply_edit);
      sKeys.put("layout/pdf_annotation_list_reply_item_0", pu.pdf.doc.viewer.R.layout.pdf_annotation_list_reply_item);
      sKeys.put("layout/pdf_annotation_list_text_edit_0", pu.pdf.doc.viewer.R.layout.pdf_annotation_list_text_edit);
      sKeys.put("layout/pdf_annotation_menu_color_choice_0", pu.pdf.doc.viewer.R.layout.pdf_annotation_menu_color_choice);
      sKeys.put("layout/pdf_annotation_menu_ink_stroke_width_choice_0", pu.pdf.doc.viewer.R.layout.pdf_annotation_menu_ink_stroke_width_choice);
      sKeys.put("layout/pdf_annotation_type_write_item_0", pu.pdf.doc.viewer.R.layout.pdf_annotation_type_write_item);
      sKeys.put("layout/pdf_editor_main_layout_0", pu.pdf.doc.viewer.R.layout.pdf_editor_main_layout);
      sKeys.put("layout/pdf_outline_fragment_0", pu.pdf.doc.viewer.R.layout.pdf_outline_fragment);
      sKeys.put("layout/pdf_pop_menu_color_choice_0", pu.pdf.doc.viewer.R.layout.pdf_pop_menu_color_choice);
      sKeys.put("layout/pdf_reader_floating_dialog_list_layout_0", pu.pdf.doc.viewer.R.layout.pdf_reader_floating_dialog_list_layout);
      sKeys.put("layout/pdf_reader_outline_bookmark_item_layout_0", pu.pdf.doc.viewer.R.layout.pdf_reader_outline_bookmark_item_layout);
      sKeys.put("layout/pdf_save_as_layout_fragment_0", pu.pdf.doc.viewer.R.layout.pdf_save_as_layout_fragment);
      sKeys.put("layout/pdf_save_as_progress_layout_dialog_0", pu.pdf.doc.viewer.R.layout.pdf_save_as_progress_layout_dialog);
      sKeys.put("layout/pdf_set_password_fragment_0", pu.pdf.doc.viewer.R.layout.pdf_set_password_fragment);
      sKeys.put("layout/pdf_setting_password_layout_0", pu.pdf.doc.viewer.R.layout.pdf_setting_password_layout);
      // Final entry. With all 29 in place, every layout that getDataBinder accepts can also be
      // found from its tag through getLayoutId.
      sKeys.put("layout/pdf_toolbar_recovery_layout_0", pu.pdf.doc.viewer.R.layout.pdf_toolbar_recovery_layout);
    }
  }
}
