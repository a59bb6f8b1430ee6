/*
 * Slideshow step that selects the page before the stored position; it is posted on middle pages
 * during the backward run.
 */
package co.evvora.launcher.theme.core;

class  StepBackRunnable implements Runnable {
    final ThemeActivity activity;
    final int position;

    StepBackRunnable(ThemeActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.pager.setCurrentItem(position - 1);
    }
}
