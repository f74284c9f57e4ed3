/*
 * Checks the member centre and the my-subscription list for a user who is not signed in and has
 * bought nothing. Each test builds its activity under HostApplication, drains the main looper with
 * idle(), and then reads views and resources. The guest test goes from the status card to the
 * privilege page, back again, and then to the order entry, which must launch the login screen.
 */
package pu.pdf.doc.pay.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.pdf.doc.share.util.DateUtil;
import pu.pdf.doc.login.view.ActLogin;
import pu.pdf.doc.pay.R;
import pu.pdf.doc.pay.view.common.center.ActMemberCenter;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;
import pu.pdf.doc.user.subscription.ActMySubscription;

/** Job 71: the member centre of a user with no purchase: status card, privileges, my-subscription list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class MemberCenterTest {
    @Before
    public void setUp() throws Exception {
        // Grants storage and internet permissions to the application before each test, so the
        // activities find them already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
    }

    /**
     * Runs ten rounds of draining the main looper with 10 ms sleeps, at least 100 ms, so posted
     * work can settle.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void statusCardPrivilegesAndOrdersOfAGuest() throws Exception {
        ActMemberCenter centre = Robolectric.buildActivity(ActMemberCenter.class).setup().get();
        idle();
        KSToolbar title = centre.findViewById(R.id.title_bar);
        // The toolbar title shows which page is displayed: the subscription order title on the
        // card, and the privilege description title after the click below.
        assertEquals(centre.getString(R.string.pdf_pay_member_wps_subscription_order_title), title.getTitle());
        // Nobody signed in: the sign-in label; the card shows the stored member time (none bought: 0).
        assertEquals(centre.getString(R.string.pdf_pay_account_user_sign_status),
                ((TextView) centre.findViewById(R.id.user_nick_name)).getText().toString());
        // With nothing bought the stored member time is 0, so the card shows the date formatted
        // from epoch millisecond 0.
        assertEquals(0L, CloudPrefs.getInstance().getMemberTime());
        // The expected text is the vip-time label, a space, the formatted date, and then the
        // maturity label with no space before it.
        assertEquals(centre.getString(R.string.pdf_pay_member_permission_vip_time) + " "
                        + DateUtil.formatDate(new Date(0L)) + centre.getString(R.string.pdf_pay_member_permission_vip_maturity),
                ((TextView) centre.findViewById(R.id.pdf_vip_member_time)).getText().toString());

        // Privileges: the description page replaces the card.
        centre.findViewById(R.id.tv_subscription_privilege).performClick();
        idle();
        assertEquals(centre.getString(R.string.pdf_pay_member_wps_subscription_privilege_description_title), title.getTitle());
        TextView privilegeTitle = centre.findViewById(R.id.tv_title);
        // Checked for null first, so a missing privilege view fails with this message and not a
        // NullPointerException.
        assertNotNull("privilege page not shown", privilegeTitle);
        // The privilege title is a format string filled with the app's brand name.
        assertEquals(String.format(centre.getString(R.string.pdf_pay_member_wps_subscription_cancel_privilege_description_title),
                app.pdf.doc.share.util.AppBrandUtils.getBrandName(centre)), privilegeTitle.getText().toString());

        // Back on the card, the order list needs a signed-in user: the login screen opens.
        centre.onBackPressed();
        idle();
        centre.findViewById(R.id.tv_order).performClick();
        // getNextStartedActivity returns the intent of the activity the click started, or null if
        // none was started.
        Intent started = shadowOf(centre).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ActLogin.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void mySubscriptionListsEveryPrivilege() throws Exception {
        ActMySubscription page = Robolectric.buildActivity(ActMySubscription.class).setup().get();
        idle();
        RecyclerView list = page.findViewById(pu.pdf.doc.user.R.id.list);
        // measure(1000, 4000) passes raw ints as MeasureSpecs; their mode bits are zero, which
        // means UNSPECIFIED. The layout call then gives the list 1000 by 4000 pixels so it binds
        // its visible rows.
        list.measure(1000, 4000);
        list.layout(0, 0, 1000, 4000);
        String[] titles = page.getResources().getStringArray(pu.pdf.doc.user.R.array.pdf_editor_member_privilege_title_arrays);
        // There must be one row for each entry in the privilege title array, and the first row
        // must show the pdf-to-word title with the me_icon_senior icon.
        assertEquals(titles.length, list.getAdapter().getItemCount());
        assertTrue(list.getChildCount() > 1);
        TextView first = list.getChildAt(0).findViewById(pu.pdf.doc.user.R.id.name);
        assertEquals(page.getString(R.string.pdf_pdf_member_privilege_title_pdf_to_word), first.getText().toString());
        ImageView vip = list.getChildAt(0).findViewById(pu.pdf.doc.user.R.id.vip);
        // getCreatedFromResId reports the resource the drawable was loaded from.
        assertEquals(pu.pdf.doc.user.R.drawable.me_icon_senior, shadowOf(vip.getDrawable()).getCreatedFromResId());
    }
}
