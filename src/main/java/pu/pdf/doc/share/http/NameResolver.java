/*
 * NameResolver turns a NameSource into a name; BaseResolver returns the source's text unless the
 * source or its text is null or empty, and then calls fallback().
 */
package pu.pdf.doc.share.http;

import android.text.TextUtils;

public interface NameResolver {

    public interface NameSource {
        String get();
    }

    String resolve(NameSource source);

    abstract class BaseResolver implements NameResolver {

        @Override
        public String resolve(NameSource source) {
            String get = source != null ? source.get() : null;
            if (!TextUtils.isEmpty(get)) {
                return get;
            }
            return fallback();
        }

        public abstract String fallback();
    }
}
