/*
 * Tests SplashScreenActivity by advancing the main looper's virtual clock. Its background must be
 * the blurred wallpaper. It must start ThemeActivity and finish itself exactly when three seconds
 * have passed. If it is destroyed before then, it must start nothing.
 */
package co.evvora.launcher.theme.freeze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashScreenActivityTest {

    @Test
    public void showsTheBlurredWallpaperThenStartsTheThemeScreenAfterThreeSeconds() {
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        // wallpaper.png is 360 px wide; BlurHelper gives back a tenth of it
        BitmapDrawable background = (BitmapDrawable) splash.findViewById(R.id.frameLayoutBack).getBackground();
        assertEquals(36, background.getBitmap().getWidth());

        // 2900 ms is just short of the delay, so no activity may have been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The extra 100 ms brings the total to 3000 ms, the first moment the start is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ThemeActivity.class.getName(), next.getComponent().getClassName());
        // The test also requires the splash to finish itself once it has started the next screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void destroyedBeforeTheTimeoutStartsNothing() {
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // The activity is torn down while its timed start is still pending.
        controller.pause().stop().destroy();
        // Three full seconds covers the whole delay, so a start that survived destruction would
        // show up here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
