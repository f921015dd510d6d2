package app.feed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.binding.ForecastBinding;

import com.dream11.betting.tips.AppX;
import com.dream11.tips.betting.cricket.app.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Background job that loads the feed and keeps only entries passing both the category and the
 * author test. It then redraws the owner on the UI thread.
 */
public final class ForecastLoader implements Runnable {

    public final ForecastFragment owner;

    @Override
    public final void run() {
        List<Forecast> feed;
        try {
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
            feed = FeedParser.loadFeed(locale);
        } catch (Throwable e) {
            // Any failure, including the locale step, falls back to the stored copy.
            feed = OfflineCache.load(owner.getContext());
        }

        // Saves whatever was obtained, so after a fallback the cache is rewritten with its own
        // contents.
        OfflineCache.save(owner.getContext(), feed);
        AppX.setForecasts(feed);


        ForecastFragment forecastFragment = this.owner;

        // An empty category matches every forecast
        Collection destination = new ArrayList();

        for (Object element : feed) {
            Forecast it = (Forecast) element;
            if (Intrinsics.areEqual(it.category, owner.category) || owner.category.length() == 0) {
                destination.add(element);
            }
        }
        List categoryFeed = (List) destination;


        Collection destination2 = new ArrayList();
        // This pass reads the category result, so an entry must pass both filters to be kept.
        for (Object element : categoryFeed) {
            Forecast it = (Forecast) element;

            if (StringsKt.contains(it.author, owner.author, false)) {
                destination2.add(element);
            }
        }

        List authorFeed = (List) destination2;
        // Assigned on this background thread. The UI runnable below reads it only after being
        // posted with runOnUiThread.
        forecastFragment.forecasts = CollectionsKt.toMutableList(authorFeed);

        Activity activity = this.owner.getActivity();
        // Without an activity the filtered list is still stored but nothing is redrawn.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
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
