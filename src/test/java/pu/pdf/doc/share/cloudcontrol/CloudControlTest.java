package pu.pdf.doc.share.cloudcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.share.config.VipTrialConfig;

/** Job 82: remote config initialised from its local defaults; typed models and plain values read back. */
@RunWith(RobolectricTestRunner.class)
public class CloudControlTest {

    @Test
    public void initialisedControlAnswersFromDefaults() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        CloudControl control = CloudControl.getInstance().initialize(app);

        VipTrialConfig vip = control.getTypedValue(VipTrialConfig.class);
        assertNotNull(vip);
        // The model's own field defaults come back until a remote value arrives.
        assertTrue(vip.ismSkuFreeTrial());
        assertFalse(vip.ismLocalFreeTrial());

        assertEquals(Boolean.TRUE, control.getValueOrDefault("report_referrer", true));
        assertEquals("fallback", control.getValueOrDefault("unknown_key", "fallback"));
    }
}
