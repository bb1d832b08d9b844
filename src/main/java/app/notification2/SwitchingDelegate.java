package app.notification2;

import androidx.room.Room;

import app.store.DataStore;

import inject.Provider;

import modules.AppModule;

import pl.welratec.wosp.data.db.NewsDatabase;

import preferences.OnboardingPreferences;

import tracking.ActionNavigator;

/**
 * One provider class whose kind picks what it builds from what it was given: 0 the analytics
 * holder, 2 the news-event store, 3 (any other) the news database. Its library roles are in
 * SwitchingDelegateLibraryCopy.
 */
public final class SwitchingDelegate implements Provider {
	public final int kind;
	public Object delegate;

	public SwitchingDelegate(int kind, Object obj) {
		this.kind = kind;
		this.delegate = obj;
	}

	@Override
	public Object get() {
		switch(kind) {
		case 2:
			return new DataStore(((OnboardingPreferences)((Provider)delegate).get()));
		default:
			// "news_database" is the name Room opens. Changing it points at a separate, empty
			// database.
			return Room.databaseBuilder(((AppModule)delegate).application, NewsDatabase.class, "news_database").build();
		case 0:
			return new AnalyticsHolder(((ActionNavigator)((Provider)delegate).get()));
		}
	}
}
