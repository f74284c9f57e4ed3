package pu.pdf.doc.converter.library.conversion;

import android.util.Log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an int that holds a conversion error code; retained at runtime, with level defaulting to
 * Log.DEBUG.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD,ElementType.FIELD,ElementType.PARAMETER})
public @interface ErrorCode {
    int level() default Log.DEBUG;
}
