package pl.welratec.wosp.ui.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.o_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.Unbinder;

import callbacks.PresenterCallback;

import com.airbnb.lottie.LottieAnimationView;

import consumers.PresenterConsumer;

import di.ActivityComponent;
import app.di.AppComponent;

import disposables.Releasable;

import io.reactivex.internal.operators.maybe.MaybeCallbackObserver;
import io.reactivex.internal.operators.observable.ObservableObserveOn;

import java.util.Collection;
import java.util.NavigableMap;

import keyboard.KeyboardHelper;

import maybe.ObservableMaybe;

import onboarding.IntroAnimationListener;
import onboarding.NameTextWatcher;
import onboarding.OnboardingPresenter;
import onboarding.OnboardingTracker;
import onboarding.OnboardingView;

import pl.welratec.wosp.feature.storage.model.NameSuggestion;
import pl.welratec.wosp.xxiii.R;

import preferences.UserPreferences;

import schedulers.UiSchedulers;

import statusbar.StatusBarHelper;

import store.SuggestionsRepository;

import suggestions.SpacingDecoration;
import suggestions.SuggestionsAdapter;

import utils.DimensionUtils;

/**
 * Onboarding screen where the user enters a name or skips; logic goes through OnboardingPresenter
 * and OnboardingInteractor.
 */
public class OnboardingFragment extends BaseFragment implements OnboardingView {

    public OnboardingPresenter presenter;
    public OnboardingTracker analytics;

    @BindView(R.id.onboarding_scroll_view)
    public ScrollView scrollView;
    @BindView(R.id.onboarding_name_input)
    public EditText nameInput;
    @BindView(R.id.onboarding_animation_view)
    public LottieAnimationView animatedImage;
    @BindView(R.id.onboarding_suggestions_view)
    public RecyclerView suggestionsList;
    @BindView(R.id.onboarding_suggestions_empty_list)
    public View suggestionsEmptyList;
    @BindView(R.id.onboarding_suggestions_container)
    public View suggestionsContainer;

    @BindView(R.id.onboarding_skip_confirm_name)
    public TextView skipConfirmButton;

    public Unbinder unbinder;

    public final SuggestionsAdapter suggestionsAdapter = new SuggestionsAdapter();

    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public final void onGlobalLayout() {
            // The layout listener can still fire after unbind has cleared scrollView.
            if (scrollView == null) {
                return;
            }
            // The 100 ms delay lets layout settle, such as the keyboard resizing the window,
            // before the scroll is measured.
            scrollView.postDelayed(() -> adjustScrollViewScroll(), 100);
        }
    };

    // Scrolls down so that the suggestions stay visible above the keyboard.
    private void adjustScrollViewScroll() {
        if(suggestionsContainer.getVisibility() == View.GONE) {
            return;
        }
        int contentHeight = suggestionsContainer.getBottom();

        // Scrolls only downward: with height 800, scrollY 100 and a container bottom of 1000 it
        // scrolls to 1000, which ScrollView clamps to its maximum.
        if(contentHeight > (scrollView.getHeight() + scrollView.getScrollY())) {
            scrollView.scrollTo(0, contentHeight);
        }
    }

    @Override
    public final View B(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding, container, false);
        // Binding must come before the field uses below.
        unbinder = ButterKnife.a(view, this);
        nameInput.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        suggestionsList.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.HORIZONTAL));
        suggestionsList.setAdapter(suggestionsAdapter);
        suggestionsList
                .g(
                        new SpacingDecoration(
                                DimensionUtils.dpToPx(W(), 16), DimensionUtils.dpToPx(W(), 8))
                );
        return view;
    }

    /**
     * Teardown order matters: hide the keyboard and remove the layout listener while views are
     * still bound, release the presenter's subscription and cache, then unbind, which nulls the
     * views.
     */
    @Override
    public final void D() {
        KeyboardHelper.hideKeyboard(nameInput);
        scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        OnboardingPresenter presenter = this.presenter;
        ((Releasable) presenter.disposable).dispose();
        ((NavigableMap) presenter.cache.entries).clear();
        // Clearing view stops later presenter results from reaching this fragment.
        presenter.view = null;
        unbinder.unbind();
        U = true;
    }

    @Override
    public final void I() {
        U = true;
        OnboardingTracker analytics = this.analytics;
        o_2 activity = i();
        // Logs the screen and "onboarding_view" every time this runs.
        analytics.tracker.setCurrentScreen(activity, "onboarding");
        analytics.tracker.logEvent("onboarding_view");
        StatusBarHelper.setColor(android.R.color.transparent, V());
    }

    /**
     * Skip path: log "onboarding_skip_name", mark onboarding as seen, then emit CLOSE_ONBOARDING.
     */
    @Override
    public final void onSkipName() {
        OnboardingInteractor interactor = presenter.interactor;
        interactor.analytics.tracker.logEvent("onboarding_skip_name");
        interactor.storage.markOnboardingSeen();
        interactor.events.d(OnboardingInteractor.Event.CLOSE_ONBOARDING);
    }

    public final void showSuggestions(Collection<NameSuggestion> suggestions) {
        SuggestionsAdapter adapter = this.suggestionsAdapter;
        adapter.items.clear();
        adapter.items.addAll(suggestions);
        adapter.d();
        // An empty collection shows the empty-list placeholder instead of hiding everything.
        suggestionsEmptyList.setVisibility(suggestions.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @OnEditorAction(R.id.onboarding_name_input)
    public boolean onEnterPressed(TextView textView, int actionId) {
        // Only IME_ACTION_DONE is consumed; other actions return false and keep default handling.
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            presenter.onEnterPressed(textView.getText().toString());
            return true;
        }
        return false;
    }

    @OnClick(R.id.onboarding_skip_confirm_name)
    public void onConfirmSkipButtonPress() {
        OnboardingPresenter presenter = this.presenter;
        // A null or empty name acts as a skip; otherwise the name is submitted exactly as on Done.
        if (TextUtils.isEmpty(presenter.name)) {
            OnboardingInteractor interactor = presenter.interactor;
            interactor.analytics.tracker.logEvent("onboarding_skip_name");
            interactor.storage.markOnboardingSeen();
            interactor.events.d(OnboardingInteractor.Event.CLOSE_ONBOARDING);
        } else {
            presenter.onEnterPressed(presenter.name);
        }
    }

    @Override
    public final void x(Bundle savedInstanceState) {
        U = true;
        ActivityComponent component = (ActivityComponent) DimensionUtils.getComponent(i());
        SuggestionsRepository repository = component.appComponent.suggestionsRepositoryProvider.get();
        UserPreferences preferences = component.appComponent.userPreferencesProvider.get();
        OnboardingInteractor interactor = component.appComponent.onboardingInteractorProvider.get();
        this.presenter = new OnboardingPresenter(repository, preferences, interactor);
        AppComponent appComponent = component.appComponent;
        analytics = new OnboardingTracker(appComponent.analyticsTrackerProvider.get());
        OnboardingPresenter presenter = this.presenter;
        presenter.view = this;
        SuggestionsRepository store = presenter.store;
        // Suggestions are read on the background scheduler and delivered on the main thread.
        ObservableObserveOn observable = store.suggestions.f(store.schedulers.background()).e(UiSchedulers.mainThread());
        ObservableMaybe suggestionsMaybe = new ObservableMaybe<>(observable);
        PresenterConsumer consumer = new PresenterConsumer(12, presenter);
        MaybeCallbackObserver observer = new MaybeCallbackObserver<>(consumer);
        // A NullPointerException passes through unchanged; any other throwable is checked by
        // throwIfFatal, then rethrown wrapped as its cause.
        try {
            suggestionsMaybe.subscribeActual(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            DimensionUtils.throwIfFatal(e);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        }
        // Stored so that D() can dispose the subscription.
        presenter.disposable = observer;
        presenter.nameSource.addListener(new PresenterCallback(1, presenter));
        nameInput.addTextChangedListener(new NameTextWatcher(this));
        // Tapping a suggestion copies it into the input.
        suggestionsAdapter.itemClickListener = this::setNameText;
        this.animatedImage.setAnimation("animation_intro_heart_hand.json");
        this.animatedImage.y.t.addListener(new IntroAnimationListener(this));
        this.animatedImage.e();
    }

    public final void setNameText(final String newName) {
        nameInput.setText(newName);
        // Puts the cursor at the end of the new text before focusing and showing the keyboard.
        nameInput.setSelection(nameInput.length());
        View input = nameInput;
        if (input != null) {
            input.requestFocus();
            InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(input, 0);
            }
        }
    }
}
