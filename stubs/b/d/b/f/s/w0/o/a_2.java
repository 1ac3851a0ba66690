package b.d.b.f.s.w0.o;

import com.google.gson.Gson;

/** Stand-in for the value-to-class mapper: fills a model's fields from a plain value. */
public class a_2 {
    private static final Gson GSON = new Gson();

    public static <T> T a(Object value, Class<T> type) {
        return GSON.fromJson(GSON.toJsonTree(value), type);
    }
}
