package onboarding;

import java.util.Collection;

import pl.welratec.wosp.feature.storage.model.NameSuggestion;

/** The onboarding screen as its presenter sees it. */
public interface OnboardingView {
    void onSkipName();

    void showSuggestions(Collection<NameSuggestion> suggestions);
}
