/*
 * Drives the game dashboard screen. refresh() shows the greeting, marks the unlocked stage on the
 * level map and tints the current-level icon, while showName() sets only the greeting. Both
 * methods cast view to GameDashboardFragment, so view must hold that fragment, with its views
 * created, before either is called.
 */
package dashboard;

import android.text.TextUtils;

import androidx.lifecycle.AppHolder;

import app.store.ListingStore;

import dalvirel.ActivityWrapper;

import data.GameStatsRepository;
import data.UserRepository;

import notifications.UpdateNotifier;

import pl.welratec.wosp.ui.home.GameDashboardFragment;
import pl.welratec.wosp.ui.onboarding.OnboardingInteractor;
import pl.welratec.wosp.xxiii.R;

import sound.SoundManager;

/**
 * Presenter of the game dashboard. refresh() shows the player's name and the quiz progress
 * stored when a level was finished ("quizLastStageNumber", the 0-based highest unlocked level).
 */
public final class DashboardDelegate {
    public DashboardView view;
    public final ActivityWrapper activityWrapper;
    public final UserRepository userRepository;
    public final AppHolder componentHolder;
    public final ListingStore listingStore;
    public final OnboardingInteractor onboardingInteractor;
    public final UpdateNotifier updateNotifier;
    public final GameStatsRepository statsRepository;
    public final SoundManager soundManager;
    public Object countersDisposable;
    public Object levelsDisposable;

    public DashboardDelegate(ActivityWrapper activityWrapper, UserRepository userRepository, AppHolder componentHolder,
                             ListingStore listingStore, OnboardingInteractor onboardingInteractor,
                             UpdateNotifier updateNotifier, GameStatsRepository statsRepository,
                             SoundManager soundManager) {
        this.activityWrapper = activityWrapper;
        this.userRepository = userRepository;
        this.componentHolder = componentHolder;
        this.listingStore = listingStore;
        this.onboardingInteractor = onboardingInteractor;
        this.updateNotifier = updateNotifier;
        this.statsRepository = statsRepository;
        this.soundManager = soundManager;
    }

    public final void refresh() {
        final GameDashboardFragment fragment = (GameDashboardFragment) view;
        showName(userRepository.name());
        // Mode 0 opens the preferences privately. If no stage has been saved, the fragment's
        // DEFAULT_LEVEL is used.
        final int stage = activityWrapper.activity.getSharedPreferences("pl.welratec.wosp", 0)
                .getInt("quizLastStageNumber", GameDashboardFragment.DEFAULT_LEVEL);
        fragment.gameDashboardLevelsView.setUnlockedLevel(stage);
        // The stored stage can be past the end of the map, so it is capped at the last index
        // before the colour lookup: with 5 levels and stage 7, current is 4.
        final int current = Math.min(stage, fragment.gameDashboardLevelsView.levels.size() - 1);
        // The current-level drawable is set first, and the filter then tints it with the colour of
        // the capped level.
        fragment.currentLevelIcon.setImageResource(R.drawable.game_dashboard_level_current);
        fragment.currentLevelIcon.setColorFilter(fragment.gameDashboardLevelsView.levels.get(current).color);
    }

    public final void showName(String name) {
        final GameDashboardFragment fragment = (GameDashboardFragment) view;
        // An empty or null name shows the nameless greeting. Otherwise the name fills the format
        // argument of the greeting string.
        fragment.header.setText(TextUtils.isEmpty(name)
                ? fragment.getString(R.string.game_dashboard_hello_nameless)
                : fragment.getString(R.string.game_dashboard_hello, name));
    }
}
