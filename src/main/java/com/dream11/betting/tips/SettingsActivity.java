/*
 * Shows the settings fragment over the whole content area, adding it only on first creation so
 * that a recreated screen, as after a night-mode change, keeps the restored fragment instead of
 * gaining a second one.
 */
package com.dream11.betting.tips;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.feed.SettingsFragment;

/**
 * Hosts the settings.
 */
public class SettingsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }
}
