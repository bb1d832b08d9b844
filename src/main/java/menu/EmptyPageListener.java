package menu;

import androidx.viewpager.widget.ViewPager;

/**
 * Adds no members of its own. It only supplies a page-change listener that does nothing.
 */
public final class EmptyPageListener extends ViewPager.SimpleOnPageChangeListener {
}
