/*
 * Data binding mapper that turns inflated layouts of this module into their generated binding
 * objects and back. A layout resource id is first translated through layoutIds to a local constant
 * from 1 to 22. getDataBinder then switches on that constant, checks that the root view's tag
 * equals the expected "layout/<name>_0" string and constructs the matching binding class.
 * getLayoutId runs the reverse direction, from tag string to resource id, through the lazily
 * loaded InnerLayoutIdLookup table. collectDependencies names the base adapters mapper as the only
 * dependency, and convertBrIdToString names this module's two BR ids.
 */
package pu.pdf.doc.share;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pu.pdf.doc.share.binding.AgreementDialogBinding;
import pu.pdf.doc.share.binding.LoadingFrameBinding;
import pu.pdf.doc.share.binding.LoadingProgressBinding;
import pu.pdf.doc.share.binding.PermissionNotifyBinding;
import pu.pdf.doc.share.binding.PinCodeBindingImpl;
import pu.pdf.doc.share.binding.PrivacyAgreeBinding;
import pu.pdf.doc.share.binding.PrivacyCloseDialogBinding;
import pu.pdf.doc.share.binding.ProgressBindingImpl;
import pu.pdf.doc.share.binding.ProgressDialogBinding;
import pu.pdf.doc.share.binding.RippleLogoBinding;
import pu.pdf.doc.share.binding.ScanCloseBindingImpl;
import pu.pdf.doc.share.binding.TwoTextBinding;
import pu.pdf.doc.share.binding.SettingsLoginBindingImpl;
import pu.pdf.doc.share.binding.ShareFileBindingImpl;
import pu.pdf.doc.share.binding.ShareGridBindingImpl;
import pu.pdf.doc.share.binding.ShareItemBindingImpl;
import pu.pdf.doc.share.binding.ScrollTextBinding;
import pu.pdf.doc.share.binding.SignCloudBinding;
import pu.pdf.doc.share.binding.SubTitleDialogBinding;
import pu.pdf.doc.share.binding.ToolbarBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 in
   * getDataBinder means the layout is not this mapper's. Adding a layout needs a new constant
   * here, a put into layoutIds, a switch case and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ADSSETTINGDIALOG = 1;
  private static final int LAYOUT_CIRCLEPROGRESSLAYOUT = 2;
  private static final int LAYOUT_DIALOGINPUTPINCODE = 3;
  private static final int LAYOUT_DOWNLOADPROMPT = 4;
  private static final int LAYOUT_GDPREUDIALOG = 5;
  private static final int LAYOUT_GDPRFULLDIALOG = 6;
  private static final int LAYOUT_GDPRHALFDIALOG = 7;
  private static final int LAYOUT_NOTIFYPERMISSIONLAYOUT = 8;
  private static final int LAYOUT_PRIVACYDIALOG = 9;
  private static final int LAYOUT_PRIVACYSELECTDIALOG = 10;
  private static final int LAYOUT_PUBLICGDPRAGREEDIALOG = 11;
  private static final int LAYOUT_PUBLICTOOLBARLAYOUT = 12;
  private static final int LAYOUT_SHAREACTIONLAYOUT = 13;
  private static final int LAYOUT_SHAREDIALOGLAYOUT = 14;
  private static final int LAYOUT_SHAREITEMLAYOUT = 15;
  private static final int LAYOUT_SIGNCANDIALOG = 16;
  private static final int LAYOUT_TTFPROMPTDIALOG = 17;
  private static final int LAYOUT_VIEWPROGRESSLAYOUT = 18;
  private static final int LAYOUT_VIEWREDDOTLAYOUT = 19;
  private static final int LAYOUT_VIEWSWIPELOADINGLAYOUT = 20;
  private static final int LAYOUT_WPSCLOUDINTRODUCEDIALOGLAYOUT = 21;
  private static final int LAYOUT_SCROLLAGREESTORY = 22;

  /**
   * Maps R.layout ids to the local constants above; the constructor argument is only an initial
   * capacity and the array grows as entries are added.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(21);

  static {
    // Several layouts share one binding class. gdpr_eu_dialog and public_gdpr_agree_dialog both
    // give AgreementDialogBinding, and gdpr_full_dialog and privacy_dialog both give
    // PrivacyAgreeBinding.
    layoutIds.put(R.layout.ads_setting_dialog, LAYOUT_ADSSETTINGDIALOG);
    layoutIds.put(R.layout.circle_progress_layout, LAYOUT_CIRCLEPROGRESSLAYOUT);
    layoutIds.put(R.layout.dialog_input_pincode, LAYOUT_DIALOGINPUTPINCODE);
    layoutIds.put(R.layout.download_prompt, LAYOUT_DOWNLOADPROMPT);
    layoutIds.put(R.layout.gdpr_eu_dialog, LAYOUT_GDPREUDIALOG);
    layoutIds.put(R.layout.gdpr_full_dialog, LAYOUT_GDPRFULLDIALOG);
    layoutIds.put(R.layout.gdpr_half_dialog, LAYOUT_GDPRHALFDIALOG);
    layoutIds.put(R.layout.notify_permission_layout, LAYOUT_NOTIFYPERMISSIONLAYOUT);
    layoutIds.put(R.layout.privacy_dialog, LAYOUT_PRIVACYDIALOG);
    layoutIds.put(R.layout.privacy_select_dialog, LAYOUT_PRIVACYSELECTDIALOG);
    layoutIds.put(R.layout.public_gdpr_agree_dialog, LAYOUT_PUBLICGDPRAGREEDIALOG);
    layoutIds.put(R.layout.public_toolbar_layout, LAYOUT_PUBLICTOOLBARLAYOUT);
    layoutIds.put(R.layout.share_action_layout, LAYOUT_SHAREACTIONLAYOUT);
    layoutIds.put(R.layout.share_dialog_layout, LAYOUT_SHAREDIALOGLAYOUT);
    layoutIds.put(R.layout.share_item_layout, LAYOUT_SHAREITEMLAYOUT);
    layoutIds.put(R.layout.sign_can_dialog, LAYOUT_SIGNCANDIALOG);
    layoutIds.put(R.layout.ttf_prompt_dialog, LAYOUT_TTFPROMPTDIALOG);
    layoutIds.put(R.layout.view_progress_layout, LAYOUT_VIEWPROGRESSLAYOUT);
    layoutIds.put(R.layout.view_red_dot_layout, LAYOUT_VIEWREDDOTLAYOUT);
    layoutIds.put(R.layout.view_swipe_loading_layout, LAYOUT_VIEWSWIPELOADINGLAYOUT);
    layoutIds.put(R.layout.wps_cloud_introduce_dialog_layout, LAYOUT_WPSCLOUDINTRODUCEDIALOGLAYOUT);
    layoutIds.put(R.layout.scroll_agree_story, LAYOUT_SCROLLAGREESTORY);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Single-element list, because this mapper depends only on the base adapters mapper from the
    // data binding library.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: R.layout.download_prompt maps to 4, so the view's tag must be
    // "layout/download_prompt_0" and a ProgressDialogBinding is returned. A layout id absent from
    // layoutIds maps to 0 and falls through to return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is compared with equals against a string, so a tag of any other type or text fails
      // the case's check.
      final Object tag = view.getTag();
      // A known layout without a tag cannot be matched to a binding, so this fails at once with a
      // RuntimeException instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ADSSETTINGDIALOG: {
          if ("layout/ads_setting_dialog_0".equals(tag)) {
            // Binding class names need not follow layout names: ads_setting_dialog is bound by
            // SettingsLoginBindingImpl, so check this switch before renaming either.
            return new SettingsLoginBindingImpl(bindingComponent, view);
          }
          // Each case throws IllegalArgumentException naming the layout and the received tag when
          // the tag does not match, rather than falling through to null.
          throw new IllegalArgumentException("The tag for ads_setting_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_CIRCLEPROGRESSLAYOUT: {
          if ("layout/circle_progress_layout_0".equals(tag)) {
            return new ProgressBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for circle_progress_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINPUTPINCODE: {
          if ("layout/dialog_input_pincode_0".equals(tag)) {
            return new PinCodeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_input_pincode is invalid. Received: " + tag);
        }
        case  LAYOUT_DOWNLOADPROMPT: {
          if ("layout/download_prompt_0".equals(tag)) {
            return new ProgressDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for download_prompt is invalid. Received: " + tag);
        }
        case  LAYOUT_GDPREUDIALOG: {
          if ("layout/gdpr_eu_dialog_0".equals(tag)) {
            return new AgreementDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for gdpr_eu_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_GDPRFULLDIALOG: {
          if ("layout/gdpr_full_dialog_0".equals(tag)) {
            return new PrivacyAgreeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for gdpr_full_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_GDPRHALFDIALOG: {
          if ("layout/gdpr_half_dialog_0".equals(tag)) {
            return new PrivacyCloseDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for gdpr_half_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTIFYPERMISSIONLAYOUT: {
          if ("layout/notify_permission_layout_0".equals(tag)) {
            return new PermissionNotifyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for notify_permission_layout is invalid. Received: " + tag);
        }
        // Same binding class as gdpr_full_dialog above; only the expected tag differs.
        case  LAYOUT_PRIVACYDIALOG: {
          if ("layout/privacy_dialog_0".equals(tag)) {
            return new PrivacyAgreeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for privacy_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PRIVACYSELECTDIALOG: {
          if ("layout/privacy_select_dialog_0".equals(tag)) {
            return new TwoTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for privacy_select_dialog is invalid. Received: " + tag);
        }
        // Same binding class as gdpr_eu_dialog above; only the expected tag differs.
        case  LAYOUT_PUBLICGDPRAGREEDIALOG: {
          if ("layout/public_gdpr_agree_dialog_0".equals(tag)) {
            return new AgreementDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for public_gdpr_agree_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PUBLICTOOLBARLAYOUT: {
          if ("layout/public_toolbar_layout_0".equals(tag)) {
            return new ToolbarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for public_toolbar_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SHAREACTIONLAYOUT: {
          if ("layout/share_action_layout_0".equals(tag)) {
            return new ShareFileBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for share_action_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SHAREDIALOGLAYOUT: {
          if ("layout/share_dialog_layout_0".equals(tag)) {
            return new ShareGridBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for share_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SHAREITEMLAYOUT: {
          if ("layout/share_item_layout_0".equals(tag)) {
            return new ShareItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for share_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SIGNCANDIALOG: {
          if ("layout/sign_can_dialog_0".equals(tag)) {
            return new ScanCloseBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sign_can_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_TTFPROMPTDIALOG: {
          if ("layout/ttf_prompt_dialog_0".equals(tag)) {
            return new SubTitleDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ttf_prompt_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPROGRESSLAYOUT: {
          if ("layout/view_progress_layout_0".equals(tag)) {
            return new LoadingProgressBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_progress_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWREDDOTLAYOUT: {
          if ("layout/view_red_dot_layout_0".equals(tag)) {
            return new RippleLogoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_red_dot_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSWIPELOADINGLAYOUT: {
          if ("layout/view_swipe_loading_layout_0".equals(tag)) {
            return new LoadingFrameBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_swipe_loading_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_WPSCLOUDINTRODUCEDIALOGLAYOUT: {
          if ("layout/wps_cloud_introduce_dialog_layout_0".equals(tag)) {
            return new SignCloudBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for wps_cloud_introduce_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SCROLLAGREESTORY: {
          if ("layout/scroll_agree_story_0".equals(tag)) {
            return new ScrollTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for scroll_agree_story is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in layoutIds, since each of the 22 local ids either
    // returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout only the first view's tag is checked, and a missing tag throws. With a
    // tag present, or for an unknown layout, the result is null because no case here builds a
    // binding from several root views.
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
    // A null tag maps to 0, the same value returned for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // First access loads InnerLayoutIdLookup and fills sKeys. For example,
    // "layout/share_item_layout_0" gives R.layout.share_item_layout, while an unlisted tag gives
    // null and therefore 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Names of this module's BR ids; other ids are not this module's.
    if (localId == BR._all) {
      return "_all";
    }
    if (localId == BR.shareItem) {
      return "shareItem";
    }
    // Any other id returns null.
    return null;
  }

  /**
   * Holder class whose static initializer runs on first use, so the string map is built only when
   * getLayoutId first needs it. Its keys must stay identical to the tag strings checked in
   * getDataBinder, or the two directions of the mapping disagree.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Initial capacity 22 equals the number of entries put below.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      sKeys.put("layout/ads_setting_dialog_0", R.layout.ads_setting_dialog);
      sKeys.put("layout/circle_progress_layout_0", R.layout.circle_progress_layout);
      sKeys.put("layout/dialog_input_pincode_0", R.layout.dialog_input_pincode);
      sKeys.put("layout/download_prompt_0", R.layout.download_prompt);
      sKeys.put("layout/gdpr_eu_dialog_0", R.layout.gdpr_eu_dialog);
      sKeys.put("layout/gdpr_full_dialog_0", R.layout.gdpr_full_dialog);
      sKeys.put("layout/gdpr_half_dialog_0", R.layout.gdpr_half_dialog);
      sKeys.put("layout/notify_permission_layout_0", R.layout.notify_permission_layout);
      sKeys.put("layout/privacy_dialog_0", R.layout.privacy_dialog);
      sKeys.put("layout/privacy_select_dialog_0", R.layout.privacy_select_dialog);
      sKeys.put("layout/public_gdpr_agree_dialog_0", R.layout.public_gdpr_agree_dialog);
      sKeys.put("layout/public_toolbar_layout_0", R.layout.public_toolbar_layout);
      sKeys.put("layout/share_action_layout_0", R.layout.share_action_layout);
      sKeys.put("layout/share_dialog_layout_0", R.layout.share_dialog_layout);
      sKeys.put("layout/share_item_layout_0", R.layout.share_item_layout);
      sKeys.put("layout/sign_can_dialog_0", R.layout.sign_can_dialog);
      sKeys.put("layout/ttf_prompt_dialog_0", R.layout.ttf_prompt_dialog);
      sKeys.put("layout/view_progress_layout_0", R.layout.view_progress_layout);
      sKeys.put("layout/view_red_dot_layout_0", R.layout.view_red_dot_layout);
      sKeys.put("layout/view_swipe_loading_layout_0", R.layout.view_swipe_loading_layout);
      sKeys.put("layout/wps_cloud_introduce_dialog_layout_0", R.layout.wps_cloud_introduce_dialog_layout);
      sKeys.put("layout/scroll_agree_story_0", R.layout.scroll_agree_story);
    }
  }
}
