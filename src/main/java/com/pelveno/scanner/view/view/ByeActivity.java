/*
 * Shows a farewell layout and closes itself two seconds after it is created, logging the whole
 * seconds left while the timer runs.
 */
package com.pelveno.scanner.view.view;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.pelveno.scanner.view.utils.Helper;
import com.pelveno.scanner.view.utils.LogUtils;

public class ByeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Helper.getIdLayout(this,"activity_bye"));
        // The timer runs 2000 ms with 1000 ms ticks, and l/1000 truncates, so a tick with 1999 ms
        // left logs 1.
        new CountDownTimer(2000,1000){
            @Override
            public void onTick(long l) {
                String s="count down exit: "+l/1000;
                LogUtils.logCustom(s);
            }

            @Override
            public void onFinish() {
                // finishAndRemoveTask exists only from API 21, so older versions just finish the
                // activity.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAndRemoveTask();
                } else {
                    finish();
                }
            }
        }.start();
    }
}
