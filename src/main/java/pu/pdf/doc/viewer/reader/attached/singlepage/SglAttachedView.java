/*
 * Shows the attached page-count view for single-page reading and keeps it current. The constructor
 * takes the host render view's read manager as a PageViewAdapter. initContent registers a page
 * listener that schedules a page-count update after each move to the next or previous page.
 * dispose removes that same listener before the base class tears down.
 */
package pu.pdf.doc.viewer.reader.attached.singlepage;

import android.content.Context;
import android.util.AttributeSet;

import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.reader.attached.AttachedViewBase;
import pu.pdf.doc.viewer.reader.pagecache.PageCacheListenerAdapter;
import pu.pdf.doc.viewer.reader.page.PageViewAdapter;

public class SglAttachedView extends AttachedViewBase {
    private PageViewAdapter readMgr;
    private PageCacheListenerAdapter listener;

    public SglAttachedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Casts whatever the host returns, so the host must be in single-page reading with a
        // PageViewAdapter here.
        readMgr = (PageViewAdapter) ReaderHostManager.getInstance().getHost().getRenderView().getReadMgr();
    }

    @Override
    public void dispose() {
        if (readMgr != null) {
            // Removes the listener made in initContent; if initContent never ran, the field is
            // still null.
            readMgr.getPageLogic().removeListener(listener);
        }
        super.dispose();
    }

    @Override
    protected void initContent() {
        if (readMgr != null) {
            listener = new PageCacheListenerAdapter() {
                @Override
                public void onAfterNextPage() {
                    schedulePageCountUpdate();
                }

                @Override
                public void onAfterPrevPage() {
                    schedulePageCountUpdate();
                }
            };
            readMgr.getPageLogic().addListener(listener);
        }
    }
}
