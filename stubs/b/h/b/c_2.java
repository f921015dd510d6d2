// Stand-in for a shrunk androidx.core class: HTML to styled text, handed on to HtmlCompat.
package b.h.b;

import android.text.Spanned;

import androidx.core.text.HtmlCompat;

public final class c_2 {
    public static Spanned t(String markup, int flags) {
        return HtmlCompat.fromHtml(markup, flags);
    }
}
