// Stand-in for the vision kit's JSON helper (sdk.json.core; not served), on the served Gson.
package sdk.json.core;

import com.google.gson.Gson;

public class JsonUtils {
    private final Gson gson = new Gson();

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
