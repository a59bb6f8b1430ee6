/*
 * Slideshow step posted on the last page. It selects the page before the stored position, which
 * starts the backward run.
 */
package co.evvora.launcher.theme.core;

class  LoopBackRunnable implements Runnable {
    final ThemeActivity activity;
    final int position;
    LoopBackRunnable(ThemeActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.pager.setCurrentItem(position - 1);
    }
}
