/*
 * Tests e-mail login against a MockWebServer whose base URL is given to the app through the
 * login.url system property, and cloud.url when a sign-in succeeds. Most tests create
 * EmailLoginViewModel directly on an ActMine host, set the e-mail and password, call
 * onEmailLoginClick, and then poll the main looper until the progress, result or toast arrives.
 * The other tests drive the ActLogin screen by clicking its views. Server answers come either from
 * a single queued response or from the dispatcher set in answerSignIn. tearDown clears the
 * properties and the stored login so that one test's sign-in does not carry into the next.
 */
package pu.pdf.doc.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.mine.ActMine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.pdf.doc.share.util.LoginNavigator;
import pu.pdf.doc.login.binding.AccountEditBinding;
import pu.pdf.doc.login.session.LoginManager;
import pu.pdf.doc.login.view.ActLogin;
import pu.pdf.doc.login.view.fragment.EmailLoginFragment;
import pu.pdf.doc.login.view.viewmodel.EmailLoginViewModel;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.user.viewmodel.MineFragment;
import pu.pdf.doc.user.viewmodel.MineViewModel;

/**
 * Jobs 63/64: e-mail + password login against the app's server signs the user in and the "Me" page
 * shows the account; a rejected login leaves the user logged out and says so. (Most tests drive
 * the e-mail form's view model as EmailLoginFragment drives it; one goes through the sign-in screen.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class EmailLoginTest {
    /**
     * A new server is started for each test, and its port becomes the login base URL.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // The trailing slash is removed so the app can append paths such as "/api/signin".
        System.setProperty("login.url", server.url("").toString().replaceAll("/$", ""));
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("login.url");
        System.clearProperty("cloud.url");
        server.shutdown();
        // The stored login would otherwise make isLoggedIn true at the start of the next test.
        CloudPrefs.getInstance().clearLoginData(); // the preferences outlive the test's application
    }

    @Test
    public void wrongPasswordKeepsTheUserLoggedOutAndSaysSo() throws Exception {
        // Only this one response is queued, so the sign-in request receives it.
        server.enqueue(new MockResponse().setBody("{\"result\":\"wrongPassword\"}"));
        // Login is opened from the "Me" page; the form reports to its host activity.
        ActMine host = Robolectric.buildActivity(ActMine.class).setup().get();
        // The decor view only serves as the view passed to the click handler.
        View button = host.getWindow().getDecorView();
        EmailLoginViewModel form = new EmailLoginViewModel(host.getApplication());
        form.resetState();
        List<Boolean> progress = new ArrayList<>();
        // The login result emits true when the request starts and false when it ends, and this
        // list records both.
        form.getLoginResult().observeForever(progress::add);
        // Each result message is passed to finishLogin, which produces the toast checked below.
        form.toastMessage.observeForever(result -> LoginManager.finishLogin(host, result, "email", "wps"));
        form.email.set("user@example.com");
        // The trailing space is deliberate: the request body must carry "secret", so the password
        // is trimmed before it is sent.
        form.password.set("secret ");
        form.onEmailLoginClick(button);

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("no sign-in request", request);
        assertEquals("/api/signin", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("\"account\":\"user@example.com\"") && body.contains("\"password\":\"secret\""));

        // The toast is posted from the response, so the main looper is idled until it appears or
        // 10 seconds pass.
        long end = System.currentTimeMillis() + 10000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(host.getString(R.string.login_account_failed_check_account_and_password),
                ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(true, false), progress); // progress shown, then hidden
        assertFalse(LoginNavigator.isLoggedIn());
        // A failed login must leave the host activity open.
        assertFalse(host.isFinishing());
    }

    private void answerSignIn() {
        // The sign-in also lists the drives, so the cloud base URL points at the same mock server.
        System.setProperty("cloud.url", System.getProperty("login.url")); // the drives listed at sign-in
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().equals("/api/signin")) {
                    return new MockResponse().setBody("{\"result\":\"ok\",\"loginmode\":\"email\",\"wps_sid\":\"sid-1\"}");
                }
                // The pattern needs at least one character between "session/" and "/detail", which
                // matches any session id.
                if (request.getPath().matches("/api/session/.+/detail")) {
                    return new MockResponse().setBody("{\"result\":\"ok\",\"userid\":\"u-7\",\"nickname\":\"Ann\"}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
    }

    /** Job 63: on the sign-in screen "E-mail and password" opens the form, whose Sign in signs the user in. */
    @Test
    public void emailChoiceOpensTheFormThatSignsIn() throws Exception {
        answerSignIn();
        // visible() attaches the window so views are laid out, and the width checks below become
        // meaningful.
        ActLogin login = Robolectric.buildActivity(ActLogin.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        View choice = login.findViewById(R.id.wps_login);
        assertTrue("the choice is not visible", choice.isShown() && choice.getWidth() > 0);
        choice.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AccountEditBinding form = null;
        // When more than one EmailLoginFragment is present, the last one in the list is used.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof EmailLoginFragment) form = ((EmailLoginFragment) f).getBinding();
        }
        assertNotNull("no e-mail form", form);
        assertEquals(login.getString(R.string.login_account_user_info_empty), form.emailEdit.getHint().toString());
        assertTrue("the form is not visible", form.emailEdit.getWidth() > 0 && form.titleView.getWidth() > 0);
        form.emailEdit.setText("user@example.com");
        form.passwordEdit.setText("secret");
        // The password field must mask its text rather than show it as typed.
        assertTrue("the password shows as typed", form.passwordEdit.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The title view is the form's Sign in control.
        form.titleView.performClick();
        long end = System.currentTimeMillis() + 10000;
        // A successful sign-in finishes the login screen, so the test polls for that for up to 10
        // seconds.
        while (!login.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(LoginNavigator.isLoggedIn());
        assertTrue(login.isFinishing());
    }

    /** The clear button beside the filled e-mail field empties the e-mail and keeps the password. */
    @Test
    public void emailClearButtonEmptiesOnlyTheEmail() throws Exception {
        ActLogin login = Robolectric.buildActivity(ActLogin.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.wps_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AccountEditBinding form = null;
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof EmailLoginFragment) form = ((EmailLoginFragment) f).getBinding();
        }
        form.emailEdit.setText("user@example.com");
        form.passwordEdit.setText("secret");
        // Idling lets the form react to the typed e-mail before the clear button's visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.clearButton.isShown());
        form.clearButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", form.emailEdit.getText().toString());
        assertEquals("secret", form.passwordEdit.getText().toString());
    }

    /** Job 63: the sign-in screen's Google choice opens Google's sign-in screen, resolved as on a device. */
    @Test
    public void googleChoiceOpensGoogleSignIn() throws Exception {
        // With activity checking on, starting an activity that does not resolve throws, so the
        // Google screen must be declared as it is on a device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ActLogin login = Robolectric.buildActivity(ActLogin.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> google = new ArrayList<>();
        login.getWindow().getDecorView().findViewsWithText(google, login.getString(R.string.login_third_google), View.FIND_VIEWS_WITH_TEXT);
        ((View) google.get(0).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sign-in activity is started through the application, so its shadow records it.
        assertEquals(SignInHubActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(LoginNavigator.isLoggedIn());
    }

    @Test
    public void signInEndsSignedInAndTheMePageShowsTheAccount() throws Exception {
        answerSignIn();
        ActMine host = Robolectric.buildActivity(ActMine.class).setup().get();
        EmailLoginViewModel form = new EmailLoginViewModel(host.getApplication());
        form.resetState();
        List<String> results = new ArrayList<>();
        form.toastMessage.observeForever(results::add);
        form.email.set("user@example.com");
        form.password.set("secret");
        form.onEmailLoginClick(host.getWindow().getDecorView());
        long end = System.currentTimeMillis() + 10000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The only result message is the server's "ok".
        assertEquals(List.of("ok"), results);
        assertTrue(LoginNavigator.isLoggedIn());

        // Back on the "Me" page: the header shows the account.
        ActMine page = Robolectric.buildActivity(ActMine.class).setup().get();
        MineViewModel model = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) model = ((MineFragment) f).getBinding().getViewModel();
        }
        end = System.currentTimeMillis() + 10000;
        // The nickname arrives asynchronously from the session detail request, so the test polls
        // for it for up to 10 seconds.
        while (!"Ann".equals(model.nickName.get()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Ann", model.nickName.get());
    }

    @Test
    public void unreachableServerSaysNoNetworkAndStaysLoggedOut() throws Exception {
        // A 500 status with an empty body stands for an unreachable server.
        server.enqueue(new MockResponse().setResponseCode(500).setBody(""));
        ActMine host = Robolectric.buildActivity(ActMine.class).setup().get();
        EmailLoginViewModel form = new EmailLoginViewModel(host.getApplication());
        form.resetState();
        List<Boolean> progress = new ArrayList<>();
        form.getLoginResult().observeForever(progress::add);
        form.email.set("user@example.com");
        form.password.set("secret");
        form.onEmailLoginClick(host.getWindow().getDecorView());
        // The request must reach the server before the test waits for the progress to end.
        assertNotNull(server.takeRequest(10, TimeUnit.SECONDS));
        long end = System.currentTimeMillis() + 10000;
        while (progress.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // An empty answer is a network error: the progress ends, nobody is logged in, "no network" shows.
        assertEquals(List.of(true, false), progress);
        assertFalse(LoginNavigator.isLoggedIn());
        // One more idle runs the toast that is posted after the progress ends.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(host.getString(R.string.public_upload_no_net), ShadowToast.getTextOfLatestToast());
    }
}
