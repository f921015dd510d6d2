/*
 * Checks FeedParser.loadFeed against a served feed of six items, the expected list showing which
 * items survive and how each becomes a Forecast.
 */
package app.feed;

import static app.Sites.hoursAgo;
import static app.Sites.item;
import static org.junit.Assert.assertEquals;

import app.Sites;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import site.FeedSite;

@RunWith(RobolectricTestRunner.class)
public class FeedParserTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void loadFeedKeepsRecentTurboItemsPastABadOneInReverseOrder() throws Exception {
        // The non-turbo item, the one 40 hours old and the one with an unparsable date are absent,
        // yet the item after the bad date is kept, as is the one with no date at all; the
        // survivors come back in reverse feed order.
        try (FeedSite site = Sites.serve(folder.getRoot().toPath(),
                item(true, "A v B", "Cricket", "Express",
                        "<header><h1>A v B</h1>IPL</header><br />Back A<br />A wins<br />@ 2,35x", hoursAgo(1)),
                item(false, "Skipped", "Cricket", "x", "", hoursAgo(1)),
                item(true, "C v D", null, "Sam", "Cup<br />Back D<br />D wins<br />15", null),
                item(true, "Old", "Cricket", "x", "", hoursAgo(40)),
                item(true, "Bad", "Cricket", "x", "", "not a date"),
                item(true, "After", "Cricket", "x", "", hoursAgo(1)))) {
            // Category and author come back lowercased and a missing category empty; in A v B the
            // header's trailing IPL, then Back A and A wins, fill the fourth, third and fifth
            // fields, and '@ 2,35x' reads as 2.35, while '15' or no odds give 1.5.
            assertEquals(Arrays.asList(
                    new Forecast("After", "cricket", "", "", "", "x", 1.5, "http://site.test/A.html"),
                    new Forecast("C v D", "", "Back D", "Cup", "D wins", "sam", 1.5, "http://site.test/C.html"),
                    new Forecast("A v B", "cricket", "Back A", "IPL", "A wins", "express", 2.35, "http://site.test/A.html")),
                    FeedParser.loadFeed(Locale.ENGLISH));
        }
    }
}
