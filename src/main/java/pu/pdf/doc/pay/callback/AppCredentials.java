/*
 * Supplies the billing app id, key and feature key for the running app brand. Every getter decides
 * the brand again on each call from AppContext: the editor brand is checked first, then the
 * converter brand, and any other brand gets the default value. One shared instance is created
 * lazily through getInstance, and PayManager reads its app id and key when it builds its
 * PayConfig.
 */
package pu.pdf.doc.pay.callback;

import cn.norvavio.base.AppContext;
import app.pdf.doc.share.util.AppBrandUtils;

public class AppCredentials {

    public static AppCredentials instance;

    public static AppCredentials getInstance(){
        if(instance == null) {
            synchronized (AppCredentials.class) {
                instance = new AppCredentials();
            }
        }

        return instance;
    }

    public String getAppId(){
        if (AppBrandUtils.isEditor(AppContext.getContext())) {//editor
            return "YOUR_EDITOR_APP_ID";
        }  else if(AppBrandUtils.isConverter(AppContext.getContext())){
            return "YOUR_CONVERTER_APP_ID";
        } else {
            return "YOUR_APP_ID";
        }
    }

    public String getCkey(){
        if (AppBrandUtils.isEditor(AppContext.getContext())) {//editor
            return "YOUR_EDITOR_CKEY";
        }  else if(AppBrandUtils.isConverter(AppContext.getContext())){
            return "YOUR_CONVERTER_CKEY";
        } else {
            return "YOUR_CKEY";
        }
    }

    /**
     * The feature key follows the same brand order as getAppId and getCkey, so the three values
     * always describe the same brand.
     */
    public String getFeatureKey(){
        if (AppBrandUtils.isEditor(AppContext.getContext())) {//editor
            return "pdf_edit";
        } else if (AppBrandUtils.isConverter(AppContext.getContext())) {
            return "pdf_transform";
        } else {
            return "fill_sign";
        }
    }
}
