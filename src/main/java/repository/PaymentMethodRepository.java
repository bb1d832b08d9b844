package repository;

import android.app.Application;

/** The payment methods (members: the help area). */
public final class PaymentMethodRepository {
    public final Application application;

    public PaymentMethodRepository(Application application) {
        this.application = application;
    }
}
