/*
 * Fills a ScanPoint with the default display's width and height in pixels and its density, read
 * from the WindowManager display metrics. Here posX and posY carry sizes, not a position.
 */
package pu.pdf.doc.scanner.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import pu.pdf.doc.scanner.view.ScanPoint;

public class ScreenInfoProvider {

    public static ScanPoint createScreenInfo(Context context) {
        ScanPoint screenInfo = new ScanPoint();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        screenInfo.posX = dm.widthPixels;
        screenInfo.posY = dm.heightPixels;
        screenInfo.ratio = dm.density;
        return screenInfo;
    }

}
