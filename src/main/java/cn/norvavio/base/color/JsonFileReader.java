package cn.norvavio.base.color;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Reads a JSON file into an object with Gson.
 */
public final class JsonFileReader {

    private JsonFileReader() {
    }

    /** Null when the file is missing, empty or not valid JSON for the class. */
    public static <T> T read(String path, Class<T> clazz) {
        String text = FileStore.readText(path);
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(text, clazz);
        } catch (JsonParseException e) {
            Logger2.error("JsonFileReader", "read " + path + " failed", e);
            return null;
        }
    }

    /** Writes obj as JSON to path, creating its folders; false when it cannot be written. */
    public static boolean write(Object obj, String path) {
        return FileStore.writeText(path, new Gson().toJson(obj));
    }
}
