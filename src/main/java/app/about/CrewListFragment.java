/*
 * Fills the detail screen's custom area with a horizontal RecyclerView of thirteen crew members,
 * each built from fixed string and drawable resources. It also ties that list into the screen's
 * transition. When the entry transition starts, the list is parked one width to the right. It
 * slides back to 0 once the shared elements have settled, and slides out again when closing
 * starts. These steps use hooks that AboutUsDetailFragment declares, and AboutUsTransition calls
 * the first two.
 */
package app.about;

import android.view.ViewStub;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import crew.CrewMember;

import decoration.SpacingItemDecoration;

import e1.CrewFragmentHolder;

import java.util.Arrays;
import java.util.List;

import pl.welratec.wosp.ui.about.welratec.WelratecCrewMemberAdapter;
import pl.welratec.wosp.ui.about.detail.AboutUsDetailFragment;
import pl.welratec.wosp.xxiii.R;

public class CrewListFragment extends AboutUsDetailFragment {

  public static final int defaultPosition = 0;
  public RecyclerView crewList;
  /**
   * Created with the fragment, and onCustomViewReady refills it rather than making a new adapter.
   */
  public WelratecCrewMemberAdapter crewAdapter = new WelratecCrewMemberAdapter();

  /**
   * The stub's inflated root must be a RecyclerView, or the cast throws ClassCastException. Each
   * call builds the member list afresh, and the order written here is the order shown on screen.
   */
  @Override public final void onCustomViewReady(ViewStub stub) {
    stub.setLayoutResource(R.layout.view_welratec_crew_list);
    crewList = (RecyclerView) stub.inflate();

    // Each member: name, description, song, photo drawable, blurred photo drawable, video url.
    List<CrewMember> crewMembers = Arrays.asList(
        CrewMember.create(
            R.string.welratec_daria_name,
            R.string.welratec_daria_description,
            R.string.welratec_daria_song,
            2131230880,
            2131230881,
            R.string.welratec_daria_video_url
        ),
        CrewMember.create(
            R.string.welratec_dominika_name,
            R.string.welratec_dominika_description,
            R.string.welratec_dominika_song,
            2131230882,
            2131230883,
            R.string.welratec_dominika_video_url
        ),
        CrewMember.create(
            R.string.welratec_kasia_name,
            R.string.welratec_kasia_description,
            R.string.welratec_kasia_song,
            2131230886,
            2131230887,
            R.string.welratec_kasia_video_url
        ),
        CrewMember.create(
            R.string.welratec_sylwia_name,
            R.string.welratec_sylwia_description,
            R.string.welratec_sylwia_song,
            2131230900,
            2131230901,
            R.string.welratec_sylwia_video_url
        ),
        CrewMember.create(
            R.string.welratec_adam_name,
            R.string.welratec_adam_description,
            R.string.welratec_adam_song,
            2131230878,
            2131230879,
            R.string.welratec_adam_video_url
        ),
        CrewMember.create(
            R.string.welratec_grzegorz_name,
            R.string.welratec_grzegorz_description,
            R.string.welratec_grzegorz_song,
            2131230884,
            2131230885,
            R.string.welratec_grzegorz_video_url
        ),
        CrewMember.create(
            R.string.welratec_kuba_name,
            R.string.welratec_kuba_description,
            R.string.welratec_kuba_song,
            2131230888,
            2131230889,
            R.string.welratec_kuba_video_url
        ),
        CrewMember.create(
            R.string.welratec_marcin_name,
            R.string.welratec_marcin_description,
            R.string.welratec_marcin_song,
            2131230890,
            2131230891,
            R.string.welratec_marcin_video_url
        ),
        CrewMember.create(
            R.string.welratec_mateusz_name,
            R.string.welratec_mateusz_description,
            R.string.welratec_mateusz_song,
            2131230892,
            2131230893,
            R.string.welratec_mateusz_video_url
        ),
        CrewMember.create(
            R.string.welratec_michal_name,
            R.string.welratec_michal_description,
            R.string.welratec_michal_song,
            2131230894,
            2131230895,
            R.string.welratec_michal_video_url
        ),
        CrewMember.create(
            R.string.welratec_piotrek_name,
            R.string.welratec_piotrek_description,
            R.string.welratec_piotrek_song,
            2131230896,
            2131230897,
            R.string.welratec_piotrek_android_video_url
        ),
        CrewMember.create(
            R.string.welratec_sam_name,
            R.string.welratec_sam_description,
            R.string.welratec_sam_song,
            2131230898,
            2131230899,
            R.string.welratec_sam_android_video_url
        ),
        CrewMember.create(
            R.string.welratec_tomek_name,
            R.string.welratec_tomek_description,
            R.string.welratec_tomek_song,
            2131230903,
            2131230904,
            R.string.welratec_tomek_video_url
        )
    );
    // Clearing first means a repeated call replaces the members instead of appending another
    // thirteen. notifyDataSetChanged rebinds every row, since no finer change is reported.
    crewAdapter.items.clear();
    crewAdapter.items.addAll(crewMembers);
    crewAdapter.notifyDataSetChanged();
    // Item events go to a CrewFragmentHolder that holds this fragment.
    crewAdapter.listener = new CrewFragmentHolder(18, this);

    // Tells RecyclerView that adapter changes do not alter the list's own size, so they do not
    // force a layout of its parent.
    crewList.setHasFixedSize(true);
    // The spacing around each card comes from these two dimension resources.
    crewList.addItemDecoration(new SpacingItemDecoration(getContext(), R.dimen.empty_space,
        R.dimen.payment_method_vertical_padding));
    // The layout is horizontal and not reversed, so the first member above sits at the start edge.
    crewList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    crewList.setAdapter(crewAdapter);
  }

  /**
   * Runs when the transition starts: a list 1080 px wide moves to x + 1080, just past its own
   * right edge.
   */
  @Override public final void onEnterAnimationEnd() {
    crewList.setTranslationX(crewList.getWidth());
  }

  /**
   * Runs when the shared elements settle, alongside the header animations, and eases the list back
   * to its laid-out position.
   */
  @Override public final void onExitComplete() {
    crewList.animate()
        .translationX(0F)
        .setInterpolator(new LinearOutSlowInInterpolator());
  }

  /**
   * Mirror of the entry: FastOutLinearIn speeds the list out by one width, back to the spot
   * onEnterAnimationEnd put it.
   */
  @Override public final void onCloseStarted() {
    crewList.animate()
        .translationX(crewList.getWidth())
        .setInterpolator(new FastOutLinearInInterpolator());
  }
}
