package callbacks;

import onboarding.OnboardingPresenter;

/** Filters the presenter's suggestions when the typed name changes. */
public final class PresenterCallback {
    public final int kind;
    public final OnboardingPresenter presenter;

    public PresenterCallback(int kind, OnboardingPresenter presenter) {
        this.kind = kind;
        this.presenter = presenter;
    }

    public void onNameChanged(String name) {
        presenter.filterSuggestions(name);
    }
}
