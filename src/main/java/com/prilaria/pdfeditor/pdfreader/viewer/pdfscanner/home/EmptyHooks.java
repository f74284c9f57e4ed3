/*
 * Declares static app start and stop hooks with empty bodies.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.home;

public class EmptyHooks {
    public static void onAppStart() {

    }

    public static void onAppStop() {
    }
}
