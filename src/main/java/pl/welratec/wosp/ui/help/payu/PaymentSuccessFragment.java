package pl.welratec.wosp.ui.help.payu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import pl.welratec.wosp.ui.help.payu.model.PaymentMethod;
import pl.welratec.wosp.xxiii.R;

import transfer.TransferHost;

/** Thanks for a paid donation; the button leaves the flow. */
public class PaymentSuccessFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_success, container, false);
        long amount = requireArguments().getLong("amountOfMoney");
        PaymentMethod method = requireArguments().getParcelable("methodOfPayment");
        TextView text = view.findViewById(R.id.payment_success_text);
        text.setText(getString(R.string.payment_success_text, amount, method != null ? method.name : ""));
        view.findViewById(R.id.payment_success_close).setOnClickListener(v -> ((TransferHost) requireActivity()).closeScreen());
        return view;
    }
}
