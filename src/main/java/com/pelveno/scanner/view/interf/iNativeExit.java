/*
 * Callback that BackDialog passes to Fill.loadNativeExit; its onShow attaches the prepared exit
 * ad.
 */
package com.pelveno.scanner.view.interf;

public interface iNativeExit{
    void onShow();
}
