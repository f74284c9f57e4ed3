/*
 * Registers nine routes in the group stored as "paypay": four activity classes and five fragment
 * classes, all put into one caller-supplied map by loadInto. Keys begin with "/payPay", but each
 * RouteMeta stores the key in lower case and the group in lower case. A lookup must use the
 * mixed-case key, and the stored path differs from it only in case. Only the billing subscribe
 * route records a parameter map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import pu.pdf.doc.pay.view.editor.ActOldBilling;

import java.util.HashMap;
import java.util.Map;

import pu.pdf.doc.pay.view.billing.fragment.BillingStyle2Fragment;
import pu.pdf.doc.pay.view.billing.fragment.BillingStyle3Fragment;
import pu.pdf.doc.pay.view.common.center.ActMemberCenter;
import pu.pdf.doc.pay.view.common.center.subscription.PrivilegeDescriptionFragment;
import pu.pdf.doc.pay.view.common.center.subscription.SubscriptionMainFragment;
import pu.pdf.doc.pay.view.common.center.subscription.SubscriptionOrderFragment;
import pu.pdf.doc.pay.view.common.font.ActFontPurchase;
import pu.pdf.doc.pay.view.editor.paytm.ActPayTmPay;

public class ARouter$$Group$$payPay implements IRouteGroup {
  /**
   * No key repeats, so the order of the puts has no effect on what the map holds afterwards. Every
   * entry uses priority -1 and Integer.MIN_VALUE as extra.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A FRAGMENT route names a Fragment class, which the router instantiates and returns instead
    // of starting an activity. The two billing style routes differ only in destination class and
    // path.
    atlas.put("/payPay/pay/view/billing/fragment/style2", RouteMeta.build(RouteType.FRAGMENT, BillingStyle2Fragment.class, "/paypay/pay/view/billing/fragment/style2", "paypay", null, -1, Integer.MIN_VALUE));
    atlas.put("/payPay/pay/view/billing/fragment/style3", RouteMeta.build(RouteType.FRAGMENT, BillingStyle3Fragment.class, "/paypay/pay/view/billing/fragment/style3", "paypay", null, -1, Integer.MIN_VALUE));
    atlas.put("/payPay/pay/view/common/font/FontPurchaseActivity", RouteMeta.build(RouteType.ACTIVITY, ActFontPurchase.class, "/paypay/pay/view/common/font/fontpurchaseactivity", "paypay", null, -1, Integer.MIN_VALUE));
    // The "order" segment of this key does not follow the class's package. The key alone ties
    // callers to ActMemberCenter.
    atlas.put("/payPay/pay/view/common/order/MemberCenterActivity", RouteMeta.build(RouteType.ACTIVITY, ActMemberCenter.class, "/paypay/pay/view/common/order/membercenteractivity", "paypay", null, -1, Integer.MIN_VALUE));
    // This is the only route in the group into com.pelveno.scanner. "origin" is recorded with type
    // code 8 for injection, and a fresh anonymous HashMap is built on every load.
    atlas.put("/payPay/pay/view/editor/BillingSubscribeActivity", RouteMeta.build(RouteType.ACTIVITY, ActOldBilling.class, "/paypay/pay/view/editor/billingsubscribeactivity", "paypay", new HashMap<String, Integer>() {{put("origin", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/payPay/pay/view/editor/paytm/PayTmPayActivity", RouteMeta.build(RouteType.ACTIVITY, ActPayTmPay.class, "/paypay/pay/view/editor/paytm/paytmpayactivity", "paypay", null, -1, Integer.MIN_VALUE));
    // These three fragment keys share the "order/fragment" prefix, while their classes live in one
    // subscription package. None of them records injectable fields.
    atlas.put("/payPay/pay/view/order/fragment/PrivilegeDescriptionFragment", RouteMeta.build(RouteType.FRAGMENT, PrivilegeDescriptionFragment.class, "/paypay/pay/view/order/fragment/privilegedescriptionfragment", "paypay", null, -1, Integer.MIN_VALUE));
    atlas.put("/payPay/pay/view/order/fragment/SubscriptionMainFragment", RouteMeta.build(RouteType.FRAGMENT, SubscriptionMainFragment.class, "/paypay/pay/view/order/fragment/subscriptionmainfragment", "paypay", null, -1, Integer.MIN_VALUE));
    atlas.put("/payPay/pay/view/order/fragment/SubscriptionOrderFragment", RouteMeta.build(RouteType.FRAGMENT, SubscriptionOrderFragment.class, "/paypay/pay/view/order/fragment/subscriptionorderfragment", "paypay", null, -1, Integer.MIN_VALUE));
  }
}
