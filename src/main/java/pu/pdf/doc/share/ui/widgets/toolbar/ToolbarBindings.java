/*
 * Static helpers that take a KSToolbar as first argument and forward a listener, text or
 * visibility to the matching toolbar method, with no logic of their own. The listener helpers
 * inherit KSToolbar's rule that a null listener is ignored.
 */
package pu.pdf.doc.share.ui.widgets.toolbar;

public class ToolbarBindings {

    public static void bindLeftButtonClick(KSToolbar toolbar, KSToolbar.OnLeftButtonClickListener listener) {
        toolbar.setOnLeftButtonClickListener(listener);
    }

    public static void bindTitleEvent(KSToolbar toolbar, KSToolbar.OnTitleEventListener listener) {
        toolbar.setOnTitleEventListener(listener);
    }

    /**
     * Relies on getBack returning the inflated back button, which exists once the toolbar has been
     * constructed.
     */
    public static void setBackVisibility(KSToolbar toolbar, int visibility) {
        toolbar.getBack().setVisibility(visibility);
    }

    public static void bindRightTextClick(KSToolbar toolbar, KSToolbar.OnRightButtonTextClickListener listener) {
        toolbar.setOnRightButtonTextClickListener(listener);
    }

    public static void setRightButtonText(KSToolbar toolbar, String text) {
        toolbar.setRightButtonText(text);
    }


    public static void setTitle(KSToolbar toolbar, String title) {
        toolbar.setTitle(title);
    }
}
