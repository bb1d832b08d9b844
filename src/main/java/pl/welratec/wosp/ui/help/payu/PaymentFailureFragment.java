/*
 * Failure screen of the payment flow. Its two buttons hand control back to the hosting activity,
 * which must implement TransferHost: retry calls showCashAmount and close calls closeScreen.
 */
package pl.welratec.wosp.ui.help.payu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import pl.welratec.wosp.xxiii.R;

import transfer.TransferHost;

/** The payment did not go through: try again from the amount, or leave the flow. */
public class PaymentFailureFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_failure, container, false);
        // The host is cast at each click, so the call reaches the current activity. An activity
        // that does not implement TransferHost throws ClassCastException on the tap.
        view.findViewById(R.id.payment_failure_retry).setOnClickListener(v -> ((TransferHost) requireActivity()).showCashAmount());
        view.findViewById(R.id.payment_failure_close).setOnClickListener(v -> ((TransferHost) requireActivity()).closeScreen());
        return view;
    }
}
