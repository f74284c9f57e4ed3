/*
 * Static entry points attach a fresh SafFragment to an activity and start a create or open picker
 * on it. Helpers set, read and clear a boolean marker extra on intents. Each launch does nothing,
 * with no callback, when the activity is null, finishing or destroyed.
 */
package saf;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;

public final class SafLauncher {
    /**
     * 标记SAF来源的Intent
     */
    public static Intent markIntentFromSaf(Intent intent) {
        // Returns the same intent so the call can be chained; a null intent is returned untouched.
        if (intent != null) {
            intent.putExtra("k_flag_intent_from_saf", true);
        }
        return intent;
    }

    /**
     * 判断是不是SAF来源的Intent
     */
    public static boolean isIntentFromSaf(Intent intent) {
        // Any exception while reading the extras is treated as not marked.
        try {
            return intent != null && intent.getBooleanExtra("k_flag_intent_from_saf", false);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 取消标记SAF来源的Intent
     */
    public static void unmarkIntentFromSaf(Intent intent) {
        if (intent != null) {
            intent.removeExtra("k_flag_intent_from_saf");
        }
    }

    private static SafFragment attachFragment(Activity activity, SafResultListener listener) {
        final Fragment existFragment;
        final SafFragment newFragment;

        FragmentManager fragmentManager = activity.getFragmentManager();

        // Only one tagged fragment is kept: a previous one, with its listener, is removed before
        // the new one is added.
        existFragment = fragmentManager.findFragmentByTag("TAG_SAF_FRAGMENT");
        if (existFragment != null) {
            fragmentManager.beginTransaction().remove(existFragment).commitAllowingStateLoss();
        }

        newFragment = new SafFragment();
        newFragment.setCallback(listener);
        fragmentManager.beginTransaction().add(newFragment, "TAG_SAF_FRAGMENT").commitAllowingStateLoss();
        // The add must complete before the caller's startActivityForResult, which needs the
        // fragment attached to the activity.
        fragmentManager.executePendingTransactions();
        return newFragment;
    }

    /**
     * 启动SAF创建文件，默认位于Documents目录
     */
    public static void createDocument(Activity activity, String fileName, SafResultListener listener) {
        if ((activity == null) || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        SafFragment fragment = attachFragment(activity, listener);
        fragment.createDocument(fileName);
    }

    /**
     * 启动SAF创建文件，默认位于Download目录
     */
    public static void createDocumentInDownloads(Activity activity, String fileName, SafResultListener listener) {
        if ((activity == null) || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        SafFragment fragment = attachFragment(activity, listener);
        fragment.createDocumentInDownloads(fileName);
    }

    /**
     * 启动SAF选择文件进行打开
     */
    public static void openDocument(
            Activity activity,
            String[] mimeTypes,
            final String initial,
            SafResultListener listener) {
        if ((activity == null) || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        SafFragment fragment = attachFragment(activity, listener);
        // Opens a single file only; multi-selection is reachable only through
        // SafFragment.openDocuments.
        fragment.openDocument(mimeTypes, initial);
    }
}
