/*
 * Main screen that puts the forecast list fragment, with empty category and author filters, over
 * the whole content area, then answers the fragment's link callback by opening the page screen for
 * that url and the settings menu item by opening the settings screen.
 */
package com.dream11.betting.tips;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import app.feed.ForecastFragment;

import com.dream11.tips.betting.cricket.app.R;

/**
 * Hosts the forecast list; a row opens its page, the menu opens the settings.
 */
public class MainActivity extends AppCompatActivity implements ForecastFragment.OnLinkClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the fragment manager restores the list itself,
        // and adding again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ForecastFragment.Factory.newInstance("", ""))
                    .commit();
        }
    }

    @Override
    public void onLinkSelected(String link) {
        // The link travels as the url extra, which PageActivity hands to its fragment as an
        // argument.
        startActivity(new Intent(this, PageActivity.class).putExtra(PageActivity.ARGUMENT_URL, link));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
