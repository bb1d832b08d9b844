package transfer;

import pl.welratec.wosp.ui.help.payu.model.PaymentMethod;

/** The activity that hosts the transfer donation flow; its fragments call these steps. */
public interface TransferHost {
    void closeScreen();

    int getSelectedAmount();

    void onAmountSelected(int amount);

    void showCashAmount();

    void showDonationForm(PaymentMethod method);

    void showPaymentFailure();

    void showPaymentSuccess();
}
