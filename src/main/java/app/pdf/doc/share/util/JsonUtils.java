/*
 * Keeps one lazily built Gson shared by all callers and wraps serialization and generic
 * deserialization around it. A custom adapter makes JSON objects read as TreeMap<String, Object>
 * keep their keys sorted and their values as raw JsonElement trees, not converted Java values.
 */
package app.pdf.doc.share.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public class JsonUtils {

    /**
     * volatile makes the double-checked lazy setup in getGson publish a fully built instance to
     * other threads.
     */
    private static volatile Gson gsonInstance;

    private JsonUtils() {
    }

    private static Gson createGson() {
        TypeToken<?> mapType = TypeToken.getParameterized(TreeMap.class, String.class, Object.class);
        JsonDeserializer<TreeMap<String, Object>> deserializer = new JsonDeserializer<TreeMap<String, Object>>() {
            @Override
            public TreeMap<String, Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                TreeMap<String, Object> map  = new TreeMap<>();
                // getAsJsonObject throws IllegalStateException when the input is not a JSON
                // object.
                for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                    map.put(entry.getKey(), entry.getValue());
                }
                return map;
            }
        };
        return new GsonBuilder().registerTypeAdapter(mapType.getType(), deserializer).create();
    }

    public static <T> T fromJson(String json, Type rawType, Type... typeArguments) {
        // Builds the full generic type so Gson can create the element objects; for example,
        // rawType List.class with typeArguments User.class gives List<User>.
        Type type = TypeToken.getParameterized(rawType, typeArguments).getType();
        return getGson().fromJson(json, type);
    }

    public static Gson getGson() {
        if(gsonInstance == null) {
            synchronized (JsonUtils.class) {
                if(gsonInstance == null) {
                    gsonInstance = createGson();
                }
            }
        }
        return gsonInstance;
    }

    public static String toJson(Object obj) {
        return getGson().toJson(obj);
    }
}
