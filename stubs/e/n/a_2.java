// Stand-in for a shrunk Kotlin class: the UTF-8 charset of kotlin.text.Charsets.
package e.n;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

public final class a_2 {
    public static final Charset a = Charsets.UTF_8;
}
