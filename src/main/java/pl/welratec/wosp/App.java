/*
 * Runs application startup on the main thread before any activity exists. It stores itself in a
 * static field, builds the dependency component and takes the shared managers from it. It then
 * sets up Parse, corrects the saved completion flag, queues registration when needed, loads the
 * sound effects, sends app parameters to analytics and initializes the Facebook and Twitter SDKs.
 * Last, it parses the bundled quiz questions into the QuizRepository singleton.
 */
package pl.welratec.wosp;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.parse.Parse;
import com.parse.ParseObject;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;

import app.di.AppComponent;
import app.di.PaymentFlowComponent;

import app.notification2.NotificationOpener;

import modules.AppModule;

import timber.log.Timber;

import registration.AppRegistrationTask;
import registration.RegistrationManager;

import sound.SoundManager;

import app.tracking.AnalyticsTracker;

import handlers.ErrorHandler;

import io.reactivex.plugins.RxJavaPlugins;

import context.ContextModule;

import events.PushNotifications;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import pl.welratec.wosp.data.model.ParseRssEntry;
import pl.welratec.wosp.data.model.Statistics;
import pl.welratec.wosp.ui.quiz.QuizLevelType;
import pl.welratec.wosp.xxiii.R;

import question.QuizRepository;

import services.ServiceModule;

public class App extends Application {
    public RegistrationManager registrationManager;
    public SoundManager soundManager;
    public NotificationOpener analytics;
    public AppComponent appComponent;
    /** The transfer flow's shared objects; TransferActivity creates and clears it. */
    public PaymentFlowComponent paymentFlowComponent;

    /**
     * This field is set first in onCreate, so other code can reach the application object
     * statically after startup.
     */
    public static App instance;

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        // Register the logging tree with Timber
        Timber.plant(new Timber.DebugTree());
        RxJavaPlugins.setErrorHandler(new ErrorHandler(23));
        AppModule appModule = new AppModule(this);
        ContextModule contextModule = new ContextModule();
        ServiceModule serviceModule = new ServiceModule();


        // The three modules are built before the component. Its providers then supply the
        // registration, sound and notification-opener objects below.
        AppComponent component = new AppComponent(appModule, contextModule, serviceModule);
        this.appComponent = component;
        this.registrationManager = this.appComponent.registrationManagerProvider.get();
        this.soundManager = this.appComponent.soundManagerProvider.get();
        this.analytics = this.appComponent.notificationOpenerProvider.get();
        // PushNotifications holds a static reference to the same object as analytics.
        PushNotifications.notificationOpener = this.analytics;
        RegistrationManager manager = this.registrationManager;
        Parse.setLogLevel(Log.ERROR);

        // The wosp.parse.server system property can override the server address. Otherwise the
        // built-in default is used.
        Parse.Configuration configuration = (new Parse.Configuration.Builder(this))
                .applicationId("YOUR_PARSE_APPLICATION_ID")
                .clientKey("YOUR_PARSE_CLIENT_KEY")
                .server(System.getProperty("wosp.parse.server", "https://parseapi.back4app.com/"))
                .build();

        Parse.initialize(configuration);
        // Registering these subclasses lets Parse return Statistics and ParseRssEntry instances
        // for their classes.
        ParseObject.registerSubclass(Statistics.class);
        ParseObject.registerSubclass(ParseRssEntry.class);

        // True when the saved stage is below LEVEL_9's stage number. A
        // missing value reads as 0.
        boolean hasFinishedGame = this.getSharedPreferences("pl.welratec.wosp", 0).getBoolean("hasFinishedGame", false);
        boolean isBeforeLastLevel = this.getSharedPreferences("pl.welratec.wosp", 0)
                .getInt("quizLastStageNumber", 0) < QuizLevelType.LEVEL_9.getIndex();
        // A completed flag combined with a saved stage below the last level is reset to false.
        // LevelFinishedView then treats the next finish of LEVEL_9 as a first completion.
        if ((hasFinishedGame && isBeforeLastLevel)) {
            this.getSharedPreferences("pl.welratec.wosp", 0).edit().putBoolean("hasFinishedGame", false).apply();
        }

        // Registration is queued only while the isAppRegistered flag is false or missing.
        if (!this.getSharedPreferences("pl.welratec.wosp", 0).getBoolean("isAppRegistered", false)) {
            manager.taskQueue.add(new AppRegistrationTask(this));
        }

        // Allows up to 4 simultaneous streams on the music stream. soundIds
        // needs at least 7 slots. Loads run asynchronously, so an ID may not be playable yet.
        SoundManager.soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        // Slots 0 to 6 hold, in order, the correct-answer, wrong-answer, camera, click, cheers,
        // locked and money-bag sounds, each with priority 1. The stored values are pool sound IDs,
        // not resource IDs.
        SoundManager.soundIds[0] = SoundManager.soundPool.load(this, R.raw.sound_ans_correct, 1);
        SoundManager.soundIds[1] = SoundManager.soundPool.load(this, R.raw.sound_ans_incorrect, 1);
        SoundManager.soundIds[2] = SoundManager.soundPool.load(this, R.raw.sound_camera_shoot, 1);
        SoundManager.soundIds[3] = SoundManager.soundPool.load(this, R.raw.sound_click, 1);
        SoundManager.soundIds[4] = SoundManager.soundPool.load(this, R.raw.sound_cheers, 1);
        SoundManager.soundIds[5] = SoundManager.soundPool.load(this, R.raw.sound_locked, 1);
        SoundManager.soundIds[6] = SoundManager.soundPool.load(this, R.raw.sound_money_bag, 1);
        // The tracker is initialized with the analytics object itself before the parameters are
        // sent.
        this.analytics.settings.init(this, this.analytics);
        AnalyticsTracker tracker = this.analytics.settings;
        Map<String, String> param = new HashMap<>();
        param.put("app_name", getResources().getString(R.string.application_name));
        param.put("app_version", "31.0.6");
        param.put("is_test_device", String.valueOf(false));
        tracker.track(param);


        // Facebook Initialization
        Context context = getApplicationContext();
        FacebookSdk.sdkInitialize(context);

        Context c = this.getApplicationContext();
        DefaultLogger twitterLogger = new DefaultLogger(Log.DEBUG);
        TwitterAuthConfig auth = new TwitterAuthConfig("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
        TwitterConfig twitterConfig = new TwitterConfig.Builder(c).logger(twitterLogger).twitterAuthConfig(auth).debug(false).build();
        // Twitter keeps the first configuration; later calls do not replace it.
        Twitter.initialize(twitterConfig);


        // Quiz local resources initialization
        QuizRepository repository;
        // The repository singleton is created lazily under the class lock, so any code that uses
        // the same lock sees a single instance.
        synchronized (QuizRepository.class) {
            if (QuizRepository.instance == null) {
                QuizRepository.instance = new QuizRepository();
            }
            repository = QuizRepository.instance;
        }

        JSONArray keys;
        String jString = null;
        InputStream is = getResources().openRawResource(R.raw.quiz_resources);
        // The questions are parsed only once for each repository instance, and the loaded flag
        // prevents a second parse.
        if (!repository.loaded) {
            try {
                // The file is read line by line, and each line ending becomes "\n", so the JSON
                // parser sees the same text whatever line endings the file uses.
                BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line + "\n");
                }

                jString = sb.toString();
            } catch (Exception e) {
                Timber.e(e);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }
            }

            try {
                // The file needs a top-level "questions" object whose keys are level numbers
                // written as strings, each mapped to an array of question objects.
                JSONObject questions = new JSONObject(jString).getJSONObject("questions");
                keys = questions.names();
                repository.entries = new ArrayList<QuizRepository.QuestionEntry>();
                for (int i = 0; i < keys.length(); i++) {
                    String key = keys.getString(i);
                    // A non-numeric key throws NumberFormatException, which ends the loop and
                    // skips the sort but keeps the entries already added.
                    int levelNumber = Integer.valueOf(key);
                    // A number missing from levelByValue falls back to LEVEL_1. For example, key
                    // "42" files its questions under LEVEL_1 when no level has the value 42.
                    QuizLevelType type = QuizLevelType.levelByValue.get(levelNumber, QuizLevelType.LEVEL_1);
                    JSONArray levelQuestions = questions.getJSONArray(key);
                    for (int j = 0; j < levelQuestions.length(); j++) {
                        repository.entries.add(new QuizRepository.QuestionEntry(levelQuestions.getJSONObject(j), type));
                    }
                }

                // names() returns the keys in no set order, so the merged list takes its final
                // order from QuestionEntry's natural ordering.
                Collections.sort(repository.entries);
            } catch (Exception e) {
                Timber.e(e);
            }

            // The flag is set even after a parse failure, so the load is not retried and the
            // repository keeps whatever entries were added.
            repository.loaded = true;
        }



    }
}
