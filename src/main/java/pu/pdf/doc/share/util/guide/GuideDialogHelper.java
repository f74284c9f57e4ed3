/*
 * Shows a guide dialog for a feature and records, per feature, that it has been seen. The flags
 * live in a private preferences file keyed by the guide type string and default to true, meaning
 * not yet shown; showGuideDialog sets the media for the type, shows the dialog and then writes
 * false. A separate global home-guide switch is kept in PrefStore, and openToolDocument opens a
 * tool screen through ARouter.
 */
package pu.pdf.doc.share.util.guide;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.android.arouter.launcher.ARouter;

import pu.pdf.doc.share.R;
import pu.pdf.doc.share.constant.PrefKeys;
import pu.pdf.doc.share.dialog.GuideDialog;
import app.pdf.doc.share.util.PrefStore;

public class GuideDialogHelper {

    /**
     * Kept apart from PrefStore, so disableGuide leaves the per-feature flags alone and
     * shouldShowGuide ignores the global switch.
     */
    private static final String PREFS_NAME = "editor_func_guide";

    private static String getGuideTitle(Context context, String guideType){
        // A null guideType throws NullPointerException from the string switch; an unknown type
        // yields an empty title.
        switch (guideType){
            case "fillform":
                return context.getString(R.string.guide_dialog_fillform);
            case "sign":
                return context.getString(R.string.guide_dialog_sign);
            case "annotate":
                return context.getString(R.string.guide_dialog_annotate);
            case "scan":
                return context.getString(R.string.guide_dialog_scan);
            case "edit":
                return context.getString(R.string.guide_dialog_edit);
            case "convert":
                return context.getString(R.string.guide_dialog_convert);
        }
        return "";
    }

    public static boolean isGuideEnabled(){
        return PrefStore.getInstance().getBoolean(PrefKeys.SHOW_HOME_GUIDE, true);
    }
    public static void disableGuide(){
        PrefStore.getInstance().putBoolean2(PrefKeys.SHOW_HOME_GUIDE, false);
    }
    /**
     * 检查指定功能是否应该显示引导
     * @param context 上下文
     * @param guideType 功能类型
     */
    public static boolean shouldShowGuide(Context context, String guideType) {
        // Returns true for any type never marked, unknown ones included, because the lookup
        // default is true.
        return readGuideFlag(context, guideType);
    }

    /**
     * 标记某个功能类型的引导已经显示
     * @param context 上下文
     * @param guideType 功能类型
     */
    public static void markGuideShown(Context context, String guideType) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit()
            .putBoolean(guideType, false)
            .apply();
    }

    /**
     * 读取指定功能的引导是否显示
     * @param context 上下文
     * @param guideType 功能类型
     * @return 如果需要显示引导则返回true
     */
    private static boolean readGuideFlag(Context context, String guideType) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getBoolean(guideType, true);
    }

    /**
     * 显示引导
     * @param context 上下文
     * @param location 位置信息
     * @param guideType 功能类型
     */
    public static void showGuide(Context context, String location, String guideType, GuideDialogListener listener) {
        String title = getGuideTitle(context, guideType);
        // The title doubles as the dialog message; for an unknown type it is empty and no dialog
        // is shown.
        showGuideDialog(context, location, guideType, listener,title);
    }

    public static void openToolDocument(String showPage) {
        // navigation() gets no context here, and FLAG_ACTIVITY_NEW_TASK lets the screen start from
        // a non-activity context; the referrer extra is always home_guide.
        ARouter.getInstance().build("/tool/NewToolDocumentActivity").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).withString("tool_document", showPage)
                .withString("pdf_refer", "home_guide").navigation();
    }
    public static void showGuideDialog(Context context, String location, String guideType, GuideDialogListener listener, String message) {
        GuideDialog guideDialog = new GuideDialog(context, location, guideType);
        guideDialog.setMessage(message);

        if (listener != null) {
            guideDialog.setCallback(listener);
        }

        // 根据功能类型设置不同的媒体内容
        switch (guideType) {
            case "fillform":
                guideDialog.setVideo("video/fill.mp4", 
                    R.drawable.guide_dialog_fill_place_holder_img);
                guideDialog.show();
                markGuideShown(context, "fillform");
                break;
                
            case "sign":
                guideDialog.setVideo("video/sign.mp4", 
                    R.drawable.guide_dialog_sign_place_holder_img);
                guideDialog.show();
                markGuideShown(context, "sign");
                break;
                
            case "annotate":
                guideDialog.setVideo("video/annotate.mp4", 
                    R.drawable.guide_dialog_annotate_place_holder_img);
                guideDialog.show();
                markGuideShown(context, "annotate");
                break;
                
            case "scan":
                // Scan uses an image folder plus a JSON animation file instead of a video with a
                // placeholder image.
                guideDialog.setImageFolder("scan_images");
                guideDialog.setAnimFile("scan.json");
                guideDialog.show();
                markGuideShown(context, "scan");
                break;
                
            case "edit":
                guideDialog.setVideo("video/edit.mp4", 
                    R.drawable.guide_dialog_edit_place_holder_img);
                guideDialog.show();
                markGuideShown(context, "edit");
                break;
            case "convert":
                // Three images are given, in the order excel, word, ppt.
                guideDialog.setFlipImages(
                        R.drawable.func_guide_convert_excel,
                        R.drawable.func_guide_convert_word,
                        R.drawable.func_guide_convert_ppt);
                guideDialog.show();
                markGuideShown(context, "convert");
                break;
        }
    }

    public interface GuideDialogListener {
        /**
         * The action arrives as a Runnable, so the implementer decides whether and when to run it.
         */
        void onGuideAction(Runnable action);

        void onCloseClick();
    }
}
