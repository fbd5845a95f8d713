/*
 * Only onPageSelected does anything; the two scroll callbacks are left empty.
 */
package mazs.studio.linetheme;

import android.support.v4.view.ViewPager;

/**
 * Keeps WebTheme.currentPage on the page the user swiped to.
 */
final class WebThemePageChangeListener implements ViewPager.OnPageChangeListener {
    private WebTheme theme;

    WebThemePageChangeListener(WebTheme theme) {
        this.theme = theme;
    }

    @Override
    public final void onPageSelected(int position) {
        // ThemeItemClickListener uses this value to index displayThemes, so it must match the page
        // on screen.
        theme.currentPage = position;
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
