/*
 * Robolectric tests of the profile screen ActUserInfo and the account settings ActSettingUser. The
 * guest test checks that the profile rows are empty and opens account settings. It then inserts a
 * favourite, confirms clear history, checks that the favourite flag is cleared, and checks that
 * delete account opens ActClearUser. The signed-in test points the login and cloud URLs at a
 * MockWebServer through system properties and logs in with EmailLoginViewModel. It renames the
 * user in the profile dialog, logs out, and checks that the Me page shows the sign-in text. Two
 * polling helpers idle the main looper between checks: onDatabase runs work through the database's
 * query task, and waitFor waits for any condition.
 */
package pu.pdf.doc.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dallanor.pdf.database.LabelFileItemDao;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import android.view.View;
import android.widget.EditText;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.mine.ActMine;

import java.util.ArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import app.pdf.doc.share.util.LoginNavigator;
import pu.pdf.doc.login.session.LoginManager;
import pu.pdf.doc.login.view.viewmodel.EmailLoginViewModel;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.database.DatabaseQueryTask;
import pu.pdf.doc.share.database.PropertyDatabase;
import pu.pdf.doc.user.R;
import pu.pdf.doc.share.database.items.labelItems.LabelFileItem;

/** Job 65: the profile of nobody signed in, its account settings, and clearing the history there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class ProfileSettingsTest {
    /**
     * Granted before each test, since the screens wait for storage access.
     */
    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
    }

    /**
     * Pops the next start recorded through the application's shadow and fails if none was
     * recorded.
     */
    private static Intent nextStarted() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing opened", started);
        return started;
    }

    /** Runs work on the database's own thread, as the app's queries do, and waits for its answer. */
    private static Boolean onDatabase(Function<PropertyDatabase, Boolean> work) throws InterruptedException {
        // Stays null until the task answers, which the loop below uses as its signal; work that
        // returns null therefore looks like no answer.
        AtomicReference<Boolean> result = new AtomicReference<>();
        // The task's result is handed to result::set when the query completes.
        PropertyDatabase.getInstance().attachListener(new DatabaseQueryTask<Boolean>(result::set) {
            @Override
            public Boolean queryInBackground(PropertyDatabase db) {
                return work.apply(db);
            }
        });
        // Up to 250 rounds of idle plus 20 ms sleep, about 5 s; idling lets a result delivered on
        // the main thread arrive.
        for (int i = 0; i < 250 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails if no answer came within the rounds.
        assertNotNull("no answer", result.get());
        return result.get();
    }

    @Test
    public void guestProfileLeadsToSettingsWhereClearingHistoryDropsFavourites() throws Exception {
        ActUserInfo profile = Robolectric.buildActivity(ActUserInfo.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Rows are read by child index, so a change to the row order in this layout breaks these
        // checks.
        ViewGroup rows = profile.findViewById(R.id.ll_user_info_content);
        // Account, user id and nickname lines are empty: nobody is signed in.
        assertEquals("", ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("", ((TextView) rows.getChildAt(3)).getText().toString());
        // Row 2 is a group, and its second child holds the name text.
        assertEquals("", ((TextView) ((ViewGroup) rows.getChildAt(2)).getChildAt(1)).getText().toString());
        // Row 4 opens account settings.
        rows.getChildAt(4).performClick(); // account settings
        assertEquals(ActSettingUser.class.getName(), nextStarted().getComponent().getClassName());

        // A favourite document, then "clear history" in the settings.
        onDatabase(db -> db.getLabelFileItemDao().insert(
                new LabelFileItem(null, "/sdcard/Documents/a.pdf", true, 1L, null, null, null)) > 0);
        // The favourite was stored before this screen opens.
        ActSettingUser settings = Robolectric.buildActivity(ActSettingUser.class).setup().get();
        settings.findViewById(R.id.clear_history).performClick();
        // The confirm dialog is found as the latest dialog and identified by its title.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        assertEquals(settings.getString(R.string.public_clear_history), ((TextView) confirm.findViewById(R.id.alertTitle)).getText().toString());
        // Confirming clears the history; idling runs the posted work.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(onDatabase(db -> {
            // detachAll empties the DAO's cached entities, so the query reads the stored row
            // instead of the object inserted earlier.
            db.getLabelFileItemDao().detachAll();
            return db.getLabelFileItemDao().queryBuilder()
                    .where(LabelFileItemDao.Properties.FullPath.eq("/sdcard/Documents/a.pdf")).unique().getFavorite();
        }));

        // Deleting the account opens its own screen.
        settings.findViewById(R.id.delete_account).performClick();
        // The delete row starts its own screen instead of acting in place.
        assertEquals(ActClearUser.class.getName(), nextStarted().getComponent().getClassName());
        // Settings stays open beneath it.
        assertTrue(!settings.isFinishing());
    }

    /** Job 65 (and 64): signed in, the profile's rename is shown and stored; "Log out" leaves the Me page with "Sign in". */
    @Test
    public void renameIsShownAndStoredAndLogoutSignsOut() throws Exception {
        MockWebServer server = new MockWebServer();
        // Routes by request path: sign-in returns a session, the detail path returns the first
        // nickname, the mine path returns the renamed one, session paths return ok, and anything
        // else gets 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.equals("/api/signin")) return new MockResponse().setBody("{\"result\":\"ok\",\"loginmode\":\"email\",\"wps_sid\":\"sid-1\"}");
                if (path.endsWith("/detail")) return new MockResponse().setBody("{\"result\":\"ok\",\"userid\":\"u-7\",\"nickname\":\"Ann\"}");
                if (path.equals("/api/v3/mine")) return new MockResponse().setBody("{\"result\":\"ok\",\"userid\":\"u-7\",\"nickname\":\"Bea\"}");
                if (path.startsWith("/api/session/")) return new MockResponse().setBody("{\"result\":\"ok\"}");
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        String url = server.url("").toString().replaceAll("/$", "");
        // Both endpoints point at the mock server only inside the try block; finally clears them.
        System.setProperty("login.url", url);
        System.setProperty("cloud.url", url);
        try {
            EmailLoginViewModel form = new EmailLoginViewModel(RuntimeEnvironment.getApplication());
            // The form is reset before it is filled.
            form.resetState();
            form.email.set("user@example.com");
            form.password.set("secret");
            // The click handler is given a null view.
            form.onEmailLoginClick(null);
            // Sign-in runs asynchronously, so the test polls until it is done.
            waitFor(LoginNavigator::isLoggedIn);

            ActUserInfo profile = Robolectric.buildActivity(ActUserInfo.class).setup().get();
            ViewGroup rows = profile.findViewById(R.id.ll_user_info_content);
            // The name view is kept, so the wait below can watch it change.
            TextView name = (TextView) ((ViewGroup) rows.getChildAt(2)).getChildAt(1);
            // Clicking the name row opens the rename dialog.
            rows.getChildAt(2).performClick();
            AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) rename.findViewById(R.id.alert_input)).setText("Bea");
            // Confirming sends the rename; the mine path replies with the new nickname.
            rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The update lands asynchronously, so the view is polled until it shows the new name.
            waitFor(() -> "Bea".contentEquals(name.getText()));
            // The new name must also reach the stored preferences and the current user.
            assertEquals("Bea", CloudPrefs.getInstance().getAccountName());
            assertEquals("Bea", LoginManager.getCurrentUser().getNickName());

            // Row 5 is Log out; the confirm dialog follows.
            rows.getChildAt(5).performClick(); // Log out
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Logging out closes the profile.
            waitFor(profile::isFinishing);
            assertFalse(LoginNavigator.isLoggedIn());
            ActMine me = Robolectric.buildActivity(ActMine.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            ArrayList<View> signIn = new ArrayList<>();
            // Found by the sign-in text; it must be shown, not merely present in the layout.
            me.getWindow().getDecorView().findViewsWithText(signIn, me.getString(R.string.home_account_user_sign_status), View.FIND_VIEWS_WITH_TEXT);
            assertTrue(signIn.get(0).isShown());
        } finally {
            CloudPrefs.getInstance().clearLoginData(); // the preferences outlive the test's application
            System.clearProperty("login.url");
            System.clearProperty("cloud.url");
            // Shut down last, after the URLs that point at it are cleared.
            server.shutdown();
        }
    }

    /**
     * Tries up to 500 rounds of 20 ms, about 10 s, checking before each sleep so a condition
     * already true returns at once; the final assertion fails on timeout.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
