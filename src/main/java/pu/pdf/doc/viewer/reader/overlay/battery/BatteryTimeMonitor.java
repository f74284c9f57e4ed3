/*
 * Tracks battery charge and wall-clock time for on-page display by listening to the
 * battery-changed and minute-tick broadcasts. register formats the current time at once and
 * registers both receivers on the render logic's context; unregister removes them, and a flag
 * makes a repeated call a no-op. Each receiver updates its cached value and asks the render logic
 * to refresh, while the getters hand the cached values to the drawer.
 */
package pu.pdf.doc.viewer.reader.overlay.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Date;

import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;

public class BatteryTimeMonitor {
    private PDFRenderView_Logic logic;

    private BatteryReceiver batteryReceiver;
    private IntentFilter batteryFilter;
    private TimeReceiver timeReceiver;
    private IntentFilter timeFilter;

    private int batteryLevel = 0;
    private String timeText = "";

    public BatteryTimeMonitor(PDFRenderView_Logic logic) {
        this.logic = logic;
        initFilters();
    }

    public int getBatteryLevel() {
        // level 是 0 ~ 10 的值
        return batteryLevel;
    }

    public String getTimeText() {
        return timeText;
    }

    private void initFilters() {
        batteryFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        batteryReceiver = new BatteryReceiver();
        timeFilter = new IntentFilter("android.intent.action.TIME_TICK");
        timeReceiver = new TimeReceiver();
    }

    /**
     * Guards against registering the same receivers twice or unregistering receivers that are not
     * registered, which makes the context throw.
     */
    private boolean registered;

    public void register() {
        if (registered) {
            return;
        }
        registered = true;
        // time
        java.text.DateFormat dateFormat = android.text.format.DateFormat.getTimeFormat(logic.getContext().getApplicationContext());
        // Sets the text up front so it shows before the first tick broadcast, which can be up to a
        // minute away.
        Date date = new Date(System.currentTimeMillis());
        timeText = dateFormat.format(date);
        // battery and time
        logic.getContext().registerReceiver(batteryReceiver, batteryFilter);
        logic.getContext().registerReceiver(timeReceiver, timeFilter);
    }

    public void unregister() {
        if (!registered) {
            return;
        }
        registered = false;
        logic.getContext().unregisterReceiver(batteryReceiver);
        logic.getContext().unregisterReceiver(timeReceiver);
    }

    private class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reduces the raw reading to tenths: level 57 of scale 100 gives 57 percent, then 5.
            // The display refreshes only when that tenth changes, not on every broadcast.
            int level = intent.getIntExtra("level", 0);
            int scale = intent.getIntExtra("scale", 100);
            int percentage = level * 100 / scale;
            int batteryLevel = percentage / 10;
            if (batteryLevel != BatteryTimeMonitor.this.batteryLevel) {
                BatteryTimeMonitor.this.batteryLevel = batteryLevel;
                logic.refreshDisplay();
            }
        }
    }

    private class TimeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            java.text.DateFormat dateFormat = android.text.format.DateFormat.getTimeFormat(logic.getContext()
                    .getApplicationContext());
            Date date = new Date(System.currentTimeMillis());
            timeText = dateFormat.format(date);
            logic.refreshDisplay();
        }
    }

}
