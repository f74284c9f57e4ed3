/*
 * Converts a Uri to and from a JSON string for Gson, keeping JSON null as null in both directions.
 */
package app.pdf.doc.share.util;

import android.net.Uri;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson 的 Uri 适配器: Uri 写为其字符串形式, 读回时再解析; null 保持为 null.
 */
public class UriTypeAdapter extends TypeAdapter<Uri> {

    @Override
    public void write(JsonWriter out, Uri uri) throws IOException {
        if (uri == null) {
            out.nullValue();
        } else {
            out.value(uri.toString());
        }
    }

    @Override
    public Uri read(JsonReader in) throws IOException {
        // Peeking for NULL and consuming it with nextNull keeps the reader in step; nextString on
        // a null token would throw instead.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        return Uri.parse(in.nextString());
    }
}
