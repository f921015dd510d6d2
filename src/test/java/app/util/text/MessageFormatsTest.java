/*
 * Checks MessageFormats' text and parcel helpers against Robolectric's log and a real Parcel, each
 * assertion pinning an exact string, map or object identity.
 */
package app.util.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.os.Parcel;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MessageFormatsTest {
    @Test
    public void helpersJoinInOrderAndWriteNullAsText() {
        assertEquals("a1", MessageFormats.concatInt("a", 1));
        assertEquals(7, MessageFormats.offsetLength(null, 3));
        StringBuilder builder = MessageFormats.newBuilderPair("x", null);
        MessageFormats.appendAndWarn(builder, "1", "2", "3", "tag");
        // The builder holds x and null written as text, the three strings are appended in order,
        // and the whole is logged under the tag given last.
        assertEquals("xnull123", ShadowLog.getLogsForTag("tag").get(0).msg);
        HashMap<String, Integer> map = new HashMap<>();
        // Values precede their keys: 1 goes to k, 2 to j, 3 to i, then 4 to k again, replacing 1,
        // so the map ends with three entries.
        MessageFormats.putEntries(1, map, "k", 2, "j", 3, "i", 4, "k");
        assertEquals(Map.of("k", 4, "j", 2, "i", 3), map);
    }

    @Test
    public void remoteErrorIsLoggedAndReturned() {
        IllegalStateException cause = new IllegalStateException("down");
        assertNotNull(MessageFormats.logRemoteError("remote", cause));
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("remote").get(0);
        assertEquals(Log.ERROR, item.type);
        assertSame(cause, item.throwable);
    }

    @Test
    public void recyclerLabelNamesAdapterLayoutAndContext() {
        RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication());
        LinearLayoutManager layout = new LinearLayoutManager(view.getContext());
        view.setLayoutManager(layout);
        // The label is the builder's text, a space, then the view, its adapter (null, none set),
        // layout manager and context, each by its toString.
        assertEquals("> " + view + ", adapter:null, layout:" + layout + ", context:" + view.getContext(),
                MessageFormats.appendRecyclerState(view, new StringBuilder(">")));
    }

    @Test
    public void binderIsReadAsTheObjectWrapperItCarries() {
        Object wrapped = new Object();
        Parcel parcel = Parcel.obtain();
        parcel.writeStrongBinder(ObjectWrapper.wrap(wrapped).asBinder());
        // Reading starts where writing stopped, so the position is rewound to 0 before the binder
        // is read back.
        parcel.setDataPosition(0);
        // assertSame demands the very object that was wrapped, not an equal one.
        assertSame(wrapped, ObjectWrapper.unwrap(MessageFormats.readInterface(parcel)));
    }
}
