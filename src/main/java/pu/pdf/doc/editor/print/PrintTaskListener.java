package pu.pdf.doc.editor.print;

/**
 * Outcomes reported by PdfPrinter. onFileMissing means no print job was created.
 */
public interface PrintTaskListener {
  
  /**
   * Called when the print operation has finished
   */
  void onPrintFinished();
  
  /**
   * Called when the print operation has failed
   */
  void onPrintFailed();
  
  /**
   * Called when the print file is missing
   */
  void onFileMissing();
}
