/*
 * Butter Knife binder that fills the adapter's view holder fields from an inflated news row and
 * clears them again on unbind. The constructor finds each view by id and fails if a view is
 * missing or has the wrong type.
 */
package pl.welratec.wosp.data.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.welratec.wosp.xxiii.R;

public class RssEntryAdapter$ViewHolder_ViewBinding implements Unbinder {
  public RssEntryAdapter.ViewHolder target;

  public RssEntryAdapter$ViewHolder_ViewBinding(RssEntryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_item_news_title, "field 'tvTitle'"), R.id.tv_item_news_title, "field 'tvTitle'", TextView.class);
    target.tvNiceTime = Utils.castView(Utils.findRequiredView(source, R.id.tv_item_news_nicetime, "field 'tvNiceTime'"), R.id.tv_item_news_nicetime, "field 'tvNiceTime'", TextView.class);
    target.ivGo = Utils.castView(Utils.findRequiredView(source, R.id.iv_item_news_go, "field 'ivGo'"), R.id.iv_item_news_go, "field 'ivGo'", ImageView.class);
  }

  @Override
  public final void unbind() {
    RssEntryAdapter.ViewHolder target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvNiceTime = null;
    target.ivGo = null;
  }
}
