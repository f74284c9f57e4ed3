/*
 * Chooses how a freshly loaded document is first shown, from the entry saved in
 * ViewerStateManager. onDocumentReady applies the reader background style, then dispatchOpen
 * switches ReadModeManager's mode and builds one page request. The request is a page-range request
 * from the reflow position, a restored or zoom request, a saved normal-view model, or a
 * destination request for page 1 when nothing is cached. Each request goes to the render view's
 * ReaderGesture along with readListener, and is skipped when that object is unavailable.
 */
package pu.pdf.doc.viewer.core.loader;

import android.content.Context;

import cn.norvavio.base.color.NullableChain;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import pu.pdf.doc.share.ScreenInfo;
import pu.pdf.doc.viewer.BasePDFReader;
import pu.pdf.doc.viewer.manager.ViewerStateManager;
import pu.pdf.doc.viewer.cache.model.CacheEntry;
import pu.pdf.doc.viewer.cache.model.ReflowPosition;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.state.ReadModeManager;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.gesture.ReaderGesture;
import pu.pdf.doc.viewer.reader.request.DestinationRequest;
import pu.pdf.doc.viewer.reader.request.PageRangeRequest;
import pu.pdf.doc.viewer.reader.request.PageRequest;
import pu.pdf.doc.viewer.reader.request.ZoomRequest;

public class ReadModeController {
    private BasePDFReader reader;
    private PDFRenderView renderView;

    public ReadModeController(BasePDFReader reader){
        this.reader = reader;

        this.renderView = reader.getPdfView().getRenderView();
    }

    private void dispatchOpen(PDFDocument doc) {
        CacheEntry cachedData = ViewerStateManager.getInstance().getConfig();
        if ( null != cachedData) {
            // Cached mode 1 takes the page-range route only on tablets; on a phone it fails the
            // mode-2 check and lands in the default branch.
            if ((cachedData.mode == 1)
                    && ScreenInfo.isTablet()) {
                ReadModeManager.getInstance().switchMode(2);

                dispatchPageRange(doc, cachedData);
            } else if (cachedData.mode == 2) {
                ReadModeManager.getInstance().switchModeLevel(4, 1);

                dispatchDestination(doc, cachedData);
            } else {
                ReadModeManager.getInstance().switchModeLevel(1, 1);

                dispatchNormal(doc, cachedData);
            }
        } else {
            // With no cached entry the document opens at page 1 in destination mode 0 at level (1,
            // 1).
            ReadModeManager.getInstance().switchModeLevel(1, 1);

            PageRequest.Builder requestBuilder = DestinationRequest.obtain();
            ((DestinationRequest) requestBuilder.withPageIndex(1)).setMode(0);

            ReaderGesture readMgr = getReadMgr();

            if (readMgr != null) {
                readMgr.setListener(requestBuilder.build(), readListener);
            }

        }
    }

    private void dispatchPageRange(PDFDocument doc, CacheEntry data){
        // Defaults to page 1 and position 0 when no reflow data was saved.
        int firstPage = 1;
        int charPos = 0;

        ReflowPosition reflowData = data.reflowData;
        if ( reflowData != null) {
            firstPage = reflowData.pageNum;
            charPos = reflowData.charPos;
        }

        PageRangeRequest.Builder builder = PageRangeRequest.obtain();
        builder.withPageIndex(firstPage);
        // The page number goes to withPageIndex and the saved character position to firstPage.
        builder.firstPage(charPos);

        ReaderGesture readMgr = getReadMgr();
        if (readMgr != null) {
            readMgr.setListener(builder.build(), readListener);
        }
    }

    private void dispatchNormal(PDFDocument doc, CacheEntry data){
        ReaderGesture readMgr = getReadMgr();
        if (readMgr == null)
            return;

        // A saved normal-view state is restored through bindModel with the whole entry; otherwise
        // page 1 opens in mode 0.
        if ( data.normalData != null ) {
            readMgr.bindModel(data, readListener);
        } else {
            DestinationRequest.Builder builder = DestinationRequest.obtain();
            builder.mode(0).withPageIndex(1);

            readMgr.setListener(builder.build(), readListener);
        }
    }

    private void dispatchDestination(PDFDocument doc, CacheEntry data){
        // dispatchOpen only calls this with a non-null entry; the assertion covers any other
        // caller.
        cn.norvavio.base.assertions.Asserts.assertNotNull(data);

        PageRequest req;
        if ( data.normalData != null ) {
            // restore rebuilds the saved request; without saved normal data, a ZoomRequest for
            // page 1 with rotation(2) is used.
            req = data.restore();
        } else {
            ZoomRequest.Builder builder = ZoomRequest.obtain();
            builder.rotation(2).withPageIndex(1);

            req = builder.build();
        }

        ReaderGesture readMgr = getReadMgr();
        if (readMgr != null) {
            readMgr.setListener(req, readListener);
        }
    }

    private ReaderGesture getReadMgr() {
        // NullableChain yields null when renderView or its read manager is null, and every caller
        // checks for that.
        return (ReaderGesture) NullableChain.ofNullable(renderView)
                .map(PDFRenderView_Logic::getReadMgr)
                .get();
    }

    private void applyReadBgMode(){
        // renderView is taken once, in the constructor, from the reader's PDF view.
        if (renderView != null) {
                renderView.setReadBGMode(ViewerStateManager.getInstance().getReaderSettings().getBackgroundStyle());
        }
    }

    public void onDocumentReady(PDFDocument doc){
        // A null document changes nothing, not even the background.
        if (doc == null)
            return;

        // The background style is applied before the mode switch and the page request.
        applyReadBgMode();

        dispatchOpen(doc);
    }

    /**
     * Passed with every request; only activation reacts, and only while ReadModeManager is in its
     * first or second mode.
     */
    private ReaderGesture.GestureListener readListener = new ReaderGesture.GestureListener() {
        @Override
        public void onDeactivated(int nLevel) {
        }

        private void showSourcePath(Context context, String path) {
        }

        @Override
        public void onActivated(int nLevel) {
            if (ReadModeManager.getInstance().isModeOne() || ReadModeManager.getInstance().isModeTwo()) {
                // The BasePDFReader is passed as the Context argument.
                showSourcePath(reader, DocumentManager.getInstance().getSourcePath());
            }
        }
    };
}
