package co.evvora.launcher.theme.core;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store listing for the launcher, tagging the referrer with the wallpaper name.
 */
class DownloadClickListener implements View.OnClickListener {
    final ThemeActivity activity;

    DownloadClickListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The wallpaper name is inserted unescaped, so characters such as & or spaces change the
        // referrer string.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=co.evvora.launcher&referrer=utm_source%3D" + activity.getWallpaperImage() + "%26utm_medium%3Dapplication")));
    }
}
