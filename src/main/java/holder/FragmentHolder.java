package holder;

import about.AuthorPagerAdapter;

/**
 * Carries the fragment that hosts the author pager to the pager's click listeners.
 */
public final class FragmentHolder implements AuthorPagerAdapter.AuthorAdapterListener {
    public final int kind;
    public final Object fragment;

    public FragmentHolder(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
