/*
 * Builds AI runners through AiAgent and RunnerFactory under Robolectric and checks KAICvCore's
 * perspective transform. setUp initialises AiAgent with the application context before each test.
 * The runner tests cover OCR of an image drawn with OpenCV, scan detection with no model present,
 * and online translation with no network. The first of these reads the JSON answer of syncProcess,
 * and the second reads the runner's error message. The third reads the code of internalProcess.
 * The transform test draws a filled quadrilateral pixel by pixel and checks that the straightened
 * output is filled end to end.
 */
package com.norvavio.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import com.norvavio.ai.cvexport.KAICvCore;
import com.norvavio.ai.download.StateCode;
import com.norvavio.ai.persist.KAIPersistUtil;
import com.norvavio.ai.runner.Runner;
import com.norvavio.ai.runner.RunnerFactory;
import com.norvavio.ai.runner.scheduler.OnlineTranslateRunner;
import com.norvavio.ai.util.TFUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Job 95: AI runners through AiAgent/RunnerFactory, and the OpenCV export. */
@RunWith(RobolectricTestRunner.class)
public class AiAgentTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // AiAgent must be initialised with the context before build is called.
        AiAgent.init(context);
    }

    @Test
    public void mobileOcrReadsTheTextOfAnImage() throws Exception {
        // The model package as a download leaves it (the host's OCR engine does not read it).
        File funcDir = new File(TFUtil.getModelRunDir(context), RunnerFactory.AiFunc.MOBILE_OCR.toString());
        // Lays out the model folder and empty files under the function's run directory and records
        // the current model version as installed, so the OCR runner gets past its model check.
        new File(funcDir, "libMobileOCR").mkdirs();
        for (String name : new String[]{"mobilenet_east.tflite", "line_recog_MINICNN_CN.tflite", "char_std_5913.txt"}) {
            new File(funcDir, name).createNewFile();
        }
        KAIPersistUtil.setModelCurrentVersion(RunnerFactory.AiFunc.MOBILE_OCR, RunnerFactory.getModelVersion(RunnerFactory.AiFunc.MOBILE_OCR));

        // Loads OpenCV's native library from the bundled package before any Mat is created.
        nu.pattern.OpenCV.loadLocally();
        // A 900 x 160 white three-channel image with black text, 6 pixels thick, on a baseline at
        // y 110.
        Mat page = new Mat(160, 900, CvType.CV_8UC3, new Scalar(255, 255, 255));
        Imgproc.putText(page, "INVOICE 2026", new Point(40, 110), Imgproc.FONT_HERSHEY_SIMPLEX, 2.5, new Scalar(0, 0, 0), 6);
        File image = new File(context.getCacheDir(), "scan.png");
        Imgcodecs.imwrite(image.getPath(), page);

        Runner<String[], String> runner = AiAgent.build(context, RunnerFactory.AiFunc.MOBILE_OCR);
        // A JSON request with a job id and a list of image paths, passed as the single element of
        // the runner's String[] input.
        String request = "{\"data\":{\"jobId\":\"1\",\"imagePaths\":[\"" + image.getPath() + "\"]}}";
        JSONObject result = new JSONObject(runner.syncProcess(new String[]{request}));

        // Code 200 marks success; paths holds just the file name, and the text is compared after
        // trimming.
        assertEquals(200, result.getInt("code"));
        assertEquals("scan.png", result.getJSONObject("data").getJSONArray("paths").getString(0));
        assertEquals("INVOICE 2026", result.getJSONObject("data").getJSONArray("texts").getString(0).trim());
    }

    @Test
    public void scanDetectWithoutItsModelReportsTheModelCheck() {
        Runner<Bitmap, float[]> runner = AiAgent.build(context, RunnerFactory.AiFunc.SCAN_DETECT);
        float[] corners = runner.syncProcess(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        assertNull(corners);   // no corners; the state text is not a float[]
        // With no model, the error message carries the NET_STATE_ERROR state code text.
        assertEquals(StateCode.NET_STATE_ERROR.toString(), runner.getErrMsg());
    }

    @Test
    public void onlineTranslateWithoutNetworkReportsNoNetwork() throws Exception {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);   // no network
        OnlineTranslateRunner runner = AiAgent.build(context, RunnerFactory.AiFunc.TRANS_ONLINE);
        String request = "{\"data\":{\"jobId\":\"1\",\"text\":\"hello\"}}";
        // internalProcess is called directly with the JSON text; code 4004 is what the runner
        // reports when the active network is null.
        assertEquals(4004, new JSONObject(runner.internalProcess(request)).getInt("code"));
    }

    @Test
    public void perspectiveTransformStraightensAQuadrilateral() {
        // corners left-top, right-top, right-bottom, left-bottom
        float[] quad = {40, 30, 170, 50, 160, 170, 30, 150};
        // Rasterises the quad: for each edge a to b, the cross product (b - a) x (p - a) is at
        // least 0 when p lies on the inner side. At (100, 100) the first edge gives 130*70 - 20*60
        // = 7900, so the point is inside and painted blue.
        int[] pixels = new int[200 * 200];
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                boolean inside = true;
                for (int i = 0; i < 8; i += 2) {
                    float ax = quad[i], ay = quad[i + 1], bx = quad[(i + 2) % 8], by = quad[(i + 3) % 8];
                    inside &= (bx - ax) * (y - ay) - (by - ay) * (x - ax) >= 0;
                }
                pixels[y * 200 + x] = inside ? Color.BLUE : Color.WHITE;
            }
        }
        Bitmap drawn = Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888);

        // This call takes the corners as left-top, right-top, left-bottom, right-bottom, so the
        // last two pairs are swapped relative to quad.
        Bitmap page = KAICvCore.geTransformed(drawn, new float[]{40, 30, 170, 50, 30, 150, 160, 170});

        // Top and bottom edges both measure sqrt(130² + 20²) ≈ 131.5 and the sides sqrt(10² +
        // 120²) ≈ 120.4, matching the 132 x 120 output.
        assertEquals(132, page.getWidth());
        assertEquals(120, page.getHeight());
        // Points near all four corners and the centre are blue, so the quad fills the whole
        // output.
        for (int[] p : new int[][]{{3, 3}, {128, 3}, {3, 116}, {128, 116}, {66, 60}}) {
            assertTrue("pixel " + p[0] + "," + p[1], Color.blue(page.getPixel(p[0], p[1])) > 200
                    && Color.red(page.getPixel(p[0], p[1])) < 60);
        }
    }
}
