/*
 * Slideshow step that selects the page after the stored position; ThemeActivity posts it while
 * moving forward.
 */
package co.evvora.launcher.theme.core;

class  NextPageRunnable implements Runnable {
    final ThemeActivity activity;
    final int position;
    NextPageRunnable(ThemeActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.pager.setCurrentItem(position + 1);
    }
}
