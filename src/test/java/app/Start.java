/*
 * Runs the app once under Robolectric from a command line: main hands its arguments to the
 * sandboxed test through system properties and runs it with JUnit, and the test launches the
 * launcher activity on a Wi-Fi device, waits for it to finish, launches the screen it started,
 * prints that screen's visible texts and writes a PNG of its window. The process exits with the
 * number of failures.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import site.FeedSite;

/**
 * Starts the app with Robolectric as its host, the way a launcher does, on a device on Wi-Fi, with
 * the stand-in site serving a folder. Prints the texts of the screen that opens and writes its
 * screenshot. Not a test: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /** Arguments: the folder the site serves, and the PNG to write. */
    public static void main(String[] args) {
        // Robolectric loads this class again in its sandbox: system properties reach it, fields do not.
        System.setProperty("start.site", args[0]);
        System.setProperty("start.screenshot", args.length > 1 ? args[1] : "start.png");
        int failures = 0;
        for (Failure failure : new JUnitCore().run(Start.class).getFailures()) {
            System.err.println(failure.getTrace());
            failures++;
        }
        // Each failure's trace has gone to stderr; exiting with their count makes 0 mean the
        // screen opened and the PNG was written.
        System.exit(failures);
    }

    @Test
    public void start() throws Exception {
        String screenshot = System.getProperty("start.screenshot");
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        // A fresh capability set with only the Wi-Fi transport replaces Robolectric's default
        // cellular one on the active network.
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), wifi);
        // The site stays open for the whole run and is closed when the method ends, even on
        // failure.
        try (FeedSite site = new FeedSite(Path.of(System.getProperty("start.site")))) {
            Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            // A finishing splash marks the hand-over; Robolectric only records the activity it
            // started, so that intent is taken from the shadow and launched by hand.
            Sites.idleUntil(splash::isFinishing);
            Activity screen = launch(shadowOf(splash).getNextStartedActivity());
            // About two seconds for a list that loads the feed again in the background.
            for (int i = 0; i < 100; i++) {
                Sites.idleUntil(() -> true);
                Thread.sleep(20);
            }
            View root = screen.getWindow().getDecorView();
            System.out.println("screen: " + screen.getClass().getSimpleName());
            print(root);
            // setup has laid the window out, so the decor view's size sizes the bitmap, and native
            // graphics mode makes draw produce real pixels; a zero width or height would make
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(screenshot)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + screenshot);
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component, so the intent must be explicit: an implicit
        // one has a null component and fails here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view) {
        // A view that is not visible is skipped with all its children, so only shown text is
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts come out depth first in child order, each indented two spaces; empty ones are
        // skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
