/*
 * Binds the activity's question number container from the layout, failing when the id is missing
 * or the view is not a ViewGroup. unbind clears that field, and a second call throws.
 */
package pl.welratec.wosp.ui.game;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.welratec.wosp.xxiii.R;

public class GameActivity_ViewBinding implements Unbinder {
  public GameActivity target;

  public GameActivity_ViewBinding(GameActivity target, View source) {
    this.target = target;

    target.questionNumberContainer = Utils.castView(Utils.findRequiredView(source, R.id.quiz_quest_indicator_container, "field 'questionNumberContainer'"), R.id.quiz_quest_indicator_container, "field 'questionNumberContainer'", ViewGroup.class);
  }

  @Override
  public final void unbind() {
    GameActivity target = this.target;
    if (null == target) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionNumberContainer = null;
  }
}
