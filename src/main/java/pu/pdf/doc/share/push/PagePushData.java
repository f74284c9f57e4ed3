package pu.pdf.doc.share.push;

import com.google.gson.annotations.SerializedName;

import pu.pdf.doc.share.push.payload.PushPayload;

/**
 * 用来将 JSON 转同 action 和参数
 */

public class PagePushData implements PushPayload {

    /**
     * Class name of the activity inside this app to open.
     */
    @SerializedName("page")
    private String page;

    @SerializedName("uri")
    private PushLink uri;

    public String getPage() {
        return page;
    }

    public PushLink getUri() {
        return uri;
    }

    @Override
    public int getType() {
        return PushIntents.PUSH_TYPE_PAGE;
    }
}
