/*
 * Slideshow step posted on page 1 during the backward run. It selects page 0, after which the
 * slideshow moves forward again.
 */
package co.evvora.launcher.theme.core;

class  WrapBackRunnable implements Runnable {
    final ThemeActivity activity;
    final int position;
    WrapBackRunnable(ThemeActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.pager.setCurrentItem(position - 1);
    }
}
