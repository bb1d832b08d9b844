/*
 * Attaches a payment method row holder to its title text view and its image view. It fails with an
 * exception naming the field if either id is missing or the view has the wrong type. unbind clears
 * both fields and may run only once, because it nulls target first and throws on the next call.
 */
package pl.welratec.wosp.ui.help.payu.paymentmethod;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.welratec.wosp.xxiii.R;

public class PaymentMethodAdapter$PaymentMethodViewHolder_ViewBinding implements Unbinder {
    public PaymentMethodAdapter.PaymentMethodViewHolder target;

    public PaymentMethodAdapter$PaymentMethodViewHolder_ViewBinding(PaymentMethodAdapter.PaymentMethodViewHolder target,
                                                                    View source) {
        this.target = target;

        target.title = Utils.castView(Utils.findRequiredView(source,
                R.id.item_payment_method_title, "field 'title'"),
                R.id.item_payment_method_title, "field 'title'", TextView.class);
        target.image = Utils.castView(Utils.findRequiredView(source,
                R.id.item_payment_method_image, "field 'image'"),
                R.id.item_payment_method_image, "field 'image'", ImageView.class);
    }

    @Override
    public final void unbind() {
        PaymentMethodAdapter.PaymentMethodViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.image = null;
    }
}
