package pl.welratec.wosp.ui.about.welratec;

import android.view.View;

import app.about.CrewListFragment;

import crew.CrewMember;

import e1.CrewFragmentHolder;

/**
 * Opens the video link of the member bound to the tapped row.
 */
public final class CrewMemberClickListener implements View.OnClickListener {
    public final WelratecCrewMemberAdapter adapter;
    public final CrewMember item;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WelratecCrewMemberAdapter.ClickHandler listener = this.adapter.listener;
        CrewMember crewMember = this.item;
        // The listener must be a CrewFragmentHolder holding a CrewListFragment. Anything else
        // throws ClassCastException, and a null listener fails on the field access.
        CrewListFragment fragment = (CrewListFragment) ((CrewFragmentHolder) listener).fragment;
        fragment.websiteLauncher.openWebsite(fragment.getString(crewMember.videoLink));
    }

    public CrewMemberClickListener(WelratecCrewMemberAdapter adapter, CrewMember item) {
        this.adapter = adapter;
        this.item = item;
    }
}
