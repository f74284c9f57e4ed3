/*
 * Wraps one InputAlertDialogBuilder per helper. The private constructor sets the title, message
 * and icon only when they are given, and each factory method returns a new helper. The caller then
 * either takes the builder to configure it further or calls a button method, which adds the
 * buttons and shows the dialog in one step. Several methods are pairs that return the same result.
 */
package pu.pdf.doc.share.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * 创建常用提示对话框: 标题、内容和可选图标已设置好的 {@link InputAlertDialogBuilder},
 * 以及一步显示一个或两个按钮的对话框.
 */
public class AlertDialogHelper {
    private final InputAlertDialogBuilder builder;

    /**
     * An empty or null title or message is skipped, so nothing is set on the builder for that
     * part.
     */
    private AlertDialogHelper(Context context, CharSequence title, CharSequence message, int iconRes) {
        builder = new InputAlertDialogBuilder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        // Any id of 0 or below counts as no icon, not only 0 and -1.
        if (iconRes > 0) {
            builder.setIconRes(iconRes);
        }
    }

    /** 只有标题的对话框 */
    public static AlertDialogHelper create(Context context, CharSequence title) {
        return new AlertDialogHelper(context, title, null, 0);
    }

    /**
     * @param iconRes 标题图标, 0 或 -1 表示没有图标
     */
    public static AlertDialogHelper create(Context context, CharSequence title, CharSequence message, int iconRes) {
        return new AlertDialogHelper(context, title, message, iconRes);
    }

    public static AlertDialogHelper createWithOptions(Context context, CharSequence title, CharSequence message, int iconRes) {
        return create(context, title, message, iconRes);
    }

    /**
     * getBuilder, build, asInputDialog and withInput all return this same builder instance, so
     * settings made through one are seen through the others.
     */
    public InputAlertDialogBuilder getBuilder() {
        return builder;
    }

    public InputAlertDialogBuilder build() {
        return builder;
    }

    /** 作为输入对话框继续设置 (输入框由 builder 的输入方法创建) */
    public InputAlertDialogBuilder asInputDialog() {
        return builder;
    }

    public InputAlertDialogBuilder withInput() {
        return builder;
    }

    /** 显示只有一个确定按钮的对话框 */
    public Dialog buildWithPositive(CharSequence text, DialogInterface.OnClickListener listener) {
        // show() runs here, so the returned dialog is already visible; calling another button
        // method on the same helper sets buttons on the same builder again.
        return builder.setPositiveButton(text, listener).show();
    }

    public Dialog setButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return buildWithPositive(text, listener);
    }

    /** 显示有取消和确定两个按钮的对话框 */
    public Dialog buildWithButtons(CharSequence negativeText, DialogInterface.OnClickListener negativeListener,
                                   CharSequence positiveText, DialogInterface.OnClickListener positiveListener) {
        return builder.setNegativeButton(negativeText, negativeListener)
                .setPositiveButton(positiveText, positiveListener)
                .show();
    }

    public Dialog setButtons(CharSequence negativeText, DialogInterface.OnClickListener negativeListener,
                             CharSequence positiveText, DialogInterface.OnClickListener positiveListener) {
        return buildWithButtons(negativeText, negativeListener, positiveText, positiveListener);
    }
}
