package menu;

import androidx.viewpager.widget.ViewPager;

/**
 * Adds no members of its own. It only supplies a ViewPager.j_2 instance.
 */
public final class EmptyPageListener implements ViewPager.j_2 {
}
