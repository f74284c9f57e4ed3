/*
 * Gates paid features behind membership. It reaches the subscription screen and the edit-switch
 * check by reflection, loading classes by name, so it needs no compile-time reference to them.
 * showOrSubscribe and saveStateAndSubscribe run the action directly only for a VIP while the edit
 * switch is on; otherwise they open the subscription UI, handing it the action. checkPrivilege
 * tests the stored membership expiry instead. Most reflection failures are printed and swallowed
 * rather than thrown.
 */
package pu.pdf.doc.share.privilege;

import android.app.Activity;
import android.content.Context;

import cn.norvavio.base.color.PathUtil;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.analytics.PdfEditEvents;

public final class PrivilegeHelper {

    private static Class<?> loadPrivilegeClass() {
        try {
            // A ClassNotFoundException is rethrown unchanged through tryRethrow, without being
            // declared.
            return Class.forName("pu.pdf.doc.pay.PDFEditorPrivilege");
        } catch (Throwable throwable) {
            throw tryRethrow(throwable);
        }
    }

    private static Method getPrivilegeMethod(String name, Class<?>... parameterTypes) {
        try {
            Class<?> clazz = loadPrivilegeClass();
            return clazz.getMethod(name, parameterTypes);
        } catch (Throwable e) {
            throw tryRethrow(e);
        }
    }

    public static void showSubscriptionUi(final Activity activity, Runnable successAction, String from) {
        try {
            Class<?> clazz = Class.forName("com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash.ShowSubscriptionUI");
            Constructor<?> constructor = clazz.getConstructor(Activity.class, Runnable.class);
            // Any failure to find or invoke these members is printed and swallowed, and this
            // method never runs successAction itself.
            Object obj = constructor.newInstance(activity, successAction);
            Method setFrom = clazz.getMethod("setFrom", String.class);
            setFrom.invoke(obj, from);
            Method action = clazz.getMethod("action");
            action.invoke(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showOrSubscribe(Activity activity, boolean isVip, Runnable successAction, String from) {
        // Example: isVip true with the switch off still opens the subscription UI; only VIP plus
        // switch on runs successAction here.
        if (!isVip || !isPdfEditSwitchOn(activity)) {
            PrivilegeHelper.showSubscriptionUi(activity, successAction, from);
        } else {
            successAction.run();
        }
    }

    public static void saveStateAndSubscribe(Activity activity, boolean isVip, Runnable successAction, String from, File file, String getCountString, String goPurchaseEventValue, String goPurchaseEventLabel) {
        if (!isVip || !isPdfEditSwitchOn(activity)) {
            PdfEditEvents.logPdfEdit("save_state", "state",
                    file, PathUtil.encode(file.getAbsolutePath()), getCountString, "go_billing",
                    goPurchaseEventValue, goPurchaseEventLabel);
            PrivilegeHelper.showSubscriptionUi(activity, successAction, from);
        } else {
            successAction.run();
        }
    }

    /** True while the membership stored for this account has not run out. */
    public static boolean hasPrivilege(Context context) {
        // Compares the stored member time with System.currentTimeMillis; a value equal to now
        // counts as no privilege.
        return CloudPrefs.getInstance().getMemberTime() > System.currentTimeMillis();
    }

    /**
     * Runs action at once for a member. Anyone else gets the subscription UI, which runs action
     * after a purchase, unless silent, when action runs at once; action checks hasPrivilege itself.
     */
    public static void checkPrivilege(Activity activity, boolean silent, Runnable action, String from) {
        if (hasPrivilege(activity) || silent) {
            action.run();
        } else {
            showSubscriptionUi(activity, action, from);
        }
    }

    public static boolean isPdfEditSwitchOn(Context context) {
        try {
            Method method = getPrivilegeMethod("isPDFEditSwitch", Context.class);
            // A null target invokes isPDFEditSwitch as a static method; a null Boolean result
            // fails on unboxing and falls into the catch.
            return (Boolean) method.invoke(null, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any Exception, including a ClassNotFoundException rethrown by tryRethrow, ends here and
        // yields true; an Error from class loading is not caught and propagates.
        return true;
    }

    /**
     * The generic cast is erased, so the original Throwable, checked or not, is thrown unchanged
     * without being declared; the RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException tryRethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
