/*
 * Runs the onboarding screen, where the user types a name or picks one from a horizontal list of
 * suggestions while an intro animation plays. onCreateView binds the views and sets up the list
 * and a layout listener; onActivityCreated then pulls dependencies from the app component, builds
 * the presenter, attaches this fragment as its view and takes one batch of suggestions from the
 * repository. onActivityCreated uses the bound views, so it depends on onCreateView having run
 * first. Skipping marks onboarding seen and emits CLOSE_ONBOARDING on the interactor's events
 * subject, while confirming with a name hands it to the presenter. onDestroyView undoes the setup:
 * layout listener, subscription, presenter cache and view, then bindings.
 */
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

import app.di.NotificationHelperFactory;
import app.di.AppComponent;
import app.notification2.AnalyticsHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collection;

import keyboard.KeyboardUtils;

import onboarding.IntroAnimationListener;
import onboarding.NameTextWatcher;
import onboarding.OnboardingPresenter;
import onboarding.OnboardingView;

import pl.welratec.wosp.feature.storage.model.NameSuggestion;
import pl.welratec.wosp.xxiii.R;

import preferences.UserPreferences;

import statusbar.StatusBarHelper;

import store.SuggestionsRepository;

import suggestions.SpacingDecoration;
import suggestions.SuggestionsAdapter;

import util.DimensionUtils;

public class OnboardingFragment extends BaseFragment implements OnboardingView {

    /**
     * Created in onActivityCreated, so it is null before that callback.
     */
    public OnboardingPresenter presenter;
    public AnalyticsHolder analytics;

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

    /**
     * Fires on every layout pass of the scroll view and defers the scroll adjustment by 100 ms.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public final void onGlobalLayout() {
            // Null once unbind has run, so a late layout pass does nothing.
            if (scrollView == null) {
                return;
            }
            scrollView.postDelayed(() -> adjustScrollViewScroll(), 100);
        }
    };

    // Scrolls down so that the suggestions stay visible above the keyboard. Nothing is left to
    // scroll when unbind has cleared the views within the delay.
    private void adjustScrollViewScroll() {
        if(suggestionsContainer == null || suggestionsContainer.getVisibility() == View.GONE) {
            return;
        }
        // Example: a viewport of 800 scrolled to 200 shows up to 1000; a container bottom of 1100
        // exceeds that, so the view scrolls to 1100, which ScrollView clamps to its largest
        // offset.
        int contentHeight = suggestionsContainer.getBottom();

        if(contentHeight > (scrollView.getHeight() + scrollView.getScrollY())) {
            scrollView.scrollTo(0, contentHeight);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding, container, false);
        unbinder = ButterKnife.bind(this, view);
        nameInput.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // Suggestions are laid out side by side in one scrolling row.
        suggestionsList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        suggestionsList.setAdapter(suggestionsAdapter);
        // Adds spacing of 16 dp and 8 dp, converted to pixels, around the suggestion items.
        suggestionsList
                .addItemDecoration(
                        new SpacingDecoration(
                                DimensionUtils.dpToPx(requireContext(), 16), DimensionUtils.dpToPx(requireContext(), 8))
                );
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The keyboard is hidden and the listener removed before unbind, because both need
        // nameInput and scrollView, which unbind sets to null.
        KeyboardUtils.hideKeyboard(nameInput);
        scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        OnboardingPresenter presenter = this.presenter;
        // Disposing stops a suggestions result from arriving after the view is gone; disposable is
        // set in onActivityCreated and must exist by now.
        presenter.disposable.dispose();
        presenter.cache.entries.clear();
        // Detaching the view stops the presenter from calling into this fragment after its views
        // are cleared.
        presenter.view = null;
        unbinder.unbind();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsHolder analytics = this.analytics;
        androidx.fragment.app.FragmentActivity activity = getActivity();
        // Reports the screen as "onboarding" and logs one view event each time the fragment
        // resumes.
        analytics.tracker.setCurrentScreen(activity, "onboarding");
        analytics.tracker.logEvent("onboarding_view");
        StatusBarHelper.setColor(android.R.color.transparent, requireActivity());
    }

    /**
     * Same steps as the empty-name branch of onConfirmSkipButtonPress: log, mark onboarding seen,
     * then ask for the screen to close.
     */
    @Override
    public final void onSkipName() {
        OnboardingInteractor interactor = presenter.interactor;
        interactor.analytics.tracker.logEvent("onboarding_skip_name");
        interactor.storage.markOnboardingSeen();
        interactor.events.onNext(OnboardingInteractor.Event.CLOSE_ONBOARDING);
    }

    @Override
    public final void showSuggestions(Collection<NameSuggestion> suggestions) {
        SuggestionsAdapter adapter = this.suggestionsAdapter;
        // The list is replaced whole rather than merged, so duplicates from earlier calls do not
        // build up.
        adapter.items.clear();
        adapter.items.addAll(suggestions);
        adapter.notifyDataSetChanged();
        // The empty-list placeholder shows only when the collection is empty.
        suggestionsEmptyList.setVisibility(suggestions.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @OnEditorAction(R.id.onboarding_name_input)
    public boolean onEnterPressed(TextView textView, int actionId) {
        // Only the Done action is consumed; returning false leaves other actions to the default
        // handling.
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            presenter.onEnterPressed(textView.getText().toString());
            return true;
        }
        return false;
    }

    @OnClick(R.id.onboarding_skip_confirm_name)
    public void onConfirmSkipButtonPress() {
        OnboardingPresenter presenter = this.presenter;
        // TextUtils.isEmpty treats both null and "" as empty, so either one closes onboarding
        // without a name.
        if (TextUtils.isEmpty(presenter.name)) {
            OnboardingInteractor interactor = presenter.interactor;
            interactor.analytics.tracker.logEvent("onboarding_skip_name");
            interactor.storage.markOnboardingSeen();
            interactor.events.onNext(OnboardingInteractor.Event.CLOSE_ONBOARDING);
        } else {
            presenter.onEnterPressed(presenter.name);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity's component must be a NotificationHelperFactory, or this cast throws
        // ClassCastException.
        NotificationHelperFactory helperFactory = (NotificationHelperFactory) DimensionUtils.getComponent(requireActivity());
        SuggestionsRepository repository = helperFactory.component.suggestionsRepositoryProvider.get();
        UserPreferences preferences = helperFactory.component.userPreferencesProvider.get();
        OnboardingInteractor interactor = helperFactory.component.onboardingInteractorProvider.get();
        this.presenter = new OnboardingPresenter(repository, preferences, interactor);
        AppComponent appComponent = helperFactory.component;
        analytics = new AnalyticsHolder(appComponent.actionNavigatorProvider.get());
        OnboardingPresenter presenter = this.presenter;
        presenter.view = this;
        SuggestionsRepository store = presenter.store;
        PresenterConsumer consumer = new PresenterConsumer(12, presenter);
        // Stored so that onDestroyView() can dispose the subscription.
        presenter.disposable = store.suggestions.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).firstElement().subscribe(consumer);
        presenter.nameSource.addListener(new PresenterCallback(1, presenter));
        nameInput.addTextChangedListener(new NameTextWatcher(this));
        // Tapping a suggestion fills the name input through setNameText.
        suggestionsAdapter.itemClickListener = this::setNameText;
        // Loads the intro animation from the named asset and starts it right away.
        this.animatedImage.setAnimation("animation_intro_heart_hand.json");
        this.animatedImage.addAnimatorListener(new IntroAnimationListener(this));
        this.animatedImage.playAnimation();
    }

    public final void setNameText(final String newName) {
        nameInput.setText(newName);
        // Moves the cursor to the end of the new text before focusing the input and asking the
        // input method to show the keyboard.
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
