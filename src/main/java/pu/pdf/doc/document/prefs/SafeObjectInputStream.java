/*
 * Deserializes objects through an ObjectInputStream whose class resolution rethrows any failure
 * unchanged. The exception is not wrapped, so a checked exception can pass through even though
 * resolveClass declares none.
 */
package pu.pdf.doc.document.prefs;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.Map;

/**
 * ObjectInputStream whose resolveClass rethrows its checked exceptions without declaring them.
 */
public class SafeObjectInputStream extends ObjectInputStream {
    private static final Map<String, String> classNames = new HashMap<>();

    static {
        classNames.put("cn.norvavio.moffice.main.membership.task.TaskUtil$CountShareTimes$ShareTimesBean", "DEX_EXTERNAL_LIB");
        classNames.put("cn.norvavio.moffice.main.membership.task.TaskUtil$CountSoftwareReview$SoftwareReviewTimes", "DEX_EXTERNAL_LIB");
        classNames.put("cn.norvavio.moffice.main.gcm.GcmServerData", "DEX_EXTERNAL_LIB");
    }

    public SafeObjectInputStream(InputStream input) throws IOException {
        super(input);
    }

    @Override
    protected Class<?> resolveClass(ObjectStreamClass osc) {
        try {
            return super.resolveClass(osc);
        } catch (Throwable throwable) {
            // rethrow always throws, so the throw statement never runs; it exists so the compiler
            // sees this branch end.
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The unchecked generic cast is erased, so the original Throwable is thrown as-is, without
        // a declaration or a wrapping exception.
        throw (T) throwable;
    }
}
