/*
 * Prints a document in two steps. It first asks SaveController to save the document into a temp
 * file under the print directory, then hands that file to the system PrintManager through
 * PdfPrintAdapter. Calls run from start to openDocument, then to printDocument when SaveController
 * calls onError; the other save callbacks do nothing. When the print session finishes, the temp
 * file is deleted and the PrintTaskListener is told.
 */
package pu.pdf.doc.editor.print;

import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.print.PrintAttributes;
import android.print.PrintManager;

import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.io.DocumentSaver;

import java.io.File;
import java.io.IOException;

import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.storage.PathManager;
import pu.pdf.doc.viewer.core.save.SaveController;

public class PdfPrinter implements DocumentSaver.SaveListener {
  
  private PrintTaskListener listener;
  private File tempFile;
  private Context context;
  
  public PdfPrinter() {
    EventTracker.getInstance().trackPrintClick();
  }
  
  /**
   * Needs tempFile set by start. The save result arrives through this class's SaveListener
   * methods.
   */
  private void openDocument() {
    SaveController.getInstance().removeListener(this);
    SaveController.getInstance().addListener(this);
    SaveController.getInstance().saveFileTo(tempFile.getAbsolutePath(), true);
  }
  
  private void printDocument() {
    if(tempFile == null || !tempFile.exists()) {
      listener.onFileMissing();
      return;
    }
    try {
      
      ParcelFileDescriptor descriptor =
              ParcelFileDescriptor.open(tempFile, ParcelFileDescriptor.MODE_READ_ONLY);
      // Opening the file as a PdfRenderer makes an unreadable or non-PDF file throw here, and the
      // catch below reports that as a print failure.
      new PdfRenderer(descriptor);
  
      // Create a print job with name and adapter instance
      PrintManager printManager =
              (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
  
      PrintAttributes atr = new PrintAttributes.Builder()
              .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
              .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
      printManager.print("PDFPrint",
              new PdfPrintAdapter(tempFile.getName(), tempFile.getPath(), new PrintCallback() {
                @Override
                public void onStart() {
                }
  
                @Override
                public void onFinish() {
                  // Deleting and nulling tempFile means a later printDocument call reports the
                  // file as missing.
                  if (null != tempFile) {
                    FileStore.deleteFile(tempFile);
                    tempFile = null;
                  }
                  listener.onPrintFinished();
                }
              }), atr);
      
    } catch(Exception e) {
      listener.onPrintFailed();
      Logger2.d("PrintTask", e.getLocalizedMessage());
    }
  }
  
  @Override
  public void onInterrupted() {
    // Only unregisters: the listener is not told and the temp file stays in place.
    SaveController.getInstance().removeListener(this);
  }

  public void start(Context context, File file, PrintTaskListener listener) {
    this.context = context;
    this.listener = listener;
    try {
      this.tempFile = new File(PathManager.getInstance().getConfig().getPrintDir(), file.getName());
      // If creating the file throws, the stack trace is printed and no save starts, so the
      // listener gets no callback.
      FileStore.createFile(this.tempFile.getAbsolutePath());
      openDocument();
    } catch(IOException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onSaved(String path) {
  }

  @Override
  public void onError(int error, String msg) {
    printDocument();
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onProgress(float progress) {
  }
}
