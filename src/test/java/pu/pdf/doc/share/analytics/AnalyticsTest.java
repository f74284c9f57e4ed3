/*
 * Checks the analytics layer in three ways. With reporting on, events logged by the notification
 * receiver and by the main-page helpers also go out as app broadcasts, whose extras carry the
 * event name and a bundle of its keys. With reporting off, no such broadcast appears. With the
 * logger's validating flags on, over-long event names and parameter keys raise a toast. Each test
 * sets up Analytics or the logger flags itself, and clears the broadcast list after init so only
 * the events under test are counted.
 */
package pu.pdf.doc.share.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.notify.NotifyBroadcastReceiver;
import pu.pdf.doc.share.callback.FirebaseLogger;

/** Job 81: events reach the logger (and the event report, when on) under their names and keys. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class AnalyticsTest {
    /**
     * The test application; its shadow records the broadcasts sent through it, which reported()
     * filters.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Keeps, in send order, only the broadcasts with the event-report action, so other broadcasts
     * the app sends can't change the counts.
     */
    private List<Intent> reported() {
        List<Intent> out = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.pelveno.doc.report.event".equals(i.getAction())) {
                out.add(i);
            }
        }
        return out;
    }

    @Test
    public void programEventsAreReportedWithNameAndKeys() {
        // The third argument turns the event report on; the next test passes false and expects no
        // broadcast.
        Analytics.init(app, true, true);
        // Drops anything sent before the events under test, so the expected count of 2 holds.
        shadowOf(app).clearBroadcastIntents();
        // A reminder tap without its feature: the receiver logs the failure.
        new NotifyBroadcastReceiver().onReceive(app, new Intent("com.pelveno.doc.notify.user"));
        MainPageEvents.logMainPageClick("search_btn");

        List<Intent> events = reported();
        // Order follows the calls: the receiver's failure event comes first, the click second.
        assertEquals(2, events.size());
        assertEquals("local_notify", events.get(0).getStringExtra("com.pelveno.doc.report.bean_name"));
        Bundle notify = events.get(0).getBundleExtra("com.pelveno.doc.report.bean_log");
        assertEquals("false", notify.getString("state"));
        assertEquals("show", notify.getString("action"));
        // The function key is empty because the intent names no feature.
        assertEquals("", notify.getString("function"));
        // Only presence is checked for the error text, because its wording comes from the
        // receiver's failure path.
        assertNotNull(notify.getString("error"));

        assertEquals("main_page", events.get(1).getStringExtra("com.pelveno.doc.report.bean_name"));
        Bundle click = events.get(1).getBundleExtra("com.pelveno.doc.report.bean_log");
        assertEquals("search_btn", click.getString("item"));
        assertEquals("click", click.getString("action"));
    }

    @Test
    public void withoutReportingNoBroadcastLeaves() {
        // As OfficeApp starts it.
        Analytics.init(app, true, false);
        shadowOf(app).clearBroadcastIntents();
        MainPageEvents.logMainPageShow("convert");
        assertTrue(reported().isEmpty());
    }

    @Test
    public void validatingLoggerFlagsNamesAndKeysOverFirebaseLimits() {
        // setFlags(true, true) turns on the validating mode that the two checks below depend on.
        FirebaseLogger.INSTANCE.setFlags(true, true);
        try {
            // This name has 45 characters, past the 40 the validator allows; the key two calls
            // later has 44.
            Analytics.logEvent("an_event_name_that_is_longer_than_forty_chars");
            // The toast is posted to the main looper, so the looper is idled before the latest
            // toast is read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(ShadowToast.getTextOfLatestToast().contains("length not 1..40"));
            Analytics.logKeyValueEvent("ok_event", "a_parameter_key_longer_than_forty_characters", "v");
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(ShadowToast.getTextOfLatestToast().contains("not <= 40"));
        } finally {
            // Puts back (true, false) even when an assertion fails, so validation doesn't leak
            // into later tests that share the logger singleton.
            FirebaseLogger.INSTANCE.setFlags(true, false);
        }
    }
}
