/*
 * Provides the pay config service through an ARouter route. init does nothing, and getPayUrl
 * returns the fixed route of the billing subscribe activity.
 */
package pu.pdf.doc.pay.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import pu.pdf.doc.share.arouter.service.IPayConfigService;

@Route(path = "/pay/global/config/service")
public class PayConfigServiceImpl implements IPayConfigService {

   @Override
   public void init(Context context) {

   }

   @Override
   public String getPayUrl() {
      return "/payPay/pay/view/editor/BillingSubscribeActivity";
   }
}
