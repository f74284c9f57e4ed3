/*
 * Corrects the perspective of a scanned photo off the main thread. processAsync posts onStart to
 * the main handler and submits a ProcessTask to the IO pool. The task fills a ProcessState with
 * the border corners and a decoded bitmap, rotates the bitmap by the shape's rotation and warps it
 * with ScanProcessor.transformBitmap. It writes the result as a JPEG to the bean's edit path, then
 * posts onSuccess or onError back to the main handler.
 */
package pu.pdf.doc.picture.config;

import android.graphics.Bitmap;

import java.io.File;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.base.threads.ThreadPools;
import pu.pdf.doc.picture.data.ScanBean;
import pu.pdf.doc.scanner.util.BitmapUtils;
import pu.pdf.doc.share.ScreenInfo;
import app.pdf.doc.share.util.MainThreadHandler;

public class ScanImageProcessor {

   static String TAG ="Auto_Test";
   private static ScanImageProcessor instance;
   private BitmapUtils bitmapLoader = new BitmapUtils();
   private int screenWidth = ScreenInfo.getScreenWidth();
   private int screenHeight = ScreenInfo.getScreenHeight();



   private ScanImageProcessor() {
   }

   /**
    * Created once, with the class lock guarding creation on first use.
    */
   public static ScanImageProcessor getInstance() {
      if (instance == null) {
         synchronized(ScanImageProcessor.class) {
            if (instance == null) {
               instance = new ScanImageProcessor();
            }
         }
      }

      return instance;
   }

   /**
    * True only for a non-empty path to a file that exists.
    */
   private static boolean fileExists(String path) {
      return path != null && path.length() > 0 && (new File(path)).exists();
   }

   /**
    * A null bitmap gives null. When detection finds no corners, CornerPoints builds them from the
    * bitmap's width and height.
    */
   public float[] detectBorderCorners(Bitmap bm) {
      if (bm == null) {
         return null;
      } else {
         float[] corners = ScanProcessor.detectCorners(AppContext.getContext(), bm);
         if (corners == null) {
            corners = CornerPoints.corners(bm.getWidth(), bm.getHeight());
         }

         return corners;
      }
   }

   /**
    * Corners saved on the bean's shape take priority. Detection runs only when none are saved, and
    * it runs on the bitmap decoded here from the original path with the limit 20000000.
    */
   public void fillProcessState(ScanBean bean, ScanImageProcessor.ProcessState state) {
      if (bean.getShape() != null && bean.getShape().getBorderCornerPoints() != null) {
         state.corners = bean.getShape().getBorderCornerPoints();
      }

      if (state.bitmap == null) {
         state.bitmap = BitmapUtils.decodeScaled(bean.getOriginalPath(), 20000000L);
      }

      if (state.corners == null) {
         state.corners = ScanProcessor.detectCorners(AppContext.getContext(), state.bitmap);
      }

   }

   /**
    * Only nonzero multiples of 90 cause a rotation, negative ones included because -90 % 90 is 0.
    * For 0 or 45 the same bitmap comes back.
    */
   final Bitmap rotateBitmap(Bitmap bm, int rotation) {
      return rotation != 0 && rotation % 90 == 0 ? BitmapUtils.rotateBitmap(bm, null, rotation) : bm;
   }

   /**
    * When no bitmap is given, decodes the original again with the same limit.
    */
   final Bitmap correctPerspective(float[] ps, Bitmap bm, String originalPath) {
      if (bm == null) {
         bm = BitmapUtils.decodeScaled(originalPath, 20000000L);
      }

      Bitmap bitmap =  ScanProcessor.transformBitmap(AppContext.getContext(), bm, ps);
      return  bitmap;
   }

   /**
    * Nothing happens, not even onStart, for a null bean or a missing original file. onStart is
    * posted before the task is submitted, so on the main handler it runs ahead of the result.
    */
   public void processAsync(ScanBean bean, ScanImageProcessor.ProcessCallback callback, boolean forced) {
      if (bean != null && fileExists(bean.getOriginalPath())) {
         MainThreadHandler.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
               if (callback != null) {
                  callback.onStart();
               }

            }
         });
         ThreadPools.submitIoRunnable(new ScanImageProcessor.ProcessTask(this, bean, callback));
      }

   }

   public  interface ProcessCallback {
      void onStart();

      void onSuccess(ScanBean bean);

      void onError(Throwable error);
   }

   /**
    * Working data for one task, the border corners and the source bitmap, filled by
    * fillProcessState.
    */
   class ProcessState
   {
      float[] corners;
      Bitmap bitmap;
   }


   class ProcessTask implements Runnable {
      final ScanBean bean;
      final ProcessCallback callback;
      final ScanImageProcessor owner;
      /**
       * Read from the bean when the task starts; the output JPEG is written there.
       */
      String editPath;

      ProcessTask(ScanImageProcessor owner, ScanBean bean, ProcessCallback callback) {
         this.owner = owner;
         this.bean = bean;
         this.callback = callback;
      }

      @Override
      public void run() {
         try {
            this.editPath = this.bean.getEditPath();
            ScanImageProcessor.ProcessState state = this.owner.new ProcessState();
            ( this.owner).fillProcessState(this.bean, state);
            Bitmap re_bitmap = ( this.owner).rotateBitmap(state.bitmap, this.bean.getShape().getRotation());
            Bitmap bitmap =  ( this.owner).correctPerspective(state.corners, re_bitmap, this.bean.getOriginalPath());
            BitmapFileUtil.saveBitmap(bitmap, this.editPath);
            MainThreadHandler.getInstance().getHandler().post(new ScanImageProcessor.ProcessTask.SuccessNotifier(this));
         } catch (OutOfMemoryError e) {
            System.gc();
            e.printStackTrace();
            Logger2.debug(TAG, "OutOfMemoryError : " + e.getMessage());
            MainThreadHandler.getInstance().getHandler().post(new ScanImageProcessor.ProcessTask.ErrorNotifier(this, new RuntimeException(e)));
         } catch (Exception e) {
            e.printStackTrace();
            MainThreadHandler.getInstance().getHandler().post(new ScanImageProcessor.ProcessTask.ErrorNotifier(this, e));
         }

      }

      /**
       * Runs on the main handler and skips a null callback.
       */
      class SuccessNotifier implements Runnable {
         final ScanImageProcessor.ProcessTask task;

         SuccessNotifier(ScanImageProcessor.ProcessTask task) {
            this.task = task;
         }

         @Override
         public void run() {
            if (task.callback != null) {
               task.callback.onSuccess(this.task.bean);
            }

         }
      }

      /**
       * Runs on the main handler and skips a null callback.
       */
      class ErrorNotifier implements Runnable {
         final Exception exception;
         final ScanImageProcessor.ProcessTask task;

         ErrorNotifier(ScanImageProcessor.ProcessTask task, Exception exception) {
            this.task = task;
            this.exception = exception;
         }

         @Override
         public void run() {
            if (task.callback != null) {
               task.callback.onError(this.exception);
            }

         }
      }
   }


}
