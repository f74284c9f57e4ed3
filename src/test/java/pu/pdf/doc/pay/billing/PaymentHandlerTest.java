/*
 * Checks that the GP PaymentHandler's createCustomOrder posts the order to the server named by the
 * pay.url system property and passes the parsed answer to its callback. A MockWebServer serves
 * queued responses, first a success and then a 500, and order() waits for each answer before the
 * assertions run.
 */
package pu.pdf.doc.pay.billing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pu.pdf.doc.pay.billing.base.PaymentHandler;
import pu.pdf.doc.pay.callback.flow.PayConfig;
import pu.pdf.doc.pay.commonPay.google.billing.model.OrderRequest;
import pu.pdf.doc.pay.commonPay.google.billing.model.OrderResponse;
import pu.pdf.doc.pay.commonPay.google.billing.model.order.OrderItem;

/** Issue 42: the GP channel's custom order is posted to the pay server at pay.url and its answer reaches the callback. */
@RunWith(RobolectricTestRunner.class)
public class PaymentHandlerTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        // Clears pay.url so no later test sends requests to this server after it has stopped.
        System.clearProperty("pay.url");
        server.shutdown();
    }

    /**
     * Polls up to 300 times with 10 ms sleeps, about 3 seconds, draining the main looper each time
     * in case the answer is posted there; returns null if no answer arrives in time.
     */
    private static OrderResponse order(PaymentHandler channel, OrderRequest request) throws InterruptedException {
        AtomicReference<OrderResponse> answer = new AtomicReference<>();
        channel.createCustomOrder(request, answer::set);
        for (int i = 0; i < 300 && answer.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer.get();
    }

    @Test
    public void customOrderReachesServerAtPayUrl() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"message\":\"ok\",\"orderId\":\"o1\"}"));
        // Queued responses are served in request order: the first order gets the success body and
        // the second gets the 500.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start();
        System.setProperty("pay.url", server.url("").toString().replaceAll("/$", ""));
        // As the app's pay flow sets up the GP channel and builds a one-line order.
        PayManager.getInstance().applyConfig(new PayConfig.Builder().withAppId("app1").withCkey("ckey1")
                .withEnvironment("debug").build());
        // The config is applied before the channel is created, and its app id matches the one in
        // the request.
        PaymentHandler channel = PayManager.getInstance().createChannel("GP");
        OrderRequest request = new OrderRequest("u1", "app1", "pkg", "1", "ANDROID_GOOGLE_PAY", "ANDROID", "{}",
                "US", Collections.singletonList(new OrderItem(0L, 1, "life_time", 1)), "{}");

        OrderResponse answer = order(channel, request);
        assertEquals(0, answer.getCode());
        assertEquals("o1", answer.getOrderId());
        RecordedRequest sent = server.takeRequest();
        assertEquals("POST /kpaycenter/api/custom_order/create", sent.getMethod() + " " + sent.getPath());
        // The body sent must equal request.toString(), so that string is the wire form of the
        // order.
        assertEquals(request.toString(), sent.getBody().readUtf8());
        // A server error comes back as the program's request-failed code.
        assertEquals(-13, order(channel, request).getCode());
    }
}
