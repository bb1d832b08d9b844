/*
 * Presenter of the onboarding name step. Loaded suggestions are cached in a TreeMap keyed by
 * lower-cased name, and filtering shows the sorted range whose keys start with the typed prefix.
 * The typed name is kept in a field that the text watcher writes, so suggestions arriving after
 * typing are filtered at once. Enter either skips through the view or stores the trimmed name,
 * marks onboarding seen and emits CLOSE_ONBOARDING.
 */
package onboarding;

import android.text.TextUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import callbacks.PresenterCallback;
import pl.welratec.wosp.feature.storage.model.NameSuggestion;
import pl.welratec.wosp.ui.onboarding.OnboardingInteractor;
import preferences.UserPreferences;
import store.SuggestionsRepository;

/** Onboarding logic: filters the suggestions by the typed name, saves the name or skips. */
public final class OnboardingPresenter {
    public final SuggestionsRepository store;
    public final UserPreferences preferences;
    public final OnboardingInteractor interactor;
    /**
     * Null until a view is attached; filtering and the skip path do nothing without it.
     */
    public OnboardingView view;
    public Disposable disposable;
    public final SuggestionCache cache = new SuggestionCache();
    public final NameSource nameSource = new NameSource();
    /**
     * Null until the first edit; filterSuggestions treats null as an empty prefix.
     */
    public String name;

    public OnboardingPresenter(SuggestionsRepository store, UserPreferences preferences, OnboardingInteractor interactor) {
        this.store = store;
        this.preferences = preferences;
        this.interactor = interactor;
    }

    /** Keeps the loaded suggestions and shows those matching the name typed so far. */
    public void onSuggestionsLoaded(List<NameSuggestion> suggestions) {
        for (NameSuggestion suggestion : suggestions) {
            // Keys are lower-cased with Locale.ROOT, so matching ignores case. Names that differ
            // only in case share one key, and the one loaded last wins.
            cache.entries.put(suggestion.getName().toLowerCase(Locale.ROOT), suggestion);
        }
        filterSuggestions(name);
    }

    public void filterSuggestions(String prefix) {
        if (view == null) {
            return;
        }
        String key = prefix == null ? "" : prefix.trim().toLowerCase(Locale.ROOT);
        // The range runs from key to key plus Character.MAX_VALUE, both inclusive. For example,
        // key "an" covers "an", "anna" and "antek" but not "ao". Results come in key order, copied
        // into a new list.
        view.showSuggestions(new ArrayList<>(cache.entries.subMap(key, true, key + Character.MAX_VALUE, true).values()));
    }

    /** An empty name skips; any other name is saved and the onboarding closes. */
    public void onEnterPressed(String enteredName) {
        // TextUtils.isEmpty is true only for null or zero length; any other input is trimmed and
        // saved.
        if (TextUtils.isEmpty(enteredName)) {
            if (view != null) {
                view.onSkipName();
            }
            return;
        }
        preferences.setName(enteredName.trim());
        interactor.storage.markOnboardingSeen();
        interactor.events.onNext(OnboardingInteractor.Event.CLOSE_ONBOARDING);
    }

    public static final class SuggestionCache {
        public final TreeMap<String, NameSuggestion> entries = new TreeMap<>();
    }

    /** The name typed so far, for whoever listens to it. */
    public static final class NameSource {
        public final List<PresenterCallback> listeners = new ArrayList<>();

        public void addListener(PresenterCallback listener) {
            listeners.add(listener);
        }

        /**
         * Listeners are called synchronously in the order added; one added twice is called twice.
         */
        public void update(String name) {
            for (PresenterCallback listener : listeners) {
                listener.onNameChanged(name);
            }
        }
    }
}
