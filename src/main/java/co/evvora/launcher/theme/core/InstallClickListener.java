/*
 * Button handler that passes the click to ThemeActivity.openApoloTheme; it is attached when the
 * co.evvora.launcher package is installed.
 */
package co.evvora.launcher.theme.core;

import android.view.View;

class InstallClickListener implements View.OnClickListener {
    final ThemeActivity activity;

    InstallClickListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openApoloTheme();
    }
}
