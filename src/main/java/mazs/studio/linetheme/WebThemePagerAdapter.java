/*
 * Hands out views from the prebuilt WebTheme.pageViews list instead of inflating them.
 * instantiateItem adds the stored view to the pager and returns the view itself as its key, and
 * destroyItem removes it again. The count and the titles come from pageViews and pageTitles, which
 * must have the same length.
 */
package mazs.studio.linetheme;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Serves the catalogue's page views and their titles to the ViewPager.
 */
final class WebThemePagerAdapter extends PagerAdapter {
    private WebTheme theme;

    WebThemePagerAdapter(WebTheme theme) {
        this.theme = theme;
    }

    @Override
    public final int getCount() {
        return theme.pageViews.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // An identity check is enough, because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View page = theme.pageViews.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return theme.pageTitles.get(position);
    }
}
