/*
 * Hosts the transfer donation flow in one fragment container and serves as the TransferHost,
 * SessionProvider and PaymentMethodSelector that its fragments call back into. The flow starts
 * with CashAmountFragment. onAmountSelected pushes PaymentMethodFragment, and select or
 * showDonationForm pushes PayUDonationFragment, each onto the back stack so home steps back.
 * showPaymentSuccess and showPaymentFailure instead clear the back stack and replace the
 * container, so home from those screens leaves the activity. The chosen amount and method live in
 * amountSelected and paymentMethod, survive recreation through the saved state and go to later
 * fragments as arguments.
 */
package pl.welratec.wosp.ui.help.payu;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.AppHolder;

import butterknife.ButterKnife;
import butterknife.OnClick;

import component.HasComponent;

import app.di.AppComponent;
import app.di.Component;
import app.di.PaymentFlowComponent;
import app.di.NotificationHelperFactory;
import app.di.ServiceFactory;

import java.util.ArrayList;

import keyboard.KeyboardUtils;

import navigation.FragmentManagerHolder;

import pl.welratec.wosp.App;
import pl.welratec.wosp.ui.dialog.SadAlertDialog;
import pl.welratec.wosp.ui.help.payu.cashpicker.CashAmountFragment;
import pl.welratec.wosp.ui.help.payu.model.PaymentMethod;
import pl.welratec.wosp.ui.help.payu.paymentmethod.PaymentMethodFragment;
import pl.welratec.wosp.xxiii.R;

import payment.PaymentMethodSelector;

import session.SessionProvider;

import sound.SoundManager;

import timber.log.Timber;

import transfer.TransferHost;

import website.WebsiteLauncher;

public class TransferActivity extends AppCompatActivity implements TransferHost, HasComponent, SessionProvider, PaymentMethodSelector {
    public static final int DEFAULT_AMOUNT = 0;

    public FragmentManagerHolder fragmentNavigator;
    public WebsiteLauncher logoClickHandler;
    public SoundManager soundManager;
    public NotificationHelperFactory presenterComponent;

    /**
     * Zero until a positive amount is confirmed; getSelectedAmount reports zero or less as -1.
     */
    public int amountSelected;
    public PaymentMethod paymentMethod;

    @Override
    public final void closeScreen() {
        finish();
    }

    @Override
    public final int getSelectedAmount() {
        // A fresh screen has amountSelected 0, so this returns -1, which CashAmountFragment reads
        // as no earlier choice and answers by preselecting 10; after 50 was confirmed it returns
        // 50.
        return amountSelected <= 0 ? -1 : amountSelected;
    }

    @Override
    public final void onAmountSelected(final int amount) {
        // Only positive amounts advance to the method list; zero or less shows an alert and keeps
        // the current fragment.
        if (amount > 0) {
            amountSelected = amount;
            Bundle bundle = new Bundle();
            bundle.putInt("selectedAmount", amount);
            Fragment fragment = new PaymentMethodFragment();
            fragment.setArguments(bundle);
            pushFragment(fragment);
        } else {
            FragmentManager fm = fragmentNavigator.fragmentManager;
            String string = getString(R.string.payment_amount_invalid_value);
            // If show throws IllegalStateException, it is logged and no alert appears.
            try {
                SadAlertDialog alertDialog = SadAlertDialog.newInstance(string);
                alertDialog.show(fm, "alertDialog");
            } catch (IllegalStateException e) {
                Timber.e(e, "Problems with New Fragment loading.");
            }
        }
    }

    @Override
    public final void showCashAmount() {
        replaceFragment(new CashAmountFragment());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_help_with_transfer);

        AppComponent appComponent = ((App) getApplicationContext()).appComponent;

        AppHolder activityHolder = new AppHolder(8, this);
        ServiceFactory serviceFactory = new ServiceFactory(appComponent.self, activityHolder);

        // In this class fragmentNavigator is only read by onAmountSelected, to show the alert
        // dialog.
        fragmentNavigator = new FragmentManagerHolder(((AppCompatActivity) activityHolder.s).getSupportFragmentManager());
        logoClickHandler = serviceFactory.createWebsiteLauncher();
        soundManager = appComponent.self.soundManagerProvider.get();
        // getComponent hands out presenterComponent, so it is null until onCreate has run.
        presenterComponent = new NotificationHelperFactory(appComponent.self, serviceFactory);

        // ButterKnife.bind goes through TransferActivity_ViewBinding, which needs the play icon,
        // so it must follow setContentView.
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.help_with_transfer_toolbar);
        getDelegate().setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // On recreation the fragment manager restores the fragments itself, so only the two fields
        // are read back; adding CashAmountFragment again would reset the flow to its first step.
        if (bundle != null) {
            amountSelected = bundle.getInt("amountSelected");
            paymentMethod = bundle.getParcelable("paymentMethodSelected");
        } else {
            replaceFragment(new CashAmountFragment());
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // step back through the fragments first, then leave the screen
            FragmentManager fragmentManager = getSupportFragmentManager();
            int backstackCount = fragmentManager.getBackStackEntryCount();
            if (backstackCount > 0) {
                fragmentManager.popBackStack();
            } else {
                // Leaving the flow drops the shared payment flow, so the next visit gets a new
                // PaymentFlowComponent from getPaymentFlow.
                App.instance.paymentFlowComponent = null;
                finish();
            }
            // Returning true marks home as handled so the superclass does not act on it too.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called by PlayLogoClickListener, which TransferActivity_ViewBinding attaches to the toolbar
     * play icon.
     */
    @OnClick
    public void onPlayLogoClicked() {
        SoundManager.play(3);
        logoClickHandler.openPlayWebsite();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // These keys must match the ones read back in onCreate.
        bundle.putParcelable("paymentMethodSelected", paymentMethod);
        bundle.putInt("amountSelected", amountSelected);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void onStop() {
        View view = getWindow().getDecorView();

        KeyboardUtils.hideKeyboard(view);
        super.onStop();
    }

    public final void replaceFragment(Fragment fragment) {
        try {
            // Popping with a null name and POP_BACK_STACK_INCLUSIVE empties the whole back stack,
            // so the new fragment becomes the root and home then finishes the activity instead of
            // returning to a pushed step.
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

            fragmentTransaction.replace(R.id.help_with_transfer_container, fragment);
            // fade transition
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // commitAllowingStateLoss does not throw after onSaveInstanceState, but the change may
            // then be lost if the activity is recreated.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            // popBackStackImmediate throws IllegalStateException after state is saved or during
            // another transaction; that is logged and the container is left unchanged.
            Timber.e(e);
        }
    }

    public final void pushFragment(Fragment fragment) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

        // Unlike replaceFragment, this keeps the current fragment on the back stack, so home or
        // back returns to it.
        fragmentTransaction.replace(R.id.help_with_transfer_container, fragment);

        if (fragmentTransaction.isAddToBackStackAllowed()) {
            // add to the back stack without a name, with an opening transition
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // A plain commit throws IllegalStateException if it is called after
            // onSaveInstanceState.
            fragmentTransaction.commit();
        } else {
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
    }

    @Override
    public final void showDonationForm(final PaymentMethod method) {
        // paymentMethod is recorded before pushing so that showPaymentSuccess and the saved state
        // see the chosen method.
        paymentMethod = method;
        Bundle bundle = new Bundle();
        // amountSelected is passed unchanged; a preset choice is 10, 50 or 100.
        bundle.putInt("amountInGrosz", amountSelected);
        bundle.putParcelable("paymentMethod", method);
        Fragment fragment = new PayUDonationFragment();
        fragment.setArguments(bundle);

        pushFragment(fragment);
    }

    @Override
    public final void select(PaymentMethod method) {
        showDonationForm(method);
    }

    @Override
    public final void showPaymentFailure() {
        replaceFragment(new PaymentFailureFragment());
    }

    @Override
    public final void showPaymentSuccess() {
        Bundle bundle = new Bundle();
        // The int amount is widened to a long under its own key, and replaceFragment clears the
        // back stack so the success screen cannot step back into the form.
        bundle.putLong("amountOfMoney", amountSelected);
        bundle.putParcelable("methodOfPayment", paymentMethod);
        Fragment fragment = new PaymentSuccessFragment();
        fragment.setArguments(bundle);
        replaceFragment(fragment);
    }

    @Override
    public final Component getComponent() {
        return presenterComponent;
    }

    @Override
    public final PaymentFlowComponent getPaymentFlow() {
        // Creates the component lazily on App.instance, so every fragment of this flow, and this
        // activity after recreation, shares one instance until home with an empty back stack
        // clears it.
        App application = App.instance;
        if (application.paymentFlowComponent == null) {
            AppComponent appComponent = application.appComponent;
            application.paymentFlowComponent = new PaymentFlowComponent(appComponent.self);
        }
        return application.paymentFlowComponent;
    }
}
