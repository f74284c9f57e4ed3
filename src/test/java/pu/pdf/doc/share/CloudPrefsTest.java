/*
 * Writes values through PrefStore's numbered put methods and reads them back with its plain
 * getters. It then checks CloudPrefs, whose prefixed strings are kept only once an account mode
 * has been set. AppContext.init receives the Robolectric application before either store is
 * obtained.
 */
package pu.pdf.doc.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.pdf.doc.share.util.PrefStore;
import cn.norvavio.base.AppContext;

/** Job 103: the preference stores round-trip their values. */
@RunWith(RobolectricTestRunner.class)
public class CloudPrefsTest {

    @Test
    public void prefStoreAndCloudPrefsRoundTrip() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);

        PrefStore store = PrefStore.getInstance();
        store.putString3("last_dir", "/sdcard/Download");
        store.putBoolean2("guide_shown", true);
        store.putInt3("zoom", 150);
        assertEquals("/sdcard/Download", store.getString("last_dir", null));
        assertTrue(store.getBoolean("guide_shown", false));
        assertEquals(150, store.getInt("zoom", 100));
        // A key that was never written returns the default the caller supplies.
        assertFalse(store.getBoolean("never_written", false));

        CloudPrefs prefs = CloudPrefs.getInstance();
        // Account-scoped values need an account mode: without one the write is dropped.
        prefs.setAccountMode("");
        prefs.putPrefixedString("_folder", "lost");
        assertNull(prefs.getPrefixedString("_folder"));

        // After a non-empty mode is set, the prefixed value, the session id and the mode itself
        // all read back exactly as written.
        prefs.setAccountMode("wps");
        prefs.putPrefixedString("_folder", "root");
        prefs.setWpsSid("sid-1");
        assertEquals("wps", prefs.getAccountMode());
        assertEquals("root", prefs.getPrefixedString("_folder"));
        assertEquals("sid-1", prefs.getWpsSid());
    }
}
