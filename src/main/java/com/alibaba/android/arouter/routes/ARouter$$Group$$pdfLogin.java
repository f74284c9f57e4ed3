/*
 * Registers five routes of the group stored as "pdflogin": three activities and two fragments,
 * none of which records a parameter map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import pu.pdf.doc.login.view.ActLogin;
import pu.pdf.doc.login.view.ActRegister;
import pu.pdf.doc.login.view.ActSingleLogin;
import pu.pdf.doc.login.view.fragment.EmailLoginFragment;
import pu.pdf.doc.login.view.fragment.MainLoginFragment;

public class ARouter$$Group$$pdfLogin implements IRouteGroup {
  /**
   * Keys start with "/pdfLogin", but the group and path in each RouteMeta are lower case. An
   * exact-case comparison between a stored path and its key therefore fails.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/pdfLogin/account/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, ActLogin.class, "/pdflogin/account/loginactivity", "pdflogin", null, -1, Integer.MIN_VALUE));
    atlas.put("/pdfLogin/account/SingleLoginActivity", RouteMeta.build(RouteType.ACTIVITY, ActSingleLogin.class, "/pdflogin/account/singleloginactivity", "pdflogin", null, -1, Integer.MIN_VALUE));
    atlas.put("/pdfLogin/account/fragment/EmailLoginFragment", RouteMeta.build(RouteType.FRAGMENT, EmailLoginFragment.class, "/pdflogin/account/fragment/emailloginfragment", "pdflogin", null, -1, Integer.MIN_VALUE));
    atlas.put("/pdfLogin/account/fragment/MainLoginFragment", RouteMeta.build(RouteType.FRAGMENT, MainLoginFragment.class, "/pdflogin/account/fragment/mainloginfragment", "pdflogin", null, -1, Integer.MIN_VALUE));
    // The key names RegisterAndThirdActivity while the class is ActRegister. The key is what
    // callers pass to reach it.
    atlas.put("/pdfLogin/account/register/RegisterAndThirdActivity", RouteMeta.build(RouteType.ACTIVITY, ActRegister.class, "/pdflogin/account/register/registerandthirdactivity", "pdflogin", null, -1, Integer.MIN_VALUE));
  }
}
