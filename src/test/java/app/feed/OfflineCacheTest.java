/*
 * Checks that OfflineCache.save stores the feed as a JSON array string under the 'offline'
 * preference key, one element per forecast, that load reads an equal list back, and that an absent
 * key, a null context or an element missing fields all load as an empty list.
 */
package app.feed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.preference.PreferenceManager;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfflineCacheTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedFeedLoadsBackFromTheOfflineJsonArray() throws Exception {
        List<Forecast> feed = List.of(new Forecast("A", "cricket", "text", "IPL", "A wins", "sam", 2.35, "http://a"),
                new Forecast("B", "", "", "", "", "", 1.5, "http://b"));
        OfflineCache.save(context, feed);
        String stored = PreferenceManager.getDefaultSharedPreferences(context).getString("offline", "");
        assertEquals(2, new JSONArray(stored).length());
        assertEquals(feed, OfflineCache.load(context));
    }

    @Test
    public void unreadableCacheGivesAnEmptyList() {
        assertEquals(List.of(), OfflineCache.load(context));
        assertEquals(List.of(), OfflineCache.load(null));
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("offline", "[{\"title\":\"A\"}]").commit();
        assertEquals(List.of(), OfflineCache.load(context));
    }
}
