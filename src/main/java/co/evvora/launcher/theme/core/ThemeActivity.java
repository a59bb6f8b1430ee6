/*
 * Base screen for a theme package. It reads a wallpaper name and preview drawable names from two
 * XML resources chosen by the subclass. It shows the previews in a pager over a blurred wallpaper,
 * with a button that either hands the theme to the co.evvora.launcher app or opens its store
 * listing. While paging is off, onPageSelected drives a slideshow: each selection posts a runnable
 * that selects a neighbouring page 2000 ms later, bouncing between the first and last pages. The
 * first touch turns paging on and ends the slideshow.
 */
package co.evvora.launcher.theme.core;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ThemeActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    /**
     * Package-private so the slideshow runnables can call setCurrentItem on it; it is null until
     * onCreate runs.
     */
    SelectiveViewPager pager;
    /**
     * Set only when the preview XML yields at least one name. The page listener is registered in
     * the same branch, so onPageSelected always finds it set.
     */
    private PreviewPagerAdapter adapter;
    private List<PreviewFragment> previews = new ArrayList<>();
    /**
     * Bound to the thread that creates the activity; the initial step and every slideshow step are
     * posted here.
     */
    private Handler handler = new Handler();
    /**
     * Slideshow direction; flipped at the last page and again on reaching page 1, or page 0, while
     * going back.
     */
    private boolean forwardDirection = true;

    /**
     * Looks up the co.evvora.launcher package. If the lookup returns, the result is true; if it
     * throws NameNotFoundException, the exception is logged and the result is false.
     */
    private boolean isApoloInstalled() {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo("co.evvora.launcher", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    final void openApoloTheme() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("apolo://theme?package=" + this.getApplication().getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            Toast.makeText(this, "No application can handle this request." , Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Same scan as SplashActivity.getWallpaperImage: the last image attribute on any Wallpaper tag
     * wins, and the result is null when there is none.
     */
    private String readWallpaperImage() {
        String imageName = null;
        XmlResourceParser parser = getResources().getXml(getConfigXmlRes());
        try {
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);

            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && parser
                        .getName().equals("Wallpaper")) {
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        if ("image".equals(parser.getAttributeName(i))) {
                            imageName = parser.getAttributeValue(i);
                        }
                    }
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }
        return imageName;
    }

    /**
     * Collects every attribute value of each preview tag, whatever the attribute's name, in
     * document order; for example, <preview a="x" b="y"/> adds x then y. On a parse error the
     * names read so far are returned. The list itself is never null.
     */
    private ArrayList<String> readPreviewNames() {
        ArrayList<String> items = new ArrayList<>();
        XmlResourceParser parser = getResources().getXml(getPreviewXmlRes());
        try {
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);

            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && parser
                        .getName().equals("preview")) {
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        items.add(parser.getAttributeValue(i));
                    }
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }

        return items;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * With three pages the slideshow runs 0, 1, 2, 1, 0, 1, and so on. Page 1 going forward posts
     * a next step; page 2 turns the direction backward and posts a loop back; page 1 going
     * backward turns it forward and posts a wrap back to 0; page 0 posts a next step. Two pages
     * alternate 1, 0, 1, and a single page stops at once.
     */
    @Override
    public void onPageSelected(final int position) {
        // Once a touch has turned paging on, every selection skips this block, so no further step
        // is posted.
        if (!pager.getPagingEnabled()) {
            int nextPage = position + 1;
            if (nextPage < adapter.getCount()) {
                if (forwardDirection) {
                    handler.postDelayed(new NextPageRunnable(this, position), 2000);
                } else {
                    int previousPage = position - 1;
                    // Going back from position 1 lands on page 0; on position 0 (two pages) the
                    // slideshow turns forward at once.
                    if (previousPage == -1 || previousPage == 0) {
                        // on the first page or the next step lands on it, so turn forward again
                        forwardDirection = true;
                        if (previousPage == -1) {
                            // already on the first page
                            handler.postDelayed(new NextPageRunnable(this, position), 2000);
                            return;
                        }
                        // Here position is 1, so this step selects page 0, where the forward run
                        // resumes.
                        handler.postDelayed(new WrapBackRunnable(this, position), 2000);
                    } else {
                        // A middle page on the backward run; for example, on four pages it moves
                        // from 2 to 1.
                        handler.postDelayed(new StepBackRunnable(this, position), 2000);
                    }
                }
            } else if (nextPage >= adapter.getCount()) {
                // we reached the final page
               int previousPage = position - 1;
                if (previousPage == -1) {
                    // there is only one page
                    return;
                }
                // For example, on page 2 of three, the direction turns backward and page 1 is
                // selected next.
                forwardDirection = false;
                handler.postDelayed(new LoopBackRunnable(this, position), 2000);
            }
        }
    }

    protected abstract int getConfigXmlRes();
    protected abstract int getPreviewXmlRes();
    protected abstract String getEncodedThemeName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_theme);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        Button installOrDownloadButton = findViewById(ResourceIds.installOrDownloadButton);
        TextView descriptionLabel = findViewById(ResourceIds.labelTv);

        pager = findViewById(ResourceIds.viewPager);

        RelativeLayout container = findViewById(ResourceIds.frameLayoutBack);

        String imageName = readWallpaperImage();
        ArrayList<String> previewNames = readPreviewNames();

        if (previewNames != null && previewNames.size() > 0) {
            if (imageName == null) {
                // This reads the preview XML a second time and uses its first name as the
                // wallpaper when the config names none.
                imageName = readPreviewNames().get(0);
            }
            for (int i = 0; i < previewNames.size(); i++) {
                // Each fragment gets its index and name, so page i shows the i-th name from the
                // XML.
                previews.add(PreviewFragment.newInstance(i, previewNames.get(i)));
            }
            adapter = new PreviewPagerAdapter(getSupportFragmentManager(), previews);
            pager.setAdapter(adapter);
            pager.setPageTransformer(true, new PreviewPageTransformer());
            pager.setPagingEnabled(false);
            // Keeps five pages alive on each side of the current one, so with up to eleven
            // previews every fragment stays built.
            pager.setOffscreenPageLimit(5);
            pager.setOnPageChangeListener(this);
            // The listener was attached after the adapter, so page 0 was never reported to it.
            // Page 1 is posted after 2000 ms to start the chain.
            if (pager.getCurrentItem() == 0) {
                handler.postDelayed(new InitialPageRunnable(this), 2000);
            }
        }

        if (imageName != null) {
            try {
                Drawable background = getResources().getDrawable(getResources().getIdentifier(imageName, "drawable", getPackageName()));
                Bitmap bitmap = ((BitmapDrawable) background).getBitmap();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    Bitmap blurredImage = BlurHelper.blur(this, bitmap);
                    background = new BitmapDrawable(getResources(), blurredImage);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    container.setBackground(background);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        // The launcher check happens once, here in onCreate. It decides the button text, the label
        // text and which click listener is attached.
        if (isApoloInstalled()) {
            installOrDownloadButton.setText(StringResources.install_theme);
            descriptionLabel.setText(StringResources.install_theme_label);
            installOrDownloadButton.setOnClickListener(new InstallClickListener(this));
        } else {
            descriptionLabel.setText(StringResources.install_apolo_label);
            installOrDownloadButton.setText(StringResources.download_apolo);
            installOrDownloadButton.setOnClickListener(new DownloadClickListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending slideshow steps so they no longer move the pager or hold this activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
