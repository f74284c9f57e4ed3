/*
 * Maps this module's seven login layouts to their generated binding classes for the data-binding
 * framework. A layout resource id is first turned into a local id from 1 to 7. The view's root tag
 * must then equal that layout's expected tag, and only then is the matching binding created.
 * getLayoutId runs the other way, from tag to resource id. convertBrIdToString names the module's
 * binding ids.
 */
package pu.pdf.doc.login;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pu.pdf.doc.login.binding.ConstraintBinding;
import pu.pdf.doc.login.binding.LoginActivityBinding;
import pu.pdf.doc.login.binding.LoginFormBinding;
import pu.pdf.doc.login.binding.WpsLoginBinding;
import pu.pdf.doc.login.binding.RegisterEmailBinding;
import pu.pdf.doc.login.binding.ThirdPartyLoginBinding;
import pu.pdf.doc.login.binding.UserAccountBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

      /**
       * Local ids start at 1, so the 0 that SparseIntArray returns for unknown keys always means
       * the layout is not handled here.
       */
      private static final int LAYOUT_ACTIVITYLOGINEMAILRESIGNLAYOUT = 1;

      private static final int LAYOUT_ACTIVITYLOGINMAINLAYOUT = 2;

      private static final int LAYOUT_ACTIVITYREGISTERLOGINLAYOUT = 3;

      private static final int LAYOUT_ACTIVITYSINGLELOGINLAYOUT = 4;

      private static final int LAYOUT_DIALOGLOGINTHIRDLAYOUT = 5;

      private static final int LAYOUT_LOGINEMAILLOGINFRAGMENTLAYOUT = 6;

      private static final int LAYOUT_LOGINMAINLOGINFRAGMENTLAYOUT = 7;

      /**
       * Maps each layout resource id to its local id. It has one entry per layout constant.
       */
      private static final SparseIntArray layoutIds = new SparseIntArray(7);

      static {
            layoutIds.put(R.layout.activity_login_email_re_sign_layout, LAYOUT_ACTIVITYLOGINEMAILRESIGNLAYOUT);
            layoutIds.put(R.layout.activity_login_main_layout, LAYOUT_ACTIVITYLOGINMAINLAYOUT);
            layoutIds.put(R.layout.activity_register_login_layout, LAYOUT_ACTIVITYREGISTERLOGINLAYOUT);
            layoutIds.put(R.layout.activity_single_login_layout, LAYOUT_ACTIVITYSINGLELOGINLAYOUT);
            layoutIds.put(R.layout.dialog_login_third_layout, LAYOUT_DIALOGLOGINTHIRDLAYOUT);
            layoutIds.put(R.layout.login_email_login_fragment_layout, LAYOUT_LOGINEMAILLOGINFRAGMENTLAYOUT);
            layoutIds.put(R.layout.login_main_login_fragment_layout, LAYOUT_LOGINMAINLOGINFRAGMENTLAYOUT);
      }

      public DataBinderMapperImpl()
      {
            
      }

      /**
       * These two mappers cover layouts and binding ids from the libraries this module builds on.
       * The list capacity of 2 matches them.
       */
      @Override
      public List<DataBinderMapper> collectDependencies()
      {
            ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
            result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
            result.add(new pu.pdf.doc.share.DataBinderMapperImpl());
            return result;
      }

      @Override
      public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId)
      {
            // Example: a view inflated from activity_login_main_layout gets local id 2. Its tag
            // must then be "layout/activity_login_main_layout_0", and a LoginActivityBinding is
            // returned.
            int localizedLayoutId = layoutIds.get(layoutId);
            if(localizedLayoutId > 0) {
                  final Object tag = view.getTag();
                  // A known layout whose root has no tag cannot be matched to a binding, so this
                  // is treated as an error rather than returning null.
                  if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                  }
                  switch(localizedLayoutId) {
                        case  LAYOUT_ACTIVITYLOGINEMAILRESIGNLAYOUT: {
                              if ("layout/activity_login_email_re_sign_layout_0".equals(tag)) {
                                    return new UserAccountBinding(bindingComponent, view);
                              }
                              // Each case accepts exactly one tag. Any other tag fails here
                              // instead of falling through to the next case.
                              throw new IllegalArgumentException("The tag for activity_login_email_re_sign_layout is invalid. Received: " + tag);
                        }
                        case  LAYOUT_ACTIVITYLOGINMAINLAYOUT: {
                              if ("layout/activity_login_main_layout_0".equals(tag)) {
                                    return new LoginActivityBinding(bindingComponent, view);
                              }
                              throw new IllegalArgumentException("The tag for activity_login_main_layout is invalid. Received: " + tag);
                        }
                        case  LAYOUT_ACTIVITYREGISTERLOGINLAYOUT: {
                              if ("layout/activity_register_login_layout_0".equals(tag)) {
                                    return new RegisterEmailBinding(bindingComponent, view);
                              }
                              throw new IllegalArgumentException("The tag for activity_register_login_layout is invalid. Received: " + tag);
                        }
                        case  LAYOUT_ACTIVITYSINGLELOGINLAYOUT: {
                              if ("layout/activity_single_login_layout_0".equals(tag)) {
                                    return new ConstraintBinding(bindingComponent, view);
                              }
                              throw new IllegalArgumentException("The tag for activity_single_login_layout is invalid. Received: " + tag);
                        }
                        case  LAYOUT_DIALOGLOGINTHIRDLAYOUT: {
                              if ("layout/dialog_login_third_layout_0".equals(tag)) {
                                    return new ThirdPartyLoginBinding(bindingComponent, view);
                              }
                              throw new IllegalArgumentException("The tag for dialog_login_third_layout is invalid. Received: " + tag);
                        }
                        case  LAYOUT_LOGINEMAILLOGINFRAGMENTLAYOUT: {
                              if ("layout/login_email_login_fragment_layout_0".equals(tag)) {
                                    return new LoginFormBinding(bindingComponent, view);
                              }
                              throw new IllegalArgumentException("The tag for login_email_login_fragment_layout is invalid. Received: " + tag);
                        }
                        case  LAYOUT_LOGINMAINLOGINFRAGMENTLAYOUT: {
                              if ("layout/login_main_login_fragment_layout_0".equals(tag)) {
                                    return new WpsLoginBinding(bindingComponent, view);
                              }
                              throw new IllegalArgumentException("The tag for login_main_login_fragment_layout is invalid. Received: " + tag);
                        }
                  }
            }
            // Reached only for layouts this module does not own. The framework can then look in
            // another mapper.
            return null;
      }

      @Override
      public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId)
      {
            // A null or empty array returns null before views[0] is read.
            if(views == null || views.length == 0) {
                  return null;
            }
            int localizedLayoutId = layoutIds.get(layoutId);
            if(localizedLayoutId > 0) {
                  // The tag is still required for known layouts, but the switch has no cases, so a
                  // tagged view still ends at null.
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
      public int getLayoutId(String tag)
      {
            // Returns 0 for a null or unknown tag. Every real layout id is non-zero, so 0 can mean
            // "not found".
            if (tag == null) {
                  return 0;
            }
            Integer tmpVal = TagLookup.tagToLayoutId.get(tag);
            return tmpVal == null ? 0 : tmpVal;
      }

      /**
       * Holder class: the map is filled only when getLayoutId first reads it. It pairs each tag
       * checked in getDataBinder with its layout resource id.
       */
      private static class TagLookup {
            final static HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(7);

            static {
                  tagToLayoutId.put("layout/activity_login_email_re_sign_layout_0", R.layout.activity_login_email_re_sign_layout);
                  tagToLayoutId.put("layout/activity_login_main_layout_0", R.layout.activity_login_main_layout);
                  tagToLayoutId.put("layout/activity_register_login_layout_0", R.layout.activity_register_login_layout);
                  tagToLayoutId.put("layout/activity_single_login_layout_0", R.layout.activity_single_login_layout);
                  tagToLayoutId.put("layout/dialog_login_third_layout_0", R.layout.dialog_login_third_layout);
                  tagToLayoutId.put("layout/login_email_login_fragment_layout_0", R.layout.login_email_login_fragment_layout);
                  tagToLayoutId.put("layout/login_main_login_fragment_layout_0", R.layout.login_main_login_fragment_layout);
            }
      }

  /**
   * Name of one of this module's data-binding ids (BR), or null for an id it does not have.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The ids are compared one at a time, and any id other than these two falls through to null.
    if (localId == BR._all) {
      return "_all";
    }
    if (localId == BR.viewModel) {
      return "viewModel";
    }
    return null;
  }
}
