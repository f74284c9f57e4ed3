/*
 * Callback interface that reports a timeout, passing one boolean flag.
 */
package com.pelveno.scanner.view.interf;

public interface iCheck{
    void onTimeOut(boolean longTime);
}
