/*
 * Holds onboarding preferences with a serialized PublishSubject of NewsEvent: emitting from
 * several threads is allowed, and only current subscribers receive each event.
 */
package app.store;

import app.events.NewsEvent;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import preferences.OnboardingPreferences;

public final class DataStore {

  public final OnboardingPreferences settings;
  public final Subject<NewsEvent> cache;

  public DataStore(OnboardingPreferences settings) {
    cache = PublishSubject.<NewsEvent>create().toSerialized();
    this.settings = settings;
  }

}
