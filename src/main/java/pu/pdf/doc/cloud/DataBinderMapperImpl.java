/*
 * Maps this module's three data-binding layouts to their binding classes and names the binding ids
 * they use. getDataBinder turns a layout resource id into a local number from 1 to 3, checks the
 * root view's tag and builds the matching binding. getLayoutId does the reverse lookup from tag to
 * layout id. collectDependencies lists the mappers of the modules this one builds on, so their
 * layouts resolve as well.
 */
package pu.pdf.doc.cloud;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pu.pdf.doc.cloud.databinding.CloudListBinding;
import pu.pdf.doc.cloud.databinding.FileItemBinding;
import pu.pdf.doc.cloud.databinding.LoadingBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * SparseIntArray.get returns 0 for an id that is not in the map, which the "> 0" checks treat
     * as a layout not from this module.
     */
    private static final SparseIntArray layoutIdMap = new SparseIntArray(3);

    static {
        layoutIdMap.put(R.layout.activity_cloud_download_dialog, 1);
        layoutIdMap.put(R.layout.activity_cloud_drive_document_layout, 2);
        layoutIdMap.put(R.layout.cloud_document_file_item_layout, 3);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new pu.pdf.doc.login.DataBinderMapperImpl());
        result.add(new pu.pdf.doc.share.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An unknown layout id gives 0 and falls through to null.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is the layout name plus "_0" and must match exactly, or an
            // IllegalArgumentException is thrown; a missing tag throws a RuntimeException.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    if("layout/activity_cloud_download_dialog_0".equals(tag)) {
                        return new LoadingBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_cloud_download_dialog is invalid. Received: " + tag);
                }
                case  2: {
                    if("layout/activity_cloud_drive_document_layout_0".equals(tag)) {
                        return new CloudListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_cloud_drive_document_layout is invalid. Received: " + tag);
                }
                case  3: {
                    if("layout/cloud_document_file_item_layout_0".equals(tag)) {
                        return new FileItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for cloud_document_file_item_layout is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No layout here has several root views, so the switch has no cases. A known id with a
        // tagged first view still returns null, and a null or empty array returns null at once.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Reverse of the layout lookup: a null or unknown tag gives 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutTags.layoutTagMap.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    private static class LayoutTags {
        static final HashMap<String, Integer> layoutTagMap = new HashMap<String, Integer>(3);

        static {
            layoutTagMap.put("layout/activity_cloud_download_dialog_0", R.layout.activity_cloud_download_dialog);
            layoutTagMap.put("layout/activity_cloud_drive_document_layout_0", R.layout.activity_cloud_drive_document_layout);
            layoutTagMap.put("layout/cloud_document_file_item_layout_0", R.layout.cloud_document_file_item_layout);
        }
    }

  /**
   * Name of one of this module's data-binding ids (BR), or null for an id it does not have.
   */
  @Override
  public String convertBrIdToString(int localId) {
    if (localId == BR._all) {
      return "_all";
    }
    if (localId == BR.viewModel) {
      return "viewModel";
    }
    return null;
  }
}
