/*
 * Background Runnable that downloads the fragment's page through FeedParser.loadArticle and stores
 * it in AppX.pageCache under the fragment's url. It then posts a UI update that fills the title,
 * text and image views and sets the action bar subtitle. Any failure is logged and reported
 * through ErrorToast, which also closes the activity.
 */
package app.feed;

import android.app.ActionBar;
import android.app.Activity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentActivity;

import app.feed.binding.PageViews;

import com.dream11.betting.tips.AppX;

import kotlin.jvm.internal.Intrinsics;

public final class PageLoader implements Runnable {
    public final PageFragment fragment;

    @Override
    public final void run() {
        try {
            // The field is checked here before the download and read again afterward, and that
            // second value becomes the cache key.
            String url = this.fragment.url;
            if (url == null) {
                Intrinsics.throwUninitializedPropertyAccessException("url");
                throw null;
            }

            // Blocking load on this worker thread; anything it throws lands in the catch below.
            final Page page = FeedParser.loadArticle(url);
            String pageUrl = this.fragment.url;
            if (pageUrl == null) {
                Intrinsics.throwUninitializedPropertyAccessException("url");
                throw null;
            }
            Intrinsics.checkNotNullParameter(pageUrl, "url");
            Intrinsics.checkNotNullParameter(page, "page");
            // The page is cached before the activity is checked, so a page that finishes loading
            // after the fragment detached is still cached for the next view.
            AppX.pageCache.put(pageUrl, page);

            final FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                // Views may only be changed on the UI thread, hence the post.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {

                        // Each view reference is read again from the fragment and null-checked,
                        // since pageViews can be null when the runnable runs.
                        PageViews views = fragment.pageViews;
                        if (views != null) {
                            TextView title = views.title;
                            if (title != null) {
                                title.setText(page.title);
                            }
                        }

                        views = fragment.pageViews;
                        if (views != null) {
                            TextView text = views.text;
                            if (text != null) {
                                // The mode the cached path in PageFragment passes, so both render
                                // the markup alike.
                                text.setText(HtmlCompat.fromHtml(page.markup, HtmlCompat.FROM_HTML_MODE_COMPACT));
                            }
                        }


                        views = fragment.pageViews;
                        if (views != null) {
                            ImageView image = views.image;
                            if (image != null) {
                                image.setImageBitmap(page.image);
                            }
                        }

                        Activity activity = fragment.getActivity();
                        if (activity != null) {
                            // getActionBar returns the platform action bar, which is null when the
                            // activity has none, and the subtitle is then skipped.
                            ActionBar actionBar = activity.getActionBar();
                            if (actionBar != null) {
                                actionBar.setSubtitle(page.title);
                            }
                        }

                    }
                });
            }
        } catch (Throwable throwable) {
            // Catches every Throwable, including parse and network failures; with no activity,
            // nothing is shown.
            Log.e("PageFragment", "Error while downloading page:", throwable);
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new ErrorToast(activity));
            }
        }
    }

    public PageLoader(PageFragment fragment) {
        this.fragment = fragment;
    }
}
