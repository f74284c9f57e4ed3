// Stand-in for the AI runner's JSON helper (vendor.json.serializer; not served), on the served Gson.
package vendor.json.serializer;

import com.google.gson.Gson;

public class JsonUtils {
    private final Gson gson = new Gson();

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
