/*
 * Binds the sad alert's backdrop and message views onto the dialog and makes the backdrop the
 * click target that calls onClick. unbind clears both fields and the listener.
 */
package pl.welratec.wosp.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.welratec.wosp.xxiii.R;

public class SadAlertDialog_ViewBinding implements Unbinder {
  public SadAlertDialog target;

  public View view2;

  public SadAlertDialog_ViewBinding(final SadAlertDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bg_smiley_alert, "field 'bg' and method 'onClick'");
    target.bg = view;
    // The backdrop is also kept here so unbind can detach its listener after target.bg has been
    // set to null.
    view2 = view;
    view.setOnClickListener(new SadAlertClickListener(target));
    target.textView = Utils.castView(Utils.findRequiredView(source, R.id.smiley_dialog_text, "field 'textView'"), R.id.smiley_dialog_text, "field 'textView'", TextView.class);
  }

  @Override
  public final void unbind() {
    SadAlertDialog target = this.target;
    if (null == target) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bg = null;
    target.textView = null;

    view2.setOnClickListener(null);
    view2 = null;
  }
}
