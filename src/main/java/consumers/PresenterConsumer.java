/*
 * Used as an Rx success consumer, it forwards each emitted suggestion list unchanged to the
 * onboarding presenter.
 */
package consumers;

import io.reactivex.functions.Consumer;

import java.util.List;

import onboarding.OnboardingPresenter;
import pl.welratec.wosp.feature.storage.model.NameSuggestion;

/** Hands the loaded suggestions to the presenter. */
public final class PresenterConsumer implements Consumer<List<NameSuggestion>> {
    public final int kind;
    public final OnboardingPresenter presenter;

    public PresenterConsumer(int kind, OnboardingPresenter presenter) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public void accept(List<NameSuggestion> suggestions) {
        // The list reference is handed over as received, with no copy or null check here.
        presenter.onSuggestionsLoaded(suggestions);
    }
}
