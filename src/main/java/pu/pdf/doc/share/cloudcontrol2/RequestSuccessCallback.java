/*
 * Success listener for one Firebase request, holding the same owner, key, default value and result
 * listener as RequestFailureCallback; its onSuccess receives no result value because the task type
 * is Void.
 */
package pu.pdf.doc.share.cloudcontrol2;

import pu.pdf.doc.share.cloudcontrol.ResultListener;

class RequestSuccessCallback implements com.google.android.gms.tasks.OnSuccessListener<Void> {
    final FirebaseCloudControl owner;
    final String key;
    final Object value;
    final ResultListener listener;

    RequestSuccessCallback(FirebaseCloudControl owner, String key, Object value, ResultListener listener) {
        this.owner = owner;
        this.key = key;
        this.value = value;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Void v) {

    }
}
