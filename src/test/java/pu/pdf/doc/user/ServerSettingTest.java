/*
 * A Robolectric test of the debug screen ActServerSetting. It opens the screen, checks that
 * release starts checked, and clicks the test and pre buttons, reading ServerConfig after each
 * click. It then opens a fresh instance and checks that the radio group shows the last stored
 * choice. AppContext is given the Robolectric application before each test.
 */
package pu.pdf.doc.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.pay.debug.ServerConfig;
import pu.pdf.doc.user.debug.activity.ActServerSetting;

/** Job 68: the debug screen switches the server environment and shows the stored choice next time. */
@RunWith(RobolectricTestRunner.class)
public class ServerSettingTest {
    @Before
    public void setUp() {
        // No application class is configured here, so the context is set by hand before any screen
        // or ServerConfig call.
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    private ActServerSetting open() {
        // Every opening passes the same extra, an int array keyed by the screen's simple class
        // name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActServerSetting.class)
                .putExtra(ActServerSetting.class.getSimpleName(), new int[]{10, 20});
        ActServerSetting screen = Robolectric.buildActivity(ActServerSetting.class, intent).setup().get();
        // Lets work posted during setup settle before buttons are read.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void pickingAServerIsStoredAndShownOnReopen() {
        ActServerSetting screen = open();
        // Release is checked before any choice is stored.
        assertTrue("release is the default", ((RadioButton) screen.findViewById(R.id.release)).isChecked());

        ((RadioButton) screen.findViewById(R.id.test)).performClick();
        // The click alone stores the choice, with no confirm step.
        assertEquals("test", ServerConfig.getServer());
        ((RadioButton) screen.findViewById(R.id.pre)).performClick();
        assertEquals("pre", ServerConfig.getServer());

        // A fresh instance can only show pre if it reads back the stored choice.
        ActServerSetting again = open();
        assertEquals(R.id.pre, ((RadioGroup) again.findViewById(R.id.group)).getCheckedRadioButtonId());
    }
}
