/*
 * Shows the share view's arrows according to the selected page. The left arrow is hidden on page 0
 * and the right arrow on page 2, so these positions act as the first and last pages. Scroll
 * callbacks do nothing.
 */
package game.share;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final BaseShareView indicators;

    public PageChangeListener(BaseShareView shareView) {
        this.indicators = shareView;
    }

    @Override
    public void onPageSelected(int position) {
        // Both arrows are made visible first, so an arrow hidden on an earlier page reappears;
        // positions other than 0 and 2 return with both shown.
        indicators.arrowLeft.setVisibility(View.VISIBLE);
        indicators.arrowRight.setVisibility(View.VISIBLE);

        ImageView arrow;
        switch (position) {
            case 2:
                arrow = indicators.arrowRight;
                break;
            case 0:
                arrow = indicators.arrowLeft;
                break;
            default:
                return;
        }
        arrow.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
