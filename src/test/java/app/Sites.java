/*
 * Test helpers that build RSS items and RFC 822 dates as strings, write them with a fixed article
 * page and image into a folder that FeedSite opens and callers close through try-with-resources,
 * take the device's network away, and idle the main looper in rounds with short sleeps so results
 * posted from the app's background threads run before a condition is checked.
 */
package app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import site.FeedSite;

/** Test helpers: a folder for the stand-in site, a device offline, and waiting for the app's threads. */
public final class Sites {
    /** An RSS item; a null pubDate leaves the tag out. */
    public static String item(boolean turbo, String title, String category, String author, String content,
                              String pubDate) {
        return "<item turbo='" + turbo + "'><title>" + title + "</title><link>http://site.test/" + title.charAt(0)
                + ".html</link>" + (category == null ? "" : "<category>" + category + "</category>")
                + "<author>" + author + "</author>" + (pubDate == null ? "" : "<pubDate>" + pubDate + "</pubDate>")
                + "<turbo:content><![CDATA[" + content + "]]></turbo:content></item>";
    }

    /** The RFC 822 date hoursAgo hours before now. */
    public static String hoursAgo(int hours) {
        // Locale.ENGLISH keeps day and month names in English on any machine, and the long literal
        // makes the product long, so large hour counts do not overflow int.
        return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH)
                .format(new Date(System.currentTimeMillis() - hours * 3600_000L));
    }

    /** Serves a folder whose feed holds the items, with an article page and its image. */
    public static FeedSite serve(Path folder, String... items) throws IOException {
        // Items are joined with nothing between them inside one channel, so serve with no items
        // writes a feed with an empty channel.
        Files.writeString(folder.resolve(FeedSite.FEED), "<?xml version='1.0' encoding='UTF-8'?>"
                + "<rss xmlns:turbo='http://turbo.yandex.ru' version='2.0'><channel>" + String.join("", items)
                + "</channel></rss>");
        // Whatever the items, the folder always holds A.html, with a title heading, an articleBody
        // paragraph and an image pointing at cover.png on the same host.
        Files.writeString(folder.resolve("A.html"), "<html><body><h1 class='js-feed-post-title'>Match day</h1>"
                + "<div itemprop='articleBody'><p>Team <b>A</b> wins</p></div>"
                + "<img itemprop='image' src='http://site.test/cover.png'></body></html>");
        // A 4 by 4 RGB image, all black since nothing is drawn, written as a real PNG so the
        // article image decodes.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", folder.resolve("cover.png").toFile());
        return new FeedSite(folder);
    }

    /** Plays a device with no network; Robolectric reports a cellular one by default. */
    public static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** Runs the main looper until the condition holds, while the app's threads work. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds with 20 ms sleeps, about 10 seconds; the check follows each idle, so
        // idleUntil(() -> true) is exactly one idle with no sleep.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
