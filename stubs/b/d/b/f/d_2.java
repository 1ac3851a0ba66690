package b.d.b.f;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Stand-in for a database reference: a path in the JSON file. */
public class d_2 {
    private final String path;
    private final Set<o> listeners = new HashSet<>();

    d_2(String path) {
        this.path = path;
    }

    /** Keep synced: the file is read anew for each listener, so there is nothing to do. */
    public void a(boolean keepSynced) {
    }

    /**
     * Reads the file now and posts the node at the path, or the error, to the main thread, unless
     * the listener is removed before then. Returns the listener.
     */
    public o a(o listener) {
        listeners.add(listener);
        Handler main = new Handler(Looper.getMainLooper());
        try (Reader reader = new FileReader(System.getProperty("database.file", "stubs/database.json"))) {
            Object node = new Gson().fromJson(reader, Object.class);
            for (String key : path.split("/")) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
            }
            a_2 snapshot = new a_2(node);
            main.post(() -> {
                if (listeners.contains(listener)) listener.a(snapshot);
            });
        } catch (IOException | JsonParseException e) {
            b_2 error = new b_2(e.toString());
            main.post(() -> {
                if (listeners.contains(listener)) listener.a(error);
            });
        }
        return listener;
    }

    /** Removes a listener: it is called no more. */
    public void b(o listener) {
        listeners.remove(listener);
    }
}
