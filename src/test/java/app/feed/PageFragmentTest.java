/*
 * Tests the article screen started with one fixed url: a cache miss loads the article from the
 * served folder and stores it in the static page cache, a hit shows at once, a failed load toasts
 * and closes the screen, and the banner card logs a report and opens a link, pinned to a messenger
 * package when that is installed. The @Before clears the shared cache between tests.
 */
package app.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import app.Sites;

import com.dream11.betting.tips.AppX;
import com.dream11.betting.tips.PageActivity;
import com.dream11.tips.betting.cricket.app.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import site.FeedSite;

@RunWith(RobolectricTestRunner.class)
public class PageFragmentTest {
    /**
     * Matches the A.html article that Sites.serve always writes.
     */
    private static final String URL = "http://site.test/A.html";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void emptyCache() {
        AppX.pageCache.clear();
    }

    private static PageActivity page() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PageActivity.class)
                .putExtra(PageActivity.ARGUMENT_URL, URL);
        // setup brings the screen to resumed, so its fragment is added and a cached page already
        // bound when page() returns.
        return Robolectric.buildActivity(PageActivity.class, intent).setup().get();
    }

    private static String title(PageActivity page) {
        return ((TextView) page.findViewById(R.id.pageTitleView)).getText().toString();
    }

    @Test
    public void pageMissLoadsCachesAndShowsTheArticle() throws Exception {
        try (FeedSite site = Sites.serve(folder.getRoot().toPath())) {
            PageActivity page = page();
            // A miss loads on another thread, so the title view is polled until it fills.
            Sites.idleUntil(() -> !title(page).isEmpty());
            assertEquals("Match day", title(page));
            // The article's bold markup ends as plain text, and trim drops the whitespace around
            // it.
            assertEquals("Team A wins", ((TextView) page.findViewById(R.id.pageTextView)).getText().toString().trim());
            assertNotNull(((ImageView) page.findViewById(R.id.pageImageView)).getDrawable());
            assertEquals("Match day", AppX.pageCache.get(URL).title);
            // PageActivity is a FragmentActivity, so the subtitle lands on the framework action
            // bar.
            assertEquals("Match day", page.getActionBar().getSubtitle());
        }
    }

    @Test
    public void pageHitShowsAtOnce() {
        Bitmap cover = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // With the exact url cached no load starts, so the checks run right after setup without
        // idling.
        AppX.pageCache.put(URL, new Page("Cached", "<b>text</b>", cover));
        PageActivity page = page();
        assertTrue(page.getSupportFragmentManager().findFragmentById(android.R.id.content).hasOptionsMenu());
        assertEquals("Cached", title(page));
        assertEquals(cover, ((BitmapDrawable) ((ImageView) page.findViewById(R.id.pageImageView)).getDrawable()).getBitmap());
    }

    @Test
    public void failureShowsTheNoNetworkToastAndCloses() throws Exception {
        // The site is closed before the page opens, so loading the url fails.
        Sites.serve(folder.getRoot().toPath()).close();
        PageActivity page = page();
        Sites.idleUntil(page::isFinishing);
        assertEquals(page.getString(R.string.message_no_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerReportsTheTapAndOpensTheTelegramLinkPinnedWhenInstalled() {
        AppX.pageCache.put(URL, new Page("Cached", "", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        PageActivity page = page();
        page.findViewById(R.id.telegramCardView).performClick();
        // With no messenger package installed the tap gives a plain VIEW intent with no package,
        // and one report is logged.
        Intent link = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(page.getString(R.string.telegram), link.getDataString());
        assertNull(link.getPackage());
        assertEquals(1, ShadowLog.getLogsForTag("YandexMetrica").size());

        ComponentName telegram = new ComponentName("org.telegram.messenger", "org.telegram.Main");
        ShadowPackageManager packages = shadowOf(page.getPackageManager());
        packages.addActivityIfNotPresent(telegram);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        launcher.addCategory(Intent.CATEGORY_DEFAULT);
        // An activity of that package with a MAIN and LAUNCHER filter makes it count as installed,
        // after which the same tap pins the intent to it.
        packages.addIntentFilterForActivity(telegram, launcher);
        page.findViewById(R.id.telegramCardView).performClick();
        assertEquals("org.telegram.messenger", shadowOf(page).getNextStartedActivity().getPackage());
    }

    @Test
    public void bannerWithNothingToOpenTheLinkShowsTheNoBrowserToast() {
        // checkActivities(true) makes startActivity throw when nothing resolves the intent, which
        // the page answers with the no-browser toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AppX.pageCache.put(URL, new Page("Cached", "", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        PageActivity page = page();
        page.findViewById(R.id.telegramCardView).performClick();
        assertEquals(page.getString(R.string.message_no_browser), ShadowToast.getTextOfLatestToast());
    }
}
