package repository;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import payu.PayUService;

import pl.welratec.wosp.ui.help.payu.model.PaymentMethod;

/** The payment methods and the payment, through the payment provider. */
public final class PaymentMethodRepository {
    public final Application application;

    public PaymentMethodRepository(Application application) {
        this.application = application;
    }

    /** Blocks while the provider answers; call it off the main thread. */
    public List<PaymentMethod> getPaymentMethods() throws Exception {
        List<PaymentMethod> methods = new ArrayList<>();
        for (PayUService.PayMethod m : PayUService.getPayMethods(application)) {
            methods.add(new PaymentMethod(m.value, m.name, m.brandImageUrl, "ENABLED".equals(m.status)));
        }
        return methods;
    }

    /** Pays the amount (in grosz) by the method; true when the provider reports it paid. */
    public boolean pay(int amountInGrosz, PaymentMethod method) {
        return PayUService.pay(amountInGrosz, method.type);
    }
}
