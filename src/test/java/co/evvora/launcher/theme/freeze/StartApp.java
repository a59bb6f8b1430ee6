/*
 * Runs the app the way a launch does and records what happens for a person to inspect, with no
 * assertions. It sets up the splash, screenshots it, and advances the clock three seconds. It then
 * builds ThemeActivity from the intent the splash started and steps the clock in two-second
 * intervals while printing the current page. It ends by printing the label and button texts and
 * saving a second screenshot. Any failure appears only as an exception; if the splash had started
 * nothing, reading the component of a null intent would throw.
 */
package co.evvora.launcher.theme.freeze;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import co.evvora.launcher.theme.core.SelectiveViewPager;

/**
 * Starts the app as the phone would: the launcher activity, then the activity that it starts.
 * Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        // The path is relative to the working directory, so the target folder must already exist
        // there, or the file stream throws an IOException.
        screenshot(splash, "target/splash.png");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash started " + next.getComponent().getClassName());

        // Building from the splash's own intent hands ThemeActivity whatever that intent carries.
        Activity theme = Robolectric.buildActivity(ThemeActivity.class, next).setup().get();
        SelectiveViewPager pager = theme.findViewById(R.id.viewPager);
        // Six steps of two seconds cover twelve seconds of slideshow. Each page is printed before
        // the clock moves, so the output should read 0, 1, 2, 1, 0, 1.
        for (int step = 0; step < 6; step++) {
            System.out.println("Page " + pager.getCurrentItem() + " of " + pager.getAdapter().getCount());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        System.out.println("Label: " + ((TextView) theme.findViewById(R.id.labelTv)).getText());
        System.out.println("Button: " + ((TextView) theme.findViewById(R.id.installOrDownloadButton)).getText());
        // lets the last page move settle before the picture
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        screenshot(theme, "target/theme.png");
    }

    /**
     * Draws the decor view into a bitmap of its current size. The view must already be laid out,
     * because Bitmap.createBitmap rejects a width or height of zero.
     */
    private static void screenshot(Activity activity, String file) throws IOException {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Try-with-resources closes the file even if compressing throws. For PNG the quality value
        // is ignored because the format is lossless.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + file);
    }
}
