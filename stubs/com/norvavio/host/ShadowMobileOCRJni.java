package com.norvavio.host;

import org.bytedeco.javacpp.BytePointer;
import org.bytedeco.leptonica.PIX;
import org.bytedeco.leptonica.global.leptonica;
import org.bytedeco.tesseract.ResultIterator;
import org.bytedeco.tesseract.TessBaseAPI;
import org.bytedeco.tesseract.global.tesseract;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for libMobileOCR (the MobileOCRJni natives) with tesseract and its English data from
 * the host (Debian's tesseract-ocr-eng, /usr/share/tesseract-ocr/&lt;version&gt;/tessdata, or
 * $TESSDATA_PREFIX). The model files the app downloads are not read: "loading" a model starts
 * tesseract, and answers -1 when the host has no language data. Buffers hold RGBA pixels.
 * Lines come back without blank ones; boxes are the text lines tesseract finds.
 */
@Implements(className = "com.norvavio.ai.MobileOCR.MobileOCRJni")
public class ShadowMobileOCRJni {

    private static final String OCRECT = "com.norvavio.ai.MobileOCR.OCRect";
    private static final AtomicLong NEXT = new AtomicLong(1);
    private static final Map<Long, TessBaseAPI> ENGINES = new ConcurrentHashMap<>();
    private static final Set<Long> LOADED = ConcurrentHashMap.newKeySet();

    private static long create() {
        long handle = NEXT.getAndIncrement();
        ENGINES.put(handle, new TessBaseAPI());
        return handle;
    }

    private static void destroy(long instance) {
        TessBaseAPI api = ENGINES.remove(instance);
        LOADED.remove(instance);
        if (api != null) {
            api.End();
            api.close();
        }
    }

    static String tessdata() {
        String prefix = System.getenv("TESSDATA_PREFIX");
        if (prefix != null && new File(prefix, "eng.traineddata").exists()) {
            return prefix;
        }
        File[] versions = new File("/usr/share/tesseract-ocr").listFiles();
        if (versions != null) {
            for (File version : versions) {
                File data = new File(version, "tessdata");
                if (new File(data, "eng.traineddata").exists()) {
                    return data.getPath();
                }
            }
        }
        return null;
    }

    /** 0 when tesseract is ready on this handle, -1 otherwise. */
    private static int load(long instance) {
        TessBaseAPI api = ENGINES.get(instance);
        String data = tessdata();
        if (api == null || data == null) {
            return -1;
        }
        if (api.Init(data, "eng") != 0) {
            return -1;
        }
        LOADED.add(instance);
        return 0;
    }

    private static boolean loaded(long instance) {
        return LOADED.contains(instance);
    }

    private static boolean setFile(TessBaseAPI api, String imagePath) {
        PIX pix = imagePath == null ? null : leptonica.pixRead(imagePath);
        if (pix == null) {
            return false;
        }
        api.SetImage(pix);
        leptonica.pixDestroy(pix);
        return true;
    }

    private static boolean setBuffer(TessBaseAPI api, int width, int height, ByteBuffer buffer) {
        if (buffer == null || buffer.capacity() < width * height * 4) {
            return false;
        }
        byte[] rgba = new byte[width * height * 4];
        ByteBuffer copy = buffer.duplicate();
        copy.rewind();
        copy.get(rgba);
        api.SetImage(rgba, width, height, 4, width * 4);
        return true;
    }

    private static String[] lines(TessBaseAPI api) {
        BytePointer text = api.GetUTF8Text();
        if (text == null) {
            return new String[0];
        }
        List<String> lines = new ArrayList<>();
        for (String line : text.getString(java.nio.charset.StandardCharsets.UTF_8).split("\n")) {
            if (!line.trim().isEmpty()) {
                lines.add(line.trim());
            }
        }
        text.deallocate();
        return lines.toArray(new String[0]);
    }

    private static Object boxes(TessBaseAPI api) {
        List<int[]> found = new ArrayList<>();
        if (api.Recognize(null) == 0) {
            ResultIterator it = api.GetIterator();
            if (it != null) {
                int[] l = new int[1], t = new int[1], r = new int[1], b = new int[1];
                do {
                    if (it.BoundingBox(tesseract.RIL_TEXTLINE, l, t, r, b)) {
                        found.add(new int[]{l[0], t[0], r[0], b[0]});
                    }
                } while (it.Next(tesseract.RIL_TEXTLINE));
            }
        }
        try {
            Class<?> type = Class.forName(OCRECT, true, ShadowMobileOCRJni.class.getClassLoader());
            Object rects = Array.newInstance(type, found.size());
            for (int i = 0; i < found.size(); i++) {
                int[] box = found.get(i);
                Array.set(rects, i, type.getConstructor(int.class, int.class, int.class, int.class)
                        .newInstance(box[0], box[1], box[2], box[3]));
            }
            return rects;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String[] inRects(TessBaseAPI api, Object rects) {
        if (rects == null) {
            return lines(api);
        }
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < Array.getLength(rects); i++) {
            Object rect = Array.get(rects, i);
            int left = field(rect, "left");
            int top = field(rect, "top");
            api.SetRectangle(left, top, field(rect, "right") - left, field(rect, "bottom") - top);
            texts.add(String.join(" ", lines(api)));
        }
        return texts.toArray(new String[0]);
    }

    private static int field(Object rect, String name) {
        try {
            return rect.getClass().getField(name).getInt(rect);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected static long createMobileOCR() {
        return create();
    }

    @Implementation
    protected static void destroyMobileOCR(long instance) {
        destroy(instance);
    }

    @Implementation
    protected static int mobileOCRLoadModelsFromFile(long instance, String detectModelPath, String recognizeModelPath, String recognizeExtraPath) {
        // The three model paths are ignored in this stub. The result depends only on whether
        // tesseract's English data is found on the host, so a wrong or missing path still gives 0,
        // where the library loads its models from these files.
        return load(instance);
    }

    @Implementation
    protected static String[] mobileOCRRecognizeFromBuffer(long instance, int width, int height, ByteBuffer buffer) {
        TessBaseAPI api = ENGINES.get(instance);
        return api != null && loaded(instance) && setBuffer(api, width, height, buffer) ? lines(api) : new String[0];
    }

    @Implementation
    protected static String[] mobileOCRRecognizeFromFile(long instance, String imagePath) {
        TessBaseAPI api = ENGINES.get(instance);
        return api != null && loaded(instance) && setFile(api, imagePath) ? lines(api) : new String[0];
    }

    @Implementation
    protected static long createTextDetector() {
        return create();
    }

    @Implementation
    protected static void destroyTextDetector(long instance) {
        destroy(instance);
    }

    @Implementation
    protected static boolean isTextDetectModelLoaded(long instance) {
        return loaded(instance);
    }

    @Implementation
    protected static int loadTextDetectModelFromFile(long instance, String modelPath) {
        // modelPath is ignored in this stub as well. The detector handle starts the same English
        // tesseract engine as the other handles, so its load result does not depend on the file
        // named.
        return load(instance);
    }

    @Implementation
    protected static Object textDetectFromBuffer(long instance, int width, int height, ByteBuffer buffer) {
        TessBaseAPI api = ENGINES.get(instance);
        return boxes(api != null && loaded(instance) && setBuffer(api, width, height, buffer) ? api : null);
    }

    @Implementation
    protected static Object textDetectFromFile(long instance, String imagePath) {
        TessBaseAPI api = ENGINES.get(instance);
        return boxes(api != null && loaded(instance) && setFile(api, imagePath) ? api : null);
    }

    @Implementation
    protected static long createTextRecognizer() {
        return create();
    }

    @Implementation
    protected static void destroyTextRecognizer(long instance) {
        destroy(instance);
    }

    @Implementation
    protected static boolean isTextRecognizeModelLoaded(long instance) {
        return loaded(instance);
    }

    @Implementation
    protected static int loadTextRecognizeModelFromFile(long instance, String modelPath, String extraPath) {
        // modelPath and extraPath are both ignored in this stub. The recognizer loads the host's
        // English tesseract data, and a path to an absent file does not make it fail.
        return load(instance);
    }

    @Implementation
    protected static String[] textRecognizeFromBuffer(long instance, int width, int height, ByteBuffer buffer, @ClassName("[L" + OCRECT + ";") Object rects) {
        TessBaseAPI api = ENGINES.get(instance);
        return api != null && loaded(instance) && setBuffer(api, width, height, buffer) ? inRects(api, rects) : new String[0];
    }

    @Implementation
    protected static String[] textRecognizeFromFile(long instance, String imagePath, @ClassName("[L" + OCRECT + ";") Object rects) {
        TessBaseAPI api = ENGINES.get(instance);
        return api != null && loaded(instance) && setFile(api, imagePath) ? inRects(api, rects) : new String[0];
    }
}
