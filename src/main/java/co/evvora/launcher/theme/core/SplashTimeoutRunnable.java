/*
 * Calls the splash activity's onSplashTimeout hook; SplashActivity posts it 3000 ms after
 * onCreate.
 */
package co.evvora.launcher.theme.core;

class  SplashTimeoutRunnable implements Runnable {
    final SplashActivity activity;

    SplashTimeoutRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onSplashTimeout();
    }
}
