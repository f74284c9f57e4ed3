/*
 * Null checks, null-safe equality and reference lookup. Each alias method delegates to one base
 * method, so changing a base method changes every alias that calls it.
 */
package app.pdf.doc.share.util;

import java.lang.ref.Reference;

/**
 * 对象工具类: 非空检查、相等比较、引用取值.
 */
public class ObjectUtil {

    /**
     * 检查对象非空
     *
     * @return 对象本身
     * @throws NullPointerException 对象为null时
     */
    public static <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    public static <T> T requireNonNull(T obj, String message) {
        return requireNonNullWithMessage(obj, message);
    }

    public static <T> T requireNonNullWithMessage(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    public static <T> T checkNotNull(T obj) {
        return requireNonNull(obj);
    }

    /** 两个对象都为null或equals时相等 */
    public static boolean objectsEqual(Object a, Object b) {
        // The identity test covers the both-null and same-instance cases before equals runs; a
        // null a with a non-null b gives false without calling b.equals.
        return a == b || (a != null && a.equals(b));
    }

    public static boolean isEqual(Object a, Object b) {
        return objectsEqual(a, b);
    }

    /** 引用所指的对象, 引用为null或已被回收时为null */
    public static <T> T getReferent(Reference<T> ref) {
        // Returns null both for a null reference and for a cleared one, so callers cannot tell the
        // two apart.
        return ref == null ? null : ref.get();
    }

    public static <T> T deref(Reference<T> ref) {
        return getReferent(ref);
    }
}
