package co.evvora.launcher.theme.core;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store listing for the launcher, tagging the referrer with the theme name.
 */
class DownloadClickListener implements View.OnClickListener {
    final ThemeActivity activity;

    DownloadClickListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The encoded theme name is not encoded again for the referrer, so an & in the name still
        // splits the referrer once that is decoded.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=co.evvora.launcher&referrer=utm_source%3D" + activity.getEncodedThemeName() + "%26utm_medium%3Dapplication")));
    }
}
