package b.d.b.f;

/** Stand-in for a value listener: the data at a path, or why it could not be read. */
public interface o {
    void a(a_2 dataSnapshot);

    void a(b_2 databaseError);
}
