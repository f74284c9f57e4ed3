/*
 * Turns a server SKU response into pay option details and caches that response as JSON in
 * DefaultPrefs under a per-group key. Each build also saves, so both fresh and cached responses
 * are written back to their entry.
 */
package pu.pdf.doc.pay.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.pay.model.SkuItem;
import pu.pdf.doc.pay.sku.SkuDetail;
import pu.pdf.doc.share.prefs.DefaultPrefs;
import app.pdf.doc.share.util.JsonUtils;

public class SkuInfoUtils {

   /**
    * Returns null when nothing is cached for the group; otherwise it returns the details built
    * from the cache, which also rewrites the same entry.
    */
   public static List<SkuDetail> getSkuInfoList(String groupNameStr) {
      SkuItem.Response response = readSkuInfo(groupNameStr);
      if (response == null) {
         return null;
      } else {
         return buildSkuInfoList(groupNameStr, response);
      }
   }

   /**
    * Each SKU item yields two details: a regular one with the original ids, and a discount-flagged
    * one. The second uses the discount ids when a discount SKU id exists and otherwise falls back
    * to the original ids. Three items give six details, and a null response gives an empty list
    * and saves nothing.
    */
   public static List<SkuDetail> buildSkuInfoList(String groupNameStr, SkuItem.Response response) {
      List<SkuDetail> list = new ArrayList<>();
      if (response != null) {
         SkuInfoUtils.saveSkuInfo(groupNameStr, response);
         List<SkuItem> skuItemList = response.getData();
         if (skuItemList != null && skuItemList.size() > 0) {
            for (SkuItem skuItem : skuItemList) {
               SkuDetail skuDetail = new SkuDetail();
               SkuDetail skuDetail1 = new SkuDetail();
               list.add(fillSkuItem(skuDetail, skuItem, false, true));
               list.add(fillSkuItem(skuDetail1, skuItem, true, TextUtils.isEmpty(skuItem.discountSkuId)));
            }
         }
      }
      return list;
   }

   /**
    * Empty group names share the bare key, while group g1 gives editor_gp_sku_info_key:g1.
    */
   private static String skuInfoKey(String groupNameStr) {
      if (TextUtils.isEmpty(groupNameStr)) {
         return "editor_gp_sku_info_key";
      }
      return String.format("%s:%s", "editor_gp_sku_info_key", groupNameStr);
   }

   public static SkuItem.Response readSkuInfo(String groupNameStr) {
      String skuInfo = DefaultPrefs.getPref(skuInfoKey(groupNameStr), "");
      if (!TextUtils.isEmpty(skuInfo)) {
         return JsonUtils.fromJson(skuInfo, SkuItem.Response.class);
      }
      return null;
   }

   public static void saveSkuInfo(String groupNameStr, SkuItem.Response skuItemList) {
      String skuInfoList = JsonUtils.getGson().toJson(skuItemList);
      DefaultPrefs.putPref(skuInfoKey(groupNameStr), skuInfoList);
   }

   /**
    * IsOriSKU chooses between the original and discount id, name and WPS id; pay ways, SKU type
    * and free days always come from the item.
    */
   private static SkuDetail fillSkuItem(SkuDetail skuDetail, SkuItem skuItem, boolean IsDiscount, boolean IsOriSKU) {
      skuDetail.setDiscount(IsDiscount);
      skuDetail.setSkuId(IsOriSKU ? skuItem.skuId : skuItem.discountSkuId);
      skuDetail.setSkuName(IsOriSKU ? skuItem.skuName : skuItem.discountSkuName);
      skuDetail.setWpsSkuId(IsOriSKU ? skuItem.wpsSkuId : skuItem.discountWpsSkuId);
      skuDetail.setPayWays(skuItem.pay_ways);
      skuDetail.setSkuType(skuItem.skuType);
      skuDetail.setFreeDays(skuItem.freeDays);
      return skuDetail;
   }
}
