// Stand-in for a shrunk Kotlin class: a regex (kotlin.text.Regex) made from a pattern string.
package e.n;

import java.util.regex.Pattern;

public final class c_2 {
    public final Pattern a;

    public c_2(String pattern) {
        this.a = Pattern.compile(pattern);
    }
}
