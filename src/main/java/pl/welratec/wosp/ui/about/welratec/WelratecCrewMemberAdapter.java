/*
 * WelratecCrewMemberAdapter is a RecyclerView adapter over the crew members in items.
 * onCreateViewHolder inflates a row and the ViewHolder binds its views. onBindViewHolder fills the
 * texts and images for a position and attaches a CrewMemberClickListener. That listener reads
 * listener from this adapter when clicked, not when bound.
 */
package pl.welratec.wosp.ui.about.welratec;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import crew.CrewMember;

import java.util.ArrayList;

import pl.welratec.wosp.xxiii.R;

public final class WelratecCrewMemberAdapter extends RecyclerView.Adapter {
    /**
     * The field is read when a row is clicked, so it can be set after binding, but it must be in
     * place before the first click.
     */
    public ClickHandler listener;
    /**
     * The reference is final, but the list contents can change, and getItemCount follows the
     * list's size.
     */
    public final ArrayList<CrewMember> items = new ArrayList<>();

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView description;
        public TextView name;
        public TextView songTitle;
        public ImageView videoImage;

        public ViewHolder(View itemView) {
            super(itemView);
            // The Unbinder returned here is discarded, so these bindings are never cleared.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * This interface has no methods. CrewMemberClickListener relies on it being a CrewFragmentHolder.
     */
    public interface ClickHandler {
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The position must be within items, or get throws IndexOutOfBoundsException.
        CrewMember crewMember = this.items.get(i);
        viewHolder.name.setText(crewMember.name);
        viewHolder.description.setText(crewMember.description);
        viewHolder.songTitle.setText(crewMember.songTitle);
        viewHolder.avatar.setImageResource(crewMember.avatar);
        viewHolder.videoImage.setImageResource(crewMember.videoImage);
        // A new listener replaces the previous one on each bind, so a recycled row always opens
        // its current member.
        viewHolder.itemView.setOnClickListener(new CrewMemberClickListener(this, crewMember));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot set to false, RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_about_us_welratec_crew_member, parent, false));
    }
}
