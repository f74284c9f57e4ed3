/*
 * Fluent wrapper over an ARouter Postcard: path starts a route, the with methods add extras to it,
 * and navigate launches it using the stored Context.
 */
package pu.pdf.doc.share.ui.activity;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

public class ActivityRouter {
    private Context context;

    private Postcard postcard;

    public ActivityRouter(Context context) {
        this.context = context;
    }

    public ActivityRouter path(String path) {
        // Must come before the other calls, which use postcard without a null check; calling it
        // again replaces the postcard and drops any extras added earlier.
        postcard = ARouter.getInstance().build(path);
        return this;
    }

    public Object navigate() {
        return postcard.navigation(context);
    }

    public ActivityRouter withBundle(Bundle extras) {
        postcard.with(extras);
        return this;
    }

    public ActivityRouter withString(String key, String value) {
        postcard.withString(key, value);
        return this;
    }
}
