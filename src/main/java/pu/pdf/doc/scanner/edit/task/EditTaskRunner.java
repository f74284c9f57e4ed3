/*
 * Runs image edit jobs off the main thread and reports on the main thread. runAsync is the shared
 * path: it posts onTaskStart, runs the job in the background, then posts onFinish if the job
 * returned, or onTaskComplete if it threw. applyFilter crops or rotates the original, filters it,
 * saves it to a new edit path and points the item there. rotateItem advances the stored rotation
 * and saves a supplied bitmap the same way.
 */
package pu.pdf.doc.scanner.edit.task;

import android.graphics.Bitmap;

import java.io.File;
import java.util.List;

import pu.pdf.doc.scanner.edit.EditItem;
import pu.pdf.doc.scanner.geometry.Quadrangle;
import pu.pdf.doc.scanner.util.BitmapUtils;
import pu.pdf.doc.scanner.util.ImageResizer;
import pu.pdf.doc.scanner.util.ScanPaths;
import pu.pdf.doc.scanner.util.ThreadUtil;

public class EditTaskRunner {

    private static EditTaskRunner instance;

    /**
     * Lazily created shared instance; synchronized, so concurrent first calls still create only
     * one.
     */
    public static synchronized EditTaskRunner getInstance() {
        if (instance == null)
            instance = new EditTaskRunner();
        return instance;
    }

    /**
     * Null or empty paths count as missing without touching the file system.
     */
    public static boolean fileExists(String path) {
        if (path != null && path.length() > 0) {
            return new File(path).exists();
        }
        return false;
    }

    /**
     * Skips null and already recycled bitmaps, so it can be called on a filter's input or output
     * alike.
     */
    protected static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * All items are filtered in order inside one background job. An exception from any item stops
     * the remaining items and ends in onTaskComplete.
     */
    public void processItems(List<EditItem> itemList, Callback callback) {

        runAsync(new Runnable() {
            @Override
            public void run() {
                if (itemList == null || itemList.size() == 0) {
                    notifyFinish(callback, false);
                    return;
                }
                for (EditItem item : itemList) {
                    applyFilter(item);
                }
            }
        }, callback);
    }

    /**
     * A null callback posts nothing; otherwise the callback always runs on the main thread.
     */
    private void notifyStart(final Callback callback) {
        if (callback == null) {
            return;
        }
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onTaskStart();
                }
            }
        });
    }

    /**
     * success selects onFinish; anything else selects onTaskComplete.
     */
    private void notifyFinish(final Callback callback, final boolean success) {
        if (callback == null) {
            return;
        }
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    if (success)
                        callback.onFinish();
                    else
                        callback.onTaskComplete();
                }
            }
        });
    }

    public void processItem(final EditItem item, final Callback callback) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                if (item == null) {
                    notifyFinish(callback, false);
                    return;
                }
                applyFilter(item);
            }
        }, callback);
    }

    public void rotateItem(final Bitmap bitmap, final EditItem data, final Callback callback) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                if (data == null) {
                    notifyFinish(callback, false);
                    return;
                }
                final String editPath = data.getEditPath();
                Quadrangle shape = data.getShape();
                int rotationNext;
                // Adds 90 degrees and wraps the result into 0..359, so 270 becomes 0 and a stored
                // -180 becomes 270.
                rotationNext = shape.getRotation() + 90;
                if (rotationNext >= 360) {
                    rotationNext = rotationNext - 360;
                } else if (rotationNext < 0) {
                    rotationNext += 360;
                }
                shape.setRotation(rotationNext);
                data.setShape(shape);

                // The supplied bitmap is saved to a newly built path and replaces the old edit
                // file. The item switches to that path only if the file exists afterwards.
                final String finalPath = ScanPaths.buildEditPath(data, true);
                ImageResizer.saveAndReplace(bitmap, finalPath, editPath);
                if (fileExists(finalPath)) {
                    data.setEditPath(finalPath);
                }
            }
        }, callback);
    }

    /**
     * Throwable is caught, so errors as well as exceptions end in onTaskComplete instead of
     * escaping the worker thread.
     */
    public void runAsync(final Runnable task, final Callback callback) {
        notifyStart(callback);
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                    notifyFinish(callback, true);
                } catch (Throwable e) {
                    notifyFinish(callback, false);
                }
            }
        });
    }

    /**
     * Runs on the caller's thread; the async wrappers call it from the background.
     */
    public void applyFilter(EditItem data) {
        final String finalPath = ScanPaths.buildEditPath(data, true);
        Bitmap bitmap = null;

        // A select-all shape skips cropping and only rotates the whole original; otherwise the
        // shape's corners drive the crop before rotation.
        if (data.getShape().isSelectedAll()) {
            bitmap = BitmapUtils.rotateBitmap(null, data.getOriginPath(), data.getShape().getRotation());
        } else {
            float[] scaledPoints = data.getShape().toPoints();
            bitmap = BitmapUtils.cropAndRotate(scaledPoints, null, data);
        }
        Bitmap result = data.getFilterItem().process(bitmap);
        // The filter may return its own input, so only a distinct input is recycled; this keeps
        // the result usable for saving.
        if (result != bitmap) {
            recycleBitmap(bitmap);
        }

        ImageResizer.saveAndReplace(result, finalPath, data.getEditPath());
        if (fileExists(finalPath)) {
            data.setEditPath(finalPath);
        }
        // The saved file is then resized in place, with the same path as source and destination.
        ImageResizer.resizeFile(finalPath, finalPath, 1f, 1f, 60);
        recycleBitmap(result);
    }

    public interface Callback {
        void onTaskStart();

        void onFinish();

        void onTaskComplete();
    }
}
