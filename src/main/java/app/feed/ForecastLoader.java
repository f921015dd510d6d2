/*
 * Background Runnable that loads the forecast feed for the default locale, falls back to the
 * offline cache on any failure, and writes the result back to the cache and to AppX. It then
 * filters the feed by the owning fragment's category and author and stores the filtered copy in
 * the fragment's forecasts field on this worker thread. The view changes are posted to the UI
 * thread, which either refreshes the list or shows the no-data message.
 */
package app.feed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.binding.ForecastBinding;

import com.dream11.betting.tips.AppX;
import com.dream11.tips.betting.cricket.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ForecastLoader implements Runnable {

    public final ForecastFragment owner;

    @Override
    public final void run() {
        List<Forecast> feed;
        // Any Throwable from loading, errors included, selects the cached feed; OfflineCache.load
        // gives an empty list for a null context or an unreadable cache.
        try {
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
            feed = FeedParser.loadFeed(locale);
        } catch (Throwable e) {
            feed = OfflineCache.load(owner.getContext());
        }

        // The feed is saved even when it came from the cache, so a cached feed is rewritten
        // unchanged, and with a non-null context an empty feed replaces the cache with an empty
        // array.
        OfflineCache.save(owner.getContext(), feed);
        AppX.setForecasts(feed);


        // An empty category matches every forecast
        List<Forecast> categoryFeed = new ArrayList<>();

        for (Forecast it : feed) {
            // Exact, case-sensitive comparison of the category strings.
            if (Intrinsics.areEqual(it.category, owner.category) || owner.category.length() == 0) {
                categoryFeed.add(it);
            }
        }


        List<Forecast> authorFeed = new ArrayList<>();
        for (Forecast it : categoryFeed) {
            // Case-sensitive substring test: an empty owner.author keeps every forecast, and "Ann"
            // matches "Anna" but not "ann".
            if (StringsKt.contains(it.author, owner.author, false)) {
                authorFeed.add(it);
            }
        }

        // Assigned on the worker thread and read later by the posted runnable; the copy keeps the
        // fragment's list separate from the local authorFeed.
        owner.forecasts = CollectionsKt.toMutableList(authorFeed);

        // With no activity, as for a detached fragment, the UI update is skipped, though the
        // cache, AppX and the forecasts field are already updated.
        Activity activity = this.owner.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // Each branch reads owner.binding again and null-checks every view, since the
                    // binding can be null once the fragment's view is gone.
                    if (!owner.forecasts.isEmpty()) {
                        ForecastBinding binding = owner.binding;
                        if (binding != null) {
                            TextView emptyView = binding.messageView;
                            if (emptyView != null) {
                                // The empty message is hidden when there is data.
                                emptyView.setVisibility(View.GONE);
                            }
                        }

                        binding = owner.binding;
                        if (binding != null) {
                            RecyclerView recyclerView = binding.recyclerView;
                            if (recyclerView != null) {
                                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } else {
                        ForecastBinding binding = owner.binding;
                        if (binding != null) {
                            TextView emptyView = binding.messageView;
                            if (emptyView != null) {
                                // The no-data text is set next.
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }

                        ForecastFragment fragment = owner;
                        binding = fragment.binding;
                        if (binding != null) {
                            TextView emptyView = binding.messageView;
                            if (emptyView != null) {
                                emptyView.setText(fragment.getString(R.string.message_no_data));
                            }
                        }
                    }

                }
            });
        }

    }

    public ForecastLoader(ForecastFragment forecastFragment) {
        owner = forecastFragment;
    }
}
