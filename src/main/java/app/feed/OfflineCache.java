/*
 * Persists the forecast feed as a JSON array string under the "offline" key of the default shared
 * preferences and reads it back. save writes each Forecast as an object with eight named fields,
 * and load parses those same names back into Forecast instances, so the two key sets must stay in
 * step. Both methods return without touching storage when the context is null.
 */
package app.feed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OfflineCache {

    /**
     * Reads the feed cached in the default shared preferences.
     *
     * @param context the context
     * @return the cached feed, empty when it cannot be read
     */
    public static List<Forecast> load(Context context) {
        List<Forecast> feed = new ArrayList<>();
        if (context == null) {
            return CollectionsKt.toList(feed);
        }
        // The default preferences file is per application, so every context passed here reaches
        // the same store.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // A missing key leaves an empty string, which JSONArray rejects, so the catch logs the
        // parse error and returns an empty list.
        String string = preferences.getString("offline", "");
        if (string == null) {
            string = "";
        }

        String offlineData = string;
        Intrinsics.checkNotNullExpressionValue(offlineData, "PreferenceManager.getDef\u2026ERENCE_OFFLINE, \"\") ?: \"\"");

        try {
            JSONArray array = new JSONArray(offlineData);

            for (int i = 0; i < array.length(); ++i) {
                // Each element is turned back into text and reparsed into a fresh JSONObject;
                // getJSONObject throws if an element is not an object.
                String item = array.getJSONObject(i).toString();
                Intrinsics.checkNotNullExpressionValue(item, "array.getJSONObject(i).toString()");
                Intrinsics.checkNotNullParameter(item, "jsonString");
                JSONObject obj = new JSONObject(item);
                // getString and getDouble throw when a key is missing, and a single throw discards
                // the whole feed rather than skipping one entry.
                String title = obj.getString("title");
                String category = obj.getString("category");
                String text = obj.getString("text");
                String tournament = obj.getString("tournament");
                String result = obj.getString("result");
                String author = obj.getString("author");
                double coefficient = obj.getDouble("coefficient");
                String url = obj.getString("url");

                Intrinsics.checkNotNullExpressionValue(title, "title");
                Intrinsics.checkNotNullExpressionValue(category, "category");
                Intrinsics.checkNotNullExpressionValue(text, "text");
                Intrinsics.checkNotNullExpressionValue(tournament, "tournament");
                Intrinsics.checkNotNullExpressionValue(result, "result");
                Intrinsics.checkNotNullExpressionValue(author, "author");
                Intrinsics.checkNotNullExpressionValue(url, "url");

                Forecast forecast = new Forecast(title, category,
                        text, tournament,
                        result, author,
                        coefficient, url);
                feed.add(forecast);
            }

            // Success returns the mutable list that was filled; the failure path below returns an
            // immutable empty list instead.
            return feed;
        } catch (Exception ex) {
            // The message can be null, so a fixed fallback text is logged in that case.
            String msg = ex.getLocalizedMessage();

            if (msg == null) {
                msg = "offline cache init error";
            }
            Log.e("OfflineCache", msg);
            return CollectionsKt.emptyList();
        }

    }

    /**
     * Saves the feed to the default shared preferences.
     *
     * @param context the context
     * @param feed    the feed
     */
    public static void save(Context context, List<Forecast> feed) {
        try {
            // A null feed throws before the context check; a null context returns without writing
            // anything.
            Intrinsics.checkNotNullParameter(feed, "feed");
            if (context == null) {
                return;
            }
            List<Forecast> currentFeed = new ArrayList<>();

            for (Forecast forecast : feed) {
                currentFeed.add(forecast);
            }

            JSONArray jsonArray = new JSONArray();

            for (Forecast forecast : currentFeed) {
                JSONObject object = new JSONObject();

                object.put("title", forecast.title);
                object.put("category", forecast.category);
                object.put("text", forecast.text);
                object.put("tournament", forecast.tournament);
                object.put("result", forecast.result);
                object.put("author", forecast.author);
                // Stored as a JSON number; put throws JSONException for NaN or infinite values,
                // which the catch passes on.
                object.put("coefficient", forecast.coefficient);
                object.put("url", forecast.url);
                jsonArray.put(object);
            }
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            // apply writes to disk asynchronously, but SharedPreferences updates its in-memory
            // values at once, so a following load already sees the new array.
            preferences.edit().putString("offline", jsonArray.toString()).apply();
        } catch (Throwable throwable) {
            // Rethrows the original throwable unchanged, checked or not; the throw inside
            // sneakyThrow happens first, so its return value is never used.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it causes no ClassCastException and any
        // Throwable passes through as is.
        throw (T) thrown;
    }
}
