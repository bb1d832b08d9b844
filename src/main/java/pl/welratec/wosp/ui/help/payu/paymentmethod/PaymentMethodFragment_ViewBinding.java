/*
 * Binds PaymentMethodFragment to its list, progress bar, confirm button and error view, and wires
 * the confirm and retry buttons to onConfirmClick and onRetryClick through debouncing listeners.
 * Each lookup throws, naming the field, if the id is missing or the view has another type. The
 * clicked views are kept here so unbind can remove their listeners after clearing the fragment's
 * fields. unbind works once and throws if called again.
 */
package pl.welratec.wosp.ui.help.payu.paymentmethod;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.welratec.wosp.xxiii.R;

public class PaymentMethodFragment_ViewBinding implements Unbinder {
    public PaymentMethodFragment target;

    public View confirmView;

    public View retryView;

    public PaymentMethodFragment_ViewBinding(final PaymentMethodFragment target, View source) {
        this.target = target;

        target.methodsList = Utils.castView(Utils.findRequiredView(source,
                R.id.payment_methods_list, "field 'methodsList'"),
                R.id.payment_methods_list, "field 'methodsList'", RecyclerView.class);
        target.progressBar = Utils.findRequiredView(source,
                R.id.payment_methods_progress_bar, "field 'progressBar'");
        View view = Utils.findRequiredView(source,
                R.id.payment_methods_confirm, "field 'paymentConfirmButton' and method 'onConfirmClick'");
        target.paymentConfirmButton = Utils.castView(view,
                R.id.payment_methods_confirm, "field 'paymentConfirmButton'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new ConfirmClickListener(target));
        target.errorView = Utils.findRequiredView(source,
                R.id.payment_methods_error, "field 'errorView'");
        // The retry button gets no fragment field. Only this binding holds it, so that unbind can
        // detach its listener.
        view = Utils.findRequiredView(source,
                R.id.payment_methods_error_retry, "method 'onRetryClick'");
        retryView = view;
        view.setOnClickListener(new RetryClickListener(target));
    }

    @Override
    public final void unbind() {
        PaymentMethodFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the clearing makes a repeat unbind throw instead of reaching
        // listeners that are already cleared.
        this.target = null;

        target.methodsList = null;
        target.progressBar = null;
        target.paymentConfirmButton = null;
        target.errorView = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
        retryView.setOnClickListener(null);
        retryView = null;
    }
}
