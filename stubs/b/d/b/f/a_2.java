package b.d.b.f;

import java.util.ArrayList;
import java.util.Map;

/** Stand-in for a data snapshot: a node's plain value (maps, lists, strings, numbers). */
public class a_2 {
    /** Callers read the value as a.b_4.getValue(): here both are the snapshot itself. */
    public final a_2 a = this, b_4 = this;
    private final Object value;

    public a_2(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    /** The children of a map node, in file order. */
    public Iterable<a_2> a() {
        ArrayList<a_2> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new a_2(child));
            }
        }
        return children;
    }
}
