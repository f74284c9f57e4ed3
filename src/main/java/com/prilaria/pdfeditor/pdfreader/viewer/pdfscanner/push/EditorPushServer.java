/*
 * Configures the shared push service for this app. The channel id is the brand name from
 * AppBrandUtils, payloads are typed as PagePushData, and the app's push-notification mipmap is the
 * notification icon.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.push;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;
import pu.pdf.doc.share.push.PagePushData;
import pu.pdf.doc.share.push.PushServer;
import pu.pdf.doc.share.push.payload.PushPayload;
import app.pdf.doc.share.util.AppBrandUtils;

public class EditorPushServer extends PushServer {
    @Override
    public String getChannelId() {
        return AppBrandUtils.getBrandName(this);
    }

    @Override
    public Class<? extends PushPayload> getPayloadType() {
        return PagePushData.class;
    }

    @Override
    public int getNotificationIcon() {
        return R.mipmap.ic_push_notification;
    }

    public void onNewToken(String token) {

    }
}
