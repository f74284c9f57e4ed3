/*
 * Contract for objects that release their resources through dispose().
 */
package cn.norvavio.base.lifecycle;

public interface Disposable {
    void dispose();
}
