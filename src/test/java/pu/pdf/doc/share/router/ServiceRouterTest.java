/*
 * Robolectric tests, run under the host application, of how services are looked up. Each
 * ServiceRouter getter must return a non-null object of its own interface. The pay-config
 * service's URL must resolve through ARouter's route tables to ActOldBilling. A path that no table
 * names must give null from getProvider. Every test fetches the router singleton afresh, and all
 * lookups go through ARouter's global state.
 */
package pu.pdf.doc.share.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pu.pdf.doc.pay.view.editor.ActOldBilling;
import pu.pdf.doc.share.arouter.service.IClearConvertService;
import pu.pdf.doc.share.arouter.service.IConvertNotifyService;
import pu.pdf.doc.share.arouter.service.IEditConfigService;
import pu.pdf.doc.share.arouter.service.IPayConfigService;
import pu.pdf.doc.share.arouter.service.IUserConfigService;

/** Job 89: callers get services by interface through ServiceRouter and the ARouter tables. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class ServiceRouterTest {

    /**
     * Empty: the tests need nothing per test beyond what the configured application sets up.
     */
    @org.junit.Before
    public void setUp() throws Exception {
    }

    @Test
    public void payConfigServiceNamesTheRegisteredPayPage() {
        // Billing.navigateToPay builds this route from the service's URL and navigates to it.
        String payUrl = ServiceRouter.getInstance().getPayConfigService().getPayUrl();
        // build only wraps the path in a Postcard; the destination class is not filled in yet.
        Postcard card = ARouter.getInstance().build(payUrl);
        // completion looks the path up in the loaded route tables and fills in the destination;
        // without it getDestination would still be unset, and an unknown path makes this step
        // fail.
        LogisticsCenter.completion(card);
        // Compares exact classes, so a route registered to any other activity fails even if it
        // opens a similar page.
        assertEquals(ActOldBilling.class, card.getDestination());
    }

    @Test
    public void everyGetterReturnsTheProviderOfItsInterface() {
        // One router instance serves all five getters.
        ServiceRouter router = ServiceRouter.getInstance();
        // Each row pairs a getter's result with the interface it must implement; a new service
        // needs a new row here to be covered.
        Object[][] services = {
                {router.getClearConvertService(), IClearConvertService.class},
                {router.getConvertNotifyService(), IConvertNotifyService.class},
                {router.getEditConfigService(), IEditConfigService.class},
                {router.getPayConfigService(), IPayConfigService.class},
                {router.getUserConfigService(), IUserConfigService.class},
        };
        for (Object[] s : services) {
            // The interface's simple name in the message tells which getter came back null.
            assertNotNull(((Class<?>) s[1]).getSimpleName() + " not found", s[0]);
            // isInstance catches a getter wired to the wrong provider even when it returns
            // something.
            assertTrue(((Class<?>) s[1]).isInstance(s[0]));
        }
        // The by-interface table (ARouter$$Providers$$*) names the same provider as the path table.
        assertEquals(router.getEditConfigService().getClass(),
                ARouter.getInstance().navigation(IEditConfigService.class).getClass());
    }

    /**
     * Goes through getProvider directly, not a typed getter, so the path can be one no table
     * holds.
     */
    @Test
    public void unregisteredProviderGivesNull() {
        // A caller asking for a path no table names gets null, not an exception.
        assertNull(ServiceRouter.getInstance().getProvider("/missing/global/none/service"));
    }
}
