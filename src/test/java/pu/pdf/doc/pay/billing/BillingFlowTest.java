package pu.pdf.doc.pay.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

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

import cn.norvavio.base.AppContext;
import pu.pdf.doc.pay.billing.base.PaymentHandler;
import pu.pdf.doc.pay.callback.PayStateListener;
import pu.pdf.doc.pay.callback.flow.PayController;
import pu.pdf.doc.pay.commonPay.google.billing.model.PurchaseRequest;
import pu.pdf.doc.pay.sku.OrderInfo;
import pu.pdf.doc.pay.utils.Billing;

/** Job 75: the billing client connects, and no purchase succeeds while billing answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class BillingFlowTest {
    private final List<String> events = new ArrayList<>();
    private final PayStateListener listener = new PayStateListener() {
        @Override public void onPaySuccess() { events.add("success"); }
        @Override public void onPayStart() { events.add("start"); }
        @Override public void onPayPrepared() { events.add("prepared"); }
        @Override public void onPayError(int code, String msg) { events.add("error " + code); }
    };

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
    }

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
        Billing.INSTANCE.getBillingClient().addStatusListener(listener);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Billing.INSTANCE.getBillingClient().pay(activity, new OrderInfo("life_time", "life_time", "1", 1));
        idle();
        assertEquals("prepared", events.get(0));
        assertFalse(events.contains("success"));
        Billing.INSTANCE.getBillingClient().removeStatusListener(listener);
    }

    @Test
    public void connectFailsAndResumeCheckDoesNotReportPaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PayController controller = new PayController(false);
        AtomicInteger code = new AtomicInteger(Integer.MIN_VALUE);
        controller.login(app, (c, m) -> code.set(c));
        idle();
        // No Play Store: the connection reports "not supported", the client stays not ready.
        assertNotEquals(Integer.MIN_VALUE, code.get());
        assertNotEquals(0, code.get());
        assertFalse(controller.isReady());

        // Back from the store page: the unconsumed-purchase check must not count as a finished pay.
        controller.setStateListener(listener);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        controller.beginPay(activity, new OrderInfo("sub_monthly", "sub_monthly", "1", 2));
        controller.onResume(activity);
        idle();
        assertEquals(List.of("prepared", "start"), events);
        controller.release();
    }

    @Test
    public void purchaseUpdatesOtherThanPurchasedAreFailures() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentHandler channel = PayManager.getInstance().createChannel("GP");
        List<Integer> codes = new ArrayList<>();
        // Not connected: launching the pay session fails at once.
        channel.startPaySession(activity, new PurchaseRequest(2, "sub_monthly", "confirm", "order-1", "u", "US"),
                (c, m, r) -> codes.add(c));
        assertEquals(List.of(-2), codes);

        PurchasesUpdatedListener updates = (PurchasesUpdatedListener) channel;
        Purchase pending = new Purchase("{\"orderId\":\"o\",\"productId\":\"sub_monthly\",\"purchaseState\":4,"
                + "\"purchaseToken\":\"t\",\"purchaseTime\":1}", "sig");
        updates.onPurchasesUpdated(result(0), Collections.singletonList(pending));
        updates.onPurchasesUpdated(result(1), null);
        updates.onPurchasesUpdated(result(7), null);
        updates.onPurchasesUpdated(result(6), null);
        // pending -> failed, cancelled, already subscribed, error: none is a success (0)
        assertEquals(List.of(-2, -9, -6, -8, -9), codes);
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }
}
