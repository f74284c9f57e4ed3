/*
 * Sends the font module's two server calls. submit forwards an item id and card id to
 * MemberUtils.requestPurchase. reportStats posts the account email, package name and version name
 * to PayUrls.requestUrl() with the app id as the client_id header, and passes the given
 * ApiCallback to enqueue.
 */
package pu.pdf.doc.font;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.pay.api.PayUrls;
import pu.pdf.doc.pay.callback.AppCredentials;
import pu.pdf.doc.pay.utils.MemberUtils;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.http.OkHttpHelper;
import pu.pdf.doc.share.net.http.callback.ApiCallback;

public class FontRequests {

  public void submit(String itemId, String cardId, MemberUtils.PurchaseCallback callback) {
    MemberUtils.requestPurchase(itemId, cardId, callback);
  }

  public void reportStats(ApiCallback callback) {
    OkHttpHelper.newPostBuilder().url(PayUrls.requestUrl())
        .addParam("userid", CloudPrefs.getInstance().getAccountEmail())
        .addParam("apppackage", AppContext.getPackageName())
        .addParam("appversion", AppContext.getVersionName())
        .addHeader("client_id", AppCredentials.getInstance().getAppId()).build().enqueue(callback);
  }
}
