/*
 * Records a hand-drawn signature. Touch events go to a stroke smoother built with this object as
 * its listener, and the start, add and finish callbacks grow two lists of Painters, one at full
 * size and one at reduced scale. The two lists stay index-aligned because each stroke adds one
 * Painter to each. addLabel renders the full-size strokes over the signature background into a PNG
 * and saves their points as a type 2 record. onChanged passes the scaled list to the shared
 * registry, while onFinish passes the full-size list.
 */
package pu.pdf.doc.viewer.sign.proxy;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.sign.data.SignRepresentation;
import cn.norvavio.moffice.pdf.core.sign.data.StrokePoint;

import java.util.ArrayList;

import app.pdf.doc.share.util.ViewUtils;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.sign.brush.model.Painter;
import pu.pdf.doc.viewer.sign.io.SignFiles;
import pu.pdf.doc.viewer.sign.manager.SignManager;
import pu.pdf.doc.viewer.stroke.AbstractTool;
import pu.pdf.doc.viewer.stroke.SmoothStrokeBuilder;
import pu.pdf.doc.viewer.stroke.StrokeListener;

public class PenSignProxy extends AbstractTool implements StrokeListener {

    private SmoothStrokeBuilder tracker;
    private ArrayList<Painter> painters;
    // Each stroke is also recorded at reduced scale (x / 6, y / 4, pressure / 2).
    private ArrayList<Painter> scaledPainters;

    public PenSignProxy(Context context) {
        super(context);
        painters = new ArrayList<>();
        scaledPainters = new ArrayList<>();
        tracker = new SmoothStrokeBuilder(this, ViewUtils.dpToPx(this.context, 1));
    }

    private void handleTouch(MotionEvent event) {
        tracker.addMotionEvent(event);
    }

    private void savePicture(int w, int h, String id) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Resources resources = context.getResources();
        int backgroundId = R.drawable.pdf_sign_bg;
        // The background resource is stretched over the whole w by h panel before the strokes are
        // drawn on top of it.
        canvas.drawBitmap(BitmapFactory.decodeResource(resources, backgroundId),
                new Rect(0, 0,
                        BitmapFactory.decodeResource(resources, backgroundId).getWidth(),
                        BitmapFactory.decodeResource(resources, backgroundId).getHeight()),
                new Rect(0, 0, w, h), paint);
        draw(w, h, canvas);
        SignFiles.saveSignPic(bitmap, id);
    }

    private void savePoints(int w, int h, String id) {
        ArrayList<ArrayList<StrokePoint>> paths = new ArrayList<>();
        for (Painter painter : painters) {
            // Each Painter contributes one path, so the order of strokes in the record matches the
            // order in which they were drawn.
            paths.add(painter.getPoints());
        }
        SignRepresentation representation = new SignRepresentation();
        representation.color = color;
        representation.strokeWidth = width;
        representation.paths = paths;
        representation.signPanelWidth = w;
        representation.signPanelHeight = h;
        representation.signType = 2;
        SignFiles.saveSignPoints(representation, id);
    }

    @Override
    public void addLabel(int w, int h, String id) {
        Logger2.d("SignBrushDrawProxy", "w-->" + w + "  h-->" + h);
        // When there are no strokes, nothing is saved, neither the picture nor the record.
        if (painters.isEmpty()) {
            return;
        }
        savePicture(w, h, id);
        savePoints(w, h, id);
    }

    @Override
    public void clear() {
        if (painters != null) {
            painters.clear();
            // Both lists are emptied together to keep their indices matched.
            scaledPainters.clear();
        }
    }

    @Override
    public void onReset() {
        super.onReset();
        tracker.reset();
    }

    @Override
    public void addPoint(float x, float y, float pressure) {
        int len = painters.size();
        // The first point that arrives with no stroke open starts one, and the recursive call then
        // takes the else branch and adds the same point to that stroke.
        if (len == 0) {
            startPoint(x, y, pressure);
            addPoint(x, y, pressure);
        } else {
            painters.get(len - 1).addPoint(x, y, pressure);
            // For example, (600, 400, 1.0) is recorded in the scaled list as (100, 100, 0.5).
            scaledPainters.get(len - 1).addPoint(x / 6, y / 4, pressure / 2);
        }
    }

    @Override
    public void draw(int w, int h, Canvas canvas) {
        if (painters.isEmpty()) {
            return;
        }

        final int len = painters.size();
        for (int i = 0; i < len; i++) {
            painters.get(i).draw(canvas, 0, 0);
        }
    }

    @Override
    public float getMinDistance() {
        return width;
    }

    @Override
    public void startPoint(float x, float y, float pressure) {
        Painter painter = new Painter(color, width);
        painter.startStroke(x, y, pressure);
        painters.add(painter);

        painter = new Painter(color, width);
        painter.startStroke(x / 6, y / 4, pressure / 2);
        scaledPainters.add(painter);
    }

    @Override
    public void onChanged() {
        for (Painter painter : painters) {
            painter.setColorAndWidth(color, width);
        }
        for (Painter painter : scaledPainters) {
            painter.setColorAndWidth(color, width);
        }

        // A style change sends the scaled Painters to the registry, while onFinish sends the
        // full-size ones.
        SignManager.getInstance().getRegistry().notifyPainters(scaledPainters);
    }

    @Override
    public void onFinish() {
        int len = painters.size();
        // Only the newest stroke is closed, at the same index in both lists.
        if (len > 0) {
            painters.get(len - 1).endStroke();
            scaledPainters.get(len - 1).endStroke();
        }

        SignManager.getInstance().getRegistry().notifyPainters(painters);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleTouch(event);
        return true;
    }
}
