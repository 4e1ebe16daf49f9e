package unnamed;

import com.google.gson.Gson;

/**
 * The app's shared Gson, as JsonCodec hands it out. Null fields are left out of the JSON.
 */
public final class JsonSerializer {
    public final Gson gson;

    public JsonSerializer(Gson gson) {
        this.gson = gson;
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    public String encode(Object value) {
        return gson.toJson(value);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
