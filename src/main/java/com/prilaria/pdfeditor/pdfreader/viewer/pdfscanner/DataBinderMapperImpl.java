/*
 * Resolves Android data-binding layouts for this module by mapping each layout resource id to a
 * small local constant. getDataBinder uses that constant, then the root view's tag string, to
 * choose which binding class to construct. getLayoutId goes the other way, from a tag string back
 * to a resource id. Layouts this module does not own resolve to null or 0, and collectDependencies
 * lists the mappers of the other modules and libraries.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding.ActionPanelBindingImpl;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding.FrameBindingImpl;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding.FrameContainerBindingImpl;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding.FrameHolderBindingImpl;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding.IconBindingImpl;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding.ImageTextBindingImpl;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding.ItemIconTextBindingImpl;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding.MainBindingImpl;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding.OnboardingDetailBindingImpl;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding.OnboardingPagerBindingImpl;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding.PayPageBindingImpl;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding.PdfPagerToolbarBindingImpl;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding.ProgressBindingImpl;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding.RecyclerBindingImpl;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding.RecyclerSwipeToolbarBindingImpl;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding.RecyclerToolbarBindingImpl;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding.RecyclerToolbarOnlyBindingImpl;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding.ScrollContentBindingImpl;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding.ScrollTextBindingImpl;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding.SplashActionBindingImpl;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding.SplashViewModelBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout here is known in three places that must agree: a LAYOUT_ constant, an entry in
 * INTERNAL_LAYOUT_ID_LOOKUP, and a tag in InnerLayoutIdLookup together with its case in
 * getDataBinder.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local ids run from 1 to 22 with none skipped. Zero is reserved because SparseIntArray.get
   * returns 0 for a key it does not hold.
   */
  private static final int LAYOUT_ACTIVITYBOOTGUIDE = 1;

  private static final int LAYOUT_ACTIVITYBOOTSPLASH = 2;

  private static final int LAYOUT_ACTIVITYDOCUMENTLIST = 3;

  private static final int LAYOUT_ACTIVITYEDITDOCUMENTLIST = 4;

  private static final int LAYOUT_ACTIVITYEDITORPAYLAYOUT = 5;

  private static final int LAYOUT_ACTIVITYEDITORTABACCOUNTLAYOUT = 6;

  private static final int LAYOUT_ACTIVITYEDITORTABLAYOUT = 7;

  private static final int LAYOUT_ACTIVITYMAIN = 8;

  private static final int LAYOUT_ACTIVITYMINE = 9;

  private static final int LAYOUT_COMMENTDIALOGLAYOUT = 10;

  private static final int LAYOUT_DIALOGPRESENTATIONFILEPROMPT = 11;

  private static final int LAYOUT_DIALOGSHAREFILEDOWNLOAD = 12;

  private static final int LAYOUT_FRAGMENTEDITORPAYCONTENTLAYOUT = 13;

  private static final int LAYOUT_FRAGMENTEDITORPAYSHOWLAYOUT = 14;

  private static final int LAYOUT_FRAGMENTTABACCOUNTLAYOUT = 15;

  private static final int LAYOUT_FRAGMENTTABLAYOUT = 16;

  private static final int LAYOUT_FUNCTIONGUIDEDIALOG = 17;

  private static final int LAYOUT_GDPRINTERFACEPROMPTDIALOG = 18;

  private static final int LAYOUT_ITEMEDITORPAYSPLASHLAYOUT = 19;

  private static final int LAYOUT_VERSIONUPDATEDIALOGLAYOUT = 20;

  private static final int LAYOUT_LAYOUTAGREEGDPR = 21;

  private static final int LAYOUT_LAYOUTGDRPAGREE = 22;

  /**
   * Maps R.layout ids to the local constants. The initial capacity of 20 is only a sizing hint;
   * SparseIntArray grows, so all 22 puts below are kept.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_boot_guide, LAYOUT_ACTIVITYBOOTGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_boot_splash, LAYOUT_ACTIVITYBOOTSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_document_list, LAYOUT_ACTIVITYDOCUMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_document_list, LAYOUT_ACTIVITYEDITDOCUMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_editor_pay_layout, LAYOUT_ACTIVITYEDITORPAYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_editor_tab_account_layout, LAYOUT_ACTIVITYEDITORTABACCOUNTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_editor_tab_layout, LAYOUT_ACTIVITYEDITORTABLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mine, LAYOUT_ACTIVITYMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.comment_dialog_layout, LAYOUT_COMMENTDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_presentation_file_prompt, LAYOUT_DIALOGPRESENTATIONFILEPROMPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_share_file_download, LAYOUT_DIALOGSHAREFILEDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_editor_pay_content_layout, LAYOUT_FRAGMENTEDITORPAYCONTENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_editor_pay_show_layout, LAYOUT_FRAGMENTEDITORPAYSHOWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_account_layout, LAYOUT_FRAGMENTTABACCOUNTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_layout, LAYOUT_FRAGMENTTABLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.function_guide_dialog, LAYOUT_FUNCTIONGUIDEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gdpr_interface_prompt_dialog, LAYOUT_GDPRINTERFACEPROMPTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_editor_pay_splash_layout, LAYOUT_ITEMEDITORPAYSPLASHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.version_update_dialog_layout, LAYOUT_VERSIONUPDATEDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_agree_gdpr, LAYOUT_LAYOUTAGREEGDPR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_gdrp_agree, LAYOUT_LAYOUTGDRPAGREE);
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Names of this module's BR ids; other ids are not this module's.
    switch (localId) {
      // _all is the id used for changes to every bound property at once, in addition to the three
      // named variables.
      case BR._all: return "_all";
      case BR.item: return "item";
      case BR.viewModel: return "viewModel";
      case BR.presenter: return "presenter";
      // Returning null lets an id that is not from this module be resolved by another mapper.
      default: return null;
    }
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 10 matches the ten mappers added below: the library's base adapters and nine
    // feature and base modules.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.privivia.baseba.DataBinderMapperImpl());
    result.add(new pu.pdf.doc.cloud.DataBinderMapperImpl());
    result.add(new pu.pdf.doc.document.DataBinderMapperImpl());
    result.add(new pu.pdf.doc.editor.DataBinderMapperImpl());
    result.add(new pu.pdf.doc.login.DataBinderMapperImpl());
    result.add(new pu.pdf.doc.pay.DataBinderMapperImpl());
    result.add(new pu.pdf.doc.picture.DataBinderMapperImpl());
    result.add(new pu.pdf.doc.share.DataBinderMapperImpl());
    result.add(new pu.pdf.doc.user.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives 0, which fails the check below, and the method returns null rather
    // than throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A layout known to this module must come with a tag. A missing tag throws a
      // RuntimeException, and a tag of the wrong form throws an IllegalArgumentException in its
      // case.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Binding class names do not follow layout names (activity_boot_guide gives
      // OnboardingDetailBindingImpl), so changing a layout's binding class means changing its case
      // here.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBOOTGUIDE: {
          // The tag must be the exact string "layout/<name>_0". For a layout with a landscape
          // variant, the folder prefix in the tag decides which class is built.
          if("layout/activity_boot_guide_0".equals(tag)) {
            return new OnboardingDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_boot_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBOOTSPLASH: {
          if("layout/activity_boot_splash_0".equals(tag)) {
            return new SplashViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_boot_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOCUMENTLIST: {
          if("layout/activity_document_list_0".equals(tag)) {
            return new RecyclerSwipeToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_document_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITDOCUMENTLIST: {
          if("layout/activity_edit_document_list_0".equals(tag)) {
            return new PdfPagerToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_document_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITORPAYLAYOUT: {
          if("layout/activity_editor_pay_layout_0".equals(tag)) {
            return new PayPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_editor_pay_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITORTABACCOUNTLAYOUT: {
          if("layout/activity_editor_tab_account_layout_0".equals(tag)) {
            return new FrameContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_editor_tab_account_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITORTABLAYOUT: {
          if("layout/activity_editor_tab_layout_0".equals(tag)) {
            return new FrameHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_editor_tab_layout is invalid. Received: " + tag);
        }
        // activity_main is the one layout whose binding class name follows its layout name.
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new MainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMINE: {
          if("layout/activity_mine_0".equals(tag)) {
            return new FrameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMENTDIALOGLAYOUT: {
          if("layout/comment_dialog_layout_0".equals(tag)) {
            return new ImageTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for comment_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRESENTATIONFILEPROMPT: {
          if("layout/dialog_presentation_file_prompt_0".equals(tag)) {
            return new IconBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_presentation_file_prompt is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHAREFILEDOWNLOAD: {
          if("layout/dialog_share_file_download_0".equals(tag)) {
            return new ProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_share_file_download is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITORPAYCONTENTLAYOUT: {
          if("layout/fragment_editor_pay_content_layout_0".equals(tag)) {
            return new RecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_editor_pay_content_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITORPAYSHOWLAYOUT: {
          if("layout/fragment_editor_pay_show_layout_0".equals(tag)) {
            return new OnboardingPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_editor_pay_show_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABACCOUNTLAYOUT: {
          if("layout/fragment_tab_account_layout_0".equals(tag)) {
            return new RecyclerToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_account_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABLAYOUT: {
          if("layout/fragment_tab_layout_0".equals(tag)) {
            return new RecyclerToolbarOnlyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FUNCTIONGUIDEDIALOG: {
          if("layout/function_guide_dialog_0".equals(tag)) {
            return new SplashActionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for function_guide_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_GDPRINTERFACEPROMPTDIALOG: {
          if("layout/gdpr_interface_prompt_dialog_0".equals(tag)) {
            return new ActionPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gdpr_interface_prompt_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEDITORPAYSPLASHLAYOUT: {
          if("layout/item_editor_pay_splash_layout_0".equals(tag)) {
            return new ItemIconTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_editor_pay_splash_layout is invalid. Received: " + tag);
        }
        // version_update_dialog_layout has two variants that share one resource id. The tag tells
        // them apart: "layout-land/..." builds ScrollTextBindingImpl and "layout/..." builds
        // ScrollContentBindingImpl.
        case  LAYOUT_VERSIONUPDATEDIALOGLAYOUT: {
          if("layout-land/version_update_dialog_layout_0".equals(tag)) {
            return new ScrollTextBindingImpl(component, view);
          }
          if("layout/version_update_dialog_layout_0".equals(tag)) {
            return new ScrollContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for version_update_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTAGREEGDPR: {
          // The splash's GDPR page (GdprPage) binds the share module's agreement binding.
          if("layout/layout_agree_gdpr_0".equals(tag)) {
            // These two layouts get binding classes from the share module's binding package. Those
            // class names have no Impl suffix and are built straight from this mapper.
            return new pu.pdf.doc.share.binding.AgreementDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_agree_gdpr is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGDRPAGREE: {
          // The splash's ads settings page (AdsSettingsPage) binds the share module's privacy binding.
          if("layout/layout_gdrp_agree_0".equals(tag)) {
            return new pu.pdf.doc.share.binding.PrivacyAgreeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_gdrp_agree is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids not in the lookup, since every case in the switch above either
    // returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty view array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // No layout in this module's table is bound from several root views. After the tag check this
    // method therefore returns null whenever it does not throw, and it throws only when a known
    // layout's first view has no tag.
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
    // A null tag returns 0 before the map is touched, which also stops a null key from being
    // looked up.
    if (tag == null) {
      return 0;
    }
    // The nested class is initialised by the JVM on first use, so its map is only built when
    // getLayoutId is first called with a non-null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // 0 for an unknown tag matches the "absent" value used by INTERNAL_LAYOUT_ID_LOOKUP, so
    // callers can treat both tables the same way.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps tag strings back to layout resource ids. The map has 23 entries for 22 layouts because
   * both version_update_dialog_layout tags resolve to the same id.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

    static {
      sKeys.put("layout/activity_boot_guide_0", R.layout.activity_boot_guide);
      sKeys.put("layout/activity_boot_splash_0", R.layout.activity_boot_splash);
      sKeys.put("layout/activity_document_list_0", R.layout.activity_document_list);
      sKeys.put("layout/activity_edit_document_list_0", R.layout.activity_edit_document_list);
      sKeys.put("layout/activity_editor_pay_layout_0", R.layout.activity_editor_pay_layout);
      sKeys.put("layout/activity_editor_tab_account_layout_0", R.layout.activity_editor_tab_account_layout);
      sKeys.put("layout/activity_editor_tab_layout_0", R.layout.activity_editor_tab_layout);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_mine_0", R.layout.activity_mine);
      sKeys.put("layout/comment_dialog_layout_0", R.layout.comment_dialog_layout);
      sKeys.put("layout/dialog_presentation_file_prompt_0", R.layout.dialog_presentation_file_prompt);
      sKeys.put("layout/dialog_share_file_download_0", R.layout.dialog_share_file_download);
      sKeys.put("layout/fragment_editor_pay_content_layout_0", R.layout.fragment_editor_pay_content_layout);
      sKeys.put("layout/fragment_editor_pay_show_layout_0", R.layout.fragment_editor_pay_show_layout);
      sKeys.put("layout/fragment_tab_account_layout_0", R.layout.fragment_tab_account_layout);
      sKeys.put("layout/fragment_tab_layout_0", R.layout.fragment_tab_layout);
      sKeys.put("layout/function_guide_dialog_0", R.layout.function_guide_dialog);
      sKeys.put("layout/gdpr_interface_prompt_dialog_0", R.layout.gdpr_interface_prompt_dialog);
      sKeys.put("layout/item_editor_pay_splash_layout_0", R.layout.item_editor_pay_splash_layout);
      // Both of the next two tags map to one resource id, so getLayoutId cannot tell the landscape
      // variant from the default one. Only getDataBinder can.
      sKeys.put("layout-land/version_update_dialog_layout_0", R.layout.version_update_dialog_layout);
      sKeys.put("layout/version_update_dialog_layout_0", R.layout.version_update_dialog_layout);
      sKeys.put("layout/layout_agree_gdpr_0", R.layout.layout_agree_gdpr);
      sKeys.put("layout/layout_gdrp_agree_0", R.layout.layout_gdrp_agree);
    }
  }
}
