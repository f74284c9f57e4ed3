/*
 * Draws the adapter's items as a vertical wheel and turns touches into scrolling, keeping all
 * position state as initPosition plus the pixel offset totalScrollY. getCurrentItem rounds that
 * offset to whole rows, wrapping when loop is set and clamping otherwise. A drag changes the
 * offset directly, a fling starts a SmoothScrollTask, and a release starts a FlingScrollTask
 * toward the nearest row. At most one task is held at a time, because every new one is preceded by
 * cancelScroll.
 */
package pu.pdf.doc.share.ui.widgets.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

import pu.pdf.doc.share.ui.widgets.wheelview.adapter.WheelAdapter;
import pu.pdf.doc.share.ui.widgets.wheelview.label.WheelLabel;
import pu.pdf.doc.share.ui.widgets.wheelview.listener.FlingGestureListener;
import pu.pdf.doc.share.ui.widgets.wheelview.timer.FlingScrollTask;
import pu.pdf.doc.share.ui.widgets.wheelview.timer.SmoothScrollTask;
import pu.pdf.doc.share.ui.widgets.wheelview.timer.WheelMessageHandler;

/**
 * Vertical wheel picker: the adapter's items are drawn one per row, the centre row is the
 * selection. Dragging moves the wheel, a fling keeps it turning (SmoothScrollTask), and when it
 * stops it settles on the nearest item (FlingScrollTask) and reports the selection.
 * totalScrollY is the offset from the initial item in pixels.
 */
public class PDFWheelView extends View {

    public enum ScrollAction {
        CLICK, FLING, DRAG
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    /**
     * Rows the measured height holds; onDraw draws three more so that partly shown rows at both
     * edges are filled.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final WheelMessageHandler handler = new WheelMessageHandler(this);
    private final GestureDetector gestureDetector;
    /**
     * A daemon timer, so pending scroll tasks do not keep the process alive; its tasks run off the
     * main thread.
     */
    private final Timer timer = new Timer("wheel_view", true);
    private TimerTask task;

    private WheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private boolean loop;
    private int initPosition;
    /**
     * Pixels scrolled since initPosition was set; positive values bring later items toward the
     * centre.
     */
    private int totalScrollY;
    /**
     * Raw screen Y of the previous touch event, so each MOVE adds only the distance since then.
     */
    private float lastY;

    public PDFWheelView(Context context) {
        this(context, null);
    }

    public PDFWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(16 * density);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(18 * density);
        centerPaint.setColor(Color.BLACK);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        gestureDetector = new GestureDetector(context, new FlingGestureListener(this));
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setCurrentItem(int index) {
        // The index becomes the base position and the pixel offset starts again from zero, with no
        // animation.
        initPosition = index;
        totalScrollY = 0;
        invalidate();
    }

    public int getInitPosition() {
        return initPosition;
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    public float getItemHeight() {
        // Twice the centre text size: 18dp at density 2 is 36px, so rows are 72px.
        return centerPaint.getTextSize() * 2f;
    }

    public int getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(int totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    /** The handler the scroll tasks post their redraw/settle/select messages to. */
    @Override
    public Handler getHandler() {
        // Returns the wheel's own handler, which exists from construction, instead of the one View
        // provides.
        return handler;
    }

    /** Index of the item in the centre row. */
    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return -1;
        }
        // Example: initPosition 2, offset 50px, rows 36px: round(1.39) is 1, so item 3.
        int index = initPosition + Math.round(totalScrollY / getItemHeight());
        // With loop, floorMod wraps negatives, so -1 over 5 items gives 4; without it the index is
        // clamped to 0..count-1.
        return loop ? Math.floorMod(index, count) : Math.max(0, Math.min(count - 1, index));
    }

    public void onItemSelected() {
        // Skipped on an empty adapter, where getCurrentItem would give -1.
        if (listener != null && getItemsCount() > 0) {
            listener.onItemSelected(getCurrentItem());
        }
    }

    public void cancelScroll() {
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /** Settles on the nearest item. */
    public void smoothScroll(ScrollAction action) {
        cancelScroll();
        float itemHeight = getItemHeight();
        // Offset inside the current row, made non-negative: -10px with 36px rows gives (-10 + 36)
        // % 36 = 26.
        int offset = (int) ((totalScrollY % itemHeight + itemHeight) % itemHeight);
        // Past half a row it rolls forward to the next boundary, otherwise back: 26 gives +10, 14
        // gives -14.
        int distance = offset > itemHeight / 2 ? (int) (itemHeight - offset) : -offset;
        schedule(new FlingScrollTask(this, distance), 10);
    }

    /** Keeps the wheel turning after a fling with the given vertical velocity. */
    public void startFling(float velocityY) {
        cancelScroll();
        schedule(new SmoothScrollTask(this, velocityY), 5);
    }

    private void schedule(TimerTask newTask, long period) {
        task = newTask;
        // Delay 0 runs the task at once; period is the gap in milliseconds between runs, 5 for
        // flings and 10 for settling.
        timer.schedule(newTask, 0, period);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the fling detector consumes skip the drag handling below.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any fling or settle in progress so the finger takes over.
                cancelScroll();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up lowers rawY, so the offset grows and later items rise toward
                // the centre.
                totalScrollY += (int) (lastY - event.getRawY());
                lastY = event.getRawY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing or cancelling mid-row always settles onto the nearest row.
                smoothScroll(ScrollAction.DRAG);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height for five rows, which resolveSize fits to the parent's constraint.
        int height = (int) (getItemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        // First row drawn: the top visible row and one more above it. Offset 50, rows 36,
        // initPosition 2: 2 + 1 - 2 - 1 = 0.
        int first = initPosition + (int) Math.floor(totalScrollY / itemHeight) - VISIBLE_ITEMS / 2 - 1;
        for (int i = first; i <= first + VISIBLE_ITEMS + 2; i++) {
            // Without loop, rows before the first item or after the last stay empty.
            int index = loop ? Math.floorMod(i, count) : i;
            if (index < 0 || index >= count) {
                continue;
            }
            // Row i sits (i - initPosition) rows from the centre, shifted up by the offset.
            float y = centerY + (i - initPosition) * itemHeight - totalScrollY;
            boolean center = Math.abs(y - centerY) < itemHeight / 2;
            Paint paint = center ? centerPaint : textPaint;
            // Subtracting half of ascent + descent puts the text's vertical middle on y, since
            // ascent is negative.
            canvas.drawText(labelOf(adapter.getItem(index)), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    private static String labelOf(Object item) {
        // Items that provide a label show it; anything else shows its toString, and null shows
        // "null".
        if (item instanceof WheelLabel) {
            return ((WheelLabel) item).getLabel();
        }
        return String.valueOf(item);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the scroll task so it no longer drives a detached view.
        cancelScroll();
        super.onDetachedFromWindow();
    }
}
