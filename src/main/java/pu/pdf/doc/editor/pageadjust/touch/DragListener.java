/*
 * Callbacks for the start and end of a drag, used by DragCallback for both view holders and the
 * screen.
 */
package pu.pdf.doc.editor.pageadjust.touch;

public interface DragListener {

    void onDragStarted();

    void onDragFinished();
}
