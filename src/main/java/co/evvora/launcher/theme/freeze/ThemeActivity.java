/*
 * Supplies the core theme activity with this theme's config XML, preview XML and URL-encoded theme
 * name.
 */
package co.evvora.launcher.theme.freeze;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ThemeActivity extends co.evvora.launcher.theme.core.ThemeActivity {
    @Override
    protected int getConfigXmlRes() {
        return R.xml.app_func_theme;
    }

    @Override
    protected String getEncodedThemeName() {
        try {
            // Percent-encodes the theme name for the store referrer, e.g. spaces become "+".
            return URLEncoder.encode(getResources().getString(R.string.theme_name), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when encoding throws, so callers get an empty name instead of an exception.
        return "";
    }

    @Override
    protected int getPreviewXmlRes() {
        return R.xml.themecfg;
    }
}
