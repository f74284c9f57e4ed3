/*
 * Looks up service providers through ARouter by route path and keeps them in a per-path cache of
 * soft references. The typed getters each pass a fixed path to getProvider. getProvider returns a
 * cached provider while its reference is still live and otherwise navigates again.
 */
package pu.pdf.doc.share.router;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.ref.SoftReference;
import java.util.HashMap;

import pu.pdf.doc.share.arouter.service.IClearConvertService;
import pu.pdf.doc.share.arouter.service.IConvertNotifyService;
import pu.pdf.doc.share.arouter.service.IEditConfigService;
import pu.pdf.doc.share.arouter.service.IPayConfigService;
import pu.pdf.doc.share.arouter.service.IUserConfigService;

public class ServiceRouter {

    private static ServiceRouter instance;

    /**
     * Soft references let the garbage collector clear unused providers under memory pressure; a
     * cleared entry is replaced on the next lookup.
     */
    private HashMap<String, SoftReference<IProvider>> providerCache = new HashMap<>();

    public static ServiceRouter getInstance() {
        // Created lazily; the second null check inside the lock keeps two threads from both
        // constructing an instance on first use.
        if (instance == null) {
            synchronized (ServiceRouter.class) {
                if (instance == null) {
                    instance = new ServiceRouter();
                }
            }
        }
        return instance;
    }


    public IClearConvertService getClearConvertService() {
        return getProvider("/convertlib/clear/history/service");
    }

    public IConvertNotifyService getConvertNotifyService() {
        return getProvider("/convert/notification/notification/service");
    }

    public IEditConfigService getEditConfigService() {
        return getProvider("/edit/global/config/service");
    }

    public IPayConfigService getPayConfigService() {
        return getProvider("/pay/global/config/service");
    }

    public IUserConfigService getUserConfigService() {
        return getProvider("/user/global/config/service");
    }

    @SuppressWarnings("unchecked")
    public <T extends IProvider> T getProvider(String path) {
        // A null or empty path returns null without touching ARouter or the cache.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (providerCache.containsKey(path)) {
            SoftReference<IProvider> softReference = providerCache.get(path);
            if (softReference != null) {
                IProvider iProvider = softReference.get();
                if (iProvider != null) {
                    return (T) iProvider;
                }
            }
        }
        IProvider provider = null;
        try {
            provider = (IProvider) ARouter.getInstance().build(path).navigation();
            // A null navigation result is cached too; its reference reads as null, so the next
            // call navigates again.
            providerCache.put(path, new SoftReference<>(provider));
        } catch (Exception exception) {
            // Routing errors are printed and null is returned, leaving the cache unchanged.
            exception.printStackTrace();
        }
        return (T) provider;
    }


}
