/*
 * Builds a PDF from a list of images, with one 612 by 792 point page for each image that can be
 * placed. addImagesToPdf works on copies of the items, and ensureJpegFile records each one in the
 * static cacheEntries list, re-encoding non-JPEG sources to a temporary JPEG. Each recorded image
 * is then rotated into tempDir by rotateToJpeg, re-encoded at quality 90, written to another temp
 * file and placed on its page through computeFitRect. The document is saved only when at least one
 * page got an image, and cleanup then deletes the temp files. cacheEntries and lastErrorCode are
 * shared static state, so two builds must not run at the same time.
 */
package pu.pdf.doc.picture.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.TextUtils;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.IoUtils;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.image.JpegWriter;
import cn.norvavio.moffice.pdf.core.io.PDFDocumentSaver;
import cn.norvavio.moffice.pdf.core.io.SaveFileManager;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import pu.pdf.doc.picture.data.RotationState;
import pu.pdf.doc.picture.paths.PathConstants;
import app.pdf.doc.share.util.BitmapUtils;
import app.pdf.doc.share.util.ViewUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImageToPdf {
   public static final String TAG = "i";
   /**
    * Status of the last build: 1 while it runs normally, 0 for empty input or an image that failed
    * to decode or convert, and -2 after running out of memory.
    */
   private static int lastErrorCode = 1;
   /**
    * Images accepted for the current build, filled by ensureJpegFile and emptied by cleanup.
    */
   private static ArrayList<CacheEntry> cacheEntries = new ArrayList<>();

   /**
    * Returns the number of pages that got an image. Returns 0 when the input is empty, nothing
    * could be placed, saving failed or an exception was thrown.
    */
   public static int addImagesToPdf(Context ctx, String outputPath,List<RotationState>imgPaths) {
      PDFDocument doc = null;
      int addedPageCount = 0;
      try {
         doc = PDFDocument.createEmpty();
         lastErrorCode = 1;
         if (doc == null || imgPaths == null || imgPaths.isEmpty()) {
            lastErrorCode = 0;
            return addedPageCount;
         }
         cacheEntries.clear();
         // setEditPath is later called on these copy() results rather than on the list the caller
         // passed in.
         List<RotationState> pathCopies = new ArrayList<>(imgPaths.size());
         Iterator<RotationState> iterator = imgPaths.iterator();

         while(iterator.hasNext()) {
            RotationState path = iterator.next();
            pathCopies.add(path.copy());
         }

         float pdfPageWidth = 612.0F;
         float pdfPageHeight = 792.0F;
         Logger2.debug(TAG, "imgPaths.size() : " + pathCopies.size());

         for(int i = 0; i < pathCopies.size(); ++i) {
            RotationState ei = pathCopies.get(i);
            // Items with an empty display path are skipped here and never reach cacheEntries, so
            // they get no page.
            if (!TextUtils.isEmpty(ei.getDisplayPath())) {
               boolean suc = ensureJpegFile(ei);
               Logger2.debug(TAG, "convertToPDF   ensureJpegFile : " + suc + "; sErrorCode : " + lastErrorCode);
            }
         }

         List<CacheEntry> imgPaths3 = cacheEntries;

         for(int i = 0; i < imgPaths3.size(); ++i) {
            CacheEntry entry = imgPaths3.get(i);
            String displayPath = entry.item.getDisplayPath();
            int rotation = entry.item.getTotalRotation();
            boolean isRotated = false;
            // A quarter turn swaps the image sides: a 4000 by 3000 image at 90 degrees is laid out
            // as 3000 by 4000 when the fit box is computed.
            if (rotation == 90 || rotation == 270) {
               isRotated = true;
            }

            if (FileStore.exists(displayPath)) {
               // Only the size is read here. The result is non-null unless reading the bounds
               // throws.
               BitmapFactory.Options opts = decodeBounds(displayPath);
               if (opts != null) {
                  PDFPage pdfPage = doc.newPage((double)pdfPageWidth, (double)pdfPageHeight);
                  int olw = opts.outWidth;
                  int olh = opts.outHeight;
                  if (isRotated) {
                     int tmp = olw;
                     olw = olh;
                     olh = tmp;
                  }

                  String newDisPath = rotateToJpeg(displayPath,(int) pdfPage.getRight(), (int) pdfPage.getBottom(),rotation);
                  // A null or missing rotated file leaves this image out of the count.
                  if  (!FileStore.exists(newDisPath)) {
                     Logger2.debug(TAG, "encodeImagePath : " + newDisPath + " IS NOT EXIST!!!");
                  }else {
                     Bitmap bitmap = BitmapUtils.decodeSampledBitmap(newDisPath, olw, olh);
                     byte[] jpegData = JpegWriter.saveJpeg(bitmap, 90);
                     // The box uses the possibly swapped width and height, so the fit matches the
                     // rotated picture.
                     RectF fitBox = computeFitRect(pdfPageWidth, pdfPageHeight, (float)olw, (float)olh);
                     // The engine adds a JPEG from a file; it goes to the temp folder cleared after the build.
                     String jpegPath = PathConstants.tempDir + System.nanoTime() + ".jpg";
                     FileStore.prepareOutputFile(jpegPath);
                     java.nio.file.Files.write(new File(jpegPath).toPath(), jpegData);
                     boolean ok = pdfPage.addJpegImage(jpegPath, fitBox);
                     if (ok) {
                        ++addedPageCount;
                     }
                  }

               }
            }
         }

         // A failed save resets the count, so callers see 0, the same as when no page was filled.
         if (addedPageCount > 0) {
            if (!saveDocument(doc, outputPath)) {
               addedPageCount = 0;
            }
         }

         Logger2.debug(TAG, "addedPageCount : " + addedPageCount);
         return addedPageCount;
      } catch (Exception e) {
         Logger2.debug(TAG, "EXCEPTION : " + e.getMessage());
      } finally {
         // Runs on every exit, including the early return for empty input, so the document is
         // released and the temp files are removed each time.
         if (doc != null) {
            doc.dispose2();
         }

         cleanup();
      }

      return 0;
   }

   /**
    * Deletes the temporary JPEGs that ensureJpegFile created (tempCreated true), found through
    * their edit paths. It then forgets all entries and empties tempDir, which holds this build's
    * rotated and page JPEGs.
    */
   private static void cleanup() {
      int size = cacheEntries.size();

      for(int i = 0; i < size; ++i) {
         CacheEntry ce = cacheEntries.get(i);
         if (ce.tempCreated && !TextUtils.isEmpty(ce.item.getEditPath())) {
            File del = new File(ce.item.getEditPath());
            del.delete();
         }
      }

      cacheEntries.clear();
      FileStore.clearDirectory(PathConstants.tempDir);
   }

   /**
    * Files that already start with the JPEG marker are recorded as they are. Other files are
    * decoded whole and written at quality 65 to a new file in the platform temp directory; that
    * path becomes the item's edit path and is marked for deletion. On a null decode or any error,
    * the item is not recorded and the method returns false, setting lastErrorCode to 0, or to -2
    * for out of memory.
    */
   private static boolean ensureJpegFile(RotationState imageItem ) {
      String imgPath = imageItem.getDisplayPath();
      if(isJpegFile(new File(imgPath))){
         cacheEntries.add(new CacheEntry(imageItem ,false));
         return true;
      }
      Bitmap bmp = null;
      FileOutputStream os = null;

      try {
         bmp = BitmapFactory.decodeFile(imgPath);
         if (bmp == null) {
            lastErrorCode = 0;
            return false;
         }else {
            // Non-JPEG images are re-encoded into a temporary JPEG file
            File tempFile = File.createTempFile("pic", "pdf");
            os = new FileOutputStream(tempFile);
            bmp.compress(Bitmap.CompressFormat.JPEG, 65, os);
            imageItem.setEditPath(tempFile.getAbsolutePath());
            cacheEntries.add(new CacheEntry(imageItem, true));
            return true;
         }
      } catch (OutOfMemoryError e) {
         Logger2.error(TAG, "OutOfMemoryError", e);
         lastErrorCode = -2;
         System.gc();
         return false;
      } catch (Throwable e) {
         lastErrorCode = 0;
         Logger2.error(TAG, "Throwable", e);
         return false;
      }finally {
         IoUtils.closeQuietly(os);
         // Recycling frees the decoded pixels once they are written, on success and failure alike.
         if (bmp != null){
            bmp.recycle();
         }
      }
   }

   /**
    * Saves through PDFDocumentSaver with a size limit of Long.MAX_VALUE. Its temporary files use
    * the folder name save and the suffix .tmp.
    */
   public static boolean saveDocument(PDFDocument doc, String outputPath) {
      SaveFileManager.DefaultSaveFileManager saveFileManager = new SaveFileManager.DefaultSaveFileManager() {
         @Override
         public String getTempDirName() {
            return "save";
         }

         @Override
         public String getTempSuffix() {
            return ".tmp";
         }
      };
      return (new PDFDocumentSaver(doc)).saveWithLimit(outputPath, saveFileManager, Long.MAX_VALUE, false);
   }

   /**
    * inJustDecodeBounds fills outWidth and outHeight without allocating pixels.
    */
   private static BitmapFactory.Options decodeBounds(String path) {
      try {
         BitmapFactory.Options opts = new BitmapFactory.Options();
         opts.inJustDecodeBounds = true;
         BitmapFactory.decodeFile(path, opts);
         return opts;
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * The sample size comes from the image size; the page size passed in is only logged. Returns null
    * when any step throws, including when the source fails to decode. The file in tempDir is named
    * after the current millisecond.
    */
   public static String rotateToJpeg(String path, int pdfW, int pdfH, int degrees) {
      FileOutputStream oism = null;

      String resultPath;
      try {
         BitmapFactory.Options bounds = decodeBounds(path);
         int inSampleSize = calculateSampleSize(bounds.outWidth, bounds.outHeight);
         BitmapFactory.Options options = new BitmapFactory.Options();
         options.inSampleSize = inSampleSize;
         Bitmap img = BitmapFactory.decodeFile(path, options);
         Logger2.debug(TAG, "sampleSize  \uff1a" + inSampleSize + "; width : " + pdfW + "; height : " + pdfH);
         Matrix matrix = new Matrix();
         // The rotation matrix is applied through createBitmap with filtering, which sizes the
         // result to the rotated bounds.
         matrix.postRotate((float)degrees);
         Bitmap newBitmap = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
         String fileName = PathConstants.tempDir + System.currentTimeMillis() + ".jpg";
         File tmp = new File(fileName);
         FileStore.prepareOutputFile(fileName);
         oism = new FileOutputStream(new File(fileName));
         newBitmap.compress(Bitmap.CompressFormat.JPEG, 90, oism);
         resultPath = tmp.getAbsolutePath();
      } catch (Exception e) {
         e.printStackTrace();
         Logger2.debug(TAG, "getEncodeImagePath exception : " + e.getMessage());
         return null;
      } catch (OutOfMemoryError e) {
         Logger2.error(TAG, "OutOfMemoryError", e);
         return null;
      } finally {
         IoUtils.closeQuietly(oism);
      }

      return resultPath;
   }

   // Scales by the smaller ratio, keeps the left edge and centers vertically
   public static RectF computeFitRect(float containerWidth, float containerHeight, float imageWidth, float imageHeight) {
      float scaleX = containerWidth / imageWidth;
      float scaleY = containerHeight / imageHeight;
      // Example: a 612 by 792 page and a 1000 by 500 image give scaleX 0.612 and scaleY 1.584, so
      // scale is 0.612. The image is drawn 612 by 306, centered vertically, within the page.
      float scale = scaleX < scaleY ? scaleX : scaleY;
      float drawW = imageWidth * scale;
      float drawH = imageHeight * scale;
      float offsetX = 0.0F;
      float offsetY = (containerHeight - drawH) / 2.0F;
      float right = offsetX + drawW;
      float bottom = offsetY + drawH;
      return new RectF(offsetX, offsetY, right, bottom);
   }

   // Doubles the sample size until the halved size fits within twice the screen size
   private static int calculateSampleSize(int oltW, int oltH) {
      int screenWidth = ViewUtils.getScreenWidth(AppContext.getContext());
      int screenHeight = ViewUtils.getScreenHeight(AppContext.getContext());

      int size;
      // Example: with a 1080 by 1920 screen the limits are 2160 by 3840. A 4000 by 3000 image
      // halves once to 2000 by 1500, which fits, so the result is 2. The result is always a power
      // of two and at least 1.
      for(size = 1; oltW > screenWidth << 1 || oltH > screenHeight << 1; size <<= 1) {
         oltW >>= 1;
         oltH >>= 1;
      }

      return size;
   }

   // JPEG files start with the bytes FF D8 FF
   private static boolean isJpegFile(File f)  {
      try {
         FileInputStream fileInputStream = new FileInputStream(f);
         // read returns -1 at the end of the stream, so a file shorter than three bytes never
         // matches.
         int[] arr = {fileInputStream.read(), fileInputStream.read(), fileInputStream.read()};
         fileInputStream.close();
         if (arr[0] == 0xFF && arr[1] == 0xD8 && arr[2] == 0xFF){
            return true;
         }
         return false;
      } catch (FileNotFoundException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
      } catch (Exception e) {
         e.printStackTrace();
      }

      return false;
   }

   /**
    * Pairs an accepted item with a flag telling whether its edit path is a temp file that this
    * class created and must delete.
    */
   private static class CacheEntry {
      RotationState item;
      boolean tempCreated;

      CacheEntry(RotationState item, boolean tempCreated) {
         this.item = item;
         this.tempCreated = tempCreated;
      }
   }
}
