// Stand-in for a shrunk jsoup class: an HTTP connection, handed on to org.jsoup.Jsoup.connect.
package i.a.f;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

public final class c_2 {
    /** The request, read through both b_2 and c_3. */
    public final c_3 a = new c_3();

    private final String url;

    public c_2(String url) {
        this.url = url;
    }

    /** Sets the timeout in milliseconds. */
    public c_2 c(int millis) {
        a.timeout = millis;
        return this;
    }

    /** Executes the request. */
    public d_2 b() {
        Connection connection = Jsoup.connect(url)
                .method(Connection.Method.valueOf(a.b.name()))
                .headers(a.headers)
                .timeout(a.timeout)
                .ignoreContentType(a.j);
        try {
            return new d_2(connection.execute());
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /** The request base. */
    public static class b_2 {
        public i.a.a_2.c_2 b = i.a.a_2.c_2.GET;
        final Map<String, String> headers = new LinkedHashMap<>();
        int timeout = 30000;

        /** Sets a header. */
        public b_2 f(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** The request. */
    public static final class c_3 extends b_2 {
        /** Ignore the content type. */
        public boolean j;
    }

    /** The response. */
    public static final class d_2 {
        private final Connection.Response response;
        /** The body bytes, once k() has read them. */
        public ByteBuffer e;

        d_2(Connection.Response response) {
            this.response = response;
        }

        /** The body text. */
        public String i() {
            return response.body();
        }

        /** Reads the body bytes into e. */
        public void k() {
            e = ByteBuffer.wrap(response.bodyAsBytes());
        }
    }
}
