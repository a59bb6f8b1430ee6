/*
 * ViewPager that ignores swipes until it first intercepts a touch. At that point it rewinds to
 * page 0 and pages normally from then on. ThemeActivity reads getPagingEnabled so that its
 * automatic slideshow stops once the user has touched the pager.
 */
package co.evvora.launcher.theme.core;

import androidx.viewpager.widget.ViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SelectiveViewPager extends ViewPager {

    private boolean pagingEnabled = false;

    public SelectiveViewPager(Context context) {
        super(context);
    }

    public SelectiveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getPagingEnabled() {
        return this.pagingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // the first touch stops the automatic slideshow and hands paging to the user
        if (!pagingEnabled) {
            this.setCurrentItem(0);
            this.setPagingEnabled(true);
        }
        if (this.pagingEnabled)
            return super.onInterceptTouchEvent(ev);
        else
            return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches that reach the pager directly while paging is still off are not consumed.
        if (this.pagingEnabled)
            return super.onTouchEvent(ev);
        else
            return false;
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

}
