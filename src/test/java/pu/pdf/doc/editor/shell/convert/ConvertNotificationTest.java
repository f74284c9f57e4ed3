/*
 * Posts a conversion's progress notification through the notify service that ServiceRouter hands
 * out, then checks the notification after each step of status, progress and completion. The calls
 * must come in this order: onStatus takes the file path and record number 7, and the later calls
 * carry neither, so they update the notification that onStatus posted under id 7. Both the
 * notification manager's shadow and the started activity hold the state that is checked. After the
 * delayed update, the test checks the card in that activity's window and confirms that its icon,
 * title and message do not overlap.
 */
package pu.pdf.doc.editor.shell.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pu.pdf.doc.editor.binding.StatusItemBinding;
import pu.pdf.doc.editor.shell.convert.history.ActConvertRecords;
import pu.pdf.doc.share.arouter.service.IConvertNotifyService;
import pu.pdf.doc.share.router.ServiceRouter;

/** Job 79: the conversion's progress notification, as the converter drives it through its notify service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class ConvertNotificationTest {

    @Test
    public void conversionShowsOngoingProgressThatOpensTheRecords() throws Exception {
        // Robolectric records the posted notifications in the shadow of this manager, which is
        // where every later check reads them.
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The card is later looked up in this activity's decor view, so the activity must be set
        // up before the service is called.
        Activity shown = Robolectric.buildActivity(Activity.class).setup().get();
        // ConvertScheduler takes the service from ServiceRouter and reports record 7's steps to it.
        IConvertNotifyService service = ServiceRouter.getInstance().getConvertNotifyService();
        service.onStatus("/sdcard/Download/report.pdf", 7);
        // The notification id is the record number given to onStatus, so id 7 finds it.
        Notification n = shadowOf(nm).getNotification(7);
        assertNotNull(n);
        // The title is the last segment of the path: "/sdcard/Download/report.pdf" gives
        // "report.pdf".
        assertEquals("report.pdf", shadowOf(n).getContentTitle().toString());
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // getSavedIntent returns the Intent wrapped in the tap PendingIntent, so its target and
        // extras can be read.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ActConvertRecords.class.getName(), tap.getComponent().getClassName());
        // With a default of 0, a missing extra cannot pass as 7.
        assertEquals(7, tap.getIntExtra("convert_task_key", 0));

        service.onProgress(-2147483643, 5); // upload phase, 5 %
        n = shadowOf(nm).getNotification(7);
        assertEquals(app.getString(R.string.pdf_converter_progress_phase_upload), shadowOf(n).getContentText().toString());
        // EXTRA_PROGRESS holds the bar position, which here equals the percentage passed to
        // onProgress.
        assertEquals(5, n.extras.getInt(Notification.EXTRA_PROGRESS));

        service.onComplete();
        n = shadowOf(nm).getNotification(7);
        assertEquals(app.getString(R.string.pdf_converter_convert_finish), shadowOf(n).getContentText().toString());
        // Completion fills the bar to 100 even though the last reported value was 5.
        assertEquals(100, n.extras.getInt(Notification.EXTRA_PROGRESS));
        // A second later the bar goes, the message stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        n = shadowOf(nm).getNotification(7);
        // A maximum of 0 means the notification no longer carries a progress bar.
        assertEquals(0, n.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        assertEquals(app.getString(R.string.pdf_converter_convert_finish), shadowOf(n).getContentText().toString());
        // and a card on the screen says so: its icon, message and file name lie apart
        StatusItemBinding tip = DataBindingUtil.getBinding(shown.getWindow().getDecorView().findViewWithTag(ConvertTipView.class.getName()));
        assertEquals("report.pdf", tip.titleText.getText().toString());
        assertTrue(box(tip.titleText).top < box(tip.descriptionText).top);   // the file name heads the card, the message below it
        // Each view compared with itself must have a non-zero width, and each distinct pair must
        // have screen boxes that do not overlap.
        View[] parts = {tip.statusLogo, tip.titleText, tip.descriptionText};
        for (View a : parts) {
            for (View b : parts) {
                assertTrue(a == b ? a.getWidth() > 0 : !Rect.intersects(box(a), box(b)));
            }
        }
    }

    /**
     * Builds a view's rectangle in screen coordinates from its location and size. For example, a
     * view at (10, 20) that is 30 by 40 gives Rect(10, 20, 40, 60). Rect.intersects treats boxes
     * that only share an edge as not intersecting, so adjacent parts pass.
     */
    private static Rect box(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }
}
