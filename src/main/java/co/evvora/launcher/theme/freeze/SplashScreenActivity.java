/*
 * Splash screen that loads this package's theme config and, when its timer ends, hands off to
 * ThemeActivity.
 */
package co.evvora.launcher.theme.freeze;

import android.content.Intent;

import co.evvora.launcher.theme.core.SplashActivity;

public class SplashScreenActivity extends SplashActivity {

    @Override
    protected int getConfigXmlRes() {
        return R.xml.app_func_theme;
    }

    @Override
    protected void onSplashTimeout() {
        startActivity(new Intent(SplashScreenActivity.this, ThemeActivity.class));
        // Finishing drops the splash from the back stack, so Back never returns here.
        finish();
    }
}
