// Stand-in for a shrunk jsoup class: a tree builder, here the XML one (org.jsoup.parser.Parser.xmlParser).
package i.a.i;

import i.a.h.h_2;

import java.io.Reader;

import org.jsoup.parser.Parser;

public class m {
    Parser parser() {
        return Parser.xmlParser();
    }

    /** Parses the input into a document. */
    public h_2 d(Reader input, String baseUri, g_2 parser) {
        return new h_2(parser().parseInput(input, baseUri));
    }
}
