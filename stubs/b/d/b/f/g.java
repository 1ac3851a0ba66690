package b.d.b.f;

/**
 * Stand-in for the realtime database client: one database whose data is the JSON file named by
 * the system property database.file (stubs/database.json by default).
 */
public class g {
    private static final g DATABASE = new g();

    public static g b() {
        return DATABASE;
    }

    /** A reference to a slash-separated path. */
    public d_2 a(String path) {
        return new d_2(path);
    }
}
