/*
 * Resolves data-binding classes for this module's layouts. layoutIdToKey turns a layout resource
 * id into a small key; getDataBinder then checks that the view's tag names the same layout and
 * builds the matching binding, while getLayoutId maps a tag back to its layout id. Layouts not
 * listed give null or 0, and collectDependencies returns four more mappers, one from the
 * data-binding library and three from other modules.
 */
package pu.pdf.doc.user;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pu.pdf.doc.user.databinding.FeedbackProblemBindingImpl;
import pu.pdf.doc.user.databinding.HomeAboutBindingImpl;
import pu.pdf.doc.user.databinding.FragmentMineOldBinding;
import pu.pdf.doc.user.databinding.ProfileBinding;
import pu.pdf.doc.user.databinding.SubscriptionDetailBinding;
import pu.pdf.doc.user.databinding.UserInfoBinding;
import pu.pdf.doc.user.databinding.UserSingleSelectionItemBinding;
import pu.pdf.doc.user.databinding.AboutScreenBinding;
import pu.pdf.doc.user.databinding.ToolbarFrameBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * SparseIntArray.get returns 0 for an absent id, so keys start at 1 and 0 means the layout is
   * not listed here.
   */
  private static final SparseIntArray layoutIdToKey = new SparseIntArray(9);

  static {
    layoutIdToKey.put(R.layout.activity_account_setting_info_layout, 1);
    layoutIdToKey.put(R.layout.activity_clear_user_info_layout, 2);
    layoutIdToKey.put(R.layout.activity_home_about, 3);
    layoutIdToKey.put(R.layout.activity_home_about_back_problem, 4);
    layoutIdToKey.put(R.layout.activity_my_subscription_layout, 5);
    layoutIdToKey.put(R.layout.activity_user_info_layout, 6);
    layoutIdToKey.put(R.layout.fragment_mine_layout, 7);
    layoutIdToKey.put(R.layout.fragment_mine_layout_old, 8);
    layoutIdToKey.put(R.layout.user_single_selection_item, 9);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new pu.pdf.doc.login.DataBinderMapperImpl());
    result.add(new pu.pdf.doc.pay.DataBinderMapperImpl());
    result.add(new pu.pdf.doc.share.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unlisted layout gives key 0 and returns null without reading the tag.
    int localizedLayoutId = layoutIdToKey.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A listed layout inflated without its tag cannot be matched, so this throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag layout/NAME_0: for activity_home_about,
      // layout/activity_home_about_0 yields AboutScreenBinding while layout/activity_home_about_1
      // throws IllegalArgumentException. The class built comes from the case, not from matching
      // names: key 1 builds HomeAboutBindingImpl and key 2 ToolbarFrameBinding.
      switch(localizedLayoutId) {
        case  1: {
          if("layout/activity_account_setting_info_layout_0".equals(tag)) {
            return new HomeAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_setting_info_layout is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/activity_clear_user_info_layout_0".equals(tag)) {
            return new ToolbarFrameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_clear_user_info_layout is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/activity_home_about_0".equals(tag)) {
            return new AboutScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_about is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/activity_home_about_back_problem_0".equals(tag)) {
            return new FeedbackProblemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_about_back_problem is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/activity_my_subscription_layout_0".equals(tag)) {
            return new SubscriptionDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_subscription_layout is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/activity_user_info_layout_0".equals(tag)) {
            return new UserInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_info_layout is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/fragment_mine_layout_0".equals(tag)) {
            return new ProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine_layout is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/fragment_mine_layout_old_0".equals(tag)) {
            return new FragmentMineOldBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine_layout_old is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/user_single_selection_item_0".equals(tag)) {
            return new UserSingleSelectionItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for user_single_selection_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
                                                int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdToKey.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no cases, a tagged first view of a listed layout still returns null; an untagged one
      // throws above.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reading LayoutTagHolder triggers its class initialisation, so the tag map is built on first
    // use; an unknown tag gives 0.
    Integer tmpVal = LayoutTagHolder.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
  /**
   * The JVM fills this static map once, on first use; its nine tags are layoutIdToKey's layouts in
   * reverse.
   */
  private static class LayoutTagHolder{
    final static HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(9);

    static {
      tagToLayoutId.put("layout/activity_account_setting_info_layout_0", R.layout.activity_account_setting_info_layout);
      tagToLayoutId.put("layout/activity_clear_user_info_layout_0", R.layout.activity_clear_user_info_layout);
      tagToLayoutId.put("layout/activity_home_about_0", R.layout.activity_home_about);
      tagToLayoutId.put("layout/activity_home_about_back_problem_0", R.layout.activity_home_about_back_problem);
      tagToLayoutId.put("layout/activity_my_subscription_layout_0", R.layout.activity_my_subscription_layout);
      tagToLayoutId.put("layout/activity_user_info_layout_0", R.layout.activity_user_info_layout);
      tagToLayoutId.put("layout/fragment_mine_layout_0", R.layout.fragment_mine_layout);
      tagToLayoutId.put("layout/fragment_mine_layout_old_0", R.layout.fragment_mine_layout_old);
      tagToLayoutId.put("layout/user_single_selection_item_0", R.layout.user_single_selection_item);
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
    if (localId == BR.second) {
      return "second";
    }
    return null;
  }
}
