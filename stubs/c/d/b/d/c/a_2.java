// Stand-in for a shrunk Play services class: logs a remote error through android.util.Log.
package c.d.b.d.c;

import android.util.Log;

public final class a_2 {
    public static void R1(String tag, Throwable throwable) {
        Log.e(tag, "remote error", throwable);
    }
}
