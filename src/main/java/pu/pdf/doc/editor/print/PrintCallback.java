package pu.pdf.doc.editor.print;

/**
 * Lifecycle notifications from PdfPrintAdapter. onFinish arrives after any pending write has been
 * cancelled.
 */
public interface PrintCallback {
  
  /**
   * Called when the print operation has begun
   */
  void onStart();
  
  /**
   * Called when the print operation has finished
   */
  void onFinish();

}
