package pl.welratec.wosp.ui.help.payu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.onesignal.OneSignal;

import callback.VideoCallback;
import okhttp3.OkHttpClient;
import parse.callback.InstallationRegistrar;
import pl.welratec.wosp.App;
import pl.welratec.wosp.feature.network.endpoint.VintomVideoRequest;

import pl.welratec.wosp.ui.help.payu.model.PaymentMethod;
import pl.welratec.wosp.xxiii.R;

import timber.log.Timber;
import transfer.TransferHost;
import video.VideoSaveListener;
import video.VideoStatus;

/** Thanks for a paid donation and orders the thank-you video; the button leaves the flow. */
public class PaymentSuccessFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_success, container, false);
        long amount = requireArguments().getLong("amountOfMoney");
        PaymentMethod method = requireArguments().getParcelable("methodOfPayment");
        TextView text = view.findViewById(R.id.payment_success_text);
        text.setText(getString(R.string.payment_success_text, amount, method != null ? method.name : ""));
        view.findViewById(R.id.payment_success_close).setOnClickListener(v -> ((TransferHost) requireActivity()).closeScreen());
        // Ordered when the screen is first shown; a screen restored after a rotation has ordered already.
        if (savedInstanceState == null) {
            orderThankYouVideo(((App) requireActivity().getApplication()).appComponent.userPreferencesProvider.get().getName(), amount);
        }
        return view;
    }

    /**
     * A paid donation orders the donor's thank-you video; its code is saved with this device's push
     * id, so the video can be pushed here when it is ready. The order blocks, so it runs off the
     * main thread.
     */
    static void orderThankYouVideo(String userName, long amount) {
        new Thread(() -> new VintomVideoRequest(new OkHttpClient()).send(userName, String.valueOf(amount), new VideoCallback() {
            @Override
            public void onSuccess(VideoStatus status) {
                new InstallationRegistrar().saveVideoRecord(OneSignal.getDeviceState().getUserId(), status.getId(), new VideoSaveListener() {
                    @Override
                    public void onSaved() {
                    }

                    @Override
                    public void onError(Exception e) {
                        Timber.e(e);
                    }
                });
            }

            @Override
            public void onError(Exception exception) {
                Timber.e(exception);
            }
        })).start();
    }
}
