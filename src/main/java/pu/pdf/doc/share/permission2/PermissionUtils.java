/*
 * Forwards permission requests and revocations to a converter manager that is looked up by class
 * name at run time. It also checks whether a format is one of three conversion targets. Both
 * reflective calls get the manager from its static getInstance; any failure is printed and not
 * rethrown, so the callback is then not invoked here.
 */
package pu.pdf.doc.share.permission2;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {


    private final static ArrayList<String> asList = new ArrayList<>();

    static {
        asList.add("pdf2docx");
        asList.add("pdf2pptx");
        asList.add("pdf2xlsx");
    }

    /**
     * An interface with no methods; the reflective lookup requires checkPermission to declare this
     * exact type as its last parameter.
     */
    public interface PermissionCallback {

    }


    public static void requestPermission(Context context, ArrayList<String> formats, boolean memberCheck, PermissionCallback permissionCallback) {
        //需要时进行会员验证
        try {
            Class<?> aClass = Class.forName("pu.pdf.doc.converter.library.common.permissioncheck.CheckPdfMemberManager");
            Object manager = aClass.getMethod("getInstance").invoke(null);

            if (manager != null) {
                // The lookup needs the exact declared parameter types Context, List, boolean and
                // this PermissionCallback; a mismatch throws NoSuchMethodException, which the
                // catch below prints.
                Method checkPermission = aClass.getMethod("checkPermission", Context.class, List.class, boolean.class, PermissionCallback.class);
                checkPermission.invoke(manager, context, formats, memberCheck, permissionCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isSupportedFormat(String format) {
        // Exact, case-sensitive match against pdf2docx, pdf2pptx and pdf2xlsx.
        return asList.contains(format);
    }

    public static void revokePermission(Context context) {
        try {
            Class<?> aClass = Class.forName("pu.pdf.doc.converter.library.common.permissioncheck.CheckPdfMemberManager");
            Object manager = aClass.getMethod("getInstance").invoke(null);

            if (manager != null) {
                // The method looked up is undoPermission, which takes only a Context.
                Method revokePermission = aClass.getMethod("undoPermission", Context.class);
                revokePermission.invoke(manager, context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
