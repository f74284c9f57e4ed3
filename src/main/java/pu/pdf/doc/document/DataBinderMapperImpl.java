/*
 * Turns a layout resource id plus the root view inflated from it into the matching ViewDataBinding
 * object for the layouts of the pu.pdf.doc.document package. getDataBinder converts the resource
 * id to an index from 1 to 66 through layoutIdToIndex, picks one of two dispatch methods by the
 * block of 50 the index falls in, and there checks the root view's tag string before constructing
 * the binding. getLayoutId runs the reverse path, from a tag string to a resource id, through the
 * map in LayoutTagLookup. convertBrIdToString names this module's binding variable ids, and
 * collectDependencies lists the mappers of the other modules so the data binding framework can
 * consult them too. The only state is the two static tables, filled once during class
 * initialization and only read afterwards.
 */
package pu.pdf.doc.document;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pu.pdf.doc.document.binding.AdContentBinding;
import pu.pdf.doc.document.binding.AllDocumentEditorBinding;
import pu.pdf.doc.document.binding.ArrowListBindingImpl;
import pu.pdf.doc.document.binding.CategoryItemBinding;
import pu.pdf.doc.document.binding.CheckLabelItemBinding;
import pu.pdf.doc.document.binding.ClickableHeaderBinding;
import pu.pdf.doc.document.binding.CloudDocumentTypeBinding;
import pu.pdf.doc.document.binding.CloudSettingsBinding;
import pu.pdf.doc.document.binding.DialogContentBinding;
import pu.pdf.doc.document.binding.DirectoryBinding;
import pu.pdf.doc.document.binding.DocumentBindingImpl;
import pu.pdf.doc.document.binding.DocumentListBinding;
import pu.pdf.doc.document.binding.EmptyRecyclerBindingImpl;
import pu.pdf.doc.document.binding.EmptyStateBinding2;
import pu.pdf.doc.document.binding.EmptyStateBinding;
import pu.pdf.doc.document.binding.FavoriteTabsBinding;
import pu.pdf.doc.document.binding.FileItemBinding2;
import pu.pdf.doc.document.binding.FileItemBindingImpl;
import pu.pdf.doc.document.binding.FileRadarItemBindingImpl;
import pu.pdf.doc.document.binding.FolderPathBinding;
import pu.pdf.doc.document.binding.GoogleFileItemBinding;
import pu.pdf.doc.document.binding.HomeBinding;
import pu.pdf.doc.document.binding.HomeDialogBinding;
import pu.pdf.doc.document.binding.HomeFragmentBinding2;
import pu.pdf.doc.document.binding.HomeFragmentBinding;
import pu.pdf.doc.document.binding.IconLabelRowBinding;
import pu.pdf.doc.document.binding.ItemCloudFileBinding;
import pu.pdf.doc.document.binding.ItemFileBinding;
import pu.pdf.doc.document.binding.LabelFilterBinding;
import pu.pdf.doc.document.binding.LabelManagementBinding2;
import pu.pdf.doc.document.binding.LabelModifyBindingImpl;
import pu.pdf.doc.document.binding.LeftItemBinding;
import pu.pdf.doc.document.binding.LinkDialogBinding;
import pu.pdf.doc.document.binding.ListBinding;
import pu.pdf.doc.document.binding.ListItemBindingImpl;
import pu.pdf.doc.document.binding.ListWithEmptyBinding;
import pu.pdf.doc.document.binding.LoadingBinding;
import pu.pdf.doc.document.binding.LoadingProgressBinding;
import pu.pdf.doc.document.binding.LoginPromptBinding;
import pu.pdf.doc.document.binding.PagerBinding;
import pu.pdf.doc.document.binding.PathGalleryBinding2;
import pu.pdf.doc.document.binding.ProgressBindingImpl;
import pu.pdf.doc.document.binding.ProgressDialogBinding;
import pu.pdf.doc.document.binding.ProgressPanelBinding;
import pu.pdf.doc.document.binding.RadarFolderHeaderBinding;
import pu.pdf.doc.document.binding.RadarItemBinding2;
import pu.pdf.doc.document.binding.RadarItemBindingAltImpl;
import pu.pdf.doc.document.binding.RadarItemBindingImpl;
import pu.pdf.doc.document.binding.RadarLineItemBinding;
import pu.pdf.doc.document.binding.RecentFileBinding;
import pu.pdf.doc.document.binding.RecyclerPanelBinding;
import pu.pdf.doc.document.binding.RefreshRecyclerBindingImpl;
import pu.pdf.doc.document.binding.SaveBinding;
import pu.pdf.doc.document.binding.SearchDocumentBinding;
import pu.pdf.doc.document.binding.SearchListBinding;
import pu.pdf.doc.document.binding.SendDocumentBinding;
import pu.pdf.doc.document.binding.SettingsDropBoxBinding;
import pu.pdf.doc.document.binding.ListItemBinding;
import pu.pdf.doc.document.binding.ShareOptionsBinding2;
import pu.pdf.doc.document.binding.SingleTextBinding2;
import pu.pdf.doc.document.binding.SingleViewBindingImpl;
import pu.pdf.doc.document.binding.TextBinding2;
import pu.pdf.doc.document.binding.ThreeColumnItemBindingImpl;
import pu.pdf.doc.document.binding.TitleAddBinding;
import pu.pdf.doc.document.binding.ToolBinding;
import pu.pdf.doc.document.binding.ToolbarRecyclerBindingImpl;

/**
 * Each layout appears in three places that must agree: an index in layoutIdToIndex, a case with
 * that index in internalGetViewDataBinding0 (indexes 1 to 50) or internalGetViewDataBinding1
 * (indexes 51 to 66), and a tag entry in LayoutTagLookup. If one of these is left out, nothing
 * fails at startup. Instead, getDataBinder returns null or getLayoutId returns 0 for that layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Maps a layout resource id to this module's internal layout index (1-based).
  private static final SparseIntArray layoutIdToIndex=new SparseIntArray(66);

  static {
    // Indexes run from 1 to 66 in the order listed, with no gaps or repeats. Index 0 is never
    // stored because SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as
    // "not one of these layouts". The initial capacity of 66 holds every entry, so the array does
    // not grow while this block runs.
    layoutIdToIndex.put(pu.pdf.doc.document.R.layout.activity_all_document_layout,1);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.activity_editor_all_document_item_layout,2);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.activity_editor_all_document_layout,3);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.activity_favorite_and_labels_layout,4);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.activity_file_search_layout,5);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.activity_label_choose,6);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.activity_label_empty_layout,7);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.activity_label_filter,8);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.activity_label_filter_bottom_layout,9);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.activity_label_main,10);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.activity_label_main_item,11);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.activity_label_management_bottom_layout,12);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.activity_label_management_item_layout,13);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.activity_label_management_layout,14);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.activity_label_modify,15);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.activity_label_result,16);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.activity_pdf_file_cloud_search_layout,17);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.activity_phone_document_layout,18);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.activity_recent_starred_layout,19);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.activity_recently_layout,20);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.activity_save_rootdir,21);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.activity_selector_jump_layout,22);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.activity_send_document_layout,23);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.activity_setting_layout,24);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.activity_sub_recently_layout,25);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.activity_tool_document_layout,26);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.cloud_document_type_file,27);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.cloud_document_type_folder,28);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.cloud_folder_item,29);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.cloud_list_item_layout,30);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.cloud_pdf_file,31);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.dialog_external_backup_layout,32);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.dialog_external_backup_tip_layout,33);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.dialog_external_check_permission,34);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.dialog_pdf_converter,35);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.dialog_share_layout,36);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.dialog_share_layout_item,37);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.dialog_share_loading_layout,38);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.files_item,39);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.fragment_cloud_document_layout,40);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.fragment_favorite_document_layout,41);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.fragment_home,42);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.fragment_tool_cloud_unsign_layout,43);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.google_item_file_layout,44);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.item_android_11_layout,45);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.item_document_time_layout,46);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.item_empty_layout,47);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.item_google_drive_empty_layout,48);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.item_google_drive_load_layout,49);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.pdf_document_ad_item,50);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.pdf_document_tool_pdf_file,51);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.pdf_document_type_directory,52);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.pdf_document_type_gray_non_prompt,53);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.pdf_document_type_gray_prompt,54);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.pdf_document_type_gray_separator,55);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.pdf_document_type_more,56);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.pdf_document_type_pdf_file,57);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.pdf_document_type_radar,58);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.pdf_document_type_unknown,59);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.pdf_fragment_save_path_layout,60);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.pdf_save_path_content_item,61);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.pdf_save_path_title_item,62);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.phone_home_path_gallery,63);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.public_local_file_download_dialog,64);
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.radar_file_item_header,65);
        // Index 66 is the highest. A 67th layout would still go to internalGetViewDataBinding1,
        // since (67 - 1) / 50 = 1. Any index above 100 lands in group 2, which getDataBinder has
        // no case for, so it returns null.
        layoutIdToIndex.put(pu.pdf.doc.document.R.layout.share_action_new_layout,66);
  }

  /**
   * Handles indexes 1 to 50. For a known index it returns a new binding only when the tag equals
   * that layout's literal; otherwise it throws IllegalArgumentException naming the layout and the
   * tag received. An index outside its cases falls through to null. The comparison calls equals on
   * the String literal, so a tag that is not a String never matches and also throws.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Worked case: activity_all_document_layout maps to index 1, and (1 - 1) / 50 = 0 selects
      // this method. A root tagged "layout/activity_all_document_layout_0" then yields a
      // HomeDialogBinding built from the given component and view.
      case 1: {
        if ("layout/activity_all_document_layout_0".equals(tag)) {
          // The binding class names do not follow the layout names; this case is the only place
          // that pairs activity_all_document_layout with HomeDialogBinding. The same holds for
          // every other case.
          return new HomeDialogBinding(component, view);
        }
        // A known layout with the wrong tag is an error, not a null result. For example, a tag of
        // "layout/activity_all_document_layout_1" ends here. A null tag never reaches this point,
        // because getDataBinder rejects it first.
        throw new IllegalArgumentException("The tag for activity_all_document_layout is invalid. Received: " + tag);
      }
      case 2: {
        if ("layout/activity_editor_all_document_item_layout_0".equals(tag)) {
          // ListItemBindingImpl here and ListItemBinding in case 37 are different classes paired
          // with different layouts. Keep them apart when editing either case.
          return new ListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_editor_all_document_item_layout is invalid. Received: " + tag);
      }
      case 3: {
        if ("layout/activity_editor_all_document_layout_0".equals(tag)) {
          return new AllDocumentEditorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_editor_all_document_layout is invalid. Received: " + tag);
      }
      case 4: {
        if ("layout/activity_favorite_and_labels_layout_0".equals(tag)) {
          return new FavoriteTabsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_favorite_and_labels_layout is invalid. Received: " + tag);
      }
      case 5: {
        if ("layout/activity_file_search_layout_0".equals(tag)) {
          return new SearchDocumentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_file_search_layout is invalid. Received: " + tag);
      }
      case 6: {
        if ("layout/activity_label_choose_0".equals(tag)) {
          return new DocumentListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_label_choose is invalid. Received: " + tag);
      }
      case 7: {
        if ("layout/activity_label_empty_layout_0".equals(tag)) {
          return new ClickableHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_label_empty_layout is invalid. Received: " + tag);
      }
      case 8: {
        if ("layout/activity_label_filter_0".equals(tag)) {
          return new LabelFilterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_label_filter is invalid. Received: " + tag);
      }
      case 9: {
        if ("layout/activity_label_filter_bottom_layout_0".equals(tag)) {
          return new DocumentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_label_filter_bottom_layout is invalid. Received: " + tag);
      }
      case 10: {
        if ("layout/activity_label_main_0".equals(tag)) {
          return new ListWithEmptyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_label_main is invalid. Received: " + tag);
      }
      case 11: {
        if ("layout/activity_label_main_item_0".equals(tag)) {
          return new IconLabelRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_label_main_item is invalid. Received: " + tag);
      }
      case 12: {
        if ("layout/activity_label_management_bottom_layout_0".equals(tag)) {
          return new LabelManagementBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_label_management_bottom_layout is invalid. Received: " + tag);
      }
      case 13: {
        if ("layout/activity_label_management_item_layout_0".equals(tag)) {
          return new CheckLabelItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_label_management_item_layout is invalid. Received: " + tag);
      }
      case 14: {
        if ("layout/activity_label_management_layout_0".equals(tag)) {
          return new ArrowListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_label_management_layout is invalid. Received: " + tag);
      }
      case 15: {
        if ("layout/activity_label_modify_0".equals(tag)) {
          return new LabelModifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_label_modify is invalid. Received: " + tag);
      }
      case 16: {
        if ("layout/activity_label_result_0".equals(tag)) {
          return new ToolbarRecyclerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_label_result is invalid. Received: " + tag);
      }
      case 17: {
        if ("layout/activity_pdf_file_cloud_search_layout_0".equals(tag)) {
          return new SearchListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pdf_file_cloud_search_layout is invalid. Received: " + tag);
      }
      case 18: {
        if ("layout/activity_phone_document_layout_0".equals(tag)) {
          return new DirectoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_phone_document_layout is invalid. Received: " + tag);
      }
      case 19: {
        if ("layout/activity_recent_starred_layout_0".equals(tag)) {
          return new HomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recent_starred_layout is invalid. Received: " + tag);
      }
      case 20: {
        if ("layout/activity_recently_layout_0".equals(tag)) {
          return new HomeFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recently_layout is invalid. Received: " + tag);
      }
      case 21: {
        if ("layout/activity_save_rootdir_0".equals(tag)) {
          return new ListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_save_rootdir is invalid. Received: " + tag);
      }
      case 22: {
        if ("layout/activity_selector_jump_layout_0".equals(tag)) {
          return new ProgressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_selector_jump_layout is invalid. Received: " + tag);
      }
      case 23: {
        if ("layout/activity_send_document_layout_0".equals(tag)) {
          return new SendDocumentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_send_document_layout is invalid. Received: " + tag);
      }
      case 24: {
        if ("layout/activity_setting_layout_0".equals(tag)) {
          return new CloudSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting_layout is invalid. Received: " + tag);
      }
      case 25: {
        if ("layout/activity_sub_recently_layout_0".equals(tag)) {
          return new HomeFragmentBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sub_recently_layout is invalid. Received: " + tag);
      }
      case 26: {
        if ("layout/activity_tool_document_layout_0".equals(tag)) {
          return new PagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tool_document_layout is invalid. Received: " + tag);
      }
      case 27: {
        if ("layout/cloud_document_type_file_0".equals(tag)) {
          // Cases 27, 28 and 29 pair the cloud file and folder layouts with three similarly named
          // radar binding classes. Because the pairing rests only on the index, a mismatch between
          // layoutIdToIndex and these cases is caught by the tag check. The view's tag then
          // differs from the literal, and the case throws.
          return new FileRadarItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cloud_document_type_file is invalid. Received: " + tag);
      }
      case 28: {
        if ("layout/cloud_document_type_folder_0".equals(tag)) {
          return new RadarItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cloud_document_type_folder is invalid. Received: " + tag);
      }
      case 29: {
        if ("layout/cloud_folder_item_0".equals(tag)) {
          return new RadarItemBindingAltImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cloud_folder_item is invalid. Received: " + tag);
      }
      case 30: {
        if ("layout/cloud_list_item_layout_0".equals(tag)) {
          return new SettingsDropBoxBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for cloud_list_item_layout is invalid. Received: " + tag);
      }
      case 31: {
        if ("layout/cloud_pdf_file_0".equals(tag)) {
          return new ItemFileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for cloud_pdf_file is invalid. Received: " + tag);
      }
      case 32: {
        if ("layout/dialog_external_backup_layout_0".equals(tag)) {
          return new ProgressDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_external_backup_layout is invalid. Received: " + tag);
      }
      case 33: {
        if ("layout/dialog_external_backup_tip_layout_0".equals(tag)) {
          return new DialogContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_external_backup_tip_layout is invalid. Received: " + tag);
      }
      case 34: {
        if ("layout/dialog_external_check_permission_0".equals(tag)) {
          return new LinkDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_external_check_permission is invalid. Received: " + tag);
      }
      case 35: {
        if ("layout/dialog_pdf_converter_0".equals(tag)) {
          return new FileItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_pdf_converter is invalid. Received: " + tag);
      }
      case 36: {
        if ("layout/dialog_share_layout_0".equals(tag)) {
          return new RecyclerPanelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_share_layout is invalid. Received: " + tag);
      }
      case 37: {
        if ("layout/dialog_share_layout_item_0".equals(tag)) {
          // Index 37 goes to ListItemBinding, not to the ListItemBindingImpl of index 2. The
          // view's tag must be "layout/dialog_share_layout_item_0".
          return new ListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_share_layout_item is invalid. Received: " + tag);
      }
      case 38: {
        if ("layout/dialog_share_loading_layout_0".equals(tag)) {
          return new LoadingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_share_loading_layout is invalid. Received: " + tag);
      }
      case 39: {
        if ("layout/files_item_0".equals(tag)) {
          return new GoogleFileItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for files_item is invalid. Received: " + tag);
      }
      case 40: {
        if ("layout/fragment_cloud_document_layout_0".equals(tag)) {
          return new FolderPathBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cloud_document_layout is invalid. Received: " + tag);
      }
      case 41: {
        if ("layout/fragment_favorite_document_layout_0".equals(tag)) {
          return new EmptyRecyclerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_favorite_document_layout is invalid. Received: " + tag);
      }
      // Worked case: fragment_home is index 42, and (42 - 1) / 50 = 0 routes it to this method.
      // Its root must carry "layout/fragment_home_0" to receive a RefreshRecyclerBindingImpl.
      case 42: {
        if ("layout/fragment_home_0".equals(tag)) {
          return new RefreshRecyclerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case 43: {
        if ("layout/fragment_tool_cloud_unsign_layout_0".equals(tag)) {
          return new ToolBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tool_cloud_unsign_layout is invalid. Received: " + tag);
      }
      case 44: {
        if ("layout/google_item_file_layout_0".equals(tag)) {
          return new CloudDocumentTypeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for google_item_file_layout is invalid. Received: " + tag);
      }
      case 45: {
        if ("layout/item_android_11_layout_0".equals(tag)) {
          return new CategoryItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_android_11_layout is invalid. Received: " + tag);
      }
      case 46: {
        if ("layout/item_document_time_layout_0".equals(tag)) {
          return new TextBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_document_time_layout is invalid. Received: " + tag);
      }
      case 47: {
        if ("layout/item_empty_layout_0".equals(tag)) {
          return new EmptyStateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_empty_layout is invalid. Received: " + tag);
      }
      case 48: {
        if ("layout/item_google_drive_empty_layout_0".equals(tag)) {
          // Indexes 47 and 48 use two different empty-state classes, EmptyStateBinding and
          // EmptyStateBinding2. A view from one of these layouts passed with the other's resource
          // id fails the tag check and throws.
          return new EmptyStateBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_google_drive_empty_layout is invalid. Received: " + tag);
      }
      case 49: {
        if ("layout/item_google_drive_load_layout_0".equals(tag)) {
          return new ProgressPanelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_google_drive_load_layout is invalid. Received: " + tag);
      }
      // Index 50 is the last one handled here: (50 - 1) / 50 = 0, while 51 gives (51 - 1) / 50 = 1
      // and moves to internalGetViewDataBinding1.
      case 50: {
        if ("layout/pdf_document_ad_item_0".equals(tag)) {
          return new AdContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pdf_document_ad_item is invalid. Received: " + tag);
      }
    }
    // getDataBinder passes this method only indexes 1 to 50, and each of those has a case above.
    // So this null is reached only if an index appears in layoutIdToIndex without a matching case
    // here.
    return null;
  }

  /**
   * Same contract as internalGetViewDataBinding0, for indexes 51 to 66. A tag match returns a new
   * binding, a mismatch throws IllegalArgumentException, and any index without a case returns
   * null.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // pdf_document_tool_pdf_file is index 51, the first of this group. FileItemBinding2 is a
      // separate class from the FileItemBindingImpl that dialog_pdf_converter uses in case 35.
      case 51: {
        if ("layout/pdf_document_tool_pdf_file_0".equals(tag)) {
          return new FileItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for pdf_document_tool_pdf_file is invalid. Received: " + tag);
      }
      case 52: {
        if ("layout/pdf_document_type_directory_0".equals(tag)) {
          return new RadarLineItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pdf_document_type_directory is invalid. Received: " + tag);
      }
      case 53: {
        if ("layout/pdf_document_type_gray_non_prompt_0".equals(tag)) {
          return new LeftItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pdf_document_type_gray_non_prompt is invalid. Received: " + tag);
      }
      case 54: {
        if ("layout/pdf_document_type_gray_prompt_0".equals(tag)) {
          return new ThreeColumnItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pdf_document_type_gray_prompt is invalid. Received: " + tag);
      }
      case 55: {
        if ("layout/pdf_document_type_gray_separator_0".equals(tag)) {
          // Worked case: pdf_document_type_gray_separator is index 55, and (55 - 1) / 50 = 1
          // selects this method. A root tagged "layout/pdf_document_type_gray_separator_0" gets a
          // SingleViewBindingImpl.
          return new SingleViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pdf_document_type_gray_separator is invalid. Received: " + tag);
      }
      case 56: {
        if ("layout/pdf_document_type_more_0".equals(tag)) {
          return new RadarFolderHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pdf_document_type_more is invalid. Received: " + tag);
      }
      case 57: {
        if ("layout/pdf_document_type_pdf_file_0".equals(tag)) {
          return new ItemCloudFileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pdf_document_type_pdf_file is invalid. Received: " + tag);
      }
      case 58: {
        if ("layout/pdf_document_type_radar_0".equals(tag)) {
          return new RadarItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for pdf_document_type_radar is invalid. Received: " + tag);
      }
      case 59: {
        if ("layout/pdf_document_type_unknown_0".equals(tag)) {
          return new RecentFileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pdf_document_type_unknown is invalid. Received: " + tag);
      }
      case 60: {
        if ("layout/pdf_fragment_save_path_layout_0".equals(tag)) {
          return new SaveBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pdf_fragment_save_path_layout is invalid. Received: " + tag);
      }
      case 61: {
        if ("layout/pdf_save_path_content_item_0".equals(tag)) {
          return new LoginPromptBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pdf_save_path_content_item is invalid. Received: " + tag);
      }
      case 62: {
        if ("layout/pdf_save_path_title_item_0".equals(tag)) {
          // Worked case: pdf_save_path_title_item is index 62, and (62 - 1) / 50 = 1 selects this
          // method. The matching tag returns a TitleAddBinding.
          return new TitleAddBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pdf_save_path_title_item is invalid. Received: " + tag);
      }
      case 63: {
        if ("layout/phone_home_path_gallery_0".equals(tag)) {
          return new PathGalleryBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for phone_home_path_gallery is invalid. Received: " + tag);
      }
      case 64: {
        if ("layout/public_local_file_download_dialog_0".equals(tag)) {
          return new LoadingProgressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for public_local_file_download_dialog is invalid. Received: " + tag);
      }
      case 65: {
        if ("layout/radar_file_item_header_0".equals(tag)) {
          return new SingleTextBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for radar_file_item_header is invalid. Received: " + tag);
      }
      // Index 66, the last in use: (66 - 1) / 50 = 1, so it belongs to this method.
      case 66: {
        if ("layout/share_action_new_layout_0".equals(tag)) {
          return new ShareOptionsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for share_action_new_layout is invalid. Received: " + tag);
      }
    }
    // Every index from 51 to 66 has a case above. This null is reached only when an index is
    // listed in layoutIdToIndex without a matching case.
    return null;
  }

  /**
   * Looks up the variable name by id through a plain switch. Ids 0 to 12 are contiguous, so every
   * id in that range has a name, and for example convertBrIdToString(6) returns "presenter".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Names of this module's BindingIds; other ids are not this module's.
    switch (localId) {
      case 0:
        return "_all";
      case 1:
        return "filter";
      case 2:
        return "item";
      case 3:
        return "labelManager";
      case 4:
        return "labelState";
      case 5:
        return "newDocumentPresenter";
      case 6:
        return "presenter";
      case 7:
        return "refreshPresenter";
      case 8:
        return "searchViewModel";
      case 9:
        return "settings";
      case 10:
        return "shareTarget";
      case 11:
        return "viewModel";
      // Ids 0 to 11 follow the alphabetical order of their names, but labelChooseViewModel comes
      // after them as id 12. Look an id up here rather than inferring it from where its name would
      // sort.
      case 12:
        return "labelChooseViewModel";
      // An id below 0 or above 12 returns null rather than throwing.
      default:
        return null;
    }
  }

  /**
   * Builds a new list on every call. It holds one new mapper for the androidx base adapters and
   * one each for the cloud, pay, share and user packages, and this module's own mapper is not
   * among them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 matches the five adds that follow, so the list does not grow.
    ArrayList<DataBinderMapper> result=new ArrayList<DataBinderMapper>(5);
    // Each entry is a fresh instance, so no two calls to this method share mapper objects.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new pu.pdf.doc.cloud.DataBinderMapperImpl());
    result.add(new pu.pdf.doc.pay.DataBinderMapperImpl());
    result.add(new pu.pdf.doc.share.DataBinderMapperImpl());
    result.add(new pu.pdf.doc.user.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns null when layoutId is not one of this module's layouts. It throws when the layout is
   * known but the root view is untagged, or tagged for another layout; otherwise it returns the
   * binding built by the selected dispatch method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for any resource id not put into layoutIdToIndex, and the check
    // below relies on that.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known. Views of layouts outside this table are
      // never checked for a tag here.
      final Object tag = view.getTag();
      // A known layout with an untagged root throws RuntimeException before dispatch. That is why
      // the IllegalArgumentException messages in the dispatch methods never report a null tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are dispatched in groups of 50 internal indexes.
      switch((localizedLayoutId - 1) / 50) {
        // (index - 1) / 50 is integer division: indexes 1 to 50 give 0 and land here, and 51 to
        // 100 give 1.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Only indexes 51 to 66 are in use in this group.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Null covers both an unknown layout and an index whose group has no case, that is, index 101
    // or above.
    return null;
  }

  /**
   * Handles a layout inflated with several root views. The tag check runs only for one of this
   * module's layouts with at least one view. Every path returns null, so no layout in this table
   * yields a binding through this overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Returning early for a null or empty array also keeps views[0] below from indexing past the
    // end.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views are not inspected.
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverses the tag check in the dispatch methods. It maps a full tag such as
   * "layout/fragment_home_0" to R.layout.fragment_home. A null tag, or any tag not in the table,
   * gives 0, the same "not found" value layoutIdToIndex uses.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning before touching LayoutTagLookup means a null tag never causes that nested class,
    // and its map, to load.
    if(tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagLookup.tagToLayoutId.get(tag);
    // Unboxes only a non-null result, since unboxing a null Integer would throw
    // NullPointerException.
    return tmpVal!=null?tmpVal:0;
  }

  /**
   * The map is held in a nested class, so the JVM builds its 66 entries when getLayoutId first
   * uses it, not when DataBinderMapperImpl itself loads. Class initialization also makes the
   * filled map visible to every thread that reads it afterwards.
   */
  private static class LayoutTagLookup {
    /**
     * A capacity of 66 gives HashMap 128 buckets and a resize threshold of 96 at the default 0.75
     * load factor. So the 66 puts below never trigger a resize.
     */
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(66);

    static {
      // Each key must be the same literal its dispatch case compares against, and its value the
      // layout's resource id. If a key here differed from its case literal, getLayoutId would
      // return a layout whose binding then throws on that same tag.
      tagToLayoutId.put("layout/activity_all_document_layout_0",pu.pdf.doc.document.R.layout.activity_all_document_layout);
      tagToLayoutId.put("layout/activity_editor_all_document_item_layout_0",pu.pdf.doc.document.R.layout.activity_editor_all_document_item_layout);
      tagToLayoutId.put("layout/activity_editor_all_document_layout_0",pu.pdf.doc.document.R.layout.activity_editor_all_document_layout);
      tagToLayoutId.put("layout/activity_favorite_and_labels_layout_0",pu.pdf.doc.document.R.layout.activity_favorite_and_labels_layout);
      tagToLayoutId.put("layout/activity_file_search_layout_0",pu.pdf.doc.document.R.layout.activity_file_search_layout);
      tagToLayoutId.put("layout/activity_label_choose_0",pu.pdf.doc.document.R.layout.activity_label_choose);
      tagToLayoutId.put("layout/activity_label_empty_layout_0",pu.pdf.doc.document.R.layout.activity_label_empty_layout);
      tagToLayoutId.put("layout/activity_label_filter_0",pu.pdf.doc.document.R.layout.activity_label_filter);
      tagToLayoutId.put("layout/activity_label_filter_bottom_layout_0",pu.pdf.doc.document.R.layout.activity_label_filter_bottom_layout);
      tagToLayoutId.put("layout/activity_label_main_0",pu.pdf.doc.document.R.layout.activity_label_main);
      tagToLayoutId.put("layout/activity_label_main_item_0",pu.pdf.doc.document.R.layout.activity_label_main_item);
      tagToLayoutId.put("layout/activity_label_management_bottom_layout_0",pu.pdf.doc.document.R.layout.activity_label_management_bottom_layout);
      tagToLayoutId.put("layout/activity_label_management_item_layout_0",pu.pdf.doc.document.R.layout.activity_label_management_item_layout);
      tagToLayoutId.put("layout/activity_label_management_layout_0",pu.pdf.doc.document.R.layout.activity_label_management_layout);
      tagToLayoutId.put("layout/activity_label_modify_0",pu.pdf.doc.document.R.layout.activity_label_modify);
      tagToLayoutId.put("layout/activity_label_result_0",pu.pdf.doc.document.R.layout.activity_label_result);
      tagToLayoutId.put("layout/activity_pdf_file_cloud_search_layout_0",pu.pdf.doc.document.R.layout.activity_pdf_file_cloud_search_layout);
      tagToLayoutId.put("layout/activity_phone_document_layout_0",pu.pdf.doc.document.R.layout.activity_phone_document_layout);
      tagToLayoutId.put("layout/activity_recent_starred_layout_0",pu.pdf.doc.document.R.layout.activity_recent_starred_layout);
      tagToLayoutId.put("layout/activity_recently_layout_0",pu.pdf.doc.document.R.layout.activity_recently_layout);
      tagToLayoutId.put("layout/activity_save_rootdir_0",pu.pdf.doc.document.R.layout.activity_save_rootdir);
      tagToLayoutId.put("layout/activity_selector_jump_layout_0",pu.pdf.doc.document.R.layout.activity_selector_jump_layout);
      tagToLayoutId.put("layout/activity_send_document_layout_0",pu.pdf.doc.document.R.layout.activity_send_document_layout);
      tagToLayoutId.put("layout/activity_setting_layout_0",pu.pdf.doc.document.R.layout.activity_setting_layout);
      tagToLayoutId.put("layout/activity_sub_recently_layout_0",pu.pdf.doc.document.R.layout.activity_sub_recently_layout);
      tagToLayoutId.put("layout/activity_tool_document_layout_0",pu.pdf.doc.document.R.layout.activity_tool_document_layout);
      tagToLayoutId.put("layout/cloud_document_type_file_0",pu.pdf.doc.document.R.layout.cloud_document_type_file);
      tagToLayoutId.put("layout/cloud_document_type_folder_0",pu.pdf.doc.document.R.layout.cloud_document_type_folder);
      tagToLayoutId.put("layout/cloud_folder_item_0",pu.pdf.doc.document.R.layout.cloud_folder_item);
      tagToLayoutId.put("layout/cloud_list_item_layout_0",pu.pdf.doc.document.R.layout.cloud_list_item_layout);
      tagToLayoutId.put("layout/cloud_pdf_file_0",pu.pdf.doc.document.R.layout.cloud_pdf_file);
      tagToLayoutId.put("layout/dialog_external_backup_layout_0",pu.pdf.doc.document.R.layout.dialog_external_backup_layout);
      tagToLayoutId.put("layout/dialog_external_backup_tip_layout_0",pu.pdf.doc.document.R.layout.dialog_external_backup_tip_layout);
      tagToLayoutId.put("layout/dialog_external_check_permission_0",pu.pdf.doc.document.R.layout.dialog_external_check_permission);
      tagToLayoutId.put("layout/dialog_pdf_converter_0",pu.pdf.doc.document.R.layout.dialog_pdf_converter);
      tagToLayoutId.put("layout/dialog_share_layout_0",pu.pdf.doc.document.R.layout.dialog_share_layout);
      tagToLayoutId.put("layout/dialog_share_layout_item_0",pu.pdf.doc.document.R.layout.dialog_share_layout_item);
      tagToLayoutId.put("layout/dialog_share_loading_layout_0",pu.pdf.doc.document.R.layout.dialog_share_loading_layout);
      tagToLayoutId.put("layout/files_item_0",pu.pdf.doc.document.R.layout.files_item);
      tagToLayoutId.put("layout/fragment_cloud_document_layout_0",pu.pdf.doc.document.R.layout.fragment_cloud_document_layout);
      tagToLayoutId.put("layout/fragment_favorite_document_layout_0",pu.pdf.doc.document.R.layout.fragment_favorite_document_layout);
      tagToLayoutId.put("layout/fragment_home_0",pu.pdf.doc.document.R.layout.fragment_home);
      tagToLayoutId.put("layout/fragment_tool_cloud_unsign_layout_0",pu.pdf.doc.document.R.layout.fragment_tool_cloud_unsign_layout);
      tagToLayoutId.put("layout/google_item_file_layout_0",pu.pdf.doc.document.R.layout.google_item_file_layout);
      tagToLayoutId.put("layout/item_android_11_layout_0",pu.pdf.doc.document.R.layout.item_android_11_layout);
      tagToLayoutId.put("layout/item_document_time_layout_0",pu.pdf.doc.document.R.layout.item_document_time_layout);
      tagToLayoutId.put("layout/item_empty_layout_0",pu.pdf.doc.document.R.layout.item_empty_layout);
      tagToLayoutId.put("layout/item_google_drive_empty_layout_0",pu.pdf.doc.document.R.layout.item_google_drive_empty_layout);
      tagToLayoutId.put("layout/item_google_drive_load_layout_0",pu.pdf.doc.document.R.layout.item_google_drive_load_layout);
      tagToLayoutId.put("layout/pdf_document_ad_item_0",pu.pdf.doc.document.R.layout.pdf_document_ad_item);
      tagToLayoutId.put("layout/pdf_document_tool_pdf_file_0",pu.pdf.doc.document.R.layout.pdf_document_tool_pdf_file);
      tagToLayoutId.put("layout/pdf_document_type_directory_0",pu.pdf.doc.document.R.layout.pdf_document_type_directory);
      tagToLayoutId.put("layout/pdf_document_type_gray_non_prompt_0",pu.pdf.doc.document.R.layout.pdf_document_type_gray_non_prompt);
      tagToLayoutId.put("layout/pdf_document_type_gray_prompt_0",pu.pdf.doc.document.R.layout.pdf_document_type_gray_prompt);
      tagToLayoutId.put("layout/pdf_document_type_gray_separator_0",pu.pdf.doc.document.R.layout.pdf_document_type_gray_separator);
      tagToLayoutId.put("layout/pdf_document_type_more_0",pu.pdf.doc.document.R.layout.pdf_document_type_more);
      tagToLayoutId.put("layout/pdf_document_type_pdf_file_0",pu.pdf.doc.document.R.layout.pdf_document_type_pdf_file);
      tagToLayoutId.put("layout/pdf_document_type_radar_0",pu.pdf.doc.document.R.layout.pdf_document_type_radar);
      tagToLayoutId.put("layout/pdf_document_type_unknown_0",pu.pdf.doc.document.R.layout.pdf_document_type_unknown);
      tagToLayoutId.put("layout/pdf_fragment_save_path_layout_0",pu.pdf.doc.document.R.layout.pdf_fragment_save_path_layout);
      tagToLayoutId.put("layout/pdf_save_path_content_item_0",pu.pdf.doc.document.R.layout.pdf_save_path_content_item);
      tagToLayoutId.put("layout/pdf_save_path_title_item_0",pu.pdf.doc.document.R.layout.pdf_save_path_title_item);
      tagToLayoutId.put("layout/phone_home_path_gallery_0",pu.pdf.doc.document.R.layout.phone_home_path_gallery);
      tagToLayoutId.put("layout/public_local_file_download_dialog_0",pu.pdf.doc.document.R.layout.public_local_file_download_dialog);
      tagToLayoutId.put("layout/radar_file_item_header_0",pu.pdf.doc.document.R.layout.radar_file_item_header);
      // This is the 66th entry, matching index 66 in layoutIdToIndex and case 66 in
      // internalGetViewDataBinding1.
      tagToLayoutId.put("layout/share_action_new_layout_0",pu.pdf.doc.document.R.layout.share_action_new_layout);
    }
  }
}
