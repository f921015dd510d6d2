// Stand-in for a shrunk Kotlin class: the text helpers of kotlin.text.StringsKt. The int mask is
// Kotlin's default-arguments mask and changes nothing here.
package e.n;

import java.util.List;

import kotlin.text.StringsKt;

public final class k {
    public static boolean a(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static List<String> g(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask) {
        return StringsKt.split(text, delimiters, ignoreCase, limit);
    }

    public static CharSequence i(CharSequence text) {
        return StringsKt.trim(text);
    }
}
