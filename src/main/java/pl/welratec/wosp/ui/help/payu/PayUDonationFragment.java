package pl.welratec.wosp.ui.help.payu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.di.NotificationHelperFactory;

import pl.welratec.wosp.ui.help.payu.model.PaymentMethod;
import pl.welratec.wosp.xxiii.R;

import transfer.TransferHost;

import util.DimensionUtils;

/**
 * The donation form: shows the amount and the payment method, and pays them through the payment
 * provider. The host shows the success or failure screen after.
 */
public class PayUDonationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payu_donation, container, false);
        // TransferActivity passes the amount in whole złoty under this key.
        final int amount = requireArguments().getInt("amountInGrosz");
        final PaymentMethod method = requireArguments().getParcelable("paymentMethod");
        TextView summary = view.findViewById(R.id.payu_donation_summary);
        summary.setText(getString(R.string.payu_donation_summary, amount, method.name));
        view.findViewById(R.id.payu_donation_pay).setOnClickListener(v -> {
            NotificationHelperFactory component = (NotificationHelperFactory) DimensionUtils.getComponent(requireActivity());
            boolean paid = component.component.paymentMethodRepositoryProvider.get().pay(amount * 100, method);
            TransferHost host = (TransferHost) requireActivity();
            if (paid) {
                host.showPaymentSuccess();
            } else {
                host.showPaymentFailure();
            }
        });
        return view;
    }
}
