package b.d.b.f;

/** Stand-in for a database error. */
public class b_2 {
    public final String message;

    public b_2(String message) {
        this.message = message;
    }
}
