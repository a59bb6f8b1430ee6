/*
 * Base splash screen for a theme. It shows a full-screen layout and paints the container with a
 * blurred copy of the wallpaper named in the subclass's config XML. It calls the subclass's
 * onSplashTimeout 3000 ms after creation. The delay runs on a Handler that onDestroy empties, so
 * the hook does not fire after onDestroy has run.
 */
package co.evvora.launcher.theme.core;

import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class SplashActivity extends AppCompatActivity {

    private Handler handler = new Handler();
    private Runnable hideRunnable = new SplashTimeoutRunnable(this);

    protected abstract void onSplashTimeout();
    protected abstract int getConfigXmlRes();

    /**
     * Scans the whole config XML. Each image attribute on any Wallpaper tag overwrites the
     * previous one, so the last one wins. With no such tag the result is null; on a parse error it
     * is whatever was read before the error. The parser is closed in every case.
     */
    protected String getWallpaperImage() {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_splash);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        LinearLayout container = findViewById(ResourceIds.frameLayoutBack);
        String wallpaperImage = getWallpaperImage();
        if (wallpaperImage != null) {
            try {
                Drawable background = getResources().getDrawable(getResources().getIdentifier(wallpaperImage, "drawable", getPackageName()));
                // A drawable that is not a BitmapDrawable throws ClassCastException here. The
                // catch below handles it and the container is left without a background.
                Bitmap bitmap = ((BitmapDrawable) background).getBitmap();

                // Blurring is gated at API 17 and setBackground at API 16. Below 17 the unblurred
                // drawable is used, and below 16 no background is set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    Bitmap blurredImage = BlurHelper.blur(this,  bitmap);
                    background = new BitmapDrawable(getResources(), blurredImage);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    container.setBackground(background);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        // Clearing first leaves exactly one pending timeout on this handler.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(hideRunnable, 3000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
