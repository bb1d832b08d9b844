/*
 * RecyclerView adapter over the public items list. Each row is a padded plain TextView built in
 * code. Binding sets the name and a click listener that forwards that name.
 */
package suggestions;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import pl.welratec.wosp.feature.storage.model.NameSuggestion;

/** Shows the name suggestions; a tap hands the name to the listener. */
public final class SuggestionsAdapter extends RecyclerView.Adapter<SuggestionsAdapter.ViewHolder> {
    /**
     * The adapter offers no setter, so whoever changes this list must also call a notify method.
     */
    public final List<NameSuggestion> items = new ArrayList<>();
    /**
     * Read at click time, so it may be set after binding; while null, taps are ignored.
     */
    public ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(String name);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // These padding values are raw pixels, not dp.
        view.setPadding(24, 12, 24, 12);
        view.setBackgroundColor(0xFFB71C1C);
        view.setTextColor(0xFFFFFFFF);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String name = items.get(position).getName();
        holder.name.setText(name);
        // The listener is replaced on each bind and captures this row's name, so a recycled view
        // reports the name it currently shows.
        holder.name.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        ViewHolder(TextView view) {
            super(view);
            name = view;
        }
    }
}
