/*
 * Base type for JSON-mapped models, plus static Gson helpers. Each helper builds a fresh Gson that
 * skips fields without the Expose annotation, so only annotated fields are read or written. The
 * JSONObject constructor ignores its argument, and subclasses are expected to come from the
 * helpers.
 */
package pu.pdf.doc.share.model;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public abstract class JsonModel implements Serializable {

    protected static final long serialVersionUID = 1L;


    protected static final JSONObject EMPTY_JSON = new JSONObject();

    private static Gson newGson() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    }

    public JsonModel() {}

    @SuppressWarnings("unused")
    public JsonModel(JSONObject json) {}

    public static <T extends JsonModel> T fromJson(String jsonStr, @NonNull Class<T> classOfT) {
        return newGson().fromJson(jsonStr, classOfT);
    }

    public static <T extends JsonModel> T fromJson(JsonObject jsonElement, @NonNull Class<T> classOfT) {
        // Goes through the element's string form, so the tree is serialized and then parsed again.
        return newGson().fromJson(jsonElement.toString(), classOfT);
    }

    /**
     * Each array element is read as JsonObject first, then converted to classToWhichToCast one at a time,
     * keeping the array order.
     */
    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> classToWhichToCast) {
        Type type = new TypeToken<ArrayList<JsonObject>>() {}.getType();
        // json must hold an array: for a null or empty string Gson returns null here, and the loop
        // then throws NullPointerException.
        ArrayList<JsonObject> list = newGson().fromJson(json, type);
        ArrayList<T> readyList = new ArrayList<>();
        for (JsonObject jsonElement : list) {
            readyList.add(newGson().fromJson(jsonElement, classToWhichToCast));
        }
        return readyList;
    }

    public static <T> List<T> jsonToList(String json, Class<? extends T[]> classToWhichToCast) {
        // Arrays.asList returns a fixed-size list backed by the parsed array, so add and remove
        // throw UnsupportedOperationException.
        return Arrays.asList(newGson().fromJson(json, classToWhichToCast));
    }

    public static <T> T parseJson(String jsonStr, Type type) {
        // For generic targets, pass a TypeToken type such as the one built in jsonToArrayList.
        return newGson().fromJson(jsonStr, type);
    }

    public static String toJson(JsonModel jsonModel) {
        return newGson().toJson(jsonModel);
    }

}
