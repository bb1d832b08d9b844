/*
 * Hosts the main screen. onCreate resolves its collaborators from the application component, then
 * merges a sync (6-second timeout) with a 3-second timer; when both finish or either fails,
 * dismissSplash runs on the main thread. The anthem and splash appear only on a fresh start, which
 * onSaveInstanceState's timestamp lets onCreate tell apart from a restore. After the splash,
 * onboarding is shown or the background is reset, and a stream of onboarding events later adds or
 * removes it. Intents from launch and onNewIntent go through handleIntent, and onDestroy disposes
 * the subscriptions and releases the player.
 */
package pl.welratec.wosp.ui

import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.AppHolder
import audio.PlayerHolder
import base.BaseActivity
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.parse.ParseException
import component.HasComponent
import app.di.ServiceFactory
import app.di.Component
import app.di.NotificationHelperFactory
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import timber.log.Timber
import mainscreen.BackPressHandler
import mainscreen.MainScreenAnalytics
import mainscreen.MainScreenListener
import pl.welratec.wosp.App
import pl.welratec.wosp.ui.onboarding.OnboardingFragment
import pl.welratec.wosp.ui.onboarding.OnboardingInteractor
import pl.welratec.wosp.ui.splash.SplashFragment
import pl.welratec.wosp.xxiii.R
import statusbar.StatusBarHelper
import startup.Initializer
import sync.MainSync
import sync.loadSyncData
import sound.SoundManager
import website.WebsiteLauncher

class MainActivity : BaseActivity(), HasComponent<Component> {

    /**
     * These lateinit fields are set at the start of onCreate, before super.onCreate; reading them
     * any earlier throws UninitializedPropertyAccessException.
     */
    lateinit var webNavigator: WebsiteLauncher
    lateinit var videoNavigator: AppHolder
    lateinit var onboardingInteractor: OnboardingInteractor
    lateinit var mainSync: MainSync
    lateinit var analytics: MainScreenAnalytics
    lateinit var initializer: Initializer

    lateinit var soundManager: SoundManager

    /**
     * Returned by getComponent, so anything that asks this activity for its Component receives
     * this factory.
     */
    lateinit var screenComponent: NotificationHelperFactory

    @BindView(R.id.main_container)
    lateinit var mainContainer: View

    @BindView(R.id.main_toolbar)
    lateinit var toolbar: Toolbar

    /**
     * Holds the anthem MediaPlayer only while it plays; the completion listener or onDestroy
     * releases it and sets it back to null.
     */
    @JvmField
    val anthemPlayer = PlayerHolder(13)
    /**
     * Holds the sync and onboarding subscriptions; clearing it in onDestroy disposes them so no
     * callback reaches a destroyed activity.
     */
    @JvmField
    val subs = CompositeDisposable()
    @JvmField
    val placeholder = Placeholder()

    lateinit var bottomNavigation: BottomNavigationView

    /**
     * Only the "openScreen" action is routed, by its screenToOpen extra: screenStats selects the
     * recent tab, newsScreen opens the RSS detail with newsScreenId as rssEntryId, and streamVideo
     * and screenWeb use the intent's data URI as the video id or URL; any other action or value
     * does nothing.
     */
    fun handleIntent(intent: Intent?) {
        val action = "openScreen"
        if (intent != null && action.equals(intent.action)) {
            intent.getStringExtra("screenToOpen")?.let {
                if ("screenStats".equals(it)) {
                    bottomNavigation.selectedItemId = R.id.bottom_tab_recent
                } else if ("newsScreen".equals(it)) {
                    val newsScreenId = intent.getStringExtra("newsScreenId")
                    // The target is named by a string, so renaming that activity class requires
                    // changing this string as well.
                    val intentRss = Intent().setClassName(this, "pl.welratec.wosp.ui.news.rss.RssDetailActivity")
                    intentRss.putExtra("rssEntryId", newsScreenId)
                    startActivity(intentRss)
                } else if ("streamVideo".equals(it)) {
                    intent.data?.let {
                        val videoId = it.toString()
                        videoNavigator.openStreamVideo(videoId)
                    }
                    // With the data cleared, a later handleIntent on this same Intent object finds
                    // nothing to open.
                    intent.data = null
                } else if ("screenWeb".equals(it)) {
                    intent.data?.let {
                        val url = it.toString()
                        webNavigator.openWebsite(url)
                    }
                    intent.data = null
                }
            }
        }
    }

    class FragmentRecord constructor(
        @JvmField
        val containerId: Int,
        @JvmField
        val fragment: Fragment,
        @JvmField
        val tag: String
    )

    /**
     * Wraps sync failures logged by handleSyncError, optionally with a message that carries the
     * Parse error code.
     */
    open class MainScreenSyncException : RuntimeException {
        constructor(throwable: Throwable) : super(throwable)
        constructor(s: String, throwable: Throwable) : super(s, throwable)
    }

    /**
     * Resets the status bar and analytics first; the plain commit throws if it runs after the
     * state has been saved.
     */
    fun removeOnboarding() {
        resetBackground()
        val onboarding = supportFragmentManager.findFragmentByTag("onboarding")
        if (onboarding != null) {
            supportFragmentManager.beginTransaction().apply {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                remove(onboarding)
                commit()
            }
        }
    }

    /**
     * Runs whenever onboarding is not shown or has been removed: it sets the foreground status bar
     * colour and reports an empty screen name.
     */
    fun resetBackground() {
        StatusBarHelper.setColor(R.color.screen_foreground, this)
        analytics.screen.update("")
    }

    /**
     * Runs after the sync and the timer finish, or after a failure. commitAllowingStateLoss lets
     * the removal happen even after onSaveInstanceState, where commit would throw. On a restored
     * activity there is no splash, so only the onboarding check runs.
     */
    fun dismissSplash() {
        val splash = supportFragmentManager.findFragmentByTag("splash")
        if (splash != null) {
            supportFragmentManager.beginTransaction().apply {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                remove(splash)
                commitAllowingStateLoss()
            }
        }
        if (onboardingInteractor.storage.isOnboardingRequired()) {
            addOnboardingFragment()
        } else {
            resetBackground()
        }
    }

    /**
     * Adds onboarding over the whole window under the tag that removeOnboarding and the guard
     * below look up.
     */
    fun addOnboardingFragment() {
        // A restored activity already holds the onboarding it showed before.
        if (supportFragmentManager.findFragmentByTag("onboarding") != null) return
        supportFragmentManager.beginTransaction().apply {
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            add(android.R.id.content, OnboardingFragment(), "onboarding")
            commitAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val app = App.instance

        // Dependencies are resolved before super.onCreate, so any code run during that call can
        // already use these fields and getComponent.
        val appComponent = (applicationContext as App).appComponent.self
        // One service factory supplies both navigators and is shared with the
        // NotificationHelperFactory.
        val serviceFactory = ServiceFactory(appComponent, AppHolder(8, this))
        webNavigator = serviceFactory.createWebsiteLauncher()
        videoNavigator = serviceFactory.createAppHolder()
        onboardingInteractor = appComponent.onboardingInteractorProvider.get()
        mainSync = appComponent.mainSyncProvider.get()
        analytics = appComponent.analyticsProvider.get()
        initializer = appComponent.initializerProvider.get()
        soundManager = appComponent.soundManagerProvider.get()
        screenComponent = NotificationHelperFactory(appComponent, serviceFactory)

        super.onCreate(savedInstanceState)
        setContentView(
            R.layout.activity_main
        )
        // The !! throws if the layout has no bottom_navigation view.
        bottomNavigation = findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
        // Binding must follow setContentView; before that, mainContainer and toolbar cannot be
        // found.
        ButterKnife.bind(this)

        initializer.initialize()

        // Launch data fetch
        val sync = mainSync
        val unit = TimeUnit.SECONDS
        // On success the sync result is saved before the Single completes. A result still missing
        // after 6 seconds fails with a TimeoutException, which handleSyncError only logs as a
        // warning.
        val syncCompletable = Single.create(::loadSyncData)
            .timeout(6L, unit)
            .doOnSuccess(sync::save)
            .ignoreElement()
            .subscribeOn(Schedulers.io())
        // The timer holds the splash for at least 3 seconds. A sync that ends after 1 s dismisses
        // it at 3 s, one that ends after 5 s dismisses it at 5 s, and a sync error ends the merge
        // at once, possibly before 3 s.
        val delayCompletable = Completable.timer(3L, unit, Schedulers.computation())
        // Completes once both the sync and the delay have finished
        Completable.mergeArray(syncCompletable, delayCompletable)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ dismissSplash() }, { t -> handleSyncError(this, t) })
            .also { subs.add(it) }

        // Show splash screen if we're not recreating activity, otherwise make the container visible
        if (savedInstanceState == null || savedInstanceState.isEmpty) {
            val holder = anthemPlayer
            val context = applicationContext
            val audio = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // MediaPlayer.create returns null when creation fails, and the safe calls below then
            // play nothing.
            val sessionId = audio.generateAudioSessionId()
            val attrs = AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_RING)
                    .build()
            val player = MediaPlayer.create(context, R.raw.sound_wosp_anthem, attrs, sessionId)
            holder.player = player

            // The player frees itself on completion and clears the holder, so onDestroy does not
            // release it a second time.
            player?.setOnCompletionListener { completed ->
                completed.release()
                holder.player = null
            }

            (holder.player as MediaPlayer?)?.start()
            supportFragmentManager.beginTransaction().apply {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                add(android.R.id.content, SplashFragment(), "splash")
                commit()
            }
            val showContentRunnable = { mainContainer.visibility = View.VISIBLE }
            // The main container is shown 600 ms after the splash is added; a restored activity
            // shows it at once instead.
            mainContainer.postDelayed(showContentRunnable, 600)
        } else {
            mainContainer.visibility = View.VISIBLE
        }

        delegate.setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // With a reselection listener set, tapping the current tab does not call the selection
        // listener.
        bottomNavigation.setOnNavigationItemReselectedListener { _ ->
        }

        bottomNavigation.setOnNavigationItemSelectedListener(MainScreenListener(this))

        // This runs after the listener is set, so MainScreenListener sees the initial tab;
        // handleIntent, called next, may switch to the recent tab.
        bottomNavigation.selectedItemId = R.id.bottom_tab_game

        handleIntent(intent)

        onboardingInteractor.events
                .subscribe({
                    // Any event other than SHOW_ONBOARDING removes the onboarding, and errors go
                    // to a MainScreenListener.
                    if (it == OnboardingInteractor.Event.SHOW_ONBOARDING) addOnboardingFragment() else removeOnboarding()
                }, MainScreenListener(this))
                .also { subs.add(it) }
    }

    override fun onDestroy() {
        (anthemPlayer.player as MediaPlayer?)?.release()
        anthemPlayer.player = null
        subs.clear()
        super.onDestroy()
    }

    /**
     * Every result is also passed to whichever fragment is in R.id.main_content.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragment = supportFragmentManager.findFragmentById(R.id.main_content)
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // The splash and onboarding are added to android.R.id.content; if the fragment there
        // implements BackPressHandler, it takes over the back press completely.
        val fragment = supportFragmentManager.findFragmentById(android.R.id.content)
        if (fragment is BackPressHandler) {
            fragment.handleBackPress()
        } else {
            super.onBackPressed()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the new intent before handleIntent routes it.
        super.setIntent(intent)
        handleIntent(intent)
    }

    @OnClick(R.id.main_toolbar_play_icon)
    fun onPlayLogoClicked() {
        SoundManager.play(3)
        webNavigator.openPlayWebsite()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The timestamp keeps the saved bundle non-empty, which the isEmpty check in onCreate
        // needs to tell a restore from a fresh start.
        outState.putLong("activitySaveTime", System.currentTimeMillis())
        super.onSaveInstanceState(outState)
    }

    override fun getComponent(): Component = screenComponent

    class Placeholder

    companion object {
        @JvmField
        val DEFAULT_STATE = 0

        @JvmStatic
        fun handleSyncError(activity: MainActivity, t: Throwable) {
            if (t is ParseException) {
                val message = "Parse error reported: ${t.code}"
                Timber.e(
                    MainScreenSyncException(message, t)
                )
            } else if (t is TimeoutException) {
                Timber.w(t)
            } else {
                Timber.e(
                    MainScreenSyncException(t)
                )
            }
            activity.dismissSplash()
        }
    }
}
