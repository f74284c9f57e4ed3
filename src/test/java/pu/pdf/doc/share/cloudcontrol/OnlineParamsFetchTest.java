/*
 * Runs the remote-config fetch against a local MockWebServer. setUp starts the server and points
 * the cloudcontrol.url system property at it. fetch() prepares AppContext, the paths and the cloud
 * control, then asks for a HomeIconConfig and polls for the callback. Each test installs a
 * dispatcher before calling fetch(). One test answers with a protobuf ProtoBufClientValue and
 * checks both the posted ProtoBufParam and the filled model; the other answers 500 and checks the
 * defaults and error code 2.
 */
package pu.pdf.doc.share.cloudcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.share.cloudcontrol.help.WpsOPProtoBuf.ProtoBufClientValue;
import pu.pdf.doc.share.cloudcontrol.help.WpsOPProtoBuf.ProtoBufExtraData;
import pu.pdf.doc.share.cloudcontrol.help.WpsOPProtoBuf.ProtoBufFuncValue;
import pu.pdf.doc.share.cloudcontrol.help.WpsOPProtoBuf.ProtoBufParam;
import pu.pdf.doc.share.config.HomeIconConfig;
import pu.pdf.doc.share.storage.PathManager;

/** Job 82: the online-params fetch posts its protobuf request to the config server and fills the model. */
@RunWith(RobolectricTestRunner.class)
public class OnlineParamsFetchTest {
    /**
     * JUnit makes a new test instance per test, so each test gets its own server and port.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Set after start() because url() needs the bound port; the recorded request checked below
        // shows the fetch posts here.
        System.setProperty("cloudcontrol.url", server.url("/config").toString());
    }

    @After
    public void tearDown() throws Exception {
        // Cleared so later tests don't point at a server that has been shut down.
        System.clearProperty("cloudcontrol.url");
        server.shutdown();
    }

    private HomeIconConfig fetch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        // As BaseApplication.initialize does before the cloud control starts.
        PathManager.init(app).initPaths();
        AtomicReference<HomeIconConfig> result = new AtomicReference<>();
        // The callback may come on another thread or through the main looper, so the result is
        // held in an AtomicReference and polled.
        CloudControl.getInstance().initialize(app).fetchOnlineParamValue(HomeIconConfig.class, result::set);
        // Polls for up to 10 seconds, sleeping 20 ms and running pending main-looper work each
        // round; if nothing arrives, null is returned and the caller's assertNotNull fails.
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void fetchedFunctionValuesFillTheModel() throws Exception {
        ProtoBufClientValue response = ProtoBufClientValue.newBuilder()
                .addParams(ProtoBufFuncValue.newBuilder().setId(7).setFuncName("pdf_editor_home")
                        .setFuncVersions("3").setStatus("on").setResult(1)
                        .addExtras(ProtoBufExtraData.newBuilder().setKey("pdf_editor_home_icon_convert_show").setValue("false"))
                        .addExtras(ProtoBufExtraData.newBuilder().setKey("pdf_editor_home_icon_convert_text").setValue("Convert now")))
                .build();
        // Initialising the control fetches too, so every request gets the same answer.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The body is the raw serialised protobuf bytes, which the client must parse as a
                // ProtoBufClientValue.
                return new MockResponse().setBody(new Buffer().write(response.toByteArray()));
            }
        });

        HomeIconConfig config = fetch();

        // Waits up to 5 seconds for the first recorded request; the package and client-type checks
        // hold for whichever fetch sent it.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("POST", request.getMethod());
        // The request body is itself a protobuf, so it is decoded rather than compared as text.
        ProtoBufParam sent = ProtoBufParam.parseFrom(request.getBody().readByteArray());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), sent.getPackage());
        assertEquals("android", sent.getClientType());

        assertNotNull(config);
        assertFalse(config.isConvertShow());
        assertEquals("Convert now", config.getConvertText());
        assertEquals("on", config.getStatus());
        // Status and result come from the ProtoBufFuncValue's own fields ("on" and 1), not from
        // its extras.
        assertEquals(1, config.getResult());
        // Keys the response leaves out keep the model's defaults.
        assertTrue(config.isEditorShow());
    }

    @Test
    public void serverErrorGivesTheDefaultsAndReportsState2() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // A bare 500 makes every fetch fail, including the one initialize() starts.
                return new MockResponse().setResponseCode(500);
            }
        });

        HomeIconConfig config = fetch();

        assertNotNull(config);
        assertTrue(config.isConvertShow());
        // An empty convert text is the model's default when nothing was fetched.
        assertEquals("", config.getConvertText());
        // The error code is read from the local control of the cloudcontrol2 package, a different
        // class from the CloudControl that ran the fetch.
        assertEquals(2, pu.pdf.doc.share.cloudcontrol2.CloudControl.getLocalControl().getErrorCode());
    }
}
