/*
 * Groups what onboarding actions need: preference storage, an analytics holder and a
 * PublishSubject of SHOW/CLOSE events. A PublishSubject only delivers to current subscribers, so
 * an event emitted with none is lost.
 */
package pl.welratec.wosp.ui.onboarding;

import io.reactivex.subjects.PublishSubject;

import app.notification2.AnalyticsHolder;

import preferences.OnboardingPreferences;

public final class OnboardingInteractor {

    public final OnboardingPreferences storage;

    public final PublishSubject<OnboardingInteractor.Event> events = PublishSubject.create();

    public final AnalyticsHolder analytics;

    public OnboardingInteractor(OnboardingPreferences storage, AnalyticsHolder analytics) {
        this.storage = storage;
        this.analytics = analytics;
    }

    public enum Event {
        SHOW_ONBOARDING,
        CLOSE_ONBOARDING;

        Event() {
        }
    }
}
