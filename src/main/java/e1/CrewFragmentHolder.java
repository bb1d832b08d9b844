package e1;

import pl.welratec.wosp.ui.about.welratec.WelratecCrewMemberAdapter;

/**
 * Carries the crew list fragment to the crew rows' click listener.
 */
public final class CrewFragmentHolder implements WelratecCrewMemberAdapter.ClickHandler {
    public final int kind;
    public final Object fragment;

    public CrewFragmentHolder(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
