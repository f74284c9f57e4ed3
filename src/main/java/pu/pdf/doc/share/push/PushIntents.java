package pu.pdf.doc.share.push;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.norvavio.base.color.Logger2;

import com.google.gson.Gson;

import pu.pdf.doc.share.push.payload.PushPayload;

public class PushIntents {

    private static final String TAG = "b";

    /**
     * Route navigated to when leaving {@link ActPush}.
     */
    public static final String EXTRA_PUSH_WEB_PAGE_BACK_URL = "push_back_url";
    /**
     * 跳转到 web 页面的时候使用，值为从 {@link PushLink#getLink()} 的String.
     */
    public static final String EXTRA_PUSH_WEB_PAGE_URL = "push_url";

    public static final int PUSH_TYPE_PAGE = 1;

    // fromJson 用来将 JSON 转为对象
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
           return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error(TAG, e.getMessage());
            return null;
        }
    }

    private static Intent getLaunchIntent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (null != intent) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        }
        return intent;
    }

    /**
     * 建立 PushPayload 对应的intent.
     * <p>
     * 当 Push的内容是空 (null)的时候，使用 {@link #getLaunchIntent(Context)}.
     *
     * @param context     Context
     * @param pushPayload PushPayload
     * @return Intent map to the push payload
     */
    public static Intent buildIntent(Context context, PushPayload pushPayload) {
        if (pushPayload == null) {
            return getLaunchIntent(context);
        }
        // PUSH_TYPE_PAGE
        if (pushPayload.getType() == PUSH_TYPE_PAGE) {
            return buildPagePushIntent(context, (PagePushData) pushPayload);
        }
        return null;
    }

    /**
     * 当推送跳转的是Json的Page的时候用这个Intent.
     *
     * @param context       Context
     * @param pagePushData  PagePushData
     * @return PagePushData' Intent
     */
    private static Intent buildPagePushIntent(Context context, PagePushData pagePushData) {
        PushLink uri = pagePushData.getUri();
        final String page = pagePushData.getPage();
        Intent intent = null;
        if (uri != null) {
            if (uri.getLocal()) {
                intent = new Intent(
                        context,
                        ActPush.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(PushIntents.EXTRA_PUSH_WEB_PAGE_URL, uri.getLink());
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.getLink()));
            }
        } else if (!TextUtils.isEmpty(page)) { // jump to the page.
            intent = new Intent();
            ComponentName componentName = new ComponentName(context.getPackageName(), page);
            intent.setComponent(componentName);
        }

        return intent;
    }

    /**
     * 解析来自 {@link android.app.Activity#getIntent()} 的数据,
     * 返回对应的 Intent.
     *
     * @param activity Activity
     * @param key The extras key holding the push JSON
     * @param payloadType The Class Type to parse the JSON into
     * @param <T> The subclass of {@link PushPayload}
     * @return The Intent for the payload, or null
     */
    public static <T extends PushPayload> Intent resolveFromActivity(Activity activity,
                                                                     String key,
                                                                     Class<T> payloadType) {
        if (activity == null) {
            return null;
        }
        //得到从 activity 传过来的数据
        Intent pushIntent = activity.getIntent();
        final Bundle bundle = pushIntent.getExtras();
        String pushString = null;
        if (bundle != null) {
            pushString = (String) bundle.get(key);
            Logger2.debug("pushString", "JSON ---> " + pushString);
        }
        T payloadData = null;
        if (!TextUtils.isEmpty(pushString)) {
            payloadData = fromJson(pushString, payloadType);
        }
        if (payloadData != null) {
            return buildIntent(activity, payloadData);
        }
        return null;
    }
}
