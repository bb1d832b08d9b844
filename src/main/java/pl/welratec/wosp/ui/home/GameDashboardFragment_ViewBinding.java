/*
 * Connects a GameDashboardFragment to its inflated layout. The constructor looks up each required
 * view by id, casts it to the field's type and stores it on the fragment, then attaches debouncing
 * click listeners for play video and change name. unbind reverses this, clearing the fragment's
 * view fields and detaching both listeners, and works once per binding. A missing id or a view of
 * the wrong type fails in the constructor.
 */
package pl.welratec.wosp.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;

import butterknife.internal.Utils;

import pl.welratec.wosp.xxiii.R;

public class GameDashboardFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the binding as already cleared.
     */
    public GameDashboardFragment target;

    /**
     * Kept only so unbind can detach their click listeners.
     */
    public View changeNameView;
    public View playVideoView;

    public GameDashboardFragment_ViewBinding(final GameDashboardFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the layout, naming the field.
        // castView throws when the view is not of the expected class.
        target.header = Utils.castView(Utils.findRequiredView(source, R.id.game_dashboard_hello_name, "field 'header'"), R.id.game_dashboard_hello_name, "field 'header'", TextView.class);
        target.animatedImage = Utils.castView(Utils.findRequiredView(source, R.id.game_dashboard_heart_animation, "field 'animatedImage'"), R.id.game_dashboard_heart_animation, "field 'animatedImage'", LottieAnimationView.class);
        target.scrollView = Utils.castView(Utils.findRequiredView(source, R.id.game_dashboard_scroll_view, "field 'scrollView'"), R.id.game_dashboard_scroll_view, "field 'scrollView'", NestedScrollView.class);
        target.gameDashboardLevelsView = Utils.castView(Utils.findRequiredView(source, R.id.game_dashboard_levels_view, "field 'gameDashboardLevelsView'"), R.id.game_dashboard_levels_view, "field 'gameDashboardLevelsView'", GameDashboardLevelsView.class);
        // The play-video view is not stored on the fragment; only its click listener is attached.
        view = Utils.findRequiredView(source, R.id.game_dashboard_play_video, "field 'playVideoButton' and method 'onPlayVideoClick'");
        playVideoView = view;
        view.setOnClickListener(new PlayVideoClickListener(target));
        target.numberOfPlayers = Utils.castView(Utils.findRequiredView(source, R.id.game_dashboard_players_number, "field 'numberOfPlayers'"), R.id.game_dashboard_players_number, "field 'numberOfPlayers'", TextView.class);
        target.numberOfWinners = Utils.castView(Utils.findRequiredView(source, R.id.game_dashboard_winners_number, "field 'numberOfWinners'"), R.id.game_dashboard_winners_number, "field 'numberOfWinners'", TextView.class);
        target.currentLevelIcon = Utils.castView(Utils.findRequiredView(source, R.id.game_dashboard_current_level_icon, "field 'currentLevelIcon'"), R.id.game_dashboard_current_level_icon, "field 'currentLevelIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.game_dashboard_change_name_button, "method 'onChangeNameClick'");
        changeNameView = view;
        view.setOnClickListener(new ChangeNameClickListener(target));
        // Because findRequiredView already rejects missing views, the list always holds all eight
        // icons, in level order from 2 to 9.
        target.parallaxViews = Utils.listFilteringNull(new View[] {
                Utils.findRequiredView(source, R.id.game_dashboard_icon_level_2, "field 'parallaxViews'"),
                Utils.findRequiredView(source, R.id.game_dashboard_icon_level_3, "field 'parallaxViews'"),
                Utils.findRequiredView(source, R.id.game_dashboard_icon_level_4, "field 'parallaxViews'"),
                Utils.findRequiredView(source, R.id.game_dashboard_icon_level_5, "field 'parallaxViews'"),
                Utils.findRequiredView(source, R.id.game_dashboard_icon_level_6, "field 'parallaxViews'"),
                Utils.findRequiredView(source, R.id.game_dashboard_icon_level_7, "field 'parallaxViews'"),
                Utils.findRequiredView(source, R.id.game_dashboard_icon_level_8, "field 'parallaxViews'"),
                Utils.findRequiredView(source, R.id.game_dashboard_icon_level_9, "field 'parallaxViews'")
        });
    }

    @Override
    public final void unbind() {
        final GameDashboardFragment target = this.target;
        // A second call fails here before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.header = null;
        target.animatedImage = null;
        target.scrollView = null;
        target.gameDashboardLevelsView = null;
        target.numberOfPlayers = null;
        target.numberOfWinners = null;
        target.currentLevelIcon = null;

        target.parallaxViews = null;

        // Clearing the listeners drops the views' references to the fragment through the click
        // listener objects.
        playVideoView.setOnClickListener(null);
        playVideoView = null;
        changeNameView.setOnClickListener(null);
        changeNameView = null;
    }
}
