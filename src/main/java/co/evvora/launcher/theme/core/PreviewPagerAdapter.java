package co.evvora.launcher.theme.core;

import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Serves the prebuilt preview fragments by index; the list is held, not copied.
 */
public class PreviewPagerAdapter extends FragmentPagerAdapter {

    private List<PreviewFragment> previews;

    public PreviewPagerAdapter(androidx.fragment.app.FragmentManager fm, List<PreviewFragment> previews) {
        super(fm);
        this.previews = previews;
    }

    @Override
    public int getCount() {
        // Page count is the list size, which the slideshow uses to find the last page.
        return previews.size();
    }

    @Override
    public androidx.fragment.app.Fragment getItem(int position) {
        return previews.get(position);
    }

}
