package pu.pdf.doc.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.pelveno.scanner.view.utils.Helper;
import com.pelveno.scanner.view.utils.PreferUtils;
import com.pelveno.scanner.view.view.PremiumActivity;

/** Job 69: the subscribe/buy page with billing answering unpaid shows no prices and grants nothing. */
@RunWith(RobolectricTestRunner.class)
public class PremiumPageTest {
    @Test
    public void unpaidBillingGrantsNoPremiumAndClearsAStaleFlag() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferUtils.setPurChaseApp(app, true); // left over from an earlier, lapsed purchase
        PremiumActivity page = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        for (int i = 0; i < 20; i++) { // billing initialises on a background task
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // Products unavailable: the prices keep the layout's empty text.
        TextView lifetimePrice = page.findViewById(Helper.findViewId(page, "txt_price_one_pay"));
        TextView monthPrice = page.findViewById(Helper.findViewId(page, "txt_price_sub_month"));
        assertEquals("", lifetimePrice.getText().toString());
        assertEquals("", monthPrice.getText().toString());
        assertFalse(PreferUtils.isPurchaseApp(app));

        // Buying lifetime and the monthly subscription: nothing is bought.
        page.findViewById(Helper.findViewId(page, "btn_one_pay")).performClick();
        page.findViewById(Helper.findViewId(page, "btn_sub_monthly")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PreferUtils.isPurchaseApp(app));
        assertFalse(page.isFinishing());
    }
}
