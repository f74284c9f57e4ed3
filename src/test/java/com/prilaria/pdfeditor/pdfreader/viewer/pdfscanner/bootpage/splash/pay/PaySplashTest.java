package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveno.scanner.view.utils.PreferUtils;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash.pay.item.PayAdapter;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash.pay.item.PayItem;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import org.junit.Test;
import pu.pdf.doc.pay.utils.Billing;
import pu.pdf.doc.share.cloudcontrol2.CloudControl;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import playservices.ShadowGoogleApiAvailability;

/** Job 70: the pay splash shows its feature list (titles and pictures); paying through Google Play (billing unpaid) fails. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class PaySplashTest {
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void googlePlayPurchaseFailsAndTheUserStaysUnpaid() throws Exception {
        // The products of the pay page's SKU group as the remote config gives them (Firebase
        // stand-in: its store), so the page needs no pay server.
        CloudControl.getFirebaseControl().getStore().put("sku_info_tmp", "{\"" + Billing.getGroupName2()
                + "\":{\"data\":[{\"sku_type\":\"monthly\",\"sku_id\":\"sub_monthly\",\"sku_name\":\"Monthly\","
                + "\"wps_sku_id\":\"101\",\"free_days\":7}]}}");
        ActEditorPaySplash page = Robolectric.buildActivity(ActEditorPaySplash.class).setup().get();
        idle();
        // The feature list sits in the page's content frame as a three-column grid.
        RecyclerView features = page.findViewById(R.id.fl_editor_content).findViewById(R.id.recyclerView);
        assertNotNull("feature list not shown", features);
        assertEquals(3, ((GridLayoutManager) features.getLayoutManager()).getSpanCount());
        // Nine features, each with its title and picture.
        java.util.List<PayItem> items = ((PayAdapter) features.getAdapter()).getItems();
        assertEquals(9, items.size());
        assertEquals("Edit text", items.get(0).getTitle());
        for (PayItem item : items) {
            assertNotNull(item.getIcon());
        }

        // The monthly offer is picked and its button offers the free days; then "purchase".
        PaySplashViewModel model = new ViewModelProvider(page).get(PaySplashViewModel.class);
        assertNotNull("no product picked", model.selectedProduct.get());
        assertEquals("sub_monthly", model.selectedProduct.get().skuId);
        assertEquals(page.getString(R.string.pdf_pay_editor_member_dialog_button_text, "7"), model.buttonText.get());
        page.onPurchaseRequested();
        idle();

        // Billing connects to the Play Store, but no pay server takes the order: loading ends, the
        // page stays, no purchase completes.
        assertEquals(Boolean.FALSE, model.loading.getValue());
        assertFalse(page.isFinishing());
        assertNull(model.splashDismissed.getValue());
        assertFalse(PreferUtils.isPurchaseApp(page));

        // Subscribe without Google Play services on the device closes the page.
        ShadowGoogleApiAvailability.setAvailable(false);
        ((ViewGroup) page.findViewById(R.id.action_bar)).getChildAt(2).performClick(); // the subscribe title
        ShadowGoogleApiAvailability.setAvailable(true);
        assertTrue(page.isFinishing());
    }

    @Test
    public void cancelledGoogleSignInEndsTheLoadingAndKeepsThePage() throws Exception {
        ActEditorPaySplash page = Robolectric.buildActivity(ActEditorPaySplash.class).setup().get();
        idle();
        PaySplashViewModel model = new ViewModelProvider(page).get(PaySplashViewModel.class);
        model.loading.setValue(true);
        page.onActivityResult(65001, android.app.Activity.RESULT_CANCELED, null); // backed out: no data
        idle();
        assertEquals(Boolean.FALSE, model.loading.getValue());
        assertFalse(page.isFinishing());
    }
}
