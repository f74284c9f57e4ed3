/*
 * Shows a floating tip with the name of the file given by the "path" extra, and opens that file in
 * the PDF reader when the tip is tapped. onCreate builds the view with createView, registers the
 * home-key receiver, then handleIntent reads the extras and showTip checks the file, fills in its
 * name, wires the listeners and fades the tip in. onNewIntent runs the same path with the new
 * intent. The tip closes after 6 seconds, on a touch outside it, or on a home key broadcast, and
 * finish skips the closing transition.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.hometips;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.hometips.floatview.FadeFloatView;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.hometips.floatview.FloatView;

import java.io.File;

import pu.pdf.doc.document.common.db.controller.RecentReadingManager;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.analytics.LegacyEvents;

@Route(path = "/fileradar/FloatTipsActivity")
public class ActFloatTip extends Activity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Created once in onCreate before any other use; showTip, onTouch and the delayed fade all
     * read its views.
     */
    private FloatView floatView;

    /**
     * Filled from the "path" extra by readExtras; showTip requires it to name an existing file,
     * and onClick hands it to the reader.
     */
    private String path;

    private BroadcastReceiver closeReceiver;

    private String fromSource;

    /**
     * Every type, "bottom" and "float" included, gets a FadeFloatView; so does a missing type.
     */
    private FloatView createView(Intent intent) {
        String type = intent.getStringExtra("type");
        FloatView floatView;
        if ("bottom".equals(type)) {
            floatView = new FadeFloatView(this);
        } else if ("float".equals(type)) {
            floatView = new FadeFloatView(this);
        } else {
            floatView = new FadeFloatView(this);
        }
        return floatView;
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, and 0 for both enter and exit means the activity closes with no
        // window transition.
        overridePendingTransition(0, 0);
    }

    private void handleIntent(Intent intent) {
        // The extras must be read first because showTip checks and displays the path they set.
        readExtras(intent);
        showTip();
    }

    private void registerCloseReceiver() {
        closeReceiver = new SystemDialogReceiver();
        // The system sends this broadcast when system dialogs should close, and the "reason" extra
        // tells why, which SystemDialogReceiver checks.
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(closeReceiver, filter);
    }

    private void showTip() {
        // A null or empty path, or a file that no longer exists, closes the activity before any
        // view is filled or animated.
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            finish();
            return;
        }
        // Only the last path segment is shown, so "/sdcard/docs/report.pdf" appears as
        // "report.pdf".
        TextView titleView = floatView.getTipView().findViewById(R.id.name);
        titleView.setText(file.getName());
        floatView.getTipView().setOnClickListener(this);
        // The listener is set on the root view, so touches anywhere in the window reach onTouch.
        floatView.getRootView().setOnTouchListener(this);
        floatView.fadeIn();
        // Hide the tip automatically after a few seconds
        floatView.getRootView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // fadeOut takes 300 ms and finish runs in its callback, so the tip is faded out
                // before the activity closes.
                floatView.fadeOut(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        }, 6000);
    }

    private void unregisterCloseReceiver() {
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
            // Clearing the field makes a second call do nothing instead of unregistering the same
            // receiver again.
            closeReceiver = null;
        }
    }

    private void readExtras(Intent intent) {
        path = intent.getStringExtra("path");
        fromSource = intent.getStringExtra("fromEn");
    }

    @Override
    public void onClick(View v) {
        EventTracker.getInstance().trackFileRadarPageClick();
        // The activity stays open here; the tap only records the event and opens the file in the
        // reader.
        RecentReadingManager.routeToPdfReader(true, path, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        floatView = createView(getIntent());
        setContentView(floatView.getRootView());
        // Registered before the tip is shown so a home key press at any time closes it; onDestroy
        // unregisters it.
        registerCloseReceiver();

        handleIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        unregisterCloseReceiver();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LegacyEvents.startSession();

    }

    @Override
    protected void onResume() {
        super.onResume();
        LegacyEvents.endSession();
    }

    // Touching anywhere outside the tip closes it
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        Rect tipRect = new Rect();
        floatView.getTipView().getGlobalVisibleRect(tipRect);
        // A touch point outside the tip's visible rectangle finishes the activity, while a touch
        // on the tip is left to the click listener.
        if (!tipRect.contains(x, y)) {
            finish();
        }
        // Returning false leaves the event unconsumed, so the root view still handles it normally.
        return false;
    }

    // Closes the tip when the home key is pressed
    private class SystemDialogReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                // Only the "homekey" reason closes the tip; any other reason, or a missing one, is
                // ignored.
                if (reason != null && reason.equals("homekey")) {
                    finish();
                }
            }
        }
    }
}
