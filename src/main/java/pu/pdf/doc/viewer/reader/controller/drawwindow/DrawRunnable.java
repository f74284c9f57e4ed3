/*
 * A Runnable whose run method does nothing when executed.
 */
package pu.pdf.doc.viewer.reader.controller.drawwindow;

class DrawRunnable implements Runnable {

    @Override
    public void run() {
    }
}
