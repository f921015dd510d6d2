/*
 * Launcher screen that at creation starts the feed loader on a plain new thread, handing it this
 * activity; onFeedLoaded then opens the forecast list and finishes this screen so going back does
 * not return here.
 */
package com.dream11.betting.tips;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.feed.FeedLoader;

/**
 * The launcher: loads the feed in the background, then opens the forecast list.
 */
public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Thread(new FeedLoader(this)).start();
    }

    public void onFeedLoaded() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
