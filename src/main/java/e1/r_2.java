package e1;

import pl.welratec.wosp.ui.about.welratec.WelratecCrewMemberAdapter;

/**
 * Carries the crew list fragment to the crew rows' click listener.
 */
public final class r_2 implements WelratecCrewMemberAdapter.ClickHandler {
    public final int kind;
    public final Object s;

    public r_2(int kind, Object s) {
        this.kind = kind;
        this.s = s;
    }
}
