/*
 * Checks, under Robolectric, that the app's billing layers never report a granted purchase while
 * billing answers unpaid. A PayStateListener records each callback as a string in events, and
 * after idle() has drained the main looper each test checks that sequence. The tests use the
 * Billing singleton's client, a PayController whose connection fails, a GP PaymentHandler fed
 * purchase updates directly, and two styles of the ActOldBilling pay page. That last test seeds
 * products, sku config in the remote store, and a MockWebServer pay centre reached through the
 * pay.url system property. Listeners added to the singleton client are removed at the end of each
 * test so they stop recording.
 */
package pu.pdf.doc.pay.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.vending.billing.IInAppBillingService;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import app.pdf.doc.pay.view.billing.BaseBillingFragment;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.pay.billing.base.PaymentHandler;
import pu.pdf.doc.pay.binding.BasePayDialogBinding;
import pu.pdf.doc.pay.binding.BillingStyle2Binding;
import pu.pdf.doc.pay.callback.PayStateListener;
import pu.pdf.doc.pay.callback.flow.PayController;
import pu.pdf.doc.pay.commonPay.google.billing.model.PurchaseRequest;
import pu.pdf.doc.pay.sku.OrderInfo;
import pu.pdf.doc.pay.utils.Billing;
import pu.pdf.doc.pay.view.editor.ActOldBilling;
import pu.pdf.doc.pay.view.editor.membership.GooglePayViewModel;
import pu.pdf.doc.share.cloudcontrol2.CloudControl;
import pu.pdf.doc.share.config.SwitchConfig;
import pu.pdf.doc.viewer.ReaderBookmarkTest;

/** Job 75: the billing client connects, and no purchase succeeds while billing answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class BillingFlowTest {
    /**
     * JUnit makes a new test instance for each test method, so this list starts empty in every
     * test; error entries carry their code, for example "error -9".
     */
    private final List<String> events = new ArrayList<>();
    /**
     * The listener only records, so assertions can check both the order of callbacks (prepared
     * first) and that success never appears.
     */
    private final PayStateListener listener = new PayStateListener() {
        @Override public void onPaySuccess() { events.add("success"); }
        @Override public void onPayStart() { events.add("start"); }
        @Override public void onPayPrepared() { events.add("prepared"); }
        @Override public void onPayError(int code, String msg) { events.add("error " + code); }
    };

    @Before
    public void setUp() {
        // Gives AppContext the Robolectric application before each test, ahead of any billing or
        // pay code the tests touch.
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Runs 20 rounds of draining the main looper and then sleeping 10 ms, at least 200 ms in all,
     * so work done on background threads has time to post its results back and have them run.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void purchaseThroughTheAppsBillingClientIsNotGranted() throws Exception {
        // As OfficeApp starts billing, then a pay screen buys the lifetime product.
        Billing.initialize();
        // Registers the recorder on the singleton's client before paying, so the prepared callback
        // from pay is caught.
        Billing.INSTANCE.getBillingClient().addStatusListener(listener);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Billing.INSTANCE.getBillingClient().pay(activity, new OrderInfo("life_time", "life_time", "1", 1));
        idle();
        // The first callback must be prepared; later entries may be start or an error, but success
        // must be absent.
        assertEquals("prepared", events.get(0));
        assertFalse(events.contains("success"));
        // Unregisters the recorder because the singleton client outlives this test instance and
        // would otherwise keep writing into its events list.
        Billing.INSTANCE.getBillingClient().removeStatusListener(listener);
    }

    @Test
    public void connectFailsAndResumeCheckDoesNotReportPaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PayController controller = new PayController(false);
        // Integer.MIN_VALUE marks a login callback that never ran; the two checks after idling
        // show that it did run and did not report 0.
        AtomicInteger code = new AtomicInteger(Integer.MIN_VALUE);
        controller.login(app, (c, m) -> code.set(c));
        idle();
        // No Play Store: the connection reports "not supported", the client stays not ready.
        assertNotEquals(Integer.MIN_VALUE, code.get());
        assertNotEquals(0, code.get());
        // After a failed connection the controller must not claim to be ready.
        assertFalse(controller.isReady());

        // Back from the store page: the unconsumed-purchase check must not count as a finished pay.
        controller.setStateListener(listener);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Calling beginPay and then onResume acts out a return from the store page; the exact list
        // prepared, start proves the resume check added neither a success nor an error.
        controller.beginPay(activity, new OrderInfo("sub_monthly", "sub_monthly", "1", 2));
        controller.onResume(activity);
        idle();
        assertEquals(List.of("prepared", "start"), events);
        controller.release();
    }

    @Test
    public void purchaseUpdatesOtherThanPurchasedAreFailures() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Creates the GP channel without applying a config or connecting it.
        PaymentHandler channel = PayManager.getInstance().createChannel("GP");
        List<Integer> codes = new ArrayList<>();
        // Not connected: launching the pay session fails at once.
        channel.startPaySession(activity, new PurchaseRequest(2, "sub_monthly", "confirm", "order-1", "u", "US"),
                (c, m, r) -> codes.add(c));
        // Checked straight after the call with no idling, so the -2 failure reaches the callback
        // synchronously.
        assertEquals(List.of(-2), codes);

        // The GP channel is itself the billing client's PurchasesUpdatedListener, so the test
        // feeds it updates directly; each outcome goes to the callback passed to startPaySession
        // above.
        PurchasesUpdatedListener updates = (PurchasesUpdatedListener) channel;
        // A purchase whose JSON purchaseState is 4, which the billing library reads as pending.
        Purchase pending = new Purchase("{\"orderId\":\"o\",\"productId\":\"sub_monthly\",\"purchaseState\":4,"
                + "\"purchaseToken\":\"t\",\"purchaseTime\":1}", "sig");
        // These response codes are the billing library's: 0 OK, 1 user cancelled, 7 item already
        // owned, 6 error. The expected list maps them to -9, -6, -8 and -9, so an OK response that
        // carries only a pending purchase counts as a failure, the same as a generic error.
        updates.onPurchasesUpdated(result(0), Collections.singletonList(pending));
        updates.onPurchasesUpdated(result(1), null);
        updates.onPurchasesUpdated(result(7), null);
        updates.onPurchasesUpdated(result(6), null);
        // pending -> failed, cancelled, already subscribed, error: none is a success (0)
        assertEquals(List.of(-2, -9, -6, -8, -9), codes);
    }

    /**
     * Runs under HostApplication so the full app setup is in place for ActOldBilling and its
     * fragments.
     */
    @Test
    @Config(application = HostApplication.class)
    public void payPageListsTheStoresProductsAndThePickedOneIsRefused() throws Exception {
        // Nothing in the store yet: after Back from one pay page, the next one says "no network"
        // once, the closed page no longer listening.
        Robolectric.buildActivity(ActOldBilling.class).setup().pause().stop().destroy();
        // Lets work left by the destroyed page finish before toasts are counted.
        idle();
        // Resets the toast count so only the second page's toasts are counted; exactly one shows
        // that the destroyed page did not react as well.
        ShadowToast.reset();
        Robolectric.buildActivity(ActOldBilling.class).setup();
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
        // The Play Store stand-in sells two subscriptions; the group's skus come from the remote
        // config (Firebase stand-in: its store), the order from the pay centre (pay.url).
        IInAppBillingService.Stub.addProduct("{\"productId\":\"sub_year\",\"type\":\"subs\",\"price\":\"$29.99\","
                + "\"price_amount_micros\":29990000,\"price_currency_code\":\"USD\",\"subscriptionPeriod\":\"P1Y\"}");
        // price_amount_micros is the price times one million: $4.99 gives 4990000, and $29.99
        // above gives 29990000.
        IInAppBillingService.Stub.addProduct("{\"productId\":\"sub_month\",\"type\":\"subs\",\"price\":\"$4.99\","
                + "\"price_amount_micros\":4990000,\"price_currency_code\":\"USD\",\"subscriptionPeriod\":\"P1M\"}");
        // The sku config is keyed by Billing.getGroupName2() and lists annual before monthly, the
        // same order in which the model's first and second products are checked below.
        CloudControl.getFirebaseControl().getStore().put("sku_info_tmp", "{\"" + Billing.getGroupName2() + "\":{\"data\":["
                + "{\"sku_type\":\"annual\",\"sku_id\":\"sub_year\",\"sku_name\":\"annual\"},"
                + "{\"sku_type\":\"monthly\",\"sku_id\":\"sub_month\",\"sku_name\":\"monthly\"}]}}");
        MockWebServer payCentre = new MockWebServer();
        payCentre.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) {
                // Every request to the pay centre gets the same successful order answer, whatever
                // its path.
                return new MockResponse().setBody("{\"code\":0,\"orderId\":\"o1\",\"links\":[{\"href\":\"confirm\"}]}");
            }
        });
        payCentre.start();
        // The server URL ends in a slash, which is stripped so paths the app appends do not begin
        // with a doubled slash.
        System.setProperty("pay.url", payCentre.url("").toString().replaceAll("/$", ""));
        // The same flow runs for both page styles. The singleton client, the seeded products and
        // BUY_REQUESTS carry over between rounds, while events is cleared at the end of each
        // round.
        for (String style : new String[]{"s2", "s3"}) {
            SwitchConfig config = new SwitchConfig();
            config.setVipPageInfo("{\"billingStyle\":\"" + style + "\"}");
            // The SwitchConfig stored under its class name picks the page style through the
            // billingStyle field of vipPageInfo.
            CloudControl.getFirebaseControl().getStore().put(SwitchConfig.class.getName(), config);
            ActOldBilling billing = Robolectric.buildActivity(ActOldBilling.class).setup().get();
            // ActOldBilling hosts the pay page as its first fragment.
            BaseBillingFragment<?> page = (BaseBillingFragment<?>) billing.getSupportFragmentManager().getFragments().get(0);
            GooglePayViewModel model = page.getEditorViewModel();
            // Waits up to 50 idle() rounds, at least 10 seconds, for the page's own product query
            // to fill in the second product.
            for (int i = 0; i < 50 && model.secondProduct.get() == null; i++) {
                idle();
            }
            // the page's own query lists the store's products, annual first
            assertEquals("sub_year", model.firstProduct.get().getPayInfo().skuId);
            assertEquals("sub_month", model.secondProduct.get().getPayInfo().skuId);
            boolean s2 = style.equals("s2");
            // Style s2 uses BillingStyle2Binding and picks the monthly row, while s3 uses
            // BasePayDialogBinding and picks the annual row, so over the two rounds each product
            // is bought once.
            View row = s2 ? ((BillingStyle2Binding) page.getBinding()).billingBuyRight // the monthly row
                    : ((BasePayDialogBinding) page.getBinding()).buyButtonSecondary; // the annual row
            View go = s2 ? ((BillingStyle2Binding) page.getBinding()).cardCompleteUpgrade
                    : ((BasePayDialogBinding) page.getBinding()).continueBuyFrame;
            Billing.INSTANCE.getBillingClient().addStatusListener(listener);
            row.performClick();
            ReaderBookmarkTest.tap(go);
            idle();
            Billing.INSTANCE.getBillingClient().removeStatusListener(listener);
            // The selected sku shows that the row click reached the model before the continue
            // button was tapped.
            assertEquals(s2 ? "sub_month" : "sub_year", model.getSelectedSkuId());
            // the purchase began and its refusal came back: loading ends, nothing is granted
            assertEquals("prepared", events.get(0));
            assertFalse(events.contains("success"));
            // loading must be back to FALSE once the refusal arrives; paySuccess may be null or
            // FALSE but never TRUE.
            assertEquals(Boolean.FALSE, model.loading.getValue());
            assertNotEquals(Boolean.TRUE, model.paySuccess.getValue());
            events.clear();
        }
        // Buy requests are recorded in order: sub_month from the s2 round, then sub_year from the
        // s3 round.
        assertEquals(List.of("sub_month", "sub_year"), IInAppBillingService.Stub.BUY_REQUESTS); // sent, refused
        payCentre.shutdown();
    }

    /**
     * Builds a BillingResult with only its response code set.
     */
    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }
}
