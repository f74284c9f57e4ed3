package pu.pdf.doc.share.push.payload;

/**
 * 云上推送数据的通用接口, 用来将来上的信息转为template或者是其他自定义的模板，可参考 {@link pu.pdf.doc.share.push.PagePushData}
 */
public interface PushPayload {

    /**
     * @return template push type, 请使用 {@link pu.pdf.doc.share.push.PushIntents#PUSH_TYPE_PAGE}.
     */
    int getType();
}
