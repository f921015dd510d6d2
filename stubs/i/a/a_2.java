// Stand-in for a shrunk jsoup type: the request methods of org.jsoup.Connection.Method.
package i.a;

public final class a_2 {
    public enum c_2 {
        GET
    }
}
