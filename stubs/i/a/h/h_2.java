// Stand-in for a shrunk jsoup class: an element or document, handed on to org.jsoup.nodes.Element.
package i.a.h;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Element;

public final class h_2 {
    private final Element element;

    public h_2(Element element) {
        this.element = element;
    }

    /** The first element matching css, or null. */
    public h_2 N(String css) {
        Element first = element.selectFirst(css);
        return first == null ? null : new h_2(first);
    }

    /** All elements matching css. */
    public ArrayList<h_2> M(String css) {
        return wrap(element.select(css));
    }

    /** The text. */
    public String O() {
        return element.text();
    }

    /** The inner html. */
    public String H() {
        return element.html();
    }

    /** An attribute. */
    public String b(String key) {
        return element.attr(key);
    }

    public Element element() {
        return element;
    }

    public static ArrayList<h_2> wrap(List<Element> elements) {
        ArrayList<h_2> wrapped = new ArrayList<>();
        for (Element element : elements) {
            wrapped.add(new h_2(element));
        }
        return wrapped;
    }
}
