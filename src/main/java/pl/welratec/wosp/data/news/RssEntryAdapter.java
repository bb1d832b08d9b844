/*
 * List adapter that draws Parse RSS entries as news rows with a title, an elapsed-time label, a
 * type icon and a read or unread marker. Callers set entries and readIds directly, and getView
 * reads both each time a row is drawn. Rows are recycled through a ViewHolder whose fields Butter
 * Knife binds.
 */
package pl.welratec.wosp.data.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import util.NiceTimeFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import pl.welratec.wosp.data.model.ParseRssEntry;
import pl.welratec.wosp.xxiii.R;

public final class RssEntryAdapter extends BaseAdapter {

    public static class ViewHolder {

        @BindView(R.id.tv_item_news_title)
        public TextView tvTitle;
        @BindView(R.id.tv_item_news_nicetime)
        public TextView tvNiceTime;
        @BindView(R.id.iv_item_news_go)
        public ImageView ivGo;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public LayoutInflater inflater;
    public Context context;
    public List<ParseRssEntry> entries = new ArrayList<>();
    public HashSet<String> readIds = new HashSet<>();

    public RssEntryAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public final int getCount() {
        return entries.size();
    }

    @Override
    public final Object getItem(int i) {
        // Returns null when there are no entries rather than indexing into an empty list.
        return entries.size() > 0 ? entries.get(i) : null;
    }

    @Override
    public final long getItemId(int i) {
        if (entries.size() > 0) {
            ParseRssEntry entry = entries.get(i);
            // The id is the index of the first equal entry, which equals i unless the same entry
            // also appears earlier in the list.
            return entries.indexOf(entry);
        } else {
            return 0;
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Position 0 gets type 0 and every other position gets type 1, so the list recycles the
        // first row separately. getViewTypeCount must stay 2 to cover both types.
        return position == 0 ? 0 : 1;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        ParseRssEntry entry = entries.get(position);

        if (convertView == null) {
            // The row is inflated without a parent, so the layout params on the XML root are not
            // applied.
            convertView = inflater.inflate(R.layout.item_news, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvTitle.setText(entry.getString("title").toUpperCase(Locale.getDefault()));

        Date now = new Date();

        int minutes = 0;
        if (entry.getPublishedDate() != null) {
            // Both times are cut to whole minutes before subtracting. For example, published at
            // 10:00:59 and now 10:02:00 gives 2 minutes, not 1.
            minutes = (int) (now.getTime() / 60000 - entry.getPublishedDate().getTime() / 60000);
            // A publication date in the future is clamped to 0, the same value a missing date
            // gets.
            if (minutes < 0) minutes = 0;
        }

        viewHolder.tvNiceTime.setText(NiceTimeFormatter.formatNiceTime(minutes, context));

        int type;
        try {
            // The cast only works when Parse returns an Integer. A null (from unboxing) or a Long
            // lands in the catch and becomes 0.
            type = (Integer) entry.getNumber("type");
        } catch (Exception e) {
            e.printStackTrace();
            type = 0;
        }

        // A type other than 0, 1 or 2 sets no drawable, so the row keeps whatever icon the reused
        // view already had.
        switch (type) {
            case 0:
                viewHolder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_news), null, null, null);
                break;
            case 1:
                viewHolder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_list_youtubu), null, null, null);
                break;
            case 2:
                viewHolder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_list_twitt), null, null, null);
                break;
        }
        // Both branches set an image, so a recycled row always shows the marker for its current
        // entry.
        if (readIds.contains(entry.getObjectId())) {
            viewHolder.ivGo.setImageResource(R.drawable.bt_news_read);
        } else {
            viewHolder.ivGo.setImageResource(R.drawable.bt_news);
        }

        return convertView;
    }

}
