// Stand-in for a shrunk jsoup class: the HTML tree builder (org.jsoup.parser.Parser.htmlParser).
package i.a.i;

import org.jsoup.parser.Parser;

public final class b_2 extends m {
    @Override
    Parser parser() {
        return Parser.htmlParser();
    }
}
