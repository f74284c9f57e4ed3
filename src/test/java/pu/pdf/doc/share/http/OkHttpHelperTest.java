/*
 * Sends a GET, a POST and a failing GET to a MockWebServer through OkHttpHelper's builders. It
 * checks both what the server received and the string each execute() returns. The three responses
 * are queued in order, so the requests get them in turn: the JSON body, then "saved", then a 500.
 */
package pu.pdf.doc.share.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.norvavio.base.AppContext;

/** Job 101: requests built by OkHttpHelper and run by RequestCall against a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpHelperTest {
    /**
     * Started in setUp and shut down in tearDown; the base URL comes from its bound port.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void getAndPostReachTheServer() throws Exception {
        assertNotNull(OkHttpHelper.getInstance().getClient());
        server.enqueue(new MockResponse().setBody("{\"result\":\"ok\"}"));
        server.enqueue(new MockResponse().setBody("saved"));
        server.enqueue(new MockResponse().setResponseCode(500).setBody("boom"));
        // The base ends with "/", so the paths below are appended without a leading slash.
        String base = server.url("/").toString();

        String body = OkHttpHelper.newRequestBuilder().url(base + "api/info")
                .addHeader("userid", "u1").addParam("fileid", "42").build().execute();
        assertEquals("{\"result\":\"ok\"}", body);
        RecordedRequest get = server.takeRequest();
        assertEquals("GET", get.getMethod());
        // addParam on a GET becomes the query string: fileid=42 shows up as ?fileid=42 on the
        // path.
        assertEquals("/api/info?fileid=42", get.getPath());
        assertEquals("u1", get.getHeader("userid"));

        String saved = OkHttpHelper.newPostBuilder().url(base + "api/save")
                .content("{\"a\":1}").mediaType(OkHttpHelper.JSON_TYPE).build().execute();
        assertEquals("saved", saved);
        RecordedRequest post = server.takeRequest();
        assertEquals("POST", post.getMethod());
        // The POST body is the given content as is; readUtf8 consumes the recorded buffer.
        assertEquals("{\"a\":1}", post.getBody().readUtf8());

        // A failed status gives an empty body instead of the error page.
        assertEquals("", OkHttpHelper.newRequestBuilder().url(base + "api/fail").build().execute());
    }
}
