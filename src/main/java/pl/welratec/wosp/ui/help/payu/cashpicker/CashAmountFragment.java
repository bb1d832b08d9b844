/*
 * Lets the donor pick a transfer amount with three preset buttons worth 10, 50 and 100 or with a
 * custom field, and illustrates the choice. onCreateView binds the views and styles the presets;
 * onActivityCreated, which runs after it, reads the host's earlier amount and subscribes to the
 * animation cache, whose result or error reaches updateAmount. updateAmount picks an
 * AmountDisplay, Lottie animations when every composition loaded or static images otherwise, and
 * marks the initial selection. currentAmount holds the live choice that preset taps, custom focus
 * and confirm work with. onDestroyView disposes the load and unbinds the views, and the delayed
 * callbacks check for that.
 */
package pl.welratec.wosp.ui.help.payu.cashpicker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.Unbinder;

import ui.cashanim.AmountInputWatcher;
import ui.cashanim.CashAnimationLoader;
import ui.cashanim.CashAnimationSet;
import ui.cashanim.ScreenViewTracker;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;

import app.di.PaymentFlowComponent;

import androidx.core.content.res.ResourcesCompat;

import graphics.SelectedAmountDrawable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import keyboard.KeyboardUtils;

import pl.welratec.wosp.xxiii.R;

import session.SessionProvider;

import sound.SoundManager;

import timber.log.Timber;

import transfer.TransferHost;

public class CashAmountFragment extends Fragment {

    @BindView(R.id.payment_amount_animation_static_image)
    public ImageView amountStaticImage;
    @BindView(R.id.payment_amount_animated_cash)
    public LottieAnimationView animationCash;
    @BindView(R.id.payment_amount_animated_logo)
    public LottieAnimationView animationLogo;
    @BindView(R.id.payment_amount_confirm_button)
    public View confirmButton;
    @BindView(R.id.payment_amount_custom_value)
    public EditText customAmount;
    @BindViews({R.id.payment_amount_predefined_1, R.id.payment_amount_predefined_2, R.id.payment_amount_predefined_3})
    public List<View> predefinedAmountButtons;
    @BindView(R.id.payment_amount_progress_bar)
    public View progressBar;
    @BindView(R.id.payment_amount_scrollview)
    public ScrollView scrollView;

    public CashAnimationLoader animationLoader;
    public ScreenViewTracker analyticsTracker;
    public AmountDisplay amountDisplay;
    /**
     * Holds no compositions at first, so it counts as the static set until updateAmount stores a
     * loaded one.
     */
    public CashAnimationSet animationSet = new CashAnimationSet(null, null, null, null, null);
    /**
     * The amount chosen now: a preset value, or 0 after the custom field gains focus.
     */
    public int currentAmount;
    public SoundManager soundManager;
    /**
     * True when the host already had an amount, which makes AnimationDisplay.show skip the intro
     * and go straight to the loop.
     */
    public boolean hasInitialAmount = false;
    public Unbinder unbinder;

    /**
     * Draws the amount in one of two ways; amountDisplay stays null until updateAmount installs
     * one, which is why its callers check for null.
     */
    public abstract class AmountDisplay {
        public abstract void onAmountChanged(int oldAmount, int newAmount);

        public abstract void show();

        public abstract void setAmount(int amount);
    }

    public final class AnimationDisplay extends AmountDisplay {
        @Override
        public final void onAmountChanged(int oldAmount, int newAmount) {
            LottieComposition composition;
            boolean reverse;
            // Only the six moves between two presets animate. Forward moves start at progress 0.18
            // with speed 1, and the reverse move reuses the same composition from 0.26 at speed
            // -1. The 10 and 100 pair uses from50to100 and the 50 and 100 pair uses from10to100.
            if (oldAmount == 10 && newAmount == 50) {
                composition = animationSet.from10to50;
                reverse = false;
            } else if (oldAmount == 50 && newAmount == 10) {
                composition = animationSet.from10to50;
                reverse = true;
            } else if (oldAmount == 10 && newAmount == 100) {
                composition = animationSet.from50to100;
                reverse = false;
            } else if (oldAmount == 100 && newAmount == 10) {
                composition = animationSet.from50to100;
                reverse = true;
            } else if (oldAmount == 50 && newAmount == 100) {
                composition = animationSet.from10to100;
                reverse = false;
            } else if (oldAmount == 100 && newAmount == 50) {
                composition = animationSet.from10to100;
                reverse = true;
            } else {
                // no transition between predefined amounts: show a still frame
                if (newAmount <= 10) {
                    animationCash.setComposition(animationSet.from50to100);
                    animationCash.setProgress(0.18f);
                } else if (newAmount > 50) {
                    animationCash.setComposition(animationSet.from10to100);
                    animationCash.setProgress(0.26f);
                } else {
                    animationCash.setComposition(animationSet.from10to100);
                    animationCash.setProgress(0.18f);
                }
                return;
            }
            animationCash.setComposition(composition);
            if (reverse) {
                animationCash.setProgress(0.26f);
                // Pausing, changing the speed and then resuming continues from the progress just
                // set, where playAnimation would restart from the start, or from the end at
                // negative speed.
                animationCash.pauseAnimation();
                animationCash.setSpeed(-1.0f);
                animationCash.resumeAnimation();
            } else {
                animationCash.setProgress(0.18f);
                animationCash.pauseAnimation();
                animationCash.setSpeed(1.0f);
                animationCash.resumeAnimation();
            }
        }

        @Override
        public final void setAmount(int amount) {
            // An old amount of 0 never matches a preset pair, so this always draws a still frame.
            onAmountChanged(0, amount);
        }

        @Override
        public final void show() {
            amountStaticImage.setVisibility(View.GONE);
            animationLogo.setVisibility(View.VISIBLE);
            animationCash.setVisibility(View.VISIBLE);

            // A returning visit goes straight to the loop composition; a first visit plays the
            // intro and switches to the loop when it ends.
            if (hasInitialAmount) {
                animationLogo.setComposition(animationSet.loop);
                animationLogo.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        // Also runs when the views were unbound within the 300 ms.
                        if (animationLogo != null) {
                            animationLogo.playAnimation();
                        }
                    }
                }, 300);
            } else {
                animationLogo.setComposition(animationSet.intro);
                animationLogo.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationEnd(Animator animator) {
                        // The end callback can arrive after onDestroyView has unbound and nulled
                        // the views.
                        if (animationLogo == null) {
                            return;
                        }
                        // The listener removes itself on its first end, so later loop ends do not
                        // reset the composition again.
                        animationLogo.removeAnimatorListener(this);
                        animationLogo.setComposition(animationSet.loop);
                        animationLogo.postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                if (animationLogo != null) {
                                    animationLogo.playAnimation();
                                }
                            }
                        }, 300);
                    }
                });
            }
            // Starts whichever composition was just set; in the returning case the delayed call
            // starts the loop again 300 ms later.
            animationLogo.playAnimation();
        }
    }

    public final class StaticImageDisplay extends AmountDisplay {
        @Override
        public final void onAmountChanged(int oldAmount, int newAmount) {
            ImageView imageView;
            int resource;

            // static image for the range of the selected amount
            if (newAmount <= 10) {
                imageView = amountStaticImage;
                resource = R.drawable.cash_static_10;
            } else if (newAmount <= 50) {
                imageView = amountStaticImage;
                resource = R.drawable.cash_static_50;
            } else {
                imageView = amountStaticImage;
                resource = R.drawable.cash_static_100;
            }
            imageView.setImageResource(resource);
        }

        @Override
        public final void setAmount(int amount) {
            onAmountChanged(0, amount);
        }

        @Override
        public final void show() {
            amountStaticImage.setVisibility(View.VISIBLE);
            animationLogo.setVisibility(View.GONE);
            animationCash.setVisibility(View.GONE);
            // Draws currentAmount as it is when show runs; updateAmount calls show before it
            // assigns the new amount and then corrects the image through setAmount.
            onAmountChanged(0, currentAmount);
        }
    }

    /**
     * Starts as an empty disposable so onDestroyView can dispose it even when nothing was
     * subscribed. It and the later ConsumerSingleObserver are both AtomicReference subclasses that
     * implement Disposable, which is why both casts hold.
     */
    public AtomicReference subscription = (AtomicReference) Disposables.empty();

    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public final void onGlobalLayout() {
            // Runs on every layout pass of the scroll view; both null checks cover the listener or
            // the 100 ms delay outliving the bound views.
            if (scrollView == null) {
                return;
            }
            scrollView.postDelayed(() -> {
                if (scrollView != null) {
                    // Scrolls to the bottom edge of the scroll view's only child, keeping the end
                    // of the content in view.
                    scrollView.smoothScrollTo(0, scrollView.getChildAt(0).getBottom());
                }
            }, 100);
        }
    };

    @OnClick
    public void onChooseAmountConfirm() {
        // TransferActivity.onAmountSelected rejects a currentAmount of 0 or less with an alert
        // instead of advancing.
        analyticsTracker.tracker.logValue("transfer_amount_confirm", currentAmount);
        if (getActivity() instanceof TransferHost) {
            ((TransferHost) getActivity()).onAmountSelected(currentAmount);
        }
    }

    @OnFocusChange
    public void onCustomAmountFocusChange(boolean hasFocus) {
        // Losing focus does nothing; selectPredefinedAmount clears the focus itself.
        if (hasFocus) {
            analyticsTracker.tracker.logEvent("transfer_amount_select_own");
            SoundManager.play(6);
            customAmount.setBackground(new SelectedAmountDrawable(getContext()));

            // Re-enabling every preset removes their selected look, because the disabled state is
            // what draws it.
            for (View view : predefinedAmountButtons) {
                view.setEnabled(true);
            }

            if (amountDisplay != null) {
                // The display is told before currentAmount is reset so that it sees the old
                // amount; for example (50, 0) shows a still frame.
                amountDisplay.onAmountChanged(currentAmount, 0);
            }
            currentAmount = 0;
        }
    }

    @OnClick
    public void onPredefinedAmountClick(final View amountButton) {
        SoundManager.play(6);
        // Puts the custom field back to its unselected background.
        customAmount.setBackgroundResource(R.drawable.bg_custom_cash_amount);

        switch (amountButton.getId()) {
            case R.id.payment_amount_predefined_1:
                analyticsTracker.tracker.logEvent("transfer_amount_select_10");
                selectPredefinedAmount(10);
                break;
            case R.id.payment_amount_predefined_2:
                analyticsTracker.tracker.logEvent("transfer_amount_select_50");
                selectPredefinedAmount(50);
                break;
            case R.id.payment_amount_predefined_3:
                analyticsTracker.tracker.logEvent("transfer_amount_select_100");
                selectPredefinedAmount(100);
                break;
            default:
                break;
        }

        // Re-enable all buttons, then disable the tapped one. The disabled state draws the
        // selected background set in onCreateView.
        for (View view : predefinedAmountButtons) {
            view.setEnabled(true);
        }
        amountButton.setEnabled(false);
    }

    public final void selectPredefinedAmount(final int amount) {
        // The change animates from the previous amount, so currentAmount must still hold it here;
        // for example 10 to 50 plays from10to50 forward.
        if (amountDisplay != null) {
            amountDisplay.onAmountChanged(currentAmount, amount);
        }
        KeyboardUtils.hideKeyboard(customAmount);
        // Clearing the field and its focus drops any typed amount, so only the preset counts.
        customAmount.setText("");
        customAmount.clearFocus();
        currentAmount = amount;
    }

    @Override
    public final void onActivityCreated(Bundle args) {
        super.onActivityCreated(args);

        // The host must implement both SessionProvider and TransferHost, or these casts throw
        // ClassCastException. This runs after onCreateView, so the views are already bound.
        PaymentFlowComponent paymentFlow = ((SessionProvider) getActivity()).getPaymentFlow();
        animationLoader = paymentFlow.cashAnimationLoaderProvider.get();
        analyticsTracker = new ScreenViewTracker(paymentFlow.component.actionNavigatorProvider.get(), 0);
        soundManager = paymentFlow.component.soundManagerProvider.get();

        int amountIncoming = ((TransferHost) getActivity()).getSelectedAmount();
        // -1 means the host has no earlier amount: 10 is preselected and the intro plays. Any
        // other value, such as 50 on a return to this screen, is preselected and the loop plays.
        if (amountIncoming == -1) {
            hasInitialAmount = false;
            amountIncoming = 10;
        } else {
            hasInitialAmount = true;
        }

        final int amount = amountIncoming;
        // Both consumers end in updateAmount with the same starting amount, which is why a final
        // copy is captured.
        Consumer<CashAnimationSet> successConsumer = set -> updateAmount(amount, set);
        // Without the animations the amount is shown with the static images.
        Consumer<Throwable> errorConsumer = t -> {
            Timber.e(t);
            updateAmount(amount, new CashAnimationSet(null, null, null, null, null));
        };
        ConsumerSingleObserver<CashAnimationSet> observer = new ConsumerSingleObserver<>(successConsumer, errorConsumer);

        // The observer is kept so onDestroyView can dispose it. Otherwise a late result would
        // reach unbound views.
        animationLoader.cache.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        subscription = observer;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        int id = R.layout.fragment_help_with_transfer;
        int res = id;

        // The view is inflated without being attached; the fragment manager adds it to the
        // container.
        View inflate = layoutInflater.inflate(res, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        SelectedAmountDrawable paymentMethodBackground = new SelectedAmountDrawable(getContext());

        Resources resources = getResources();
        int backgroundId = R.drawable.bg_cash_amount;
        Drawable d = ResourcesCompat.getDrawable(resources, backgroundId, null);

        for (View button : predefinedAmountButtons) {
            StateListDrawable drawable = new StateListDrawable();

            // StateListDrawable uses the first entry that matches, so the plain enabled entry
            // comes last. A disabled (selected) or pressed button shows the selected drawable, and
            // any other enabled button shows the default background.
            drawable.addState(new int[]{-android.R.attr.state_enabled}, paymentMethodBackground);
            drawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, paymentMethodBackground);
            drawable.addState(new int[]{android.R.attr.state_enabled}, d);
            button.setBackground(drawable);
        }
        customAmount.addTextChangedListener(new AmountInputWatcher(this));
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        // The listener is removed and the load disposed before unbind, so no layout pass or late
        // animation result reaches the nulled views; the keyboard is hidden while customAmount is
        // still bound.
        scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        Disposable subRef = (Disposable) subscription;

        subRef.dispose();
        KeyboardUtils.hideKeyboard(customAmount);
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putInt("initialAmount", currentAmount);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // analyticsTracker is created in onActivityCreated, which runs before onResume.
        analyticsTracker.track(getActivity());
    }

    public final void updateAmount(int amount, CashAnimationSet cache) {
        // The empty set from the error path is stored as well, which makes the check below choose
        // the static images.
        this.animationSet = cache;

        AmountDisplay newAmountDisplay;
        // animations are used only when every composition is available
        boolean hasAnimation = animationSet.intro != null && animationSet.loop != null && animationSet.from10to50 != null && animationSet.from50to100 != null && animationSet.from10to100 != null;

        if (hasAnimation) {
            newAmountDisplay = new AnimationDisplay();
        } else {
            newAmountDisplay = new StaticImageDisplay();
        }

        int thirdButtonIndex = 2;
        amountDisplay = newAmountDisplay;
        // show runs first; the selected amount is drawn by setAmount at the end, once
        // currentAmount holds it.
        amountDisplay.show();

        // Disabling a preset gives it the selected background, and the indexes follow the
        // @BindViews order of the three buttons. Any other amount, such as 25, is written into the
        // custom field, which gets the selected background.
        if (amount == 10) {
            predefinedAmountButtons.get(0).setEnabled(false);
        } else if (amount == 50) {
            predefinedAmountButtons.get(1).setEnabled(false);
        } else if (amount == 100) {
            predefinedAmountButtons.get(thirdButtonIndex).setEnabled(false);
        } else {
            customAmount.setText(String.valueOf(amount));
            customAmount.setBackground(new SelectedAmountDrawable(getContext()));
        }

        // Whichever branch ran, the custom field ends up unfocused and the keyboard hidden.
        customAmount.clearFocus();
        KeyboardUtils.hideKeyboard(customAmount);
        currentAmount = amount;

        if (amountDisplay != null) {
            amountDisplay.setAmount(currentAmount);
        }
    }
}
