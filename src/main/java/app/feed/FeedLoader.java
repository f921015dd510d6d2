/*
 * As a Runnable, fetches forecasts for the device's default locale and falls back to the offline
 * cache if the fetch throws anything. It then publishes the list through AppX, writes it back to
 * the cache, and calls the activity's onFeedLoaded on the UI thread.
 */
package app.feed;

import com.dream11.betting.tips.AppX;
import com.dream11.betting.tips.SplashActivity;

import java.util.List;
import java.util.Locale;

public final class FeedLoader implements Runnable {
    public final SplashActivity activity;

    public FeedLoader(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        List<Forecast> articles;
        try {
            Locale locale = Locale.getDefault();
            articles = FeedParser.loadFeed(locale);
        } catch (Throwable th) {
            articles = OfflineCache.load(this.activity);
        }
        AppX.setForecasts(articles);
        // The list is saved even when it was just read from the cache, so the cache is rewritten
        // with the same content in that case.
        OfflineCache.save(this.activity, articles);
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                FeedLoader.this.activity.onFeedLoaded();
            }
        });
    }
}
