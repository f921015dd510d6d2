/*
 * Robolectric tests that run the launcher against a local feed site, which is served from a
 * temporary folder through the JVM's HTTP proxy settings. start() waits for the launcher to finish
 * and checks that it asked for MainActivity. It then builds that activity from the same intent and
 * waits until its list has rows. One test serves two items and checks the in-memory feed, the
 * offline cache and the list. The other stops the site first and expects the previously cached
 * feed instead.
 */
package com.dream11.betting.tips;

import static app.Sites.hoursAgo;
import static app.Sites.item;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.Sites;
import app.feed.Forecast;
import app.feed.OfflineCache;

import com.dream11.tips.betting.cricket.app.R;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import site.FeedSite;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Each test gets a fresh folder, so files served in one test never reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Starts the launcher and follows it to the list it opens; returns the list's rows. */
    static RecyclerView start() throws Exception {
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            // Waiting until the launcher is finishing lets its work complete before the intent it
            // started is read.
            Sites.idleUntil(splash.get()::isFinishing);
            Intent next = shadowOf(splash.get()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            // Building MainActivity from the launcher's own intent keeps whatever the launcher put
            // in it.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            RecyclerView rows = main.findViewById(R.id.recyclerView);
            Sites.idleUntil(() -> rows.getChildCount() > 0);
            return rows;
        }
    }

    @Test
    public void startLoadsTheFeedSavesItAndShowsIt() throws Exception {
        try (FeedSite site = Sites.serve(folder.getRoot().toPath(),
                item(true, "A v B", "Cricket", "x", "IPL<br />Back A", hoursAgo(1)),
                item(true, "C v D", "Cricket", "x", "Cup<br />Back D", hoursAgo(2)))) {
            RecyclerView rows = start();
            List<Forecast> feed = AppX.cachedForecasts;
            assertEquals(2, feed.size());
            assertEquals(feed, OfflineCache.load(RuntimeEnvironment.getApplication()));
            assertEquals(2, rows.getChildCount());
            // The item served second ("C v D", two hours ago) is expected in the first row.
            assertEquals("C v D", ((TextView) rows.getChildAt(0).findViewById(R.id.titleTextView)).getText().toString());
        }
    }

    @Test
    public void startWithTheSiteDownShowsTheCachedFeed() throws Exception {
        Forecast cached = new Forecast("A v B", "cricket", "Back A", "IPL", "", "x", 1.5, "http://site.test/A.html");
        OfflineCache.save(RuntimeEnvironment.getApplication(), List.of(cached));
        // Closing the site at once leaves the proxy properties pointing at a stopped server,
        // because FeedSite's close does not clear them, so the feed request fails as it would
        // offline.
        Sites.serve(folder.getRoot().toPath()).close();
        RecyclerView rows = start();
        assertEquals(List.of(cached), AppX.cachedForecasts);
        assertEquals(1, rows.getChildCount());
    }
}
