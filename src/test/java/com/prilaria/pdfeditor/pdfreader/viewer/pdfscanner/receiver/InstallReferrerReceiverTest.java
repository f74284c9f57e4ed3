/*
 * Checks that an install-referrer broadcast addressed to the app's own package stores the
 * utm_source value from the referrer string, and that later referrers without a utm_source,
 * including an empty one, leave the stored value unchanged.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pu.pdf.doc.share.CloudPrefs;

/** Job 80: the Play Store's install-referrer broadcast records the install source (utm_source). */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class InstallReferrerReceiverTest {

    /**
     * setPackage limits delivery to this app's receivers, and idle runs the main looper so the
     * receiver has finished before the caller reads CloudPrefs.
     */
    private void referrer(String value) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(app.getPackageName()).putExtra("referrer", value));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void installReferrerStoresTheUtmSource() {
        referrer("utm_source=Fillhome&utm_medium=banner&utm_campaign=spring");
        assertEquals("Fillhome", CloudPrefs.getInstance().getEditInstallFrom());
    }

    @Test
    public void referrerWithoutUtmSourceKeepsTheStoredSource() {
        // Sets "radar" first; the next referrer has only utm_medium and gclid and the third is
        // empty, so both must keep "radar".
        referrer("utm_source=radar");
        referrer("utm_medium=organic&gclid=abc");
        referrer("");
        assertEquals("radar", CloudPrefs.getInstance().getEditInstallFrom());
    }
}
