/*
 * Checks the three night-mode boxes of the settings screen opened from the main menu: exactly one
 * is ticked at a time, and ticking one stores its mode through AppX, applies it to
 * AppCompatDelegate and keeps it ticked on the recreated screen.
 */
package app.feed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.CheckBoxPreference;

import app.Sites;

import com.dream11.betting.tips.AppX;
import com.dream11.betting.tips.MainActivity;
import com.dream11.betting.tips.SettingsActivity;
import com.dream11.tips.betting.cricket.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    /**
     * ticked() joins the keys of checked boxes in this order, so two checked boxes would read
     * ch_systemch_day.
     */
    private static final String[] BOXES = {"ch_system", "ch_day", "ch_night"};

    private static String ticked(SettingsActivity settings) {
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        String ticked = "";
        for (String key : BOXES) {
            if (((CheckBoxPreference) fragment.findPreference(key)).isChecked()) {
                ticked += key;
            }
        }
        return ticked;
    }

    @Test
    public void tickingABoxStoresAndAppliesItsModeAndUnticksTheOthers() {
        Sites.offline(); // the list behind the menu then loads nothing
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The click only records the started intent; the settings activity is then built from it.
        shadowOf(main).clickMenuItem(R.id.settings);
        Intent opened = shadowOf(main).getNextStartedActivity();
        try (ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, opened).setup()) {
            assertEquals("ch_system", ticked(controller.get()));
            // Modes line up with keys: ch_night is 2 (MODE_NIGHT_YES), ch_day 1 (MODE_NIGHT_NO),
            // ch_system -1 (MODE_NIGHT_FOLLOW_SYSTEM); starting from system, each step moves to
            // another box.
            int[] modes = {2, 1, -1};
            String[] keys = {"ch_night", "ch_day", "ch_system"};
            for (int i = 0; i < keys.length; i++) {
                // Looked up afresh each round, as the last change made the screen anew.
                SettingsFragment fragment = (SettingsFragment) controller.get().getSupportFragmentManager()
                        .findFragmentById(android.R.id.content);
                fragment.findPreference(keys[i]).performClick();
                // Only the ticked box sets a mode; the one it unticks leaves the choice as it is.
                assertEquals(keys[i], ticked(controller.get()));
                // The screen is made anew with the chosen mode.
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(modes[i], AppX.getNightMode(controller.get()));
                assertEquals(modes[i], AppCompatDelegate.getDefaultNightMode());
                assertEquals(keys[i], ticked(controller.get()));
            }
        } finally {
            // The default mode is static and outlives the test, so it goes back to follow-system
            // whether the test passed or failed.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }
}
