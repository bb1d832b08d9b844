package menu;

import androidx.viewpager.widget.ViewPager;

/**
 * Adds no members of its own. It only supplies a ViewPager.OnPageChangeListener instance.
 */
public final class EmptyPageListener extends ViewPager.SimpleOnPageChangeListener {
}
