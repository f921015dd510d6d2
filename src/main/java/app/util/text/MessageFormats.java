/*
 * Static helpers that build strings with StringBuilder or concatenation, log them, fill a map or
 * read a binder interface from a Parcel. Methods that take a StringBuilder append to the caller's
 * builder and leave it changed. Where a size or capacity is given, it only sets the builder's
 * initial capacity and does not limit the result length.
 */
package app.util.text;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class MessageFormats {
    public static String concat2(String a, String b) {
        // Concatenation turns null into "null" text: concat2(null, "x") gives "nullx".
        return a+b;
    }

    public static String appendAndGet(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        // Returns the whole builder content, not just the appended part: a builder holding "a"
        // with arguments "b" and "c" gives "abc".
        return sb.toString();
    }

    public static String concatFragment(String a, Fragment fragment, String b) {
        // The fragment is inserted through its toString, or as "null".
        return a+fragment+b;
    }

    public static String concatInt(String a, int i) {
        return a+i;
    }

    public static String concat3(String a, String b, String c) {
        return a+b+c;
    }

    public static String appendRecyclerState(RecyclerView recyclerview, StringBuilder sb) {
        // Appends a leading space and four parts through their toString; a null adapter or layout
        // manager prints as "null", but recyclerview itself must be non-null.
        sb.append(" " + recyclerview + ", adapter:" + recyclerview.getAdapter() + ", layout:"
                + recyclerview.getLayoutManager() + ", context:" + recyclerview.getContext());
        return sb.toString();
    }

    public static String appendPosition(XmlPullParser parser, StringBuilder sb, String a) {
        sb.append(parser.getPositionDescription());
        sb.append(a);
        return sb.toString();
    }

    public static void appendAll(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    public static void appendChar(StringBuilder sb, String a, char c, String b) {
        sb.append(a);
        sb.append(c);
        sb.append(b);
    }

    /**
     * size only sets the initial capacity; a negative size throws NegativeArraySizeException.
     */
    public static StringBuilder newBuilderSized(int size, String a, String b, String c, String d) {
        return new StringBuilder(size).append(a).append(b).append(c).append(d);
    }

    public static StringBuilder newBuilderWith(String a) {
        return new StringBuilder().append(a);
    }

    public static StringBuilder newBuilderPair(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static int offsetLength(String prefix, int offset) {
        // String.valueOf turns a null prefix into "null", so offsetLength(null, 10) gives 14 and
        // offsetLength("ab", 3) gives 5.
        return String.valueOf(prefix).length()+offset;
    }

    public static StringBuilder newBuilderWithInt(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static RemoteException logRemoteError(String tag, Throwable throwable) {
        c.d.b.d.c.a_2.R1(tag, throwable);
        // The exception has no message or cause; the throwable only reaches the call above, and
        // the caller decides whether to throw the result.
        return new RemoteException();
    }

    public static void appendAndWarn(StringBuilder sb, String a, String b, String c, String tag) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        // Logs the whole builder content at warning level, not just the three appended strings.
        Log.w(tag, sb.toString());
    }

    public static void putEntries(int v1, HashMap map, String k1, int v2, String k2, int v3, String k3, int v4, String k4) {
        // Values are autoboxed to Integer; a repeated key keeps the later value, so k1 equal to k2
        // leaves v2. Note that v1 comes before the map in the argument order.
        map.put(k1, v1);
        map.put(k2, v2);
        map.put(k3, v3);
        map.put(k4, v4);
    }

    public static void logFragment(StringBuilder sb, Fragment fragment, String tag) {
        sb.append(fragment);
        Log.d(tag, sb.toString());
    }

    public static String concatSized(int size, String prefix, int suffix) {
        // The int suffix is appended as decimal text: concatSized(8, "id", 42) gives "id42".
        return new StringBuilder(size).append(prefix).append(suffix).toString();
    }

    public static String joinMixed(int capacity, String a, int x, String b, int y) {
        return new StringBuilder(capacity).append(a).append(x).append(b).append(y).toString();
    }

    public static String joinSized(int capacity, String a, String b) {
        return new StringBuilder(capacity).append(a).append(b).toString();
    }

    public static String joinSized4(int capacity, String a, String b, String c) {
        return new StringBuilder(capacity).append(a).append(b).append(c).toString();
    }

    public static IObjectWrapper readInterface(Parcel parcel) {
        // Reads a strong binder and wraps it; recycle then returns the parcel to the pool, so the
        // caller must not use it afterward.
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }
}
