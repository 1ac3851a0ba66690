package b.d.b.f;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;

/** Stand-in for a database reference: a path in the JSON file. */
public class d_2 {
    private final String path;

    d_2(String path) {
        this.path = path;
    }

    /** Keep synced: the file is read anew for each listener, so there is nothing to do. */
    public void a(boolean keepSynced) {
    }

    /** Reads the file now and posts the node at the path, or the error, to the main thread. */
    public void a(o listener) {
        Handler main = new Handler(Looper.getMainLooper());
        try (Reader reader = new FileReader(System.getProperty("database.file", "stubs/database.json"))) {
            Object node = new Gson().fromJson(reader, Object.class);
            for (String key : path.split("/")) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
            }
            a_2 snapshot = new a_2(node);
            main.post(() -> listener.a(snapshot));
        } catch (IOException | JsonParseException e) {
            b_2 error = new b_2(e.toString());
            main.post(() -> listener.a(error));
        }
    }
}
