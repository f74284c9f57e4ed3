/*
 * Tracks the screen orientation and tells registered listeners about a change in two steps.
 * onOrientationPending fires as soon as a configuration with a new orientation arrives, and
 * onOrientationChanged fires after the next global layout. The change also goes out as a local
 * "_ORIENTATION" broadcast carrying the new Configuration. onCreate records the starting
 * orientation before super.onCreate, so the first change is compared against it.
 */
package pu.pdf.doc.share.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewTreeObserver;

import java.util.Iterator;
import java.util.Vector;

public class OrientationActivity extends BaseFragmentActivity implements ViewTreeObserver.OnGlobalLayoutListener {
    private int orientation;
    /**
     * Listeners stay registered until clearOrientationListeners; null ones are never added.
     */
    private Vector<OrientationListener> orientationListeners = new Vector<>();

    public interface OrientationListener {
        void onOrientationChanged(int orientation);

        void onOrientationPending(int orientation);
    }

    private void notifyOrientationChanged(int orientation) {
        Iterator it = this.orientationListeners.iterator();
        while (it.hasNext()) {
            ((OrientationListener) it.next()).onOrientationChanged(orientation);
        }
    }

    private void notifyOrientationListeners(int orientation) {
        Iterator it = this.orientationListeners.iterator();
        while (it.hasNext()) {
            ((OrientationListener) it.next()).onOrientationPending(orientation);
        }
    }

    public void addOrientationListener(OrientationListener listener) {
        if (listener != null) {
            this.orientationListeners.add(listener);
        }
    }

    public void clearOrientationListeners() {
        this.orientationListeners.clear();
    }

    public int updateOrientation() {
        this.orientation = getResources().getConfiguration().orientation;
        return this.orientation;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Compared before super runs and before the field updates; an unchanged orientation sends
        // nothing.
        boolean isNewConfig = this.orientation != newConfig.orientation;
        super.onConfigurationChanged(newConfig);
        if (isNewConfig) {
            this.orientation = newConfig.orientation;
            notifyOrientationListeners(newConfig.orientation);
            if (getWindow() != null) {
                // One-shot: onGlobalLayout removes it after notifying, so each change yields one
                // onOrientationChanged.
                getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
            }
            Intent intent = new Intent("_ORIENTATION");
            intent.putExtra("configuration", newConfig);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        }
    }

    protected void onCreate(Bundle bundle) {
        updateOrientation();
        super.onCreate(bundle);
    }

    /**
     * Runs once the new layout has been laid out, reporting the orientation stored by
     * onConfigurationChanged.
     */
    public void onGlobalLayout() {
        notifyOrientationChanged(this.orientation);
        if (getWindow() != null) {
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
