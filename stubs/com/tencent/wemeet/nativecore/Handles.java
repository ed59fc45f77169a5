// Stand-in for the native core's object handles (the product's C++ core is not in this tree):
// the Long "pointers" that natives hand to Kotlin, each naming one object held here.
package com.tencent.wemeet.nativecore;

import java.util.HashMap;
import java.util.Map;

public final class Handles {
    private static final Map<Long, Object> objects = new HashMap<>();
    private static long next = 1;

    private Handles() {}

    public static synchronized long put(Object o) {
        long h = next++;
        objects.put(h, o);
        return h;
    }

    public static synchronized Object get(long h) {
        return objects.get(h);
    }

    /** The value behind a variant handle; a released or unknown handle reads as an empty value. */
    public static synchronized Value value(long h) {
        Object o = objects.get(h);
        return o instanceof Value ? (Value) o : Value.empty();
    }

    public static synchronized void release(long h) {
        objects.remove(h);
    }

    /** Forgets every object, as a fresh core would start (between tests). */
    public static synchronized void clear() {
        objects.clear();
    }
}
