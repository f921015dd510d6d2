// Stand-in for a shrunk Kotlin class: Kotlin's empty list (kotlin.collections.CollectionsKt.emptyList).
package e.h;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class c_2 {
    public static final List<Object> a = CollectionsKt.emptyList();
}
