/*
 * Page drawer contract with attach and detach hooks that receive the decor host, plus a two-value
 * decor mode.
 */
package pu.pdf.doc.viewer.reader.overlay;

import pu.pdf.doc.viewer.reader.PageDrawer;
import pu.pdf.doc.viewer.reader.decor.DecorHost;

public interface PageOverlay extends PageDrawer {

    enum DecorMode {
        decor_view,
        decor_page
    }

    void onPageAttached(DecorHost decorHost);

    void onPageDetached(DecorHost decorHost);
}
