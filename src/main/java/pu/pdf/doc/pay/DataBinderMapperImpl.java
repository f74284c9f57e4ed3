/*
 * Maps this module's data-binding layouts to their binding classes, looking them up either by
 * layout resource id or by the root view's tag string. Two static tables are filled once:
 * layoutIdToCode turns an R.layout id into a dense local code from 1 to 35, and the lazily loaded
 * LayoutTagLookup turns a tag such as "layout/view_loading_layout_0" back into its R.layout id.
 * getDataBinder takes a layout id to its code, checks the root view's tag against the one string
 * expected for that code, and builds the matching binding over the view. Unknown layouts give null
 * or 0 rather than an error, and collectDependencies returns three further mappers.
 */
package pu.pdf.doc.pay;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pu.pdf.doc.pay.binding.ActivityPayTmPayLayoutBinding;
import pu.pdf.doc.pay.binding.ActivityPdfOrderLayoutBinding;
import pu.pdf.doc.pay.binding.ActivityPdfPayEditorBillingSubscriptionLayoutBinding;
import pu.pdf.doc.pay.binding.ActivityPdfPayFontPurchaseBinding;
import pu.pdf.doc.pay.binding.ChangePayItemLayoutBinding;
import pu.pdf.doc.pay.binding.DialogNoLoginTipLayoutBinding;
import pu.pdf.doc.pay.binding.DialogOptimizeGoogleFreeTrailLayoutBinding;
import pu.pdf.doc.pay.binding.DialogOptimizePayLayoutBinding;
import pu.pdf.doc.pay.binding.DialogOptimizeReportReasonLayoutBinding;
import pu.pdf.doc.pay.binding.DialogPayEditorFileSaveLayoutBinding;
import pu.pdf.doc.pay.binding.DialogPayEditorPdfMemberLayoutBinding;
import pu.pdf.doc.pay.binding.DialogPaymentLayoutBinding;
import pu.pdf.doc.pay.binding.DialogPdfPayEditorSubscriptionLayoutBinding;
import pu.pdf.doc.pay.binding.DiscountPriceItemBindingImpl;
import pu.pdf.doc.pay.binding.FragmentPdfSubscriptionOrderLayoutBinding;
import pu.pdf.doc.pay.binding.LoadingBindingImpl;
import pu.pdf.doc.pay.binding.MemberPrivilegeBindingImpl;
import pu.pdf.doc.pay.binding.PayDialogBinding;
import pu.pdf.doc.pay.binding.PayFragmentBinding;
import pu.pdf.doc.pay.binding.PayItemBinding2;
import pu.pdf.doc.pay.binding.PayStyle3DialogBinding;
import pu.pdf.doc.pay.binding.PayViewBinding;
import pu.pdf.doc.pay.binding.PdfPayFontPreviewItemBinding;
import pu.pdf.doc.pay.binding.PdfPayFontPurchaseFontItemBinding;
import pu.pdf.doc.pay.binding.PdfPayMemberCarouselItemBinding;
import pu.pdf.doc.pay.binding.PdfPayMemberCarouselViewBinding;
import pu.pdf.doc.pay.binding.PdfPayMemberRetainDialogItemBinding;
import pu.pdf.doc.pay.binding.PdfPayMemberSubscriptionItemBinding;
import pu.pdf.doc.pay.binding.PdfPaySubscriptionOrderItemLayoutBinding;
import pu.pdf.doc.pay.binding.PriceItemBindingImpl;
import pu.pdf.doc.pay.binding.RatingBindingImpl;
import pu.pdf.doc.pay.binding.RetainDialogBindingImpl;
import pu.pdf.doc.pay.binding.SaveFileBindingImpl;
import pu.pdf.doc.pay.binding.TitleBindingImpl;
import pu.pdf.doc.pay.binding.UserMemberBindingImpl;

/**
 * The tag map, the id-to-code map and the switch in getDataBinder all describe the same 35
 * layouts. A layout missing from the id map makes getDataBinder return null, even when getLayoutId
 * still resolves its tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes run from 1 to 35 with no gaps. None may be 0, because SparseIntArray.get returns 0
   * for an absent key and getDataBinder reads 0 as a layout outside this module.
   */
  private static final int LAYOUT_ACTIVITYPAYTMPAYLAYOUT = 1;
  private static final int LAYOUT_ACTIVITYPDFORDERLAYOUT = 2;
  private static final int LAYOUT_ACTIVITYPDFPAYEDITORBILLINGSUBSCRIPTIONLAYOUT = 3;
  private static final int LAYOUT_ACTIVITYPDFPAYEDITORSUBSCRIPTIONLAYOUT = 4;
  private static final int LAYOUT_ACTIVITYPDFPAYFONTPURCHASE = 5;
  private static final int LAYOUT_CHANGEPAYITEMLAYOUT = 6;
  private static final int LAYOUT_CHANGEPAYMENTMETHODLAYOUT = 7;
  private static final int LAYOUT_DIALOGBILLINGRETAINLAYOUT = 8;
  private static final int LAYOUT_DIALOGFILESAVELAYOUT = 9;
  private static final int LAYOUT_DIALOGGOOGLEPLAYPREMISSIONLAYOUT = 10;
  private static final int LAYOUT_DIALOGNOLOGINTIPLAYOUT = 11;
  private static final int LAYOUT_DIALOGOPTIMIZEGOOGLEFREETRAILLAYOUT = 12;
  private static final int LAYOUT_DIALOGOPTIMIZEPAYLAYOUT = 13;
  private static final int LAYOUT_DIALOGOPTIMIZEREPORTREASONLAYOUT = 14;
  private static final int LAYOUT_DIALOGPAYEDITORFILESAVELAYOUT = 15;
  private static final int LAYOUT_DIALOGPAYEDITORPDFMEMBERLAYOUT = 16;
  private static final int LAYOUT_DIALOGPAYMENTLAYOUT = 17;
  private static final int LAYOUT_DIALOGPDFPAYEDITORSUBSCRIPTIONLAYOUT = 18;
  private static final int LAYOUT_FRAGMENTBILLINGSTYLE2 = 19;
  private static final int LAYOUT_FRAGMENTBILLINGSTYLE3 = 20;
  private static final int LAYOUT_FRAGMENTPAYPRIVILEGEDESCRIPTIONLAYOUT = 21;
  private static final int LAYOUT_FRAGMENTPDFORDERMAINLAYOUT = 22;
  private static final int LAYOUT_FRAGMENTPDFPAYSUBSCRIPTIONMEMBERLAYOUT = 23;
  private static final int LAYOUT_FRAGMENTPDFSUBSCRIPTIONORDERLAYOUT = 24;
  private static final int LAYOUT_PDFPAYFONTPREVIEWITEM = 25;
  private static final int LAYOUT_PDFPAYFONTPURCHASEFONTITEM = 26;
  private static final int LAYOUT_PDFPAYMEMBERCAROUSEITEM = 27;
  private static final int LAYOUT_PDFPAYMEMBERCAROUSEVIEW = 28;
  private static final int LAYOUT_PDFPAYMEMBERRETAINDIALOGITEM = 29;
  private static final int LAYOUT_PDFPAYMEMBERSUBSCRIPTIONITEM = 30;
  private static final int LAYOUT_PDFPAYSUBSCRIPTIONORDERITEMLAYOUT = 31;
  private static final int LAYOUT_VIEWBILLINGPAYBUTTOMLAYOUT = 32;
  private static final int LAYOUT_VIEWBILLINGSTYLE3PAYBUTTOMLAYOUT = 33;
  private static final int LAYOUT_VIEWLOADINGLAYOUT = 34;
  private static final int LAYOUT_VIEWPAYBUTTONLAYOUT = 35;

  /**
   * Keyed by R.layout id, with the local code as the value. The initial capacity of 35 equals the
   * number of entries put in the static block below.
   */
  private static final SparseIntArray layoutIdToCode = new SparseIntArray(35);

  /**
   * Holder class: the JVM initialises it, and so fills its map, only on first use. In this file
   * that is the first non-null getLayoutId call; getDataBinder never touches it.
   */
  private static class LayoutTagLookup {

    /**
     * Each key is a full view tag: "layout/" plus the layout name plus "_0". Each value is an
     * R.layout id. Only the _0 form is registered, so a tag with any other suffix is unknown to
     * getLayoutId.
     */
    final static HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(35);

    static {
      tagToLayoutId.put("layout/activity_pay_tm_pay_layout_0", R.layout.activity_pay_tm_pay_layout);
      tagToLayoutId.put("layout/activity_pdf_order_layout_0", R.layout.activity_pdf_order_layout);
      tagToLayoutId.put("layout/activity_pdf_pay_editor_billing_subscription_layout_0", R.layout.activity_pdf_pay_editor_billing_subscription_layout);
      tagToLayoutId.put("layout/activity_pdf_pay_editor_subscription_layout_0", R.layout.activity_pdf_pay_editor_subscription_layout);
      tagToLayoutId.put("layout/activity_pdf_pay_font_purchase_0", R.layout.activity_pdf_pay_font_purchase);
      tagToLayoutId.put("layout/change_pay_item_layout_0", R.layout.change_pay_item_layout);
      tagToLayoutId.put("layout/change_payment_method_layout_0", R.layout.change_payment_method_layout);
      tagToLayoutId.put("layout/dialog_billing_retain_layout_0", R.layout.dialog_billing_retain_layout);
      tagToLayoutId.put("layout/dialog_file_save_layout_0", R.layout.dialog_file_save_layout);
      // Every key keeps the resource name's own spelling, since it must equal the tag on the
      // inflated root view character for character.
      tagToLayoutId.put("layout/dialog_google_play_premission_layout_0", R.layout.dialog_google_play_premission_layout);
      tagToLayoutId.put("layout/dialog_no_login_tip_layout_0", R.layout.dialog_no_login_tip_layout);
      tagToLayoutId.put("layout/dialog_optimize_google_free_trail_layout_0", R.layout.dialog_optimize_google_free_trail_layout);
      tagToLayoutId.put("layout/dialog_optimize_pay_layout_0", R.layout.dialog_optimize_pay_layout);
      tagToLayoutId.put("layout/dialog_optimize_report_reason_layout_0", R.layout.dialog_optimize_report_reason_layout);
      tagToLayoutId.put("layout/dialog_pay_editor_file_save_layout_0", R.layout.dialog_pay_editor_file_save_layout);
      tagToLayoutId.put("layout/dialog_pay_editor_pdf_member_layout_0", R.layout.dialog_pay_editor_pdf_member_layout);
      tagToLayoutId.put("layout/dialog_payment_layout_0", R.layout.dialog_payment_layout);
      tagToLayoutId.put("layout/dialog_pdf_pay_editor_subscription_layout_0", R.layout.dialog_pdf_pay_editor_subscription_layout);
      tagToLayoutId.put("layout/fragment_billing_style_2_0", R.layout.fragment_billing_style_2);
      tagToLayoutId.put("layout/fragment_billing_style_3_0", R.layout.fragment_billing_style_3);
      tagToLayoutId.put("layout/fragment_pay_privilege_description_layout_0", R.layout.fragment_pay_privilege_description_layout);
      tagToLayoutId.put("layout/fragment_pdf_order_main_layout_0", R.layout.fragment_pdf_order_main_layout);
      tagToLayoutId.put("layout/fragment_pdf_pay_subscription_member_layout_0", R.layout.fragment_pdf_pay_subscription_member_layout);
      tagToLayoutId.put("layout/fragment_pdf_subscription_order_layout_0", R.layout.fragment_pdf_subscription_order_layout);
      tagToLayoutId.put("layout/pdf_pay_font_preview_item_0", R.layout.pdf_pay_font_preview_item);
      tagToLayoutId.put("layout/pdf_pay_font_purchase_font_item_0", R.layout.pdf_pay_font_purchase_font_item);
      tagToLayoutId.put("layout/pdf_pay_member_carouse_item_0", R.layout.pdf_pay_member_carouse_item);
      tagToLayoutId.put("layout/pdf_pay_member_carouse_view_0", R.layout.pdf_pay_member_carouse_view);
      tagToLayoutId.put("layout/pdf_pay_member_retain_dialog_item_0", R.layout.pdf_pay_member_retain_dialog_item);
      tagToLayoutId.put("layout/pdf_pay_member_subscription_item_0", R.layout.pdf_pay_member_subscription_item);
      tagToLayoutId.put("layout/pdf_pay_subscription_order_item_layout_0", R.layout.pdf_pay_subscription_order_item_layout);
      tagToLayoutId.put("layout/view_billing_pay_buttom_layout_0", R.layout.view_billing_pay_buttom_layout);
      tagToLayoutId.put("layout/view_billing_style_3_pay_buttom_layout_0", R.layout.view_billing_style_3_pay_buttom_layout);
      tagToLayoutId.put("layout/view_loading_layout_0", R.layout.view_loading_layout);
      tagToLayoutId.put("layout/view_pay_button_layout_0", R.layout.view_pay_button_layout);
    }
  }

  static {
    // Runs once at class load, before any method can read the map. The order of the puts does not
    // matter, because each key is a different layout resource.
    layoutIdToCode.put(R.layout.activity_pay_tm_pay_layout, LAYOUT_ACTIVITYPAYTMPAYLAYOUT);
    layoutIdToCode.put(R.layout.activity_pdf_order_layout, LAYOUT_ACTIVITYPDFORDERLAYOUT);
    layoutIdToCode.put(R.layout.activity_pdf_pay_editor_billing_subscription_layout, LAYOUT_ACTIVITYPDFPAYEDITORBILLINGSUBSCRIPTIONLAYOUT);
    layoutIdToCode.put(R.layout.activity_pdf_pay_editor_subscription_layout, LAYOUT_ACTIVITYPDFPAYEDITORSUBSCRIPTIONLAYOUT);
    layoutIdToCode.put(R.layout.activity_pdf_pay_font_purchase, LAYOUT_ACTIVITYPDFPAYFONTPURCHASE);
    layoutIdToCode.put(R.layout.change_pay_item_layout, LAYOUT_CHANGEPAYITEMLAYOUT);
    layoutIdToCode.put(R.layout.change_payment_method_layout, LAYOUT_CHANGEPAYMENTMETHODLAYOUT);
    layoutIdToCode.put(R.layout.dialog_billing_retain_layout, LAYOUT_DIALOGBILLINGRETAINLAYOUT);
    layoutIdToCode.put(R.layout.dialog_file_save_layout, LAYOUT_DIALOGFILESAVELAYOUT);
    layoutIdToCode.put(R.layout.dialog_google_play_premission_layout, LAYOUT_DIALOGGOOGLEPLAYPREMISSIONLAYOUT);
    layoutIdToCode.put(R.layout.dialog_no_login_tip_layout, LAYOUT_DIALOGNOLOGINTIPLAYOUT);
    layoutIdToCode.put(R.layout.dialog_optimize_google_free_trail_layout, LAYOUT_DIALOGOPTIMIZEGOOGLEFREETRAILLAYOUT);
    layoutIdToCode.put(R.layout.dialog_optimize_pay_layout, LAYOUT_DIALOGOPTIMIZEPAYLAYOUT);
    layoutIdToCode.put(R.layout.dialog_optimize_report_reason_layout, LAYOUT_DIALOGOPTIMIZEREPORTREASONLAYOUT);
    layoutIdToCode.put(R.layout.dialog_pay_editor_file_save_layout, LAYOUT_DIALOGPAYEDITORFILESAVELAYOUT);
    layoutIdToCode.put(R.layout.dialog_pay_editor_pdf_member_layout, LAYOUT_DIALOGPAYEDITORPDFMEMBERLAYOUT);
    layoutIdToCode.put(R.layout.dialog_payment_layout, LAYOUT_DIALOGPAYMENTLAYOUT);
    layoutIdToCode.put(R.layout.dialog_pdf_pay_editor_subscription_layout, LAYOUT_DIALOGPDFPAYEDITORSUBSCRIPTIONLAYOUT);
    layoutIdToCode.put(R.layout.fragment_billing_style_2, LAYOUT_FRAGMENTBILLINGSTYLE2);
    layoutIdToCode.put(R.layout.fragment_billing_style_3, LAYOUT_FRAGMENTBILLINGSTYLE3);
    layoutIdToCode.put(R.layout.fragment_pay_privilege_description_layout, LAYOUT_FRAGMENTPAYPRIVILEGEDESCRIPTIONLAYOUT);
    layoutIdToCode.put(R.layout.fragment_pdf_order_main_layout, LAYOUT_FRAGMENTPDFORDERMAINLAYOUT);
    layoutIdToCode.put(R.layout.fragment_pdf_pay_subscription_member_layout, LAYOUT_FRAGMENTPDFPAYSUBSCRIPTIONMEMBERLAYOUT);
    layoutIdToCode.put(R.layout.fragment_pdf_subscription_order_layout, LAYOUT_FRAGMENTPDFSUBSCRIPTIONORDERLAYOUT);
    layoutIdToCode.put(R.layout.pdf_pay_font_preview_item, LAYOUT_PDFPAYFONTPREVIEWITEM);
    layoutIdToCode.put(R.layout.pdf_pay_font_purchase_font_item, LAYOUT_PDFPAYFONTPURCHASEFONTITEM);
    layoutIdToCode.put(R.layout.pdf_pay_member_carouse_item, LAYOUT_PDFPAYMEMBERCAROUSEITEM);
    layoutIdToCode.put(R.layout.pdf_pay_member_carouse_view, LAYOUT_PDFPAYMEMBERCAROUSEVIEW);
    layoutIdToCode.put(R.layout.pdf_pay_member_retain_dialog_item, LAYOUT_PDFPAYMEMBERRETAINDIALOGITEM);
    layoutIdToCode.put(R.layout.pdf_pay_member_subscription_item, LAYOUT_PDFPAYMEMBERSUBSCRIPTIONITEM);
    layoutIdToCode.put(R.layout.pdf_pay_subscription_order_item_layout, LAYOUT_PDFPAYSUBSCRIPTIONORDERITEMLAYOUT);
    layoutIdToCode.put(R.layout.view_billing_pay_buttom_layout, LAYOUT_VIEWBILLINGPAYBUTTOMLAYOUT);
    layoutIdToCode.put(R.layout.view_billing_style_3_pay_buttom_layout, LAYOUT_VIEWBILLINGSTYLE3PAYBUTTOMLAYOUT);
    layoutIdToCode.put(R.layout.view_loading_layout, LAYOUT_VIEWLOADINGLAYOUT);
    layoutIdToCode.put(R.layout.view_pay_button_layout, LAYOUT_VIEWPAYBUTTONLAYOUT);
  }


  @Override
  public String convertBrIdToString(int localId) {
    // Names of this module's BR ids; other ids are not this module's.
    switch (localId) {
      // Case labels must be compile-time constants, so each BR field used here is a constant int,
      // and two fields with equal values would fail to compile as duplicate labels.
      case BR._all: return "_all";
      case BR.data: return "data";
      case BR.editorViewModel: return "editorViewModel";
      case BR.item: return "item";
      case BR.itemViewModel: return "itemViewModel";
      case BR.viewModel: return "viewModel";
      // Unknown ids give null rather than an exception, so a caller has to be ready for a null
      // name.
      default: return null;
    }
  }
  /**
   * Builds a new list of fresh mapper instances on every call: the library's base adapters mapper,
   * then the login module's mapper, then the share module's mapper. The capacity of 3 matches
   * those three adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new pu.pdf.doc.login.DataBinderMapperImpl());
    result.add(new pu.pdf.doc.share.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves layoutId in two steps. For example, R.layout.dialog_payment_layout gives code 17; the
   * tag must then equal "layout/dialog_payment_layout_0", and a DialogPaymentLayoutBinding is
   * built over view. A layout id not in layoutIdToCode gives code 0, and the method returns null
   * without reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIdToCode.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong to this module, so views of other
      // layouts need no tag here.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag is a hard RuntimeException, kept apart from
        // the IllegalArgumentException thrown for a wrong tag.
        throw new RuntimeException("view must have a tag");
      }
      // Each case calls equals on its literal rather than on the tag. A non-String tag therefore
      // just fails the comparison and reaches the IllegalArgumentException, whose message shows
      // the tag's string form.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPAYTMPAYLAYOUT: {
          if("layout/activity_pay_tm_pay_layout_0".equals(tag)) {
            return new ActivityPayTmPayLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay_tm_pay_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPDFORDERLAYOUT: {
          if("layout/activity_pdf_order_layout_0".equals(tag)) {
            return new ActivityPdfOrderLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_pdf_order_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPDFPAYEDITORBILLINGSUBSCRIPTIONLAYOUT: {
          if("layout/activity_pdf_pay_editor_billing_subscription_layout_0".equals(tag)) {
            return new ActivityPdfPayEditorBillingSubscriptionLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_pdf_pay_editor_billing_subscription_layout is invalid. Received: " + tag);
        }
        // This layout is bound by PayFragmentBinding, a class not named after the layout, so
        // searching for the layout name will not lead to its binding class.
        case  LAYOUT_ACTIVITYPDFPAYEDITORSUBSCRIPTIONLAYOUT: {
          if("layout/activity_pdf_pay_editor_subscription_layout_0".equals(tag)) {
            return new PayFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_pdf_pay_editor_subscription_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPDFPAYFONTPURCHASE: {
          if("layout/activity_pdf_pay_font_purchase_0".equals(tag)) {
            return new ActivityPdfPayFontPurchaseBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_pdf_pay_font_purchase is invalid. Received: " + tag);
        }
        case  LAYOUT_CHANGEPAYITEMLAYOUT: {
          if("layout/change_pay_item_layout_0".equals(tag)) {
            return new ChangePayItemLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for change_pay_item_layout is invalid. Received: " + tag);
        }
        // change_payment_method_layout builds a PayViewBinding, while the similarly named
        // change_pay_item_layout (code 6) builds a ChangePayItemLayoutBinding. They are separate
        // layouts with separate classes.
        case  LAYOUT_CHANGEPAYMENTMETHODLAYOUT: {
          if("layout/change_payment_method_layout_0".equals(tag)) {
            return new PayViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for change_payment_method_layout is invalid. Received: " + tag);
        }
        // From here on, several codes build an Impl class whose name differs from the layout name;
        // here dialog_billing_retain_layout gives a RetainDialogBindingImpl.
        case  LAYOUT_DIALOGBILLINGRETAINLAYOUT: {
          if("layout/dialog_billing_retain_layout_0".equals(tag)) {
            return new RetainDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_billing_retain_layout is invalid. Received: " + tag);
        }
        // dialog_file_save_layout (code 9) and dialog_pay_editor_file_save_layout (code 15) are
        // distinct layouts with distinct bindings: SaveFileBindingImpl here and
        // DialogPayEditorFileSaveLayoutBinding there.
        case  LAYOUT_DIALOGFILESAVELAYOUT: {
          if("layout/dialog_file_save_layout_0".equals(tag)) {
            return new SaveFileBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_file_save_layout is invalid. Received: " + tag);
        }
        // The literal keeps the resource's own spelling and must equal the view tag exactly.
        // Changing the spelling here alone would make this case throw for every view of this
        // layout.
        case  LAYOUT_DIALOGGOOGLEPLAYPREMISSIONLAYOUT: {
          if("layout/dialog_google_play_premission_layout_0".equals(tag)) {
            return new RatingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_google_play_premission_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNOLOGINTIPLAYOUT: {
          if("layout/dialog_no_login_tip_layout_0".equals(tag)) {
            return new DialogNoLoginTipLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_no_login_tip_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGOPTIMIZEGOOGLEFREETRAILLAYOUT: {
          if("layout/dialog_optimize_google_free_trail_layout_0".equals(tag)) {
            return new DialogOptimizeGoogleFreeTrailLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_optimize_google_free_trail_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGOPTIMIZEPAYLAYOUT: {
          if("layout/dialog_optimize_pay_layout_0".equals(tag)) {
            return new DialogOptimizePayLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_optimize_pay_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGOPTIMIZEREPORTREASONLAYOUT: {
          if("layout/dialog_optimize_report_reason_layout_0".equals(tag)) {
            return new DialogOptimizeReportReasonLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_optimize_report_reason_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPAYEDITORFILESAVELAYOUT: {
          if("layout/dialog_pay_editor_file_save_layout_0".equals(tag)) {
            return new DialogPayEditorFileSaveLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pay_editor_file_save_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPAYEDITORPDFMEMBERLAYOUT: {
          if("layout/dialog_pay_editor_pdf_member_layout_0".equals(tag)) {
            return new DialogPayEditorPdfMemberLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pay_editor_pdf_member_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPAYMENTLAYOUT: {
          if("layout/dialog_payment_layout_0".equals(tag)) {
            return new DialogPaymentLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_payment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPDFPAYEDITORSUBSCRIPTIONLAYOUT: {
          if("layout/dialog_pdf_pay_editor_subscription_layout_0".equals(tag)) {
            return new DialogPdfPayEditorSubscriptionLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pdf_pay_editor_subscription_layout is invalid. Received: " + tag);
        }
        // Codes 19 and 20 are two billing styles with separate bindings: PayDialogBinding for
        // style 2 and PayStyle3DialogBinding for style 3.
        case  LAYOUT_FRAGMENTBILLINGSTYLE2: {
          if("layout/fragment_billing_style_2_0".equals(tag)) {
            return new PayDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_billing_style_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBILLINGSTYLE3: {
          if("layout/fragment_billing_style_3_0".equals(tag)) {
            return new PayStyle3DialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_billing_style_3 is invalid. Received: " + tag);
        }
        // Codes 21 to 23 also build classes named apart from their layouts: TitleBindingImpl,
        // UserMemberBindingImpl and MemberPrivilegeBindingImpl, in that order.
        case  LAYOUT_FRAGMENTPAYPRIVILEGEDESCRIPTIONLAYOUT: {
          if("layout/fragment_pay_privilege_description_layout_0".equals(tag)) {
            return new TitleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pay_privilege_description_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPDFORDERMAINLAYOUT: {
          if("layout/fragment_pdf_order_main_layout_0".equals(tag)) {
            return new UserMemberBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pdf_order_main_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPDFPAYSUBSCRIPTIONMEMBERLAYOUT: {
          if("layout/fragment_pdf_pay_subscription_member_layout_0".equals(tag)) {
            return new MemberPrivilegeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pdf_pay_subscription_member_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPDFSUBSCRIPTIONORDERLAYOUT: {
          if("layout/fragment_pdf_subscription_order_layout_0".equals(tag)) {
            return new FragmentPdfSubscriptionOrderLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pdf_subscription_order_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFPAYFONTPREVIEWITEM: {
          if("layout/pdf_pay_font_preview_item_0".equals(tag)) {
            return new PdfPayFontPreviewItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_pay_font_preview_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFPAYFONTPURCHASEFONTITEM: {
          if("layout/pdf_pay_font_purchase_font_item_0".equals(tag)) {
            return new PdfPayFontPurchaseFontItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_pay_font_purchase_font_item is invalid. Received: " + tag);
        }
        // The layout name says "carouse" while the binding class says "Carousel". The tag literal
        // must follow the layout name, not the class name.
        case  LAYOUT_PDFPAYMEMBERCAROUSEITEM: {
          if("layout/pdf_pay_member_carouse_item_0".equals(tag)) {
            return new PdfPayMemberCarouselItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_pay_member_carouse_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFPAYMEMBERCAROUSEVIEW: {
          if("layout/pdf_pay_member_carouse_view_0".equals(tag)) {
            return new PdfPayMemberCarouselViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_pay_member_carouse_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFPAYMEMBERRETAINDIALOGITEM: {
          if("layout/pdf_pay_member_retain_dialog_item_0".equals(tag)) {
            return new PdfPayMemberRetainDialogItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_pay_member_retain_dialog_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFPAYMEMBERSUBSCRIPTIONITEM: {
          if("layout/pdf_pay_member_subscription_item_0".equals(tag)) {
            return new PdfPayMemberSubscriptionItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_pay_member_subscription_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFPAYSUBSCRIPTIONORDERITEMLAYOUT: {
          if("layout/pdf_pay_subscription_order_item_layout_0".equals(tag)) {
            return new PdfPaySubscriptionOrderItemLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pdf_pay_subscription_order_item_layout is invalid. Received: " + tag);
        }
        // Codes 32 and 33 are the two pay-bottom layouts, with "buttom" spelled as in the
        // resource: the plain one is bound by PayItemBinding2 and the style 3 one by
        // DiscountPriceItemBindingImpl.
        case  LAYOUT_VIEWBILLINGPAYBUTTOMLAYOUT: {
          if("layout/view_billing_pay_buttom_layout_0".equals(tag)) {
            return new PayItemBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_billing_pay_buttom_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWBILLINGSTYLE3PAYBUTTOMLAYOUT: {
          if("layout/view_billing_style_3_pay_buttom_layout_0".equals(tag)) {
            return new DiscountPriceItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_billing_style_3_pay_buttom_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLOADINGLAYOUT: {
          if("layout/view_loading_layout_0".equals(tag)) {
            return new LoadingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_loading_layout is invalid. Received: " + tag);
        }
        // The last code builds a PriceItemBindingImpl for view_pay_button_layout, just as
        // view_loading_layout (code 34) builds a LoadingBindingImpl.
        case  LAYOUT_VIEWPAYBUTTONLAYOUT: {
          if("layout/view_pay_button_layout_0".equals(tag)) {
            return new PriceItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_pay_button_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId maps to no local code. A matched code always returns a binding or
    // throws inside its case, because the switch covers all 35 codes.
    return null;
  }

  /**
   * Multi-view form: it returns null in every case. For a known layout it still requires a tag on
   * views[0] and throws if that tag is missing; a null or empty array returns null before any
   * lookup.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdToCode.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag to an R.layout id, where 0 means unknown. For example,
   * "layout/view_loading_layout_0" gives R.layout.view_loading_layout, while the same name ending
   * in _1, or without the "layout/" prefix, gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching LayoutTagLookup, so it never triggers that class's
    // initialisation.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagLookup.tagToLayoutId.get(tag);
    // A missing key gives a null Integer, which is mapped to 0 here; a hit is unboxed to the
    // R.layout id.
    return tmpVal == null ? 0 : tmpVal;
  }
}
