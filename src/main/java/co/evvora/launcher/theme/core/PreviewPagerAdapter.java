package co.evvora.launcher.theme.core;

import android.support.v4.app.D;

import java.util.List;

/**
 * Serves the prebuilt preview fragments by index; the list is held, not copied.
 */
public class PreviewPagerAdapter extends D {

    private List<PreviewFragment> previews;

    public PreviewPagerAdapter(android.support.v4.app.q fm, List<PreviewFragment> previews) {
        super(fm);
        this.previews = previews;
    }

    @Override
    public int a() {
        // Page count is the list size, which the slideshow uses to find the last page.
        return previews.size();
    }

    @Override
    public android.support.v4.app.j b(int position) {
        return previews.get(position);
    }

}
