package pu.pdf.doc.converter.library.converter;

import cn.norvavio.base.color.Logger2;

/**
 * Debug log of the conversion queue: the message followed by the given values, space separated.
 */
public class ConvertLog {

    public static void debug(String tag, String msg, Object... values) {
        StringBuilder sb = new StringBuilder(msg);
        for (Object value : values) {
            sb.append(' ').append(value);
        }
        Logger2.debug(tag, sb.toString());
    }
}
