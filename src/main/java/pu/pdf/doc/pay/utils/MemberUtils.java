/*
 * Wraps the membership, trial, font purchase and SKU requests, and records their results in
 * CloudPrefs and DefaultPrefs. Most calls go through OkHttpHelper with enqueue and report to a
 * callback, while font purchases and subscription changes are also broadcast through two
 * process-wide observables. Several calls check the app brand first: trial requests run only for
 * the editor, member status checks skip the PDF reader, and the trial flag is kept only for the
 * converter. syncMemberStatus and syncDeviceExpireTime instead fetch on the calling thread and
 * store or return the result directly.
 */
package pu.pdf.doc.pay.utils;

import android.text.TextUtils;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.Logger2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import okhttp3.Call;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import pu.pdf.doc.pay.api.MemberApiUrls;
import pu.pdf.doc.pay.api.PayApiUrls;
import pu.pdf.doc.pay.callback.AppCredentials;
import pu.pdf.doc.pay.model.FontPurchaseResponse;
import pu.pdf.doc.pay.model.FreeTrialResponse;
import pu.pdf.doc.pay.model.MemberExpire;
import pu.pdf.doc.pay.model.MemberStatus;
import pu.pdf.doc.pay.model.OrderData;
import pu.pdf.doc.pay.model.PurchaseResponse;
import pu.pdf.doc.pay.model.SkuItem;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.cloudcontrol.CloudControl;
import pu.pdf.doc.share.database.setting.TemporaryState;
import pu.pdf.doc.share.http.OkHttpHelper;
import pu.pdf.doc.share.net.http.callback.ApiCallback;
import pu.pdf.doc.share.net.http.callback.impl.ApiListener;
import pu.pdf.doc.share.prefs.DefaultPrefs;
import app.pdf.doc.share.util.AppBrandUtils;
import app.pdf.doc.share.util.JsonUtils;
import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.SystemUtil;

public class MemberUtils {

    /**
     * Shared by every caller in the process; getFontObservable exposes it so screens can register
     * for font purchase events.
     */
    private static FontObservable fontObservable = new FontObservable();
    /**
     * Receives the expiry and pay flag after each member expiry fetch, including a no-data result
     * sent as 0 and false.
     */
    private static SubscriptObservable subscriptObservable = new SubscriptObservable();

    /**
     * Step one of the trial flow. A 200 reply with positive data stores that value as the trial
     * date and chains the second request with the same listener, which then reports the final
     * outcome. A non-200 code, a zero data value or onError all give onNoTrial; only onFailure
     * gives onFailed. For non-editor brands nothing is called.
     */
    public static void requestFreeTrial(TrialCallback listener) {
        if (!AppBrandUtils.isEditor(AppContext.getContext())) {
            return;
        }
        String url = "https://www.google.com";
        OkHttpHelper.newPostBuilder()
              .url(url)
              .addParam("deviceid", SystemUtil.getDeviceId2(AppContext.getContext()))
              .addParam("apppackage", AppContext.getContext().getPackageName())
              .addParam("appversion", getAppVersionName())
              .addQuery("client_id", AppCredentials.getInstance().getAppId())
              .build()
              .enqueue(new ApiCallback<FreeTrialResponse>(new ApiListener()) {
                 @Override
                 public void onResponse(FreeTrialResponse response) {
                    if (response.getCode() == 200 && response.data > 0) {
                        CloudPrefs.getInstance().setFreeTrailDatePath(response.data);
                        requestFreeTrialWithData(listener);
                    } else {
                        if (listener != null) {
                            listener.onNoTrial();
                        }
                    }
                 }

                 @Override
                 public void onError(Call error, int statusCode) {
                     if (listener != null) {
                         listener.onNoTrial();
                     }
                 }

                 @Override
                 public void onFailure(Call error, Exception e) {
                     if (listener != null) {
                         listener.onFailed();
                     }
                 }
              });
    }

    private static String getAppVersionName() {
       String versionName = AppContext.getVersionName();
       String prefix = "1.2.3";
       if (versionName.startsWith(prefix)) {
          versionName = prefix;
       }
       return versionName;
    }

    /**
     * Fetches the trial expiry. On a 200 reply with data it stores the whole record as JSON and
     * its expire time separately, then calls onTrialGranted. Outside the editor brand it returns
     * at once with no callback.
     */
    public static void requestFreeTrialWithData(final TrialCallback listener) {
        if (!AppBrandUtils.isEditor(AppContext.getContext())) {
            return;
        }
        String url = "https://www.google.com";
        OkHttpHelper.newPostBuilder()
              .url(url)
              .addParam("deviceid", SystemUtil.getDeviceId2(AppContext.getContext()))
              .addParam("apppackage", AppContext.getContext().getPackageName())
              .addParam("appversion", getAppVersionName())
              .addQuery("client_id", AppCredentials.getInstance().getAppId())
              .build()
              .enqueue(new ApiCallback<MemberExpire.Response>(new ApiListener()) {
                 @Override
                 public void onResponse(MemberExpire.Response response) {
                    if (response.getCode() == 200 && response.getData() != null) {
                       MemberExpire data = response.getData();
                       String date = JsonUtils.toJson(data);
                       CloudPrefs.getInstance().setFreeTrailPath(date);
                       CloudPrefs.getInstance().setFreeTrailDatePath(data.getExpireTime());
                       if (listener != null) {
                          listener.onTrialGranted(data);
                       }
                    } else {
                       if (listener != null) {
                          listener.onNoTrial();
                       }
                    }
                 }

                 @Override
                 public void onError(Call error, int statusCode) {
                    if (listener != null) {
                       listener.onNoTrial();
                    }
                 }

                 @Override
                 public void onFailure(Call error, Exception e) {
                    if (listener != null) {
                       listener.onFailed();
                    }
                 }
              });
    }

    /**
     * Posts the purchase without font notification; the expire time that the listener receives
     * from this path is always 0.
     */
    public static void requestPurchase(String google_order_id, String sku, PurchaseCallback listener) {
       postPurchaseResult(google_order_id, sku, false, listener);
    }

    /**
     * True only when the stored font id list parses to at least one entry; an empty pref yields
     * null and so false.
     */
    public static boolean hasPurchasedFonts() {
        List<String> skuList = loadFontPurchaseList();
        return skuList != null && skuList.size() > 0;
    }

    /**
     * Returns true unconditionally, so isVip and the isMember flag in fetchMemberExpire are always
     * true.
     */
    public static boolean isPayEnabled() {
        return true;
    }

    /**
     * The VIP check under the name ConvertLauncher calls; it is isPayEnabled.
     */
    public static boolean isVip() {
        return isPayEnabled();
    }

   /**
    * Runs on the calling thread, except for PDF reader brands where it does nothing. It builds the
    * permits check URL with the order id as uid and the feature key as permit type, then parses
    * the reply with Gson. When data is present it stores the expiry and server time and refreshes
    * the trial flag; nothing is reported back to the caller.
    */
   public static void syncMemberStatus(String orderId) {
      if (!AppBrandUtils.isPdfReader(AppContext.getContext())) {
         String format = "%s/permits/check?uid=%s&permitType=%s";
         String url = String.format(format, "https://www.google.com", orderId, AppCredentials.getInstance().getFeatureKey());
         String data = OkHttpHelper.newRequestBuilder().url(url).build().execute();
         MemberStatus memberStatus = new Gson().fromJson(data, MemberStatus.Response.class).getData();
         if (memberStatus != null) {
            long memberDate = memberStatus.getLongExpireTime();
            CloudPrefs.getInstance().setMemberTime(memberDate);
            CloudPrefs.getInstance().setNowTime(memberStatus.getLongNowTime());
            updateTrialFlag(memberDate);
         }
      }
   }

   /**
    * Same lookup as syncMemberStatus, but enqueued. A reply with data updates the prefs and trial
    * flag before onMemberExpire, and a reply without data calls no listener method. onError gives
    * onNoMember and onFailure gives onFailed, and none of these calls is posted to the main
    * thread.
    */
   public static void checkMemberStatus(String orderId, MemberCheckCallback listener) {
      if (AppBrandUtils.isPdfReader(AppContext.getContext())) {
         return;
      }
      String format = "%s/permits/check?uid=%s&permitType=%s";
      String url = String.format(format, "https://www.google.com", orderId, AppCredentials.getInstance().getFeatureKey());
      OkHttpHelper.newRequestBuilder()
            .url(url)
            .build()
            .enqueue(new ApiCallback<MemberStatus.Response>(new ApiListener()) {
               @Override
               public void onResponse(MemberStatus.Response response) {
                  MemberStatus data = response.getData();
                  if (data != null) {
                     long memberDate = data.getLongExpireTime();
                     Logger2.log("click", "memberDate:  " + memberDate);
                     CloudPrefs.getInstance().setMemberTime(memberDate);
                     CloudPrefs.getInstance().setNowTime(data.getLongNowTime());
                     updateTrialFlag(memberDate);
                     if (listener != null) {
                        listener.onMemberExpire(memberDate);
                     }
                  }
               }

               @Override
               public void onError(Call error, int statusCode) {
                  if (listener != null) {
                     listener.onNoMember();
                  }
               }

               @Override
               public void onFailure(Call error, Exception e) {
                  if (listener != null) {
                     listener.onFailed();
                  }
               }
            });
   }

    /**
     * Fills the member URL template with the order id, then the feature key. With data, the expiry
     * is stored, and both the listener (on the main thread) and the subscription observers get it
     * with isPayEnabled's value. Without data, both get 0 and false. Observers are told directly
     * on the callback's thread.
     */
    public static void fetchMemberExpire(String orderId, PurchaseCallback listener) {
       String format = MemberApiUrls.getFetchMemberUrl();
        String url = String.format(format, orderId, AppCredentials.getInstance().getFeatureKey());
        OkHttpHelper.newRequestBuilder()
              .url(url)
              .build()
              .enqueue(new ApiCallback<MemberStatus.Response>(new ApiListener()) {
                 @Override
                 public void onResponse(MemberStatus.Response response) {
                    MemberStatus data = response.getData();
                    if (data != null) {
                       long memberDate = data.getLongExpireTime();
                       CloudPrefs.getInstance().setMemberTime(memberDate);
                       // stored server time is set back by one minute
                       CloudPrefs.getInstance().setNowTime(data.getLongNowTime() - 60 * 1000);
                       boolean isMember = isPayEnabled();
                       if (listener != null) {
                          MainThreadHandler.getInstance().post(() -> {
                             listener.onResult(memberDate, isMember);
                          });
                       }
                       subscriptObservable.dispatchSubscriptChanged(memberDate, isMember);
                    } else {
                       if (listener != null) {
                          MainThreadHandler.getInstance().post(() -> {
                             listener.onResult(0, false);
                          });
                       }
                       subscriptObservable.dispatchSubscriptChanged(0, false);
                    }
                 }

                 // Unlike the other branches, this calls the listener without posting to the main
                 // thread.
                 @Override
                 public void onError(Call error, int statusCode) {
                    if (listener != null) {
                       listener.onError3(error, statusCode);
                    }
                 }

                 @Override
                 public void onFailure(Call error, Exception e) {
                    if (listener != null) {
                       MainThreadHandler.getInstance().post(() -> {
                          listener.onError3(error, -1);
                       });
                    }
                 }
              });
    }

    /**
     * Sets the stored font ids to an empty string, so loadFontPurchaseList then returns null, and
     * empties the font package cache. Converter builds also reset the member-show state to true.
     */
    public static void clearFontCache() {
        DefaultPrefs.putPref("_editor_font_key", "");
        FontPackageCache.getInstance().clear();
        if (AppBrandUtils.isConverter(AppContext.getContext())) {
           TemporaryState.saveMemberShow(AppContext.getContext(), true);
        }
    }

    /**
     * The argument is an expiry time in milliseconds, as both callers pass it. For the converter
     * brand, an expiry one hour ahead saves false, while a past expiry or one equal to now saves
     * true.
     */
    private static void updateTrialFlag(long orderId) {
        if (!AppBrandUtils.isConverter(AppContext.getContext())) {
            return;
        }

        if (orderId > System.currentTimeMillis()) {//会员是否过期
            TemporaryState.saveMemberShow(AppContext.getContext(), false);
        } else {
            TemporaryState.saveMemberShow(AppContext.getContext(), true);
        }
    }

    public static FontObservable getFontObservable() {
        return fontObservable;
    }

    /**
     * Asks for order type 1 records of the stored account email; the caller's callback parses the
     * reply.
     */
    public static void fetchOrders(ApiCallback<OrderData.OrderResponse> orderListener) {
        String url = "https://www.google.com";
        OkHttpHelper.newPostBuilder()
              .url(url)
              .addParam("userid", CloudPrefs.getInstance().getAccountEmail())
              .addParam("apppackage", AppContext.getPackageName())
              .addParam("appversion", AppContext.getVersionName())
              .addQuery("client_id", AppCredentials.getInstance().getAppId())
              .addQuery("order_type", "1")
              .build()
              .enqueue(orderListener);
    }

    /**
     * Returns the first cached font package, or null when the cache list is empty.
     */
    public static FontPurchaseResponse getFirstFontPackage() {
        List<FontPurchaseResponse> list = FontPackageCache.getInstance().getList();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Results go straight to the given callback; nothing is stored by this method.
     */
    public static void fetchPayProducts(ApiCallback<FontPurchaseResponse> payResponseListener) {
        String url = PayApiUrls.getProductsUrl();
        OkHttpHelper.newPostBuilder()
              .url(url)
              .addParam("userid", CloudPrefs.getInstance().getAccountEmail())
              .addParam("apppackage", AppContext.getPackageName())
              .addParam("appversion", AppContext.getVersionName())
              .addQuery("client_id", AppCredentials.getInstance().getAppId())
              .build()
              .enqueue(payResponseListener);
    }

    /**
     * Same request shape as fetchPayProducts, but against the scene URL with application scene 1.
     */
    public static void fetchPayScene(ApiCallback listener) {
        String url = PayApiUrls.getSceneUrl();
        OkHttpHelper.newPostBuilder()
              .url(url)
              .addParam("userid", CloudPrefs.getInstance().getAccountEmail())
              .addParam("apppackage", AppContext.getPackageName())
              .addParam("appversion", AppContext.getVersionName())
              .addQuery("client_id", AppCredentials.getInstance().getAppId())
              .addQuery("application_scene", String.valueOf(1))
              .build()
              .enqueue(listener);
    }

    /**
     * Same as fetchOrders but without the order type query.
     */
    public static void fetchPurchaseRecords(ApiCallback<OrderData.OrderResponse> listener) {
        String url = "https://www.google.com";
        OkHttpHelper.newPostBuilder()
              .url(url)
              .addParam("userid", CloudPrefs.getInstance().getAccountEmail())
              .addParam("apppackage", AppContext.getPackageName())
              .addParam("appversion", AppContext.getVersionName())
              .addQuery("client_id", AppCredentials.getInstance().getAppId())
              .build()
              .enqueue(listener);
    }

    /**
     * Falls back to Billing.getGroupName2 when the group name is empty. For example, with group g1
     * and a cloud value whose g1 entry parses, onSuccess is called directly on the caller's thread
     * and no request is made. A null parse result or any exception falls through to the scene
     * request, which sends scene 2 for the editor and 0 otherwise.
     */
    public static void fetchSkuInfo(String groupNameValue, ApiCallback listener) {
       if (TextUtils.isEmpty(groupNameValue)) {
          groupNameValue = Billing.getGroupName2();
       }
       // cloud-configured SKU info for this group is used when present
       String skuInfoTmp = CloudControl.getInstance().getValueOrDefault("sku_info_tmp", "");
       if (!TextUtils.isEmpty(skuInfoTmp)) {
          try {
             JSONObject jsonObject = new JSONObject(skuInfoTmp);
             String groupNameStr = jsonObject.optString(groupNameValue);
             SkuItem.Response skuItemResponse = JsonUtils.fromJson(groupNameStr, SkuItem.Response.class);
             if (skuItemResponse != null) {
                listener.onSuccess(skuItemResponse);
                return;
             }
          } catch (Exception ignore) {
          }
       }

        String url = PayApiUrls.getSceneUrl();
        int scene = 0;
        if (AppBrandUtils.isEditor(AppContext.getContext())) {
            scene = 2;
        }
        OkHttpHelper.newPostBuilder()
              .url(url)
              .addParam("userid", CloudPrefs.getInstance().getAccountEmail())
              .addParam("apppackage", AppContext.getPackageName())
              .addParam("appversion", AppContext.getVersionName())
              .addQuery("group_name", groupNameValue)
              .addQuery("client_id", AppCredentials.getInstance().getAppId())
              .addQuery("application_scene", String.valueOf(scene))
              .build()
              .enqueue(listener);
    }


   /**
    * Returns null when the pref is empty; otherwise it returns whatever Gson yields for the stored
    * JSON array of font product ids.
    */
   public static List<String> loadFontPurchaseList() {
      String fontProductIds = DefaultPrefs.getPref("_editor_font_key", "");
      if (TextUtils.isEmpty(fontProductIds)) {
         return null;
      }
      Type type = new TypeToken<List<String>>() {
      }.getType();
      return JsonUtils.getGson().fromJson(fontProductIds, type);
   }

    /**
     * Runs on the calling thread: it posts the device id, stores the returned trial record as JSON
     * along with its expire time, and returns that time. It returns 0 when the reply has no data.
     */
    public static long syncDeviceExpireTime() {
        String url = "https://www.google.com";
        String data = OkHttpHelper.newPostBuilder()
              .url(url)
              .addParam("deviceid", SystemUtil.getDeviceId2(AppContext.getContext()))
              .addParam("apppackage", AppContext.getPackageName())
              .addParam("appversion", AppContext.getVersionName())
              .addQuery("client_id", AppCredentials.getInstance().getAppId())
              .build()
              .execute();
        MemberExpire.Response response = JsonUtils.fromJson(data, MemberExpire.Response.class);
        MemberExpire memberExpire = response.getData();
        if (memberExpire != null) {
            String json = JsonUtils.toJson(memberExpire);
            CloudPrefs.getInstance().setFreeTrailPath(json);
            CloudPrefs.getInstance().setFreeTrailDatePath(memberExpire.getExpireTime());
            return memberExpire.getExpireTime();
        }
        return 0;
    }

  /**
   * The order id argument is sent as the userid parameter.
   */
  public static void fetchUserPurchases(String orderId, ApiCallback listener) {
    String url = "https://www.google.com";
    OkHttpHelper.newPostBuilder()
          .url(url)
          .addParam("userid", orderId)
          .addParam("apppackage", AppContext.getPackageName())
          .addParam("appversion", AppContext.getVersionName())
          .addQuery("client_id", AppCredentials.getInstance().getAppId())
          .build()
          .enqueue(listener);
  }

  /**
   * Requests the post purchase URL, filled with the order id then the SKU. With data, the list is
   * written back, and on the main thread the listener gets 0 and true. Font observers get the SKU
   * only when notifyFont is set and a listener was given, since the dispatch sits in the same
   * posted task. Without data the listener gets 0 and false. onError posts onError3 with the
   * status code, and onFailure posts it with -1.
   */
  public static void postPurchaseResult(String orderId, String sku, boolean notifyFont, PurchaseCallback listener) {
    String format = MemberApiUrls.getPostPurchaseUrl();
    String url = String.format(format, orderId, sku);
    OkHttpHelper.newRequestBuilder()
          .url(url)
          .build()
          .enqueue(new ApiCallback<PurchaseResponse>(new ApiListener()) {
             @Override
             public void onResponse(PurchaseResponse response) {
                PurchaseResponse.PurchaseData data = response.getData();
                if (data != null) {
                  String fontProductIds = DefaultPrefs.getPref("_editor_font_key", "");
                  Type type = new TypeToken<List<String>>() {
                  }.getType();
                  List<String> list = JsonUtils.getGson().fromJson(fontProductIds, type);
                  // A null list comes from an empty pref and is seeded with the product id, so the
                  // contains check below skips a second add. For example, stored a plus product b
                  // gives a and b, while product a leaves the list unchanged.
                  if (list == null) {
                     list = new ArrayList<>();
                     list.add(data.getProductId());
                  }
                  if (!list.contains(data.getProductId())) {
                     list.add(data.getProductId());
                  }
                  DefaultPrefs.putPref("_editor_font_key", JsonUtils.getGson().toJson(list));

                  if (listener != null) {
                    MainThreadHandler.getInstance().post(() -> {
                      listener.onResult(0, true);
                      if (notifyFont) {
                        fontObservable.dispatchEvent(sku);
                      }
                    });
                  }
                } else {
                  if (listener != null) {
                    MainThreadHandler.getInstance().post(() -> {
                      listener.onResult(0, false);
                    });
                  }
                }
             }

             @Override
             public void onError(Call error, int statusCode) {
                Logger2.d("PostMemberUtils", " call errorCode: " + statusCode);
                if (listener != null) {
                  MainThreadHandler.getInstance().post(() -> {
                    listener.onError3(error, statusCode);
                  });
                }
             }

             @Override
             public void onFailure(Call error, Exception e) {
                if (listener != null) {
                  MainThreadHandler.getInstance().post(() -> {
                    listener.onError3(error, -1);
                  });
                }
                e.printStackTrace();
                Logger2.d("PostMemberUtils", e.getMessage());
             }
          });
  }

    /**
     * Outcome of the two-step trial flow: granted with the expiry record, no trial on refusal or
     * HTTP error, and failed on a call failure.
     */
    public interface TrialCallback {
        void onTrialGranted(MemberExpire expire);
        void onNoTrial();
        void onFailed();
    }

    /**
     * expireTime is 0 from postPurchaseResult and the server expiry from fetchMemberExpire;
     * onError3 gets -1 when the call failed without a status.
     */
    public interface PurchaseCallback {
        void onResult(long expireTime, boolean isSuccess);
        void onError3(Call error, int statusCode);
    }

   /**
    * Used by checkMemberStatus: onMemberExpire on a reply with data, onNoMember on an HTTP error,
    * and onFailed on a call failure.
    */
   public interface MemberCheckCallback {
      void onMemberExpire(long expireTime);
      void onNoMember();
      void onFailed();
   }
}
