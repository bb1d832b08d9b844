/*
 * Lets the user pick a payment method for an amount passed in the fragment arguments.
 * onActivityCreated gets the repository and analytics from the activity's component. It then
 * restores the list and selection from saved state, keeps what the adapter already holds, or
 * starts MethodsLoader, whose LoadCallback fills the list or shows the error view. A selection
 * made in the adapter lands in selectedMethod and shows the confirm button, which hands the method
 * to the activity. The fragment and its adapter both hold the list and the selection, and the code
 * updates both copies together.
 */
package pl.welratec.wosp.ui.help.payu.paymentmethod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import decoration.DividerDecoration;
import decoration.PaddingDecoration;
import decoration.SpanSizeLookup;

import app.di.NotificationHelperFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import loader.MethodsLoader;

import menu.MenuRouter;

import payment.PaymentMethodSelector;

import pl.welratec.wosp.ui.help.payu.model.PaymentMethod;
import pl.welratec.wosp.xxiii.R;

import repository.PaymentMethodRepository;

import timber.log.Timber;

import util.DimensionUtils;

public class PaymentMethodFragment extends Fragment {

    public static final int DEFAULT_STATE = 0;

    @BindView(R.id.payment_methods_list)
    public RecyclerView methodsList;
    @BindView(R.id.payment_methods_progress_bar)
    public View progressBar;
    @BindView(R.id.payment_methods_confirm)
    public TextView paymentConfirmButton;
    @BindView(R.id.payment_methods_error)
    public View errorView;

    public Unbinder unbinder;
    public ArrayList<PaymentMethod> loadedMethods;
    public PaymentMethod selectedMethod;

    public MethodsLoader methodsLoader;
    public PaymentMethodRepository repository;
    public MenuRouter analytics;
    /**
     * Created with the fragment rather than with the view, so its items and selection survive a
     * view rebuild and are reattached in onCreateView.
     */
    public PaymentMethodAdapter adapter = new PaymentMethodAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_payment_methods_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        Bundle arguments = getArguments();
        // Falls back to 0 when the key is absent. The value fills the format argument of the
        // confirm button label.
        int selectedAmount = arguments.getInt("selectedAmount", 0);
        paymentConfirmButton.setText(getResources().getString(R.string.payment_method_list_confirm, selectedAmount));

        // With no item animator, the notifyItemChanged calls made on selection redraw rows without
        // animation.
        methodsList.setItemAnimator(null);

        methodsList.addItemDecoration(new PaddingDecoration(getContext(), R.dimen.payment_method_vertical_padding,
                R.dimen.payment_method_horizontal_padding));
        methodsList.addItemDecoration(new DividerDecoration(getContext()));
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SpanSizeLookup.SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new SpanSizeLookup());
        methodsList.setLayoutManager(layoutManager);
        methodsList.setAdapter(adapter);

        adapter.listener = new PaymentMethodFragmentListener(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Swaps the callback before the views are unbound, so a load that completes later goes to
        // the default callback and not to LoadCallback, whose methods use views that unbind sets
        // to null.
        methodsLoader.callback = MethodsLoader.DEFAULT_CALLBACK;
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        analytics.openScreen(getActivity());
    }

    public final void setMethods(List<PaymentMethod> paymentMethods) {
        ArrayList<PaymentMethod> loadedMethods = new ArrayList<>();

        for (PaymentMethod paymentMethod : paymentMethods) {
            // Only methods whose type passes this check are kept, and this filtered list is the
            // one later saved to state.
            if (!(Objects.equals(paymentMethod.type, "") || Objects.equals(paymentMethod.type, ""))) {
                loadedMethods.add(paymentMethod);
            }
        }

        this.loadedMethods = loadedMethods;
        adapter.items.clear();
        adapter.items.addAll(loadedMethods);
        adapter.notifyDataSetChanged();
    }

    @OnClick
    public void onConfirmClick() {
        // Relies on selectedMethod being set. This code makes the confirm button visible only at
        // the points where selectedMethod is assigned.
        analytics.navigator.logEvent("transfer_method_confirm", selectedMethod.name);
        if (getActivity() instanceof PaymentMethodSelector) {
            ((PaymentMethodSelector) getActivity()).select(selectedMethod);
        }
    }

    @OnClick
    public void onRetryClick() {
        showLoading(true);
        // A fresh loader with its own callback replaces the old one, so onDestroyView resets the
        // callback of whichever loader is current.
        methodsLoader = new MethodsLoader(getActivity(), repository);
        methodsLoader.callback = new LoadCallback();
        methodsLoader.execute();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        NotificationHelperFactory component = (NotificationHelperFactory) DimensionUtils.getComponent(getActivity());
        repository = component.component.paymentMethodRepositoryProvider.get();
        analytics = new MenuRouter(component.component.actionNavigatorProvider.get(), 3);

        methodsLoader = new MethodsLoader(getActivity(), repository);
        methodsLoader.callback = new LoadCallback();

        // Checks in order: first a saved list, then a selection already held by this instance
        // after a view rebuild, and otherwise it starts a fresh load.
        if (savedInstanceState != null && savedInstanceState.containsKey("paymentMethodsList")) {
            setMethods(savedInstanceState.getParcelableArrayList("paymentMethodsList"));
            showLoading(false);

            PaymentMethod savedMethod = savedInstanceState.getParcelable("selectedPaymentMethod");
            if (savedMethod != null) {
                selectedMethod = savedMethod;
                // Both copies of the selection are restored, so the adapter draws that row
                // disabled and the confirm action has a method to use.
                adapter.selectedMethod = savedMethod;
                paymentConfirmButton.setVisibility(View.VISIBLE);
            }

        } else if (selectedMethod != null) {
            paymentConfirmButton.setVisibility(View.VISIBLE);
            showLoading(false);

        } else {
            showLoading(true);
            methodsLoader.execute();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is saved before the first successful load, so a recreated fragment loads again.
        // The saved selection may be null, and the restore path checks for that.
        if (loadedMethods != null) {
            outState.putParcelableArrayList("paymentMethodsList", new ArrayList<>(loadedMethods));
            outState.putParcelable("selectedPaymentMethod", selectedMethod);
        }
    }

    public final void showLoading(boolean show) {
        errorView.setVisibility(View.GONE);
        // For example, showLoading(true) shows the progress bar and hides the list and the error
        // view, while showLoading(false) shows the list and hides the other two.
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        methodsList.setVisibility((!show) ? View.VISIBLE : View.GONE);
    }

    public final class LoadCallback implements MethodsLoader.Callback {

        @Override
        public void onSuccess(List<PaymentMethod> methods) {
            showLoading(false);
            setMethods(methods);
        }

        @Override
        public void onError(Exception t) {
            // Must run before errorView is made visible, because showLoading always hides it.
            showLoading(false);
            Timber.e(t);
            errorView.setVisibility(View.VISIBLE);
        }
    }
}
