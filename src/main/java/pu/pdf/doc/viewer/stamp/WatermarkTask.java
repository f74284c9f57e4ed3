/*
 * Draws a bitmap from the app's assets and two text lines as an annotation through
 * AnnotationWriter. execute consults checkReady first, which yields false when page 1 cannot be
 * fetched. When checkReady is false, the result depends on drawFromAssets loading the asset and
 * the writer's write succeeding.
 */
package pu.pdf.doc.viewer.stamp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.std.PDFPage;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.viewer.writer.AnnotationWriter;

public class WatermarkTask implements Task {

    private final String firstLine;
    private final String secondLine;
    private final String assetName;

    public WatermarkTask(String assetName, String firstLine, String secondLine) {
        this.assetName = assetName;
        this.firstLine = firstLine;
        this.secondLine = secondLine;
    }

    private boolean drawFromAssets() {
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = cn.norvavio.base.AppContext.getContext().getAssets().open(assetName);
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // An asset that is missing or cannot be decoded gives false without writing anything.
        if (bitmap == null) {
            return false;
        }
        // Two stacked text boxes span x 43 to 553: the first line lies between y 509 and 418, the
        // second between 418 and 340, so they share the 418 edge.
        return new AnnotationWriter.Builder()
                .setBitmap(bitmap)
                .addItem(new RectF(43, 509, 553, 418), firstLine)
                .addItem(new RectF(43, 418, 553, 340), secondLine)
                .build().write();
    }

    private boolean checkReady() {
        PDFPage page = cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().getPage(1);
        if (page == null) {
            return false;
        }
        List<String> array = new ArrayList<>();
        array.add(firstLine);
        array.add(secondLine);
        return array.size() == 0;
    }

    @Override
    public boolean execute() {
        // Drawing happens only when checkReady is false; a true result skips it and still
        // succeeds.
        if (!checkReady()) {
            if (!drawFromAssets()) {
                return false;
            }
        }

        return true;
    }
}
