// Stand-in for a shrunk jsoup class: the selector evaluators of org.jsoup.select.Evaluator.
package i.a.j;

import org.jsoup.nodes.Element;
import org.jsoup.select.Evaluator;

public final class d_2 {
    /** Matches elements that have a class name. */
    public static final class k extends Evaluator {
        private final Evaluator.Class className;

        public k(String className) {
            this.className = new Evaluator.Class(className);
        }

        @Override
        public boolean matches(Element root, Element element) {
            return className.matches(root, element);
        }
    }
}
