// Stand-in for a shrunk class that merges jsoup and Kotlin helpers: org.jsoup.Jsoup.connect,
// org.jsoup.helper.Validate, kotlin.text.StringsKt.replace and org.jsoup.select.Collector.
package c.d.b.e;

import i.a.h.h_2;

import java.util.ArrayList;

import kotlin.text.StringsKt;

import org.jsoup.helper.Validate;
import org.jsoup.select.Collector;
import org.jsoup.select.Evaluator;

public final class a_2 {
    public static i.a.f.c_2 n(String url) {
        return new i.a.f.c_2(url);
    }

    public static void a0(Object object, String message) {
        Validate.notNull(object, message);
    }

    public static void X(String text) {
        Validate.notEmpty(text);
    }

    /** Replaces every occurrence. The int mask is Kotlin's default-arguments mask. */
    public static String h0(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        return StringsKt.replace(text, oldValue, newValue, ignoreCase);
    }

    /** The elements under root that match. */
    public static ArrayList<h_2> m(Evaluator evaluator, h_2 root) {
        return h_2.wrap(Collector.collect(evaluator, root.element()));
    }
}
