/*
 * Shows one article screen, on first creation adding a page fragment over the whole content area
 * whose arguments are exactly the starting intent's extras, so the url extra becomes the
 * fragment's url argument under the same key.
 */
package com.dream11.betting.tips;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.feed.PageFragment;

/**
 * Hosts one article page under a framework action bar; the intent's extras are the page's
 * arguments.
 */
public class PageActivity extends FragmentActivity {
    /** The extra, and PageFragment argument, that holds the page's url. */
    public static final String ARGUMENT_URL = "argument url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            PageFragment fragment = new PageFragment();
            // With no extras getExtras returns null and the fragment gets no arguments at all.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
