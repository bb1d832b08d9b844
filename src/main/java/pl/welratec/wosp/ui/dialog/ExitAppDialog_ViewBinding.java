/*
 * Looks up the exit dialog's backdrop, face image and two buttons in the inflated layout and
 * stores them on the dialog. Both buttons are routed to the dialog's onClick, and unbind undoes
 * every assignment.
 */
package pl.welratec.wosp.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.welratec.wosp.xxiii.R;

public class ExitAppDialog_ViewBinding implements Unbinder {
  public ExitAppDialog target;

  public View view;

  public View view2;

  public ExitAppDialog_ViewBinding(final ExitAppDialog target, View source) {
    this.target = target;

    target.bg = Utils.findRequiredView(source, R.id.bg_smiley_alert, "field 'bg'");
    target.ivFace = Utils.castView(Utils.findRequiredView(source, R.id.iv_dialog_face, "field 'ivFace'"), R.id.iv_dialog_face, "field 'ivFace'", ImageView.class);
    // The buttons are kept in fields so unbind can detach their listeners after the dialog's
    // fields are cleared.
    view = Utils.findRequiredView(source, R.id.bt_smiley_dialog_yes, "method 'onClick'");
    view.setOnClickListener(new ExitAppYesClickListener(target));
    view2 = Utils.findRequiredView(source, R.id.bt_smiley_dialog_no, "method 'onClick'");
    view2.setOnClickListener(new ExitAppNoClickListener(target));
  }

  @Override
  public final void unbind() {
    ExitAppDialog target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (null == target) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bg = null;
    target.ivFace = null;

    view.setOnClickListener(null);
    view = null;

    view2.setOnClickListener(null);
    view2 = null;
  }
}
