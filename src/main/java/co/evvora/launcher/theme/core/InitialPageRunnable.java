/*
 * Moves the preview pager to page 1; ThemeActivity posts it once to start its slideshow.
 */
package co.evvora.launcher.theme.core;

class  InitialPageRunnable implements Runnable {
    final ThemeActivity activity;

    InitialPageRunnable(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pager.setCurrentItem(1);
    }
}
