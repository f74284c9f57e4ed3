/*
 * Converts between the EXIF orientation tag and a clockwise angle in degrees. readRotation maps
 * rotate-90/180/270 to 90/180/270. Any other tag value, or a read failure, gives 0. writeRotation
 * maps those three angles back, writes normal for every other value, and saves the tag into the
 * file. Both methods swallow every exception.
 */
package pu.pdf.doc.scanner.util;

import android.media.ExifInterface;

public class ExifUtils {

    public static int readRotation(String path) {
        int rotationAngle = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            // Mirrored and transposed orientations fall to the default and give 0, the same as a
            // missing tag.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationAngle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationAngle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationAngle = 270;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
        return rotationAngle;
    }

    public static void writeRotation(String path, int degree) {
        try {
            String orientation;
            switch (degree) {
                case 90:
                    orientation = String.valueOf(ExifInterface.ORIENTATION_ROTATE_90);
                    break;
                case 180:
                    orientation = String.valueOf(ExifInterface.ORIENTATION_ROTATE_180);
                    break;
                case 270:
                    orientation = String.valueOf(ExifInterface.ORIENTATION_ROTATE_270);
                    break;
                // Only exact 90, 180 or 270 match, so -90 or 360 are saved as normal.
                default:
                    orientation = String.valueOf(ExifInterface.ORIENTATION_NORMAL);
                    break;
            }
            ExifInterface exifInterface = new ExifInterface(path);
            exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
            // saveAttributes rewrites the file in place, so the path must be writable.
            exifInterface.saveAttributes();
        } catch (Exception e) {
        }
    }
}
