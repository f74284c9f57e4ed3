/*
 * Drives the billing prompt from EditorPayHelper.showBillingPrompt on a bare AppCompatActivity
 * under Robolectric, once for each outcome. The first round clicks the leave control and expects
 * the dialog to close and the callback's onConfirm to have run once. The second round reopens the
 * prompt and clicks the save-file control, then expects the billing activity to be started with an
 * origin extra. The AtomicInteger is shared by both rounds, so a count still at 1 after the second
 * round shows that choosing to pay does not confirm.
 */
package pu.pdf.doc.pay.view.editor.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import pu.pdf.doc.pay.view.editor.ActOldBilling;
import pu.pdf.doc.pay.view.editor.callback.EditorCallback;
import pu.pdf.doc.pay.view.editor.dialog.PayReminderDialog;

/** Job 73: the billing prompt before save either saves without paying or opens the pay page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class BillingPromptTest {
    @Test
    public void promptSavesOrOpensPayPage() throws Exception {
        AppCompatActivity editor = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Counts onConfirm calls across both rounds; an AtomicInteger lets the anonymous callback
        // change a value held by a captured final local.
        AtomicInteger confirmed = new AtomicInteger();
        EditorCallback callback = new EditorCallback() {
            @Override
            public void onConfirm() {
                confirmed.incrementAndGet();
            }

            @Override
            public void onRetry() {
            }
        };

        EditorPayHelper.showBillingPrompt(editor, callback);
        // getLatestDialog returns the last dialog Robolectric saw shown, so this cast holds only
        // if showBillingPrompt shows a PayReminderDialog.
        PayReminderDialog prompt = (PayReminderDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.tv_leave).performClick();
        assertFalse(prompt.isShowing());
        assertEquals(1, confirmed.get());

        EditorPayHelper.showBillingPrompt(editor, callback);
        prompt = (PayReminderDialog) ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.ll_save_file).performClick();
        // Runs pending main-looper tasks, so an activity start posted after the click is recorded
        // before getNextStartedActivity reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pay = shadowOf(editor).getNextStartedActivity();
        assertNotNull(pay);
        assertEquals(ActOldBilling.class.getName(), pay.getComponent().getClassName());
        assertEquals("edit_submit", pay.getStringExtra("origin"));
        assertEquals(1, confirmed.get());
    }
}
