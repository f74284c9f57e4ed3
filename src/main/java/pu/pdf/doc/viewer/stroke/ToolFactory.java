/*
 * Creates a signing tool from a type code: 2 gives a PenSignProxy and 1 an ImageSignProxy.
 */
package pu.pdf.doc.viewer.stroke;

import android.content.Context;

import pu.pdf.doc.viewer.sign.proxy.ImageSignProxy;
import pu.pdf.doc.viewer.sign.proxy.PenSignProxy;

public class ToolFactory {

    public ToolBase createTool(Context context, int type) {
        if (type == 2) {
            return new PenSignProxy(context);
        }

        if (type == 1) {
            return new ImageSignProxy(context);
        }

        // Any other type gives null, so callers must check.
        return null;
    }
}
