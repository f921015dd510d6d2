// Stand-in for a shrunk Kotlin class: list copies of kotlin.collections.CollectionsKt.
package e.h;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class a_2 {
    /** A read-only copy. */
    public static <T> List<T> a(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }

    /** A mutable copy. */
    public static <T> List<T> b(Collection<? extends T> items) {
        return CollectionsKt.toMutableList(items);
    }

    /** A mutable copy. */
    public static <T> List<T> c(Collection<? extends T> items) {
        return CollectionsKt.toMutableList(items);
    }
}
