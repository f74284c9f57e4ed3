/*
 * Contract a render view uses to drive gesture handling: pass in touch events, wire the
 * controller, listener and interceptor, and release everything with dispose.
 */
package pu.pdf.doc.viewer.gesture;

import android.view.MotionEvent;

import androidx.core.view.GestureDetectorCompat;

import pu.pdf.doc.viewer.reader.scroll.TouchController;

public interface GestureHandler {
	void setTouchInterceptor(TouchInterceptor interceptor);

	GestureDetectorCompat getGestureDetector();

	void setLayoutController(TouchController controller);

	void dispose();

	void setListener(GestureListenerAdapter adapter);

	boolean onTouchEvent(MotionEvent event);
}
