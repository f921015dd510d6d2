package app.feed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.dream11.betting.tips.AppX;
import com.dream11.tips.betting.cricket.app.R;

public final class SettingsFragment extends b.r.f_2 implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void E0(Bundle savedInstanceState, String rootKey) {
        b.r.j manager = this.Y;
        if (manager != null) {
            Context context = l();
            PreferenceScreen currentScreen = this.Y.g;
            // The manager's e flag is set only for the inflation and cleared after the pending
            // editor is applied.
            manager.e = true;
            b.r.i_2 inflater = new b.r.i_2(context, manager);
            XmlResourceParser xml = context.getResources().getXml(R.xml.pref);
            Preference inflated;
            try {
                inflated = inflater.c(xml, currentScreen);
            } finally {
                xml.close();
            }
            PreferenceScreen inflatedRoot = (PreferenceScreen) inflated;
            boolean coin = true;
            inflatedRoot.w(manager);
            SharedPreferences.Editor editor = manager.d;
            if (editor != null) {
                editor.apply();
            }
            manager.e = false;
            b.r.j manager2 = this.Y;
            PreferenceScreen preferenceScreen = manager2.g;
            // A new root detaches the old screen. Message 1 is posted only if bound and none is
            // already pending, so repeated calls do not queue duplicates.
            if (inflatedRoot != preferenceScreen) {
                if (preferenceScreen != null) {
                    preferenceScreen.A();
                }
                manager2.g = inflatedRoot;
            } else {
                coin = false;
            }
            if (coin) {
                this.a0 = true;
                if (this.b0) {
                    Handler handler = this.d0;
                    if (!handler.hasMessages(1)) {
                        handler.obtainMessage(1).sendToTarget();
                    }
                }
            }
            CheckBoxPreference cDay = (CheckBoxPreference) d("ch_system");
            CheckBoxPreference cDay2 = (CheckBoxPreference) d("ch_day");
            CheckBoxPreference cNight = (CheckBoxPreference) d("ch_night");
            Context ctx = l();
            // Ticks the box matching the stored mode: 1 is ch_day, 2 is ch_night and anything else
            // is ch_system. These are the values written in onSharedPreferenceChanged.
            if (ctx != null) {
                int mode = AppX.getNightMode(ctx);
                if (mode != 1) {
                    if (mode == 2) {
                        if (cNight != null) {
                            cNight.O(true);
                        }
                    } else if (cDay != null) {
                        cDay.O(true);
                    }
                } else if (cDay2 != null) {
                    cDay2.O(true);
                }
            }
        } else {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
    }

    @Override
    public void b0() {
        this.F = true;
        PreferenceScreen preferenceScreen = this.Y.g;
        // Undoes the registration made in g0; the two must stay paired so the fragment is not
        // notified after b0.
        preferenceScreen.p().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void g0() {
        this.F = true;
        PreferenceScreen preferenceScreen = this.Y.g;
        preferenceScreen.p().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        CheckBoxPreference cDay = (CheckBoxPreference) d("ch_system");
        CheckBoxPreference cDay2 = (CheckBoxPreference) d("ch_day");
        CheckBoxPreference cNight = (CheckBoxPreference) d("ch_night");
        Context ctx = l();
        if (ctx != null) {
            String prefKey = key != null ? key : "ch_system";
            int hashCode = prefKey.hashCode();
            if (hashCode != -1361705790) {
                if (hashCode != -159541431) {
                    if (hashCode == 1375220670 && prefKey.equals("ch_night")) {
                        AppX.setNightMode(ctx, 2);
                        if (cDay != null && cDay.O) {
                            cDay.O(false);
                        }
                        if (cDay2 != null && cDay2.O) {
                            cDay2.O(false);
                        }
                    } else {
                        return;
                    }
                } else if (prefKey.equals("ch_system")) {
                    AppX.setNightMode(ctx, -1);
                    if (cDay2 != null && cDay2.O) {
                        cDay2.O(false);
                    }
                    if (cNight != null && cNight.O) {
                        cNight.O(false);
                    }
                } else {
                    return;
                }
            } else if (prefKey.equals("ch_day")) {
                AppX.setNightMode(ctx, 1);
                if (cDay != null && cDay.O) {
                    cDay.O(false);
                }
                if (cNight != null && cNight.O) {
                    cNight.O(false);
                }
            } else {
                return;
            }
            M(null);
        }
    }
}
