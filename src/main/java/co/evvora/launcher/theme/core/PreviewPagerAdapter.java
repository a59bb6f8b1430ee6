/*
 * Feeds a fixed list of preview fragments to a ViewPager, one page per list entry, in list order.
 */
package co.evvora.launcher.theme.core;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class PreviewPagerAdapter extends FragmentPagerAdapter {

    /**
     * This is the list object ThemeActivity fills, not a copy. getItem returns these instances and
     * never builds new ones.
     */
    private List<PreviewFragment> previews;

    public PreviewPagerAdapter(FragmentManager fm, List<PreviewFragment> previews) {
        super(fm);
        this.previews = previews;
    }

    @Override
    public int getCount() {
        return previews.size();
    }

    @Override
    public Fragment getItem(int position) {
        return previews.get(position);
    }

}
