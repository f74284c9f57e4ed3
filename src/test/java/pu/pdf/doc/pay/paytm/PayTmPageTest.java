/*
 * Checks that ActPayTmPay, started the way the pay screens start it, loads its content into its
 * web view: an HTML payment form goes in as inline data, while a URL is loaded as a page. open()
 * launches the page from a plain caller activity and then builds it from the intent that caller
 * sent.
 */
package pu.pdf.doc.pay.paytm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import pu.pdf.doc.pay.R;
import pu.pdf.doc.pay.view.editor.paytm.ActPayTmPay;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

/**
 * Job 72: the Paytm page opened as the pay screens open it: an order's payment form is shown as
 * inline HTML, the "more payment methods" page is loaded by URL. (No payment server here: the page
 * content is what the caller hands over.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class PayTmPageTest {
    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
    }

    /**
     * Builds the page from the exact intent ActPayTmPay.start sent, so it reads the same extras
     * the pay screens would pass.
     */
    private static ActPayTmPay open(String content, String title) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActPayTmPay.start(caller, content, title);
        shadowOf(Looper.getMainLooper()).idle();
        // The page is started for a result, and the shadow records both the intent and the request
        // code.
        ShadowActivity.IntentForResult result = shadowOf(caller).getNextStartedActivityForResult();
        Intent started = result.intent;
        assertEquals(ActPayTmPay.class.getName(), started.getComponent().getClassName());
        assertEquals(10009, result.requestCode); // the pay pages wait for this result
        ActPayTmPay page = Robolectric.buildActivity(ActPayTmPay.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void orderFormIsShownInlineAndMoreMethodsByUrl() {
        String form = "<html><body><form action=\"https://pay.example/submit\"><input name=\"ORDER_ID\" value=\"o-1\"/></form></body></html>";
        String paytm = RuntimeEnvironment.getApplication().getString(R.string.pdf_pay_editor_pay_method_pay_tm_pay);
        ActPayTmPay page = open(form, paytm);
        // The title passed to start becomes the toolbar title.
        assertEquals(paytm, ((KSToolbar) page.findViewById(R.id.title_bar)).getTitle());
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.web_view));
        // The form must go through loadData unchanged, with no URL loaded; the URL content below
        // goes through loadUrl instead.
        assertNotNull(web.getLastLoadData());
        assertEquals(form, web.getLastLoadData().data);
        assertNull(web.getLastLoadedUrl());

        String more = RuntimeEnvironment.getApplication().getString(R.string.pdf_pay_editor_pay_method_more_order);
        ActPayTmPay morePage = open("https://pay.example/methods", more);
        assertEquals("https://pay.example/methods", shadowOf((WebView) morePage.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
