package co.evvora.launcher.theme.core;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Shows the centre page at full size and the pages beside it smaller and fainter in proportion
 * to their offset from the centre.
 */
public class PreviewPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Clamped at 1, so pages further away keep 0.8 scale and 0.5 alpha. For example, position
        // -0.5 gives scale 0.9 and alpha 0.75.
        float offset = Math.min(1f, Math.abs(position));
        float scale = 1f - 0.2f * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - 0.5f * offset);
    }
}
