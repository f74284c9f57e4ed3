/*
 * Gives one shared persistent list cache of font purchase responses. It is created on first use,
 * with its path under the app's private files directory and a limit of 5 passed to the parent.
 */
package pu.pdf.doc.pay.utils;

import java.io.File;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.pay.model.FontPurchaseResponse;
import app.pdf.doc.share.util.PersistentListCache;

public class FontPackageCache extends PersistentListCache<FontPurchaseResponse> {
   private static FontPackageCache instance;

   private FontPackageCache(String cacheFileName, int cacheLimit) {
      super(cacheFileName, cacheLimit);
   }

   /**
    * Builds the instance on the first call; later calls return that same object.
    */
   public static FontPackageCache getInstance() {
      if (instance == null) {
         instance = createInstance();
      }
      return instance;
   }

   private static FontPackageCache createInstance() {
      String filePath = AppContext.getContext().getFilesDir().getAbsolutePath() + "/.font_pkg/font.data";
      new File(filePath).mkdirs();
      return new FontPackageCache(filePath, 5);
   }
}
