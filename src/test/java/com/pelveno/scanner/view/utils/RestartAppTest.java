/*
 * Calls the restart helper without letting it end the test JVM. A temporary security manager
 * records the exit status and refuses the exit, and the previous manager is restored in a finally
 * block. Afterwards, Robolectric's alarm manager shadow is read for the next scheduled alarm. That
 * alarm must be an RTC alarm whose pending intent targets the legacy splash.
 */
package com.pelveno.scanner.view.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.pelveno.scanner.view.view.SplashActivity;

import java.security.Permission;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Job 91: after a purchase the app sets an alarm that starts its splash again, then ends the process. */
@RunWith(RobolectricTestRunner.class)
public class RestartAppTest {

    @Test
    @SuppressWarnings("removal")
    public void restartSetsTheRelaunchAlarmThenExits() {
        Application app = RuntimeEnvironment.getApplication();
        // Starts at -1, so the later check for 0 proves that an exit was actually requested, and
        // with status 0.
        AtomicInteger exitStatus = new AtomicInteger(-1);
        SecurityManager previous = System.getSecurityManager();
        // The process must not really end here: the exit is caught and refused.
        System.setSecurityManager(new SecurityManager() {
            // Left empty so every other permission check passes, including the one for putting the
            // previous manager back in the finally block.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus.set(status);
                // The status is stored first; the throw is what stops the process from ending.
                throw new SecurityException("exit refused in test");
            }
        });
        try {
            Fill.restartApp(app);
        } finally {
            System.setSecurityManager(previous);
        }
        assertEquals(0, exitStatus.get());
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).peekNextScheduledAlarm();
        assertNotNull("no relaunch alarm", alarm);
        assertEquals(AlarmManager.RTC, alarm.getType());
        Intent relaunch = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), relaunch.getComponent().getClassName());
    }
}
