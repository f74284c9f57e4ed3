/*
 * Robolectric tests of the Me page, which is ActMine with its MineFragment, and of the pay page it
 * leads to. For a guest, the first test checks the free-state labels and that the header and
 * member-center entries open login. It also checks that the about and feedback entries open their
 * screens, and a second test checks the settings entry. The first test then follows the VIP card
 * into ActOldBilling and checks that a tap before products arrive is harmless. It fills product
 * rows by setting view-model fields and compares screen rectangles so that the parts of a row do
 * not overlap. The style-2 test switches the configured pay-page style, checks that a row tap
 * moves the check mark and the purchased SKU, and restores the style afterwards. A shared helper
 * listens to the billing client while it drives Continue.
 */
package pu.pdf.doc.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.about.ActEditorAbout;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.mine.ActMine;



import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.pdf.doc.pay.view.billing.BaseBillingFragment;
import pu.pdf.doc.pay.binding.BasePayDialogBinding;
import pu.pdf.doc.pay.binding.BasePayItemBinding;
import pu.pdf.doc.pay.binding.BillingStyle2Binding;
import pu.pdf.doc.pay.binding.BuyButtonBinding;
import pu.pdf.doc.pay.callback.PayStateListener;
import pu.pdf.doc.pay.model.ProductItem;
import pu.pdf.doc.pay.sku.OrderInfo;
import pu.pdf.doc.login.view.ActLogin;
import pu.pdf.doc.pay.utils.Billing;
import pu.pdf.doc.pay.view.editor.ActOldBilling;
import pu.pdf.doc.share.cloudcontrol2.CloudControl;
import pu.pdf.doc.share.config.SwitchConfig;
import pu.pdf.doc.user.databinding.UserDetailBinding;
import pu.pdf.doc.user.feedbackproblem.ActAboutFeedBackProblem;
import pu.pdf.doc.user.viewmodel.MineFragment;
import pu.pdf.doc.user.viewmodel.MineViewModel;
import pu.pdf.doc.viewer.ReaderBookmarkTest;

/** Jobs 64 and 67: the "Me" page of a guest shows the free state and leads to login, about and feedback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class MePageTest {
    /**
     * Empty: the tests build every screen they use themselves.
     */
    @Before
    public void setUp() throws Exception {
    }

    /**
     * Each call consumes one recorded start, so calls must follow the clicks one for one and in
     * order.
     */
    private static String next(ActMine page) {
        Intent started = shadowOf(page).getNextStartedActivity();
        assertNotNull("nothing opened", started);
        return started.getComponent().getClassName();
    }

    @Test
    public void guestSeesTheFreeStateAndReachesLoginAboutAndFeedback() throws Exception {
        // Idling after setup lets the fragment transaction run so the fragment is attached.
        ActMine page = Robolectric.buildActivity(ActMine.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MineFragment fragment = null;
        // If several fragments match, the last one wins; null if none is a MineFragment.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) fragment = (MineFragment) f;
        }
        assertNotNull("the Me page fragment is not shown", fragment);
        View view = fragment.getView();
        UserDetailBinding binding = fragment.getBinding();
        MineViewModel model = binding.getViewModel();

        // The guest defaults are no subscription and an empty nickname.
        assertFalse(model.isSubscribed.get());
        assertEquals("", model.nickName.get());
        // Both sides are trimmed, so surrounding whitespace in the resource or the label does not
        // matter.
        assertEquals(page.getString(R.string.pdf_user_premium).trim(), model.premiumLabel.get().trim());
        assertEquals(page.getString(R.string.pdf_user_free_trial).trim(), model.freeTrialLabel.get().trim());

        // Every click below is followed by next, otherwise the next assertion would read an
        // earlier start.
        model.onHeaderClick(view);
        assertEquals(ActLogin.class.getName(), next(page));
        model.onMemberCenterClick(view); // a guest must log in first
        assertEquals(ActLogin.class.getName(), next(page));
        model.onAboutClick(view);
        assertEquals(ActEditorAbout.class.getName(), next(page));
        model.onFeedbackClick(view);
        assertEquals(ActAboutFeedBackProblem.class.getName(), next(page));

        // Job 64/75: the VIP card opens the pay page, which asks billing for its group's products
        // (the stand-in answers none, so no product is listed and nothing is granted).
        model.onVipClick(view);
        // The intent the VIP card started is reused to build the pay page, so its extras reach
        // ActOldBilling.
        Intent pay = shadowOf(page).getNextStartedActivity();
        ActOldBilling billing = Robolectric.buildActivity(ActOldBilling.class, pay).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The cast assumes the billing fragment is the first one attached.
        BaseBillingFragment<?> products = (BaseBillingFragment<?>) billing.getSupportFragmentManager().getFragments().get(0);
        // Checks the product group the pay page settled on from the VIP card's request.
        assertEquals("sku_a_20210804", products.getEditorViewModel().getGroupName());
        // No products came back from billing, so the first product slot is still empty.
        assertNull(products.getEditorViewModel().firstProduct.get());
        // a tap on a product button before products load throws nothing; the banner carousel has its height
        BasePayDialogBinding payPage = (BasePayDialogBinding) products.getBinding();
        // This click must throw nothing even with no product loaded.
        payPage.buyButtonPrimary.performClick();
        View pager = payPage.bannerCarousel.findViewById(pu.pdf.doc.pay.R.id.banner_pager);
        // A positive height shows the carousel was laid out.
        assertTrue(pager.getHeight() > 0);
        // The banner image fills the pager's full height.
        assertEquals(pager.getHeight(), pager.findViewById(pu.pdf.doc.pay.R.id.iv_banner).getHeight());
        // a product as billing lists it: its name, its terms and its SAVE badge lie apart
        ProductItem month = new ProductItem("subs", true, true);
        month.setTitle("$4.99 / month");
        month.setDescription(new SpannableStringBuilder("then $29.99 per year"));
        month.setShowDiscount(true);
        month.setDiscountSave("30");
        // Setting the observable updates the bound row; idling 100 ms lets the binding and layout
        // passes run before sizes are read.
        products.getEditorViewModel().firstProduct.set(month);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // The row's binding is taken from the first child of the secondary buy button.
        BasePayItemBinding row = DataBindingUtil.getBinding(payPage.buyButtonSecondary.getChildAt(0));
        View[] parts = {row.discountText, row.descriptionText, row.titleLayout};
        for (View a : parts) {
            for (View b : parts) {
                // Each part paired with itself must have width; distinct parts must not overlap.
                // Rect.intersects counts touching edges as apart: a part at x 0 to 100 and one at
                // x 100 to 150 fail 100 < 100 and pass.
                assertTrue(a == b ? a.getWidth() > 0 : !Rect.intersects(box(a), box(b)));
            }
        }
        // The second row gets order info, so Continue has a SKU to buy.
        ProductItem year = new ProductItem("annual", true, false); // the other row, then Continue
        year.setPayInfo(new OrderInfo("sku_year", "annual", "", 2));
        products.getEditorViewModel().secondProduct.set(year);
        shadowOf(Looper.getMainLooper()).idle();
        // Clicks the primary row, then the continue frame, and expects the year SKU to be
        // selected.
        continueBuysThePickedRow(products, payPage.buyButtonPrimary, payPage.continueBuyFrame, "sku_year");
        // Nothing was paid, so the pay page stays open.
        assertFalse(billing.isFinishing());
    }

    @Test
    public void settingsEntryOpensTheSettingsPage() {
        ActMine page = Robolectric.buildActivity(ActMine.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MineFragment fragment = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) fragment = (MineFragment) f;
        }
        // Assumes the fragment was found; a missing fragment fails here with a
        // NullPointerException.
        fragment.getBinding().getViewModel().onSettingsClick(fragment.getView());
        assertEquals(pu.pdf.doc.document.settings.ActSetting.class.getName(), next(page));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths
    public void style2RowsFollowTheTappedProductAndKeepNameAndTermsApart() throws Exception {
        // The style is stored under SwitchConfig's class name before the pay page is built, so the
        // page is created in style 2.
        SwitchConfig style = new SwitchConfig(); // the cloud config picks pay page style 2
        style.setVipPageInfo("{\"billingStyle\":\"s2\"}");
        CloudControl.getFirebaseControl().getStore().put(SwitchConfig.class.getName(), style);
        try {
            // Built with no intent extras, so only the stored style shapes the page.
            ActOldBilling billing = Robolectric.buildActivity(ActOldBilling.class).setup().get();
            BaseBillingFragment<?> page = (BaseBillingFragment<?>) billing.getSupportFragmentManager().getFragments().get(0);
            ProductItem year = new ProductItem("annual", true, false);
            year.setTitle("$29.99 / year");
            year.setDescription(new SpannableStringBuilder("then $29.99 per year after the free trial"));
            year.setShowDiscount(true);
            year.setDiscountSave("50");
            year.setPayInfo(new OrderInfo("sku_year", "annual", "", 2));
            ProductItem month = new ProductItem("monthly", true, true);
            month.setTitle("$4.99 / month");
            month.setPayInfo(new OrderInfo("sku_month", "monthly", "", 2));
            // The year product fills the first slot and the month product the second.
            page.getEditorViewModel().firstProduct.set(year);
            page.getEditorViewModel().secondProduct.set(month);
            shadowOf(Looper.getMainLooper()).idle();
            BillingStyle2Binding payPage = (BillingStyle2Binding) page.getBinding();
            ReaderBookmarkTest.tap(payPage.cardCompleteUpgrade); // Continue before a tap buys the row shown checked
            // With no tap yet, the month row in the second slot is the one selected.
            assertEquals("sku_month", page.getEditorViewModel().getSelectedSkuId());
            // billingBuyLeft shows the year product.
            payPage.billingBuyLeft.performClick(); // the year row
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            BuyButtonBinding picked = DataBindingUtil.getBinding(payPage.billingBuyLeft.getChildAt(0));
            BuyButtonBinding other = DataBindingUtil.getBinding(payPage.billingBuyRight.getChildAt(0));
            // The check mark follows the tap, and only one row is checked at a time.
            assertTrue(picked.checkLayout.isChecked());
            assertFalse(other.checkLayout.isChecked());
            // The same pairwise overlap check as above, applied to the style-2 row parts.
            View[] parts = {picked.valuePriceText, picked.titleText, picked.moneyLayout};
            for (View a : parts) {
                for (View b : parts) {
                    assertTrue(a == b ? a.getWidth() > 0 : !Rect.intersects(box(a), box(b)));
                }
            }
            // Tapping the year row and then Continue must buy "sku_year".
            continueBuysThePickedRow(page, payPage.billingBuyLeft, payPage.cardCompleteUpgrade, "sku_year");
        } finally {
            // Runs even if an assertion fails, so the style-2 setting cannot leak into later
            // tests.
            style.setVipPageInfo("{}"); // back to the default style for later tests
            CloudControl.getFirebaseControl().getStore().put(SwitchConfig.class.getName(), style);
            Billing.getPayStyleConfig();
        }
    }

    /** Job 75: Continue asks billing for the picked row's product; the stand-in grants nothing. */
    private static void continueBuysThePickedRow(BaseBillingFragment<?> page, View row, View go, String sku) throws Exception {
        // Collects callbacks in arrival order, so the first entry shows how the purchase began.
        List<String> events = new ArrayList<>();
        PayStateListener client = new PayStateListener() {
            @Override public void onPaySuccess() { events.add("success"); }
            @Override public void onPayStart() { events.add("start"); }
            @Override public void onPayPrepared() { events.add("prepared"); }
            @Override public void onPayError(int code, String msg) { events.add("error " + code); }
        };
        // Registered before the clicks and removed right after the tap, so later tests get no
        // stray events.
        Billing.INSTANCE.getBillingClient().addStatusListener(client);
        // The row click sets the selected SKU before Continue reads it.
        row.performClick();
        ReaderBookmarkTest.tap(go);
        Billing.INSTANCE.getBillingClient().removeStatusListener(client);
        // The selected SKU must be the one for the row that was tapped.
        assertEquals(sku, page.getEditorViewModel().getSelectedSkuId());
        assertEquals("prepared", events.get(0)); // the purchase began; billing answers unpaid, so nothing is paid
        assertFalse(events.contains("success"));
        // assertNotEquals with TRUE passes whether the value is false or was never set.
        assertNotEquals(Boolean.TRUE, page.getEditorViewModel().paySuccess.getValue());
    }

    /**
     * Builds a screen-space rectangle from the view's on-screen position and its laid-out size; a
     * view that is not laid out gives a zero-size box.
     */
    private static Rect box(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }
}
