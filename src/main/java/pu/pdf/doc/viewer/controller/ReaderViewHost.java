/*
 * Contract for the object that builds and owns the reader's views: set up by initViews, queried
 * for render, root and container views, given key events, told when ready, and torn down by
 * dispose.
 */
package pu.pdf.doc.viewer.controller;

import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import pu.pdf.doc.viewer.BasePDFReader;
import pu.pdf.doc.viewer.reader.PDFRenderView;

public interface ReaderViewHost {

    void dispose();

    void initViews();

    PDFRenderView getRenderView();

    BasePDFReader getReader();

    View getRootView();

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);

    void onReady();

    FrameLayout getTopContainer();

    FrameLayout getBottomContainer();
}
