/*
 * Failure listener for one Firebase request, carrying that request's key, default value and result
 * listener. On failure it clears the owner's ready flag and passes the time since requestStart to
 * OnceEventLogger.logOnce under firebase_loaded. It then reports error code 2, answers the
 * listener with the default through storeAndReturn and releases the request lock.
 */
package pu.pdf.doc.share.cloudcontrol2;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.color.Logger2;

import pu.pdf.doc.share.analytics.OnceEventLogger;
import pu.pdf.doc.share.cloudcontrol.ResultListener;

class RequestFailureCallback implements com.google.android.gms.tasks.OnFailureListener {
    final FirebaseCloudControl owner;
    final String key;
    final Object value;
    final ResultListener listener;

    RequestFailureCallback(FirebaseCloudControl owner, String key, Object value, ResultListener listener) {
        this.owner = owner;
        this.key = key;
        this.value = value;
        this.listener = listener;
    }

    @Override
    public void onFailure(Exception e) {
        if (BuildFlags.ENABLE_LOG) {
            Logger2.error("Firebase_CloudControl", "Firebase request fail", e);
        }
        // Cleared before storeAndReturn so that call passes the default through instead of reading
        // a value.
        owner.ready.set(false);
        OnceEventLogger.logOnce(false, e.getMessage(), System.currentTimeMillis() - owner.requestStart,
                "firebase_loaded");
        owner.reportError(2, e);
        owner.storeAndReturn(key, value, listener);
        // Released last, after the listener has been answered.
        owner.requestLock.release();
    }
}
