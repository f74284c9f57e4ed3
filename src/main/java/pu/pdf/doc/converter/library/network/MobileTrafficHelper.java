/*
 * Decides whether a conversion may run over mobile data, and records that choice. isOnMobileData
 * reads the type of the active network, and isMobileTrafficAllowed reads a stored flag.
 * showMobileTrafficDialog asks the user and reports the answer through ConfirmCallback. Its
 * checkbox writes the same preference key that isMobileTrafficAllowed reads, so a checked box lets
 * later conversions skip the question. getStatusMessage is separate: it turns a status code into a
 * localized title string.
 */
package pu.pdf.doc.converter.library.network;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import pu.pdf.doc.converter.library.R;
import pu.pdf.doc.share.dialog.InputAlertDialogBuilder;
import app.pdf.doc.share.util.PrefStore;

public class MobileTrafficHelper {
    public static boolean isMobileTrafficAllowed(final Context context) {
        // Returns false until the dialog's checkbox has stored a value under this key, and after
        // that returns whatever the checkbox last wrote.
        return PrefStore.getInstance().getBoolean("canConvertWithMobileTraffic", false);
    }

    public static boolean isOnMobileData(final Context context) {
        final ConnectivityManager systemService = (ConnectivityManager) context.getApplicationContext().getSystemService("connectivity");
        final NetworkInfo activeNetworkInfo = systemService.getActiveNetworkInfo();
        // No active network counts as not mobile. Wi-Fi and other types return false.
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Maps statusCode to a display string. Any code not listed returns an empty string. progress only
     * matters for one code.
     */
    public static String getStatusMessage(final int statusCode, final Context context, final int progress) {
        String message = "";
        switch (statusCode) {
            default: {
                return message;
            }
            case -2147483646: {
                message = context.getResources().getString(R.string.pdf_converter_convert_title_result);
                return message;
            }
            case -2147483645: {
                message = context.getResources().getString(R.string.pdf_converter_convert_title_result);
                return message;
            }
            case -2147483643: {
                // For this code, progress below 12 shows the upload-phase text, and 12 or more shows the
                // result title.
                if (progress >= 12) {
                    message = context.getResources().getString(R.string.pdf_converter_convert_title_result);
                    return message;
                }
                message = context.getResources().getString(R.string.pdf_converter_progress_phase_upload);
                return message;
            }
            case -2147483642: {
                message = context.getResources().getString(R.string.pdf_converter_convert_title_result);
                return message;
            }
            case -2147483641: {
                message = context.getResources().getString(R.string.pdf_converter_convert_title_result);
                // Unlike the other cases, this one breaks instead of returning, so it reaches the
                // final return with the same string.
                break;
            }
        }
        return message;
    }

    public static void showMobileTrafficDialog(final Activity activity, final ConfirmCallback callback, final DialogInterface.OnShowListener showCallback, final DialogInterface.OnDismissListener dismissCallback) {
        // Both button listeners check callback for null, so the dialog can be shown without one.
        // The positive button reports true and the negative button reports false.
        final Dialog create = new InputAlertDialogBuilder(activity).setCancelable(true).setAutoDismiss(true).setOnShowListener(showCallback).setDismissListener(dismissCallback).setViewRes(R.layout.pdf_converter_dialog_mobile_traffic).setMessageRes(R.string.pdf_converter_net_no_wifi_tips).setPositiveButton(R.string.pdf_converter_convert_btn_convert, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int n) {
                if (callback != null) {
                    callback.onResult(true);
                }
            }
        }).setNegativeButton(17039360, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int n) {
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        }).show();
        // Called after show(), on the dialog that is already visible. From then on a tap outside
        // the dialog does not close it, so a result comes from the buttons or the key handler
        // below.
        create.setCanceledOnTouchOutside(false);
        // Looked up only after show(), through the window's decor view, so it can find the
        // checkbox from pdf_converter_dialog_mobile_traffic wherever that view sits in the
        // dialog's view tree.
        final CheckBox checkBox = (CheckBox) create.getWindow().getDecorView().findViewById(R.id.cb_enable);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
                // The preference follows the checkbox, so unchecking it stores false again.
                if (b) {
                    PrefStore.getInstance().putBoolean2("canConvertWithMobileTraffic", true);
                } else {
                    PrefStore.getInstance().putBoolean2("canConvertWithMobileTraffic", false);
                }
            }
        });
        create.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(final DialogInterface dialogInterface, final int n, final KeyEvent keyEvent) {
                // Key code 4 is handled here: the callback receives false, the dialog is dismissed
                // by hand, and returning true stops the dialog's own handling of that key. Any
                // other key returns false and keeps its default handling.
                if (n == 4) {
                    if (callback != null) {
                        callback.onResult(false);
                    }
                    dialogInterface.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Receives true when the user chooses to convert, and false when they decline with the
     * negative button or leave with key code 4.
     */
    public interface ConfirmCallback {
        void onResult(final boolean p0);
    }
}
