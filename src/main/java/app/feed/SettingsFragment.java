/*
 * Builds the theme settings screen, where three checkboxes, ch_system, ch_day and ch_night, act as
 * a single choice. onCreatePreferences ticks the box for the night mode stored through AppX. While
 * the fragment is resumed, it listens for shared-preference changes. When one box is newly ticked,
 * it stores the matching mode, unticks the other two and recreates the activity so the mode takes
 * effect.
 */
package app.feed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import com.dream11.betting.tips.AppX;
import com.dream11.tips.betting.cricket.app.R;

public final class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The manager is null only before super.onCreate, so this method throws in that case
        // rather than inflating nothing.
        PreferenceManager manager = getPreferenceManager();
        if (manager != null) {
            addPreferencesFromResource(R.xml.pref);
            // findPreference returns null when a key is absent from the inflated XML, which is why
            // every use below checks for null.
            CheckBoxPreference cSystem = findPreference("ch_system");
            CheckBoxPreference cDay = findPreference("ch_day");
            CheckBoxPreference cNight = findPreference("ch_night");
            Context ctx = getContext();
            // Ticks the box matching the stored mode: MODE_NIGHT_NO is ch_day, MODE_NIGHT_YES is
            // ch_night and anything else is ch_system. These are the values written in
            // onSharedPreferenceChanged.
            if (ctx != null) {
                int mode = AppX.getNightMode(ctx);
                if (mode != AppCompatDelegate.MODE_NIGHT_NO) {
                    if (mode == AppCompatDelegate.MODE_NIGHT_YES) {
                        if (cNight != null) {
                            cNight.setChecked(true);
                        }
                    } else if (cSystem != null) {
                        cSystem.setChecked(true);
                    }
                } else if (cDay != null) {
                    cDay.setChecked(true);
                }
            }
        } else {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceScreen preferenceScreen = getPreferenceScreen();
        // Undoes the registration made in onResume; the two must stay paired so the fragment is not
        // notified after onPause.
        preferenceScreen.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceScreen preferenceScreen = getPreferenceScreen();
        // Registration lasts only while the fragment is resumed, so preference changes are handled
        // just while the screen is in the foreground.
        preferenceScreen.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        CheckBoxPreference cSystem = findPreference("ch_system");
        CheckBoxPreference cDay = findPreference("ch_day");
        CheckBoxPreference cNight = findPreference("ch_night");
        Context ctx = getContext();
        if (ctx != null) {
            // A null key is handled as if ch_system had changed.
            String prefKey = key != null ? key : "ch_system";
            // A box that is now unticked sets no mode, so the siblings unticked below keep the choice.
            Preference changed = findPreference(prefKey);
            if (changed instanceof CheckBoxPreference && !((CheckBoxPreference) changed).isChecked()) {
                return;
            }
            // Each hash match is confirmed with equals, and a key other than the three boxes
            // returns without changing anything or recreating the activity.
            int hashCode = prefKey.hashCode();
            if (hashCode != -1361705790) {
                if (hashCode != -159541431) {
                    if (hashCode == 1375220670 && prefKey.equals("ch_night")) {
                        AppX.setNightMode(ctx, AppCompatDelegate.MODE_NIGHT_YES);
                        // Unticking a sibling fires this listener again for that box, and the
                        // early return for unticked boxes makes those nested calls do nothing.
                        if (cSystem != null && cSystem.isChecked()) {
                            cSystem.setChecked(false);
                        }
                        if (cDay != null && cDay.isChecked()) {
                            cDay.setChecked(false);
                        }
                    } else {
                        return;
                    }
                } else if (prefKey.equals("ch_system")) {
                    // Choosing ch_system stores MODE_NIGHT_FOLLOW_SYSTEM, which
                    // onCreatePreferences later maps back to the ch_system box.
                    AppX.setNightMode(ctx, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                    if (cDay != null && cDay.isChecked()) {
                        cDay.setChecked(false);
                    }
                    if (cNight != null && cNight.isChecked()) {
                        cNight.setChecked(false);
                    }
                } else {
                    return;
                }
            } else if (prefKey.equals("ch_day")) {
                AppX.setNightMode(ctx, AppCompatDelegate.MODE_NIGHT_NO);
                if (cSystem != null && cSystem.isChecked()) {
                    cSystem.setChecked(false);
                }
                if (cNight != null && cNight.isChecked()) {
                    cNight.setChecked(false);
                }
            } else {
                return;
            }
            // The screen is made anew: the chosen mode shows, and its box is ticked from the stored mode.
            requireActivity().recreate();
        }
    }
}
