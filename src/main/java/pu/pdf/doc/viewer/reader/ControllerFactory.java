/*
 * Builds the set of per-mode collaborators a render view needs: scrolling, touch handling, drawing
 * with a background mode, reading gestures, gesture dispatch and page logic. Every method receives
 * the same mode integer.
 */
package pu.pdf.doc.viewer.reader;

import pu.pdf.doc.viewer.gesture.GestureHandler;
import pu.pdf.doc.viewer.reader.gesture.ReaderGesture;
import pu.pdf.doc.viewer.reader.gesture.ReaderTouchHandler;
import pu.pdf.doc.viewer.reader.decor.DecorHost;
import pu.pdf.doc.viewer.reader.render.PageRenderer;
import pu.pdf.doc.viewer.reader.scroll.TouchController;

public interface ControllerFactory {
  TouchController createScrollMgr(int mode);
  ReaderTouchHandler createControllerViews(int mode);
  DecorHost createRender(int mode, int readBGMode);
  ReaderGesture createReadMgr(int mode);
  GestureHandler createGestureDispatch(int mode);
  PageRenderer createBaseLogic(int mode);
}
