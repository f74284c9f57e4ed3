/*
 * Saves a tab order that includes the Drive tab, launches home, selects that tab, and waits for
 * the Drive fragment's view to show a sign-in tip. The recursive find helper walks the view tree
 * for the first shown view of a given type, optionally with an exact text. Clicking the sign-in
 * button must then start Google's sign-in hub activity. No account may be signed in afterwards.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.googledrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.ActMain;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.tab.order.TabOrderManager;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/** Job 60: the home's Google Drive tab, with nobody signed in, shows the sign-in tip and button; the button opens Google sign-in, which signs nobody in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class GoogleDriveTabTest {
    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Pre-order depth-first: a matching parent wins over its children, and children are tried in
     * index order; null when nothing matches. A non-null text is compared after casting to
     * TextView, so callers pass text only with a TextView type such as Button. isShown needs the
     * view and all its ancestors visible, so hidden matches are skipped.
     */
    private static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && v.isShown() && (text == null || text.contentEquals(((TextView) v).getText()))) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void signedOutTabShowsSignInAndButtonStartsGoogleSignIn() throws Exception {
        // the user adds the Drive tab in the tab settings
        TabOrderManager.INSTANCE.saveTabOrderLocal(Arrays.asList(TabOrderManager.INSTANCE.createTab(1),
                TabOrderManager.INSTANCE.createTab(2), TabOrderManager.INSTANCE.createTab(3)));
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, main.getBinding().tabLayout.getTabCount());
        assertEquals(main.getString(R.string.home_tab_google_drive), main.getBinding().tabLayout.getTabAt(2).getText());
        // Selecting the tab is what brings the Drive fragment up; nothing below works without it.
        main.getBinding().tabLayout.getTabAt(2).select();

        Fragment drive = null;
        TextView tip = null;
        // The fragment and its view appear only after the switch settles, so the test polls up to
        // 300 times with a 10 ms sleep and a looper idle, about three seconds.
        for (int i = 0; i < 300 && tip == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Fragments are matched by class, and one counts only once its view exists, since
                // find walks that view.
                if (f instanceof GoogleDriveFragment && f.getView() != null) {
                    drive = f;
                    tip = find(f.getView(), TextView.class, main.getString(R.string.google_drive_signin_tip));
                }
            }
        }
        assertNotNull("no sign-in tip on the Drive tab", tip);
        // With text null, the first shown Button in the fragment is taken as the sign-in button.
        Button signIn = find(drive.getView(), Button.class, null);
        assertNotNull(signIn);

        // The button goes to Google sign-in: with Google Play services present it opens Google's
        // sign-in page, from which nobody comes back signed in.
        signIn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SignInHubActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The hub activity never returns a result here, so no account is recorded as signed in.
        assertNull(GoogleSignIn.getLastSignedInAccount(main));
    }
}
