package unnamed;

import com.google.gson.Gson;

/**
 * JSON for stored values and API bodies, on one shared Gson. fromJson/decode give null for a
 * null or empty text and throw JsonSyntaxException on malformed JSON.
 */
public final class JsonCodec {
    public static final JsonSerializer serializer = new JsonSerializer(new Gson());
    public static final JsonSerializer encoder = serializer;
    public static final JsonSerializer instance = serializer;

    private JsonCodec() {
    }

    public static String toJson(Object value) {
        return serializer.toJson(value);
    }

    public static String encode(Object value) {
        return serializer.toJson(value);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return serializer.fromJson(json, type);
    }

    public static <T> T decode(String json, Class<T> type) {
        return serializer.fromJson(json, type);
    }
}
