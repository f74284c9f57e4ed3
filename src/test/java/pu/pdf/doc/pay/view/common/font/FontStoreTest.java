/*
 * Checks the font store page against a MockWebServer pay centre reached through the pay.url system
 * property. The page must list the font packages from the pay-scene answer, with the toolbar above
 * the list, and a buy attempt must leave no font bought. The test waits on the main looper, first
 * for the list to fill and then for the buy to settle.
 */
package pu.pdf.doc.pay.view.common.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pu.pdf.doc.pay.R;
import pu.pdf.doc.pay.utils.MemberUtils;

/** Job 74: the font store (title on top) lists the pay scene's font packages; buying one through the (unpaid) billing leaves no font bought. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class FontStoreTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void listsFontPackagesAndUnpaidBuyLeavesFontsUnbought() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only pay-scene paths get the one-package body; any other request gets a 404.
                if (request.getPath().startsWith("/kpaycenter/api/pay_scene")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[{\"font_name\":\"Serif Pack\","
                            + "\"font_families\":[\"Noto Serif\",\"Lora\"],\"sku\":{\"sku_id\":\"font_serif\","
                            + "\"sku_name\":\"Serif Pack\",\"sku_type\":\"inapp\",\"pay_ways\":\"google\"}}]}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The trailing slash is stripped so appended paths such as /kpaycenter/api/pay_scene join
        // cleanly.
        System.setProperty("pay.url", server.url("").toString().replaceAll("/$", ""));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The font_purchase_source extra names where the store was opened from, here text_editor.
        ActFontPurchase store = Robolectric.buildActivity(ActFontPurchase.class,
                new Intent(RuntimeEnvironment.getApplication(), ActFontPurchase.class)
                        .putExtra("font_purchase_source", "text_editor")).setup().get();
        RecyclerView list = store.findViewById(R.id.rv_font_list);
        // Index 0 among the list's siblings means the toolbar comes first in their shared parent.
        assertEquals(0, ((ViewGroup) list.getParent()).indexOfChild(store.findViewById(R.id.toolbar)));   // title on top
        // Waits up to 300 rounds of 10 ms, about 3 seconds, for an adapter with at least one item.
        for (int i = 0; i < 300 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getItemCount());
        // measure(0, 0) is an UNSPECIFIED spec of size 0; the layout call then sets 1080 by 1920
        // bounds so the row view is created and can be read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("Serif Pack", ((TextView) list.getChildAt(0).findViewById(R.id.tv_font_name)).getText().toString());

        // Clicking the row's price starts the purchase, and the loop that follows idles for about
        // a second so billing can answer.
        list.getChildAt(0).findViewById(R.id.tv_price).performClick();
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(MemberUtils.hasPurchasedFonts());
        // billing answers unpaid: no font is recorded, the store stays open and hands no font back
        assertFalse(store.isFinishing());
        // RESULT_CANCELED, the default when no result is set, means the store handed no font back.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(store).getResultCode());
    }
}
