/*
 * Wraps a PDFRenderView_Logic and its ReflowController. It provides static readiness checks
 * against the current reader host and the stored vertical reflow-scroll preference, passthroughs
 * for layout info and hit testing, and view-to-page coordinate conversion through a 3×3 matrix
 * that starts as identity.
 */
package pu.pdf.doc.viewer.reader.touch;

import android.content.Context;

import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.controller.ReaderViewHost;
import pu.pdf.doc.viewer.reflow.ReflowRenderer;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.render.layout.PageItem;
import pu.pdf.doc.viewer.reader.loader.ReflowCacheInfo;
import pu.pdf.doc.viewer.reader.loader.ReflowController;

public class ViewHelper {
    public final static boolean debugEnabled = cn.norvavio.base.BuildFlags.ENABLE_LOG;

    private ReflowController baseLogic;
    private PDFRenderView_Logic renderLogic;

    /**
     * Row-major 3×3; entries 0 and 4 are the X and Y scale used as divisors, and as identity they
     * make the conversion a pure offset.
     */
    private float[] matrix = new float[] {
            1, 0.0f, 0.0f,
            0.0f, 1, 0.0f,
            0.0f, 0.0f, 1
    };

    public ViewHelper(PDFRenderView_Logic logic) {
        renderLogic = logic;
        // Throws ClassCastException if the base logic is not a ReflowController.
        baseLogic = (ReflowController) renderLogic.getBaseLogic();
    }

    /**
     * A missing host or render view fails its assertion and then returns false; otherwise the
     * result is checkContext's.
     */
    public static boolean isReady() {
        ReaderViewHost host = ReaderHostManager.getInstance().getHost();
        cn.norvavio.base.assertions.Asserts.assertNotNull(host);
        if (host == null) return false;
        cn.norvavio.base.assertions.Asserts.assertNotNull(host.getRenderView());
        if (host.getRenderView() == null) return false;
        return checkContext(host.getRenderView().getContext());
    }

    /**
     * A null context fails the assertion and returns false; any other context returns the
     * vertical-scroll preference.
     */
    public static boolean checkContext(Context context) {
        if (context == null) {
            cn.norvavio.base.assertions.Asserts.fail("context is null");
            return false;
        }
        return CloudPrefs.getInstance().isReflowCanScrollVertical();
    }

    public ReflowRenderer getSettings() {
        return baseLogic.getLayoutInfo();
    }

    public ReflowCacheInfo hitTest(float x, float y) {
        return baseLogic.getPageAtPoint(x, y);
    }

    /**
     * With bounds left 100 and top 50 and the identity matrix, view point (130, 80) maps to page
     * point (30, 30).
     */
    public float[] toPageCoords(final PageItem pageItem, float x, float y) {
        return new float[] {
                (x - pageItem.getBounds().left) / matrix[0],
                (y - pageItem.getBounds().top) / matrix[4]
        };
    }
}
