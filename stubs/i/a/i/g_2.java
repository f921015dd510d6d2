// Stand-in for a shrunk jsoup class: a parser holding its tree builder.
package i.a.i;

public final class g_2 {
    public final m a;

    public g_2(m treeBuilder) {
        this.a = treeBuilder;
    }

    /** The XML parser. */
    public static g_2 a() {
        return new g_2(new m());
    }
}
