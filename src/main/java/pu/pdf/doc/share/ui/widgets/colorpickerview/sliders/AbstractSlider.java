package pu.pdf.doc.share.ui.widgets.colorpickerview.sliders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import pu.pdf.doc.share.ui.widgets.colorpickerview.ColorPickerView;

/**
 * Representing a slider in the library.
 *
 * An Abstract Slider to represent a slider. Every possible Slider has to hold references to it's selector and the parent ColorPicker.
 * And of course a color, a selector position and a method to compute the current color.
 */
public abstract class AbstractSlider extends FrameLayout
{
	protected Paint fillPaint, strokePaint;
	protected Drawable selectorDrawable;
	public ColorPickerView colorPickerView;
	/**
	 * Ranges from 0 to 1 after a move; starts at 1 to match the selector being placed at the right
	 * edge on first layout.
	 */
	protected float selectorPosition = 1;
	protected int strokeWidth = 2;
	protected int strokeColor = 0xff000000;
	/**
	 * -1 is 0xFFFFFFFF, opaque white, as an ARGB int.
	 */
	protected int color = -1;
	private ImageView selector;



	public AbstractSlider(Context context) {
		super(context);
		init();
	}

	public AbstractSlider(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes are read before init() so selectorDrawable and the stroke settings are in
		// place when the paints and selector are built. The one-argument constructor skips this,
		// so selectorDrawable stays null there.
		readAttributes(attrs);
		init();
	}

	public AbstractSlider(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
		init();
	}

	/**
	 * Setup listener to overlay the selector position.
	 *
	 * General setup the listener:
	 *    Remove the global on layout listener
	 *    set the selector position on the slider
	 */
	private void setupLayoutListener()
	{
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
			@Override
			public void onGlobalLayout() {
				// Removed on the first layout pass so the initial placement runs only once; the
				// older method name is needed below API 16.
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					getViewTreeObserver().removeGlobalOnLayoutListener(this);
				} else {
					getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}

				selector.setX(getMeasuredWidth() - selector.getMeasuredWidth());
			}
		});
	}

	/**
	 * Starting point for the initialisation of the slider.
	 *
	 * Building the selector and paints and add the selector to the slider.
	 * Additionally initiate the layout listener to set the initial selector position.
	 */
	private void init()
	{
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setColor(strokeColor);
		setBackgroundColor(Color.WHITE);

		selector = new ImageView(getContext());

		// Without a drawable the selector is never added and measures 0 wide.
		if(selectorDrawable != null) {
			selector.setImageDrawable(selectorDrawable);
			LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_VERTICAL;
			addView(selector, params);
		}

		setupLayoutListener();
	}

	private void moveSelector(MotionEvent event)
	{
		float x = event.getX();

		// Example: width 300, selector 20 gives minX 20 and maxX 280; touch x 150 gives (150 - 20)
		// / 260 = 0.5.
		float minX = selector.getMeasuredWidth();
		float maxX = getMeasuredWidth() - selector.getMeasuredWidth();

		if(x < minX) {
			x = minX;
		}

		if(x > maxX) {
			x = maxX;
		}

		float minMaxRange = maxX - minX;
		float xInRange = x - minX;

		selectorPosition = xInRange / minMaxRange;

		Point point = new Point((int) event.getX(), (int) event.getY());

		// The drawn selector follows the raw touch x, centred on the finger, not the clamped x
		// used for selectorPosition.
		selector.setX(point.x - selector.getMeasuredWidth()/2);

		// Listeners are told fromUser = true before the drawn position is clamped below.
		colorPickerView.notifyColorChanged(computeColor(), true);

		// Drawn position is kept in [0, width - selector width], a wider band than the one used
		// for selectorPosition.
		int maxPos = getMeasuredWidth() - selector.getMeasuredWidth();

		if (selector.getX() >= maxPos) {
			selector.setX(maxPos);
		}

		if (selector.getX() <= 0) {
			selector.setX(0);
		}
	}

	/**
	 * The last computed color of the slider.
	 *
	 * @return The last computed color of the slider.
	 */
	public int getColor()
	{
		return color;
	}

	/**
	 * getter of the position of the slider.
	 *
	 * @return The position of the slider
	 */
	public float getSelectorPosition() {
		return selectorPosition;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		final float measuredWidth = getMeasuredWidth();
		final float measuredHeigth = getMeasuredHeight();

		canvas.drawRect(0, 0, measuredWidth, measuredHeigth, fillPaint);
		// A stroke is centred on the rectangle edge, so half its width falls outside the view.
		canvas.drawRect(0, 0, measuredWidth, measuredHeigth, strokePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Without a parent picker, touches are not consumed.
		if (colorPickerView == null) {
			return false;
		}

		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// When getACTON_UP() is true only the release moves the selector; otherwise DOWN
				// and MOVE do. Returning true on DOWN is what keeps MOVE and UP events coming.
				if(!colorPickerView.getACTON_UP()) {
					selector.setPressed(true);
					moveSelector(event);
				}
				return true;

			case MotionEvent.ACTION_UP:
				if(colorPickerView.getACTON_UP()) {
					selector.setPressed(true);
					moveSelector(event);
				}
				return true;

			// Other actions, such as CANCEL, clear the pressed state; UP does not.
			default:
				selector.setPressed(false);
				return false;
		}
	}

	/**
	 * Computes the color for the current selector position.
	 *
	 * Is implemented by all possible sliders.
	 *
	 * @return The selected color.
	 */
	public abstract int computeColor();

	/**
	 * Read needed arguments from an attributeSet.
	 *
	 * Implemented by the sliders to work with all possible arguments.
	 *
	 * @param attrs The attributeSet to be read.
	 */
	protected abstract void readAttributes(AttributeSet attrs);
}
