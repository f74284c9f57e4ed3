/*
 * Drives ActEditorAbout end to end. A browser activity with an https VIEW filter is registered so
 * the screen's link intents resolve. The screen is then started, and its data-binding root is
 * checked for the version and app-name text. Clicking each link row, and the accept choice in the
 * privacy dialog, must start a VIEW intent. viewed takes that intent off the queue, and its URL is
 * compared with the one PrivacyPolicyDialog reports.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowDialog;

import pu.pdf.doc.user.databinding.FeedbackProblemBinding;
import pu.pdf.doc.user.policy.PrivacyPolicyDialog;

/** Job 67: the About screen shows the app's version and name; its policy and terms links open the browser. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class AboutScreenTest {
    /**
     * Idles first so that work a click posted has run; each call consumes one started intent, so
     * the checks read them in click order.
     */
    private static String viewed(ActEditorAbout about) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(about).getNextStartedActivity();
        assertNotNull("no link opened", started);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        return started.getDataString();
    }

    @Test
    public void versionShownAndLinksOpenViewIntents() throws Exception {
        // A browser on the device (links that nothing can open are dropped by the app's screens).
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        // An implicit VIEW intent resolves only to filters that carry CATEGORY_DEFAULT, so without
        // it no browser would match.
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(browser);
        pm.addIntentFilterForActivity(browser, web);

        ActEditorAbout about = Robolectric.buildActivity(ActEditorAbout.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The content frame's first child is the layout inflated through data binding; getBinding
        // gives null for any other view, which the next assert catches.
        View root = ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        FeedbackProblemBinding binding = DataBindingUtil.getBinding(root);
        assertNotNull(binding);
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        // Rejects an empty version so that an empty text view could not pass the version check
        // below.
        assertFalse(version.isEmpty());
        // The version line is the view under the toolbar and the logo.
        assertEquals(version, ((TextView) ((ViewGroup) root).getChildAt(2)).getText().toString());
        // and the app's name under it
        assertEquals(about.getApplicationInfo().loadLabel(about.getPackageManager()).toString(),
                ((TextView) ((ViewGroup) root).getChildAt(3)).getText().toString());

        binding.fileFrame.performClick(); // terms of use
        assertEquals(PrivacyPolicyDialog.INSTANCE.getUserPolicyUrl(), viewed(about));
        binding.emailFrame.performClick(); // open-source licences
        assertEquals(PrivacyPolicyDialog.INSTANCE.getOsPolicyUrl(), viewed(about));

        // Privacy: the choice dialog, then "accept" opens the privacy policy.
        binding.sendButton.performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        assertNotNull(choice);
        // Lets the dialog lay out, so the choices' left and right edges are real positions and not
        // zero.
        shadowOf(Looper.getMainLooper()).idle();
        View first = choice.findViewById(pu.pdf.doc.share.R.id.firstText);
        // The first choice must have been given a width and the second must start at or past its
        // right edge, so the two sit side by side.
        assertTrue("the two choices overlap", first.getRight() > 0 && choice.findViewById(pu.pdf.doc.share.R.id.secondText).getLeft() >= first.getRight());
        assertNotNull(((View) first.getParent()).getBackground());   // the window itself is transparent
        choice.findViewById(pu.pdf.doc.share.R.id.secondText).performClick();
        assertEquals(PrivacyPolicyDialog.INSTANCE.getWpsPolicyUrl(), viewed(about));
    }
}
