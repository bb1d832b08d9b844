/*
 * WelratecCrewMemberAdapter$ViewHolder_ViewBinding finds five required views in a crew row by id,
 * casts them and stores them on the ViewHolder. unbind sets them back to null, and a second call
 * throws IllegalStateException.
 */
package pl.welratec.wosp.ui.about.welratec;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.welratec.wosp.xxiii.R;

public class WelratecCrewMemberAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * target is null after unbind, which marks the bindings as cleared.
     */
    public WelratecCrewMemberAdapter.ViewHolder target;

    public WelratecCrewMemberAdapter$ViewHolder_ViewBinding(WelratecCrewMemberAdapter.ViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the row layout lacks the id or the view is not of the expected
        // type.
        target.avatar = Utils.castView(Utils.findRequiredView(source, R.id.item_welratec_crew_avatar, "field 'avatar'"), R.id.item_welratec_crew_avatar, "field 'avatar'", ImageView.class);
        target.name = Utils.castView(Utils.findRequiredView(source, R.id.item_welratec_crew_name, "field 'name'"), R.id.item_welratec_crew_name, "field 'name'", TextView.class);
        target.description = Utils.castView(Utils.findRequiredView(source, R.id.item_welratec_crew_description, "field 'description'"), R.id.item_welratec_crew_description, "field 'description'", TextView.class);
        target.videoImage = Utils.castView(Utils.findRequiredView(source, R.id.item_welratec_crew_music_video_image, "field 'videoImage'"), R.id.item_welratec_crew_music_video_image, "field 'videoImage'", ImageView.class);
        target.songTitle = Utils.castView(Utils.findRequiredView(source, R.id.item_welratec_crew_song_title, "field 'songTitle'"), R.id.item_welratec_crew_song_title, "field 'songTitle'", TextView.class);
    }

    @Override
    public final void unbind() {
        WelratecCrewMemberAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so any later unbind call hits the check above.
        this.target = null;

        // No listeners are set by this binding, so clearing the fields is all the undoing needed.
        target.avatar = null;
        target.name = null;
        target.description = null;
        target.videoImage = null;
        target.songTitle = null;
    }
}
