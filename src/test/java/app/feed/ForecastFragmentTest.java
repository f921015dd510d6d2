/*
 * Drives the forecast list through MainActivity: each test seeds the static forecast list in AppX
 * or serves a feed folder, builds the activity, idles the main looper and reads row titles and the
 * message text back from the views; the @Before reset keeps one test's list from leaking into the
 * next.
 */
package app.feed;

import static app.Sites.hoursAgo;
import static app.Sites.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.Sites;

import com.dream11.betting.tips.AppX;
import com.dream11.betting.tips.MainActivity;
import com.dream11.betting.tips.PageActivity;
import com.dream11.tips.betting.cricket.app.R;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import site.FeedSite;

@RunWith(RobolectricTestRunner.class)
public class ForecastFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainActivity main;

    @Before
    public void emptyCache() {
        AppX.setForecasts(List.of());
    }

    /**
     * Rows differ only in title, category, author and url; every other field is empty or 1.5.
     */
    private static Forecast forecast(String title, String category, String author, String url) {
        return new Forecast(title, category, "", "", "", author, 1.5, url);
    }

    private View list() throws InterruptedException {
        // Each call builds a fresh activity and keeps it in main, so later lookups use the newest
        // one.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sites.idleUntil(() -> true);
        return main.findViewById(android.R.id.content);
    }

    private static String message(View list) {
        TextView message = list.findViewById(R.id.messageView);
        // A hidden message reads as null, so assertNull means the view is not visible, whatever
        // text it still holds.
        return message.getVisibility() == View.VISIBLE ? message.getText().toString() : null;
    }

    private static List<String> titles(View list) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Only rows attached to the recycler as children, those laid out on screen, are read.
        String[] titles = new String[rows.getChildCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((TextView) rows.getChildAt(i).findViewById(R.id.titleTextView)).getText().toString();
        }
        return List.of(titles);
    }

    @Test
    public void cachedFeedIsFilteredByEqualCategoryAndContainedAuthor() throws Exception {
        // With filters Cricket and Sam only A survives: B has another category, C another author,
        // D's category cricket club is no exact match, while A's author sam smith merely contains
        // sam; case is ignored.
        AppX.setForecasts(List.of(forecast("A", "cricket", "sam smith", ""), forecast("B", "football", "sam", ""),
                forecast("C", "cricket", "bob", ""), forecast("D", "cricket club", "sam", "")));
        list();
        // The first list() only supplies a running activity; commitNow puts the filtered list in
        // place before the idle.
        main.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, ForecastFragment.Factory.newInstance("Cricket", "Sam")).commitNow();
        Sites.idleUntil(() -> true);
        assertEquals(List.of("A"), titles(main.findViewById(android.R.id.content)));
    }

    @Test
    public void emptyCacheOnlineLoadsTheFeedAndRedraws() throws Exception {
        try (FeedSite site = Sites.serve(folder.getRoot().toPath(), item(true, "A v B", "Cricket", "x", "", hoursAgo(1)))) {
            View list = list();
            // With an empty cache the list fetches the feed itself, so titles are polled until a
            // row appears.
            Sites.idleUntil(() -> !titles(list).isEmpty());
            assertEquals(List.of("A v B"), titles(list));
            assertNull(message(list));
        }
    }

    @Test
    public void emptyFeedOnlineShowsTheNoDataMessage() throws Exception {
        try (FeedSite site = Sites.serve(folder.getRoot().toPath())) {
            View list = list();
            // The 'offline' key appearing means the empty feed has been saved by OfflineCache; one
            // more idle lets the message show.
            Sites.idleUntil(() -> PreferenceManager.getDefaultSharedPreferences(main).contains("offline"));
            Sites.idleUntil(() -> true);
            assertEquals(main.getString(R.string.message_no_data), message(list));
        }
    }

    @Test
    public void offlineShowsTheCacheWithAToastOrTheNoNetworkMessage() throws Exception {
        Sites.offline();
        // With no network and an empty cache the no-network message shows; with one cached row the
        // same start shows that row and an offline-cache toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.message_no_network), message(list()));
        AppX.setForecasts(List.of(forecast("A", "cricket", "sam", "")));
        View list = list();
        assertEquals(List.of("A"), titles(list));
        assertEquals(main.getString(R.string.message_offline_cache), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowTapOpensThePageOnlyForAValidUrl() throws Exception {
        AppX.setForecasts(List.of(forecast("A", "", "", "http://site.test/A.html"), forecast("B", "", "", "not a url")));
        RecyclerView rows = list().findViewById(R.id.recyclerView);
        // Row 1's url is not valid, so its tap starts nothing, while row 0's starts PageActivity
        // with its url under the extra key.
        rows.getChildAt(1).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        rows.getChildAt(0).performClick();
        android.content.Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(PageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://site.test/A.html", page.getStringExtra("argument url"));
    }
}
