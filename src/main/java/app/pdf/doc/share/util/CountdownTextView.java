/*
 * A text view that holds countdown settings: an interval and a total count, read from the
 * CountdownTextView styleable in XML and replaceable by the setters, plus a listener slot whose
 * interface declares no methods.
 */
package app.pdf.doc.share.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import pu.pdf.doc.share.R;

public class CountdownTextView extends AppCompatTextView {
    private long intervalTime;
    private long timeCount;
    private CountdownListener countdownListener;

    public CountdownTextView (Context context) {
        this(context, null);
    }

    public CountdownTextView (Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownTextView (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after the superclass constructor, so attribute values replace the zero field
        // defaults; all three constructors chain down to here.
        readAttributes(context, attrs);
    }

    private void readAttributes (Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountdownTextView);

        intervalTime = typedArray.getInteger(R.styleable.CountdownTextView_time_interval, 1000);
        // Missing attributes fall back to 1000 for the interval and 5000 for the count; getInteger
        // yields an int that is widened into the long fields.
        timeCount = typedArray.getInteger(R.styleable.CountdownTextView_time_count, 5000);

        typedArray.recycle();
    }

    public void setCountdownListener (CountdownListener countdownListener) {
        this.countdownListener = countdownListener;
    }

    public void setIntervalTime (long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setTimeCount (long timeCount) {
        this.timeCount = timeCount;
    }

    public interface CountdownListener {
    }
}
