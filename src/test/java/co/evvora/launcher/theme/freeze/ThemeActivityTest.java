/*
 * Tests ThemeActivity end to end under Robolectric. It covers the preview pages and their rounded
 * drawables, the blurred background, the bouncing slideshow and how a touch stops it, and what the
 * button sends depending on whether the launcher package is installed. Timers are driven by idle,
 * which moves the main looper clock. installLauncher must run before the activity is set up,
 * because the prompt is already checked right after setup.
 */
package co.evvora.launcher.theme.freeze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.fragment.app.FragmentPagerAdapter;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import co.evvora.launcher.theme.core.PreviewFragment;
import co.evvora.launcher.theme.core.PreviewPageTransformer;
import co.evvora.launcher.theme.core.SelectiveViewPager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeActivityTest {

    /**
     * Runs every main-looper task that falls due within the given virtual time, so the two-second
     * slideshow steps fire without real waiting.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Registers only a package name with the package manager. That is all the activity's launcher
     * check is given to find.
     */
    private static void installLauncher() {
        PackageInfo launcher = new PackageInfo();
        launcher.packageName = "co.evvora.launcher";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(launcher);
    }

    /**
     * Compares against resolved string resources, so the checks follow the strings rather than
     * fixed wording.
     */
    private static void assertPrompt(ThemeActivity activity, int label, int button) {
        assertEquals(activity.getString(label), ((TextView) activity.findViewById(R.id.labelTv)).getText().toString());
        assertEquals(activity.getString(button), ((Button) activity.findViewById(R.id.installOrDownloadButton)).getText().toString());
    }

    @Test
    public void showsOneRoundedPreviewPagePerConfiguredPreviewOnTheBlurredWallpaper() {
        ThemeActivity activity = Robolectric.setupActivity(ThemeActivity.class);
        SelectiveViewPager pager = activity.findViewById(R.id.viewPager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(3, adapter.getCount());
        for (int i = 0; i < 3; i++) {
            // Page i carries the argument preview(i+1), so pages 0 to 2 map to preview1 to
            // preview3.
            assertEquals("preview" + (i + 1), adapter.getItem(i).getArguments().getString("arg_preview"));
        }
        ImageView page = (ImageView) adapter.getItem(0).getView();
        RoundedBitmapDrawable preview = (RoundedBitmapDrawable) page.getDrawable();
        assertEquals(120, preview.getBitmap().getWidth());
        // The corner radius is 18 dp converted to pixels with the display density, allowing 0.01
        // px of float error.
        assertEquals(18 * activity.getResources().getDisplayMetrics().density, preview.getCornerRadius(), 0.01f);
        // The transformer is read from ViewPager's private field by reflection, since ViewPager
        // offers no getter for it.
        assertTrue(ReflectionHelpers.getField(pager, "mPageTransformer") instanceof PreviewPageTransformer);
        BitmapDrawable background = (BitmapDrawable) activity.findViewById(R.id.frameLayoutBack).getBackground();
        // The same 36-pixel-wide blurred wallpaper as on the splash screen.
        assertEquals(36, background.getBitmap().getWidth());
    }

    @Test
    public void aPreviewWithAnUnknownDrawableStaysBlank() {
        ThemeActivity activity = Robolectric.setupActivity(ThemeActivity.class);
        PreviewFragment unknown = PreviewFragment.newInstance(0, "no_such_preview");
        // commitNow runs the transaction at once, so the fragment's view exists on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.frameLayoutBack, unknown).commitNow();
        RoundedBitmapDrawable preview = (RoundedBitmapDrawable) ((ImageView) unknown.getView()).getDrawable();
        // An unknown drawable name must still yield a rounded drawable, just one without a bitmap.
        assertNull(preview.getBitmap());
    }

    @Test
    public void slideshowBouncesBetweenTheEndsEveryTwoSecondsAndEndsWithTheScreen() {
        ActivityController<ThemeActivity> screen = Robolectric.buildActivity(ThemeActivity.class).setup();
        SelectiveViewPager pager = screen.get().findViewById(R.id.viewPager);
        List<Integer> pages = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            pages.add(pager.getCurrentItem());
            idle(2000);
        }
        // Sampling before each two-second step gives 0, 1, 2, 1, 0, 1, 2. The pager reverses at
        // each end instead of wrapping to 0.
        assertEquals(Arrays.asList(0, 1, 2, 1, 0, 1, 2), pages);
        screen.pause().stop().destroy();
        idle(6000);
        // The step after the last sample moved 2 to 1. Six more seconds after destroy leave it at
        // 1, so no moves run once the screen is gone.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void firstTouchGoesToTheFirstPageAndStopsTheSlideshow() {
        SelectiveViewPager pager = Robolectric.setupActivity(ThemeActivity.class).findViewById(R.id.viewPager);
        idle(2000);
        // After 2000 ms the pager is on page 1, and a single ACTION_DOWN at (10, 10) must send it
        // back to page 0.
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(0, pager.getCurrentItem());
        assertTrue(pager.getPagingEnabled());
        // the move already pending still runs; nothing is scheduled after it
        idle(2000);
        int settled = pager.getCurrentItem();
        idle(6000);
        // Six more seconds with no change shows that no further move is scheduled after the touch.
        assertEquals(settled, pager.getCurrentItem());
    }

    @Test
    public void withTheLauncherInstalledTheButtonAppliesTheThemeAndCloses() {
        installLauncher();
        ThemeActivity activity = Robolectric.setupActivity(ThemeActivity.class);
        assertPrompt(activity, R.string.install_theme_label, R.string.install_theme);
        activity.findViewById(R.id.installOrDownloadButton).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals(Uri.parse("apolo://theme?package=co.evvora.launcher.theme.freeze"), sent.getData());
        // The theme is handed over through the apolo scheme with this app's package as the query
        // value, and the task-reset flag must be set.
        assertTrue((sent.getFlags() & Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNothingToTakeTheThemeAToastShowsAndTheScreenStays() {
        installLauncher();
        // With activity checking on, Robolectric's startActivity throws ActivityNotFoundException
        // when no activity resolves the intent. The apolo intent therefore fails here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ThemeActivity activity = Robolectric.setupActivity(ThemeActivity.class);
        activity.findViewById(R.id.installOrDownloadButton).performClick();
        assertEquals("No application can handle this request.", ShadowToast.getTextOfLatestToast());
        // The failure must be reported in a toast while the screen stays open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutTheLauncherTheButtonOpensItsStoreListing() throws Exception {
        ThemeActivity activity = Robolectric.setupActivity(ThemeActivity.class);
        assertPrompt(activity, R.string.install_apolo_label, R.string.download_apolo);
        activity.findViewById(R.id.installOrDownloadButton).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        // The referrer value is itself URL-encoded: = becomes %3D and & becomes %26. The theme
        // name is encoded as UTF-8 by URLEncoder, which turns spaces into +.
        assertEquals("market://details?id=co.evvora.launcher&referrer=utm_source%3D"
                + URLEncoder.encode(activity.getString(R.string.theme_name), "utf-8") + "%26utm_medium%3Dapplication",
                sent.getDataString());
    }
}
