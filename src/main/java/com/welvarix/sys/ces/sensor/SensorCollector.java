/*
 * Process-wide accelerometer sampler. getSnapshot registers a listener, waits up to about one
 * second for a reading, formats x, y and z to one decimal as "x,y,z", then unregisters.
 * listenerCount keeps a count of registrations, so the listener is registered only when the count
 * goes up from 0 and removed only when it falls back to 0. record appends snapshots to a history
 * list that it trims, and getHistory joins the newest ten entries with "|".
 */
package com.welvarix.sys.ces.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public final class SensorCollector implements SensorEventListener {
    private SensorManager sensorManager = null;
    private int listenerCount;
    private int hasReading = 0;
    private float[] values = new float[3];
    private static SensorCollector instance = null;
    private List<String> history = new ArrayList<>();

    /**
     * Uses the application context. If getting the sensor service fails, sensorManager stays null,
     * and register and unregister then do nothing.
     */
    private SensorCollector(Context ctx) {
        ctx = ctx.getApplicationContext();
        if (ctx != null) {
            try {
                sensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Double-checked singleton: ctx matters only on the call that creates the instance.
     */
    public static SensorCollector getInstance(Context ctx) {
        if (instance == null) {
            synchronized (SensorCollector.class) {
                if (instance == null) {
                    instance = new SensorCollector(ctx);
                }
            }
        }
        return instance;
    }

    /**
     * A failed registerListener returns before the count is raised, so the count stays at 0.
     */
    private synchronized void register() {
        try {
            if (sensorManager != null) {
                if (listenerCount == 0) {
                    Sensor s = sensorManager
                            .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                    if (!sensorManager.registerListener(this, s,
                            SensorManager.SENSOR_DELAY_NORMAL)) {
                        return;
                    }
                }
                listenerCount++;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Calls unregisterListener only when the count reaches 0.
     */
    private synchronized void unregister() {
        try {
            if (sensorManager != null) {
                listenerCount--;
                if (listenerCount == 0) {
                    sensorManager.unregisterListener(this);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Keeps a reference to the event's own array rather than a copy.
     */
    @Override
    public void onSensorChanged(final SensorEvent event) {
        values = event.values;
        hasReading = 1;
    }

    public String getSnapshot() {
        String val = null;

        try {
            register();
            synchronized (this) {
                // The listener sends no notify, so each wait lasts its full 100 ms. The loop ends
                // at the first check that finds a reading, and after 10 checks at most, about 1000
                // ms.
                for (int i = 0; hasReading == 0 && i < 10; i++) {
                    wait(100);
                }
            }
        } catch (Throwable t) {
        }
        try {
            DecimalFormat df = new DecimalFormat("0.0");
            // If no event arrived, the values are still the initial zeros, giving "0.0,0.0,0.0".
            val = df.format(this.values[0]) + "," + df.format(this.values[1]) + "," + df.format(this.values[2]);
        } catch (Throwable t) {
        }
        unregister();

        // Reset so the next snapshot waits for a fresh event.
        hasReading = 0;

        return val;
    }
    
    /**
     * Only stores results that are not null. getSnapshot returns null only if formatting threw.
     */
    public void record() {
    	String val = getSnapshot();
    	if(null == val) {
    		return;
    	}
    	this.history.add(val);
    	try {
    		int count = 10;
    		long thres = 20;
    		int len = this.history.size();
    		// Trims when the size passes 20. At 21 entries, the last 10 (indexes 11 to 20) are
    		// kept, so the list grows back from 10.
    		if(len > thres) {
    			List<String> tmp = new ArrayList<>(this.history.subList(len - count, len));
    			this.history.clear();
    			this.history = tmp;
    		}
    	} catch(Throwable t) {
    	}
    }
    
    /**
     * One entry is returned as is, and an empty history gives "".
     */
    public synchronized String getHistory() {
    	String t = "";
    	int len = this.history.size();
    	if(len <= 0) {
    		return "";
    	}
    	if(len == 1) {
    		return this.history.get(0);
    	}
    	
    	try {
    		int count = 10;
    		// Starts at max(len - 10, 0). For example, with len 15 the slice starts at 5 and holds
    		// 10 entries.
    		List<String> tmp = this.history.subList((len - count) <= 0 ? 0 : (len - count), len);
    		for(int i=0; i<tmp.size(); i++) {
    			t += tmp.get(i) + "|";
    		}
    		// Removes the trailing "|" added after the last entry.
    		t = t.substring(0, t.length() - 1);
    	} catch(Throwable ttt) {
    	}
    	return t;
    }
}
