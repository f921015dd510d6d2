/*
 * Application class holding process-wide state in static fields: the forecast list last loaded and
 * a concurrent map of loaded pages by url, both shared by the screens and the loader threads, plus
 * a night mode kept in the default shared preferences and applied when the process starts.
 */
package com.dream11.betting.tips;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import app.feed.Forecast;
import app.feed.Page;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The application: holds the loaded feed and the loaded pages, and the night mode.
 */
public class AppX extends Application {
    /**
     * Preference key shared by getNightMode and setNightMode; changing it in only one of them
     * would make a stored mode unreadable.
     */
    private static final String NIGHT_MODE = "night mode";

    /** The feed last loaded, fresh or from the offline cache. */
    public static volatile List<Forecast> cachedForecasts = Collections.emptyList();

    /** Loaded pages by url; PageLoader writes it on its own thread. */
    public static final Map<String, Page> pageCache = new ConcurrentHashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity is created, so every screen opens in the stored mode; with
        // nothing stored it is follow-system.
        AppCompatDelegate.setDefaultNightMode(getNightMode(this));
    }

    public static void setForecasts(List<Forecast> forecasts) {
        // The list is swapped whole rather than changed in place, and the field is volatile, so a
        // list set on a loader thread is seen by the main thread without locking.
        cachedForecasts = forecasts;
    }

    /** The stored AppCompatDelegate night mode, MODE_NIGHT_FOLLOW_SYSTEM (-1) when none is stored. */
    public static int getNightMode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(NIGHT_MODE, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /** Stores the night mode and applies it. */
    public static void setNightMode(Context context, int mode) {
        // apply writes the preference in the background while the delegate applies the mode at
        // once, recreating started AppCompat activities so they show it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(NIGHT_MODE, mode).apply();
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
