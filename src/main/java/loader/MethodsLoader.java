package loader;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pl.welratec.wosp.ui.help.payu.model.PaymentMethod;

import repository.PaymentMethodRepository;

/**
 * Fetches the payment methods off the main thread and reports to the callback on the main thread.
 */
public final class MethodsLoader {
    public static final Callback DEFAULT_CALLBACK = new Callback() {
        @Override
        public void onSuccess(List<PaymentMethod> methods) {
        }

        @Override
        public void onError(Exception t) {
        }
    };

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public final FragmentActivity activity;
    public final PaymentMethodRepository repository;
    public Callback callback = DEFAULT_CALLBACK;

    public interface Callback {
        void onSuccess(List<PaymentMethod> methods);

        void onError(Exception t);
    }

    public MethodsLoader(FragmentActivity activity, PaymentMethodRepository repository) {
        this.activity = activity;
        this.repository = repository;
    }

    public void execute() {
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try {
                List<PaymentMethod> methods = repository.getPaymentMethods();
                // The callback is read on the main thread, so one replaced meanwhile is not called.
                main.post(() -> callback.onSuccess(methods));
            } catch (Exception e) {
                main.post(() -> callback.onError(e));
            }
        });
    }
}
