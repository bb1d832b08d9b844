/*
 * Walks TransferActivity's donation flow, from the amount picker to the payment methods to the
 * donation screen, by clicking real views and reading the fragment in
 * help_with_transfer_container. setUp creates PicassoProvider, launches the activity and waits
 * until the amount picker has its amountDisplay. Tests switch outcomes through PayUService's paid
 * flag and the "payu.methods" property, which tearDown resets. Background work is awaited with
 * waitFor, which idles the main looper and sleeps for up to 10 s. The paid case also counts Parse
 * "Vintom" rows for the device's push id to check that the video order is saved exactly once.
 */
package pl.welratec.wosp.ui.help.payu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.onesignal.OneSignal;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.squareup.picasso.PicassoProvider;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import payu.PayUService;
import pl.welratec.wosp.App;
import pl.welratec.wosp.TestServer;
import pl.welratec.wosp.ui.dialog.SadAlertDialog;
import pl.welratec.wosp.ui.help.payu.cashpicker.CashAmountFragment;
import pl.welratec.wosp.ui.help.payu.paymentmethod.PaymentMethodFragment;
import pl.welratec.wosp.xxiii.R;
import vintom.VideoApiStub;

@RunWith(RobolectricTestRunner.class)
public class TransferFlowTest {
    private ActivityController<TransferActivity> controller;
    private TransferActivity activity;

    @BeforeClass
    public static void startServer() {
        // Called once before any test, ahead of the first activity launch.
        TestServer.url();
    }

    @Before
    public void setUp() {
        // A device creates the manifest's providers at start; Robolectric only on request.
        Robolectric.setupContentProvider(PicassoProvider.class);
        controller = Robolectric.buildActivity(TransferActivity.class).setup();
        activity = controller.get();
        // The picker counts as ready only once its amountDisplay is bound, not just when the
        // fragment is in the container.
        waitFor(() -> current() instanceof CashAmountFragment && ((CashAmountFragment) current()).amountDisplay != null);
    }

    @After
    public void tearDown() {
        // The paid flag is static, so it is reset here to keep a paid run from leaking into the
        // next test.
        PayUService.setPaid(false);
        System.clearProperty("payu.methods");
    }

    @Test
    public void donatingFiftyShowsFailureWhenUnpaidAndSuccessWhenPaid() throws InterruptedException {
        // Payment is unpaid by default, so the first donation must end on the failure screen.
        donateFifty();
        assertTrue(current() instanceof PaymentFailureFragment);

        PayUService.setPaid(true);
        // A stub just for this test; the finally block restores the property and stops the stub
        // even when an assertion fails.
        VideoApiStub videoApi = VideoApiStub.start();
        String runVideoApi = System.getProperty("vintom.url");
        System.setProperty("vintom.url", videoApi.url());
        try {
            click(R.id.payment_failure_retry);
            // Retry must return to the amount picker with 50 still chosen.
            waitFor(() -> current() instanceof CashAmountFragment && ((CashAmountFragment) current()).currentAmount == 50);
            // The count is taken before paying, since rows already saved for the same push id
            // would otherwise break the comparison.
            int rowsBefore = vintomRows();
            donateFifty();
            assertTrue(current() instanceof PaymentSuccessFragment);

            // The paid donation orders the thank-you video once and saves its code with the push id;
            // the success screen restored after a rotation orders nothing more.
            waitFor(() -> vintomRows() == rowsBefore + 1);
            // Recreating the activity, as a rotation does, must restore the success screen.
            controller.recreate();
            activity = controller.get();
            waitFor(() -> current() instanceof PaymentSuccessFragment);
            ShadowLooper.idleMainLooper();
            // Idling and then a 1 s real pause give any second order from the restored screen time
            // to reach the stub before the counts are checked.
            Thread.sleep(1000);
            assertEquals(1, videoApi.orders().size());
            assertEquals(rowsBefore + 1, vintomRows());
        } finally {
            System.setProperty("vintom.url", runVideoApi);
            videoApi.stop();
        }
    }

    /** The Vintom rows saved with this device's push id. */
    static int vintomRows() {
        try {
            // The blocking count is wrapped so that a ParseException fails the test and the method
            // can be called inside waitFor's lambda.
            return ParseQuery.getQuery("Vintom").whereEqualTo("oneSignalId", OneSignal.getDeviceState().getUserId()).count();
        } catch (ParseException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void amountZeroShowsSadDialog() {
        ((EditText) activity.findViewById(R.id.payment_amount_custom_value)).setText("0");
        // An amount of 0 must show the SadAlertDialog tagged "alertDialog" and keep the picker on
        // screen.
        click(R.id.payment_amount_confirm_button);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("alertDialog") instanceof SadAlertDialog);
        assertTrue(current() instanceof CashAmountFragment);
    }

    @Test
    public void failedMethodsLoadShowsRetryThatLoadsThem() {
        // Naming a file that is not there makes the methods load fail and show the error view.
        System.setProperty("payu.methods", "missing.json");
        click(R.id.payment_amount_predefined_2);
        click(R.id.payment_amount_confirm_button);
        waitFor(() -> visible(R.id.payment_methods_error));

        System.clearProperty("payu.methods");
        click(R.id.payment_methods_error_retry);
        // With the property cleared, retry must load a list with more than one item and hide the
        // error view.
        waitFor(() -> methodsList().getAdapter().getItemCount() > 1);
        assertEquals(View.GONE, activity.findViewById(R.id.payment_methods_error).getVisibility());
    }

    @Test
    public void upStepsBackThenLeaves() {
        click(R.id.payment_amount_predefined_2);
        click(R.id.payment_amount_confirm_button);
        assertTrue(current() instanceof PaymentMethodFragment);

        // The first Up returns to the amount picker; the second finishes the activity and clears
        // the app's paymentFlowComponent.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        idle();
        assertTrue(current() instanceof CashAmountFragment);

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
        assertNull(((App) activity.getApplication()).paymentFlowComponent);
    }

    @Test
    public void playLogoOpensWebsite() {
        click(R.id.help_with_transfer_toolbar_play_icon);
        // The play icon starts a VIEW intent through the application.
        Intent intent = shadowOf((Application) activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
    }

    /** From the amount picker: 50, the first method, confirm, pay. */
    private void donateFifty() {
        click(R.id.payment_amount_predefined_2);
        click(R.id.payment_amount_confirm_button);
        // Waiting for the view holder at position 1 means the list has loaded and laid that row
        // out; that row is the method chosen here.
        waitFor(() -> methodsList().findViewHolderForAdapterPosition(1) != null);
        methodsList().findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        click(R.id.payment_methods_confirm);
        // Confirming must open the donation screen, whose pay button then succeeds or fails by the
        // paid flag.
        assertTrue(current() instanceof PayUDonationFragment);
        click(R.id.payu_donation_pay);
    }

    private RecyclerView methodsList() {
        return activity.findViewById(R.id.payment_methods_list);
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.help_with_transfer_container);
    }

    private boolean visible(int id) {
        View view = activity.findViewById(id);
        // A missing view counts as not visible instead of throwing.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    private void click(int id) {
        // Each click is followed by an idle so the fragment changes it posts take effect before
        // the next check.
        activity.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Lets the main looper and the background loads run until the condition holds (10 s at most). */
    private static void waitFor(BooleanSupplier condition) {
        // The condition is checked right after each idle, so one that already holds returns
        // without sleeping; the 10 s limit is real time.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
