// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in engine: the one registry of handles. Every object handed out gets a fresh number, never
 * 0 and never reused; freeing removes it.
 */
final class Handles {

    private static long last = 0;
    private static final Map<Long, Obj> objects = new HashMap<>();

    private Handles() {
    }

    /** Registers an object and returns its new handle. */
    static long add(Obj o) {
        o.id = ++last;
        objects.put(o.id, o);
        return o.id;
    }

    /** Returns the object behind a handle when it is of the given class, else null. */
    static <T extends Obj> T get(long handle, Class<T> type) {
        Obj o = objects.get(handle);
        return type.isInstance(o) ? type.cast(o) : null;
    }

    /** Returns the object behind a handle of any class, or null. */
    static Obj any(long handle) {
        return objects.get(handle);
    }

    /**
     * Returns the one registered handle object of a class that the test accepts (a field, index,
     * segment or full-text index handle, found by what it stands for); when there is none yet, the
     * factory makes one and it is registered.
     */
    static <T extends Obj> T view(Class<T> type, java.util.function.Predicate<T> same,
            java.util.function.Supplier<T> factory) {
        for (Obj o : objects.values()) {
            if (type.isInstance(o) && same.test(type.cast(o))) return type.cast(o);
        }
        T t = factory.get();
        add(t);
        return t;
    }

    /** Returns the registered objects of a class, in the order they were registered. */
    static <T extends Obj> java.util.List<T> all(Class<T> type) {
        java.util.List<T> list = new java.util.ArrayList<>();
        objects.values().stream().filter(type::isInstance).sorted((a, b) -> Long.compare(a.id, b.id))
                .forEach(o -> list.add(type.cast(o)));
        return list;
    }

    /** Removes a handle. */
    static void free(long handle) {
        objects.remove(handle);
    }
}
