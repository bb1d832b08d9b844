/*
 * Forwards each finished edit of the onboarding name field to the presenter; the before-change and
 * on-change callbacks are left empty.
 */
package onboarding;

import android.text.Editable;
import android.text.TextWatcher;

import pl.welratec.wosp.ui.onboarding.OnboardingFragment;

/** Passes the typed name to the presenter. */
public final class NameTextWatcher implements TextWatcher {
    public final OnboardingFragment fragment;

    public NameTextWatcher(OnboardingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is stored on the presenter first, so a later onSuggestionsLoaded filters by it.
        // The same string is then pushed to every NameSource listener. fragment.presenter must
        // already be set when typing starts.
        OnboardingPresenter presenter = fragment.presenter;
        presenter.name = s.toString();
        presenter.nameSource.update(presenter.name);
    }
}
