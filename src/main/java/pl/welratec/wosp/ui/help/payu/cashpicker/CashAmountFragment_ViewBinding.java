/*
 * Connects a CashAmountFragment to the views of its inflated layout and wires their events back to
 * it. The constructor finds each required view by id, casts it to the field's type and stores it
 * on the fragment. It then attaches listener objects that forward focus changes, confirm clicks
 * and clicks on the three preset amount buttons to fragment methods. The views that received
 * listeners are also kept here, so unbind can detach those listeners after clearing every fragment
 * field it set. unbind may run only once per binding.
 */
package pl.welratec.wosp.ui.help.payu.cashpicker;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;

import butterknife.internal.Utils;

import pl.welratec.wosp.xxiii.R;

public class CashAmountFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment. It is null once unbind has run, which is how a second unbind call is
     * detected.
     */
    public CashAmountFragment target;

    /**
     * Views kept only so unbind can remove the listeners attached to them, because the fragment's
     * own fields are cleared first.
     */
    public View customAmountView;

    public View confirmButtonView;

    public View predefinedAmount1View;

    public View predefinedAmount2View;

    public View predefinedAmount3View;

    public CashAmountFragment_ViewBinding(final CashAmountFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the field when the id is missing from the layout,
        // and the cast step fails the same way when the view has another type.
        target.scrollView = Utils.castView(Utils.findRequiredView(source,
                R.id.payment_amount_scrollview, "field 'scrollView'"),
                R.id.payment_amount_scrollview, "field 'scrollView'", ScrollView.class);
        target.animationLogo = Utils.castView(Utils.findRequiredView(source,
                R.id.payment_amount_animated_logo, "field 'animationLogo'"),
                R.id.payment_amount_animated_logo, "field 'animationLogo'",
                LottieAnimationView.class);
        target.animationCash = Utils.castView(Utils.findRequiredView(source,
                R.id.payment_amount_animated_cash, "field 'animationCash'"),
                R.id.payment_amount_animated_cash, "field 'animationCash'", LottieAnimationView.class);
        target.amountStaticImage = Utils.castView(Utils.findRequiredView(source,
                R.id.payment_amount_animation_static_image, "field 'amountStaticImage'"),
                R.id.payment_amount_animation_static_image, "field 'amountStaticImage'",
                ImageView.class);
        // The custom amount view is found once and used twice: it is stored on the fragment and
        // also given the focus listener.
        view = Utils.findRequiredView(source,
                R.id.payment_amount_custom_value, "field 'customAmount' and method 'onCustomAmountFocusChange'");
        target.customAmount = Utils.castView(view,
                R.id.payment_amount_custom_value, "field 'customAmount'", EditText.class);
        customAmountView = view;
        view.setOnFocusChangeListener(new FocusChangeListener(target));
        view = Utils.findRequiredView(source,
                R.id.payment_amount_confirm_button, "field 'confirmButton' and method 'onChooseAmountConfirm'");
        target.confirmButton = view;
        confirmButtonView = view;
        view.setOnClickListener(new ConfirmClickListener(target));
        target.progressBar = Utils.findRequiredView(source,
                R.id.payment_amount_progress_bar, "field 'progressBar'");
        // All three preset buttons reach the same handler method, each through its own listener
        // instance, which passes the clicked view as the argument.
        view = Utils.findRequiredView(source,
                R.id.payment_amount_predefined_1, "method 'onPredefinedAmountClick'");
        predefinedAmount1View = view;
        view.setOnClickListener(new PredefinedAmountClickListener1(target));
        view = Utils.findRequiredView(source,
                R.id.payment_amount_predefined_2, "method 'onPredefinedAmountClick'");
        predefinedAmount2View = view;
        view.setOnClickListener(new PredefinedAmountClickListener2(target));
        view = Utils.findRequiredView(source,
                R.id.payment_amount_predefined_3, "method 'onPredefinedAmountClick'");
        predefinedAmount3View = view;
        view.setOnClickListener(new PredefinedAmountClickListener3(target));
        // The same three ids are looked up again to fill the fragment's button list, so the list
        // holds the views that received the click listeners above, in the order 1, 2, 3.
        target.predefinedAmountButtons = Utils.listFilteringNull(new View[]{
                Utils.findRequiredView(source, R.id.payment_amount_predefined_1, "field 'predefinedAmountButtons'"),
                Utils.findRequiredView(source, R.id.payment_amount_predefined_2, "field 'predefinedAmountButtons'"),
                Utils.findRequiredView(source, R.id.payment_amount_predefined_3, "field 'predefinedAmountButtons'")});
    }

    @Override
    public final void unbind() {
        CashAmountFragment target = this.target;
        // The local copy lets the fields be cleared after this.target is nulled, and nulling it
        // first makes any later unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.animationLogo = null;
        target.animationCash = null;
        target.amountStaticImage = null;
        target.customAmount = null;
        target.confirmButton = null;
        target.progressBar = null;
        target.predefinedAmountButtons = null;

        // Listeners are removed through the views kept here, because the fragment fields are
        // already null at this point.
        customAmountView.setOnFocusChangeListener(null);
        customAmountView = null;
        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;
        predefinedAmount1View.setOnClickListener(null);
        predefinedAmount1View = null;
        predefinedAmount2View.setOnClickListener(null);
        predefinedAmount2View = null;
        predefinedAmount3View.setOnClickListener(null);
        predefinedAmount3View = null;
    }
}
