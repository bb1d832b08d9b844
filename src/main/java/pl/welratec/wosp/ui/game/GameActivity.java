/*
 * Runs one quiz level: it loads one stage's slice of questions from the shared repository into a
 * session, shows each question's background image with a transition, and takes answers as taps on
 * image areas or through answer views. The activity trades numbered messages with a bound
 * QuizService through two Messengers: sendToService sends codes out, and IncomingHandler reacts to
 * replies by advancing questions, pausing, or showing countdown, life-loss, lose and
 * level-complete overlays. Overlays are added to parentFrameLayout over a backdrop built by
 * showPauseBackdrop and undone by resetViews. A looping MediaPlayer is faded in and out around
 * these states, and preferences keep seen questions, the reached stage and a share flag between
 * runs.
 */
package pl.welratec.wosp.ui.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Vibrator;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.AppHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.internal.CallbackManagerImpl;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

import question.QuestionSession;
import question.QuizAnswer;
import question.QuizArea;
import question.QuizQuestion;
import question.QuizRepository;

import app.ui.levelfinished.LevelFinishedView;

import pl.welratec.wosp.App;
import pl.welratec.wosp.data.service.QuizService;
import pl.welratec.wosp.ui.quiz.QuizAnswerIndex;
import pl.welratec.wosp.ui.quiz.QuizConstantAmount;
import pl.welratec.wosp.ui.quiz.QuizLevelType;
import pl.welratec.wosp.ui.quiz.QuizQuestionType;
import pl.welratec.wosp.ui.quiz.lose.QuizLoseView;
import pl.welratec.wosp.ui.quiz.pause.QuizPauseView;
import pl.welratec.wosp.ui.quiz.question.QuizAnswerView;
import pl.welratec.wosp.ui.quiz.question.QuizImageView;
import pl.welratec.wosp.xxiii.R;

import dalvirel.GameAnswerHandler;
import dalvirel.GameAnswersRevealListener;
import dalvirel.GameEntryEndListener;
import dalvirel.GameExitEndListener;
import dalvirel.GameLayoutListener;
import dalvirel.GameResetEndListener;
import dalvirel.GameScaleUpdateListener;
import dalvirel.GameVolumeFadeListener;
import dalvirel.GameVolumeUpdateListener;
import dalvirel.CallbackManagerProvider;

import game.share.LoseShareView;
import game.share.WinShareView;

import menu.MenuRouter;

import quiz.PunishmentView;

import sound.SoundManager;

import app.di.AppComponent;
import app.di.ServiceFactory;

import life.FirstStartTask;
import life.LifeController;

import timber.log.Timber;

import tracking.ActionNavigator;

import work.TaskRunner;

/**
 * Widok wyświetlający właściwą część gry
 */
public class GameActivity extends AppCompatActivity implements QuizPauseView.PauseListener, CallbackManagerProvider {

    /**
     * Built in onCreate from the application context and task runner; on level 1 it runs the
     * first-start task.
     */
    public LifeController lifeController;
    /**
     * Its navigator receives every screen, view and event log the activity sends.
     */
    public MenuRouter analytics;

    /**
     * Obszary obrazka zaznaczone już przez gracza w bieżącym pytaniu
     */
    public List<QuizArea> selectedAreas;

    /**
     * The current volume ramp; each new fade cancels it before starting another, so two ramps
     * never drive the player at once.
     */
    public ObjectAnimator volumeAnimator;
    /**
     * Target volume of the last fade-in; fadeOutSound ramps down from this value.
     */
    public float volume;

    /**
     * Looping background track, replaced on every fadeInSound and released in onDestroy.
     */
    public MediaPlayer player;

    public TextView questionTextView;
    public TextView fullScreenInfoText;
    public FrameLayout topBarLayout;
    public FrameLayout answerBarLayout;
    public FrameLayout parentFrameLayout;
    public QuizAnswerView answerAView;
    public QuizAnswerView answerBView;
    public QuizAnswerView answerCView;
    public QuizImageView questionImageView;
    public ImageView questionForegroundImage;
    /**
     * Holds the ordered questions and the read position; set by loadQuestions and consumed by
     * nextQuestion.
     */
    public QuestionSession questionSession;
    public ImageView fullScreenImage;
    public FrameLayout fullScreenMaskLayout;
    /**
     * Recycled and cleared in onDestroy after the image views drop their bitmaps.
     */
    public Bitmap backgroundBitmap;
    public AppHolder component;
    /**
     * Becomes null once nextQuestion runs past the last question of the session.
     */
    public QuizQuestion currentQuestion;
    public QuizLevelType levelType;
    public QuizRepository quizRepository;
    public QuizPauseView pauseView;
    public QuizLoseView loseView;
    public LevelFinishedView levelCompleteView;
    public PunishmentView lifeLostView;
    public LoseShareView shareView;
    /**
     * Filled in onCreate with ten segments, each followed by a divider except the last, so segment
     * i is child i * 2.
     */
    @BindView(R.id.quiz_quest_indicator_container)
    public ViewGroup questionNumberContainer;
    public View pauseContainer;
    public View timerDots;
    /**
     * Rotates timerDots; it is built in onCreate, started by message 22 and cancelled in
     * onDestroy.
     */
    public ValueAnimator timerAnimator;
    /**
     * Used as arg2 of every outgoing message and as the default for stored integers.
     */
    public static final int DEFAULT_ZERO = 0;

    /**
     * Null until onServiceConnected and again after a disconnect; while null, sendToService drops
     * messages silently.
     */
    public Messenger serviceMessenger = null;
    /**
     * Set as replyTo on every outgoing message so the service's answers reach IncomingHandler.
     */
    public final Messenger messenger = new Messenger(new IncomingHandler());
    /**
     * Set from the stored quizIsShareForHp flag in loadQuestions; it picks 211 or 212 as arg1 of
     * message 21.
     */
    public boolean shareForHp = false;
    /**
     * The same instance is returned by getCallbackManager and fed every activity result.
     */
    public CallbackManagerImpl callbackManager = new CallbackManagerImpl();

    /**
     * Handles SELECT questions: each area must be tapped once, and a tap that hits no new area
     * counts as wrong.
     */
    public View.OnTouchListener selectTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Only the first touch-down counts; moves and releases are ignored but still consumed.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                boolean b = false;
                if (currentQuestion != null && currentQuestion.areas != null) {
                    for (QuizArea area : currentQuestion.areas) {
                        // A tap inside an area that was already selected does not set b, so a
                        // repeated tap falls through to onWrongTap.
                        if (area.bounds.contains(x, y) && !selectedAreas.contains(area)) {
                            b = true;
                            selectedAreas.add(area);
                            // Marks the area with a point at its centre; for bounds 100,100 to
                            // 200,160 the marker sits at 150,130.
                            QuizImageView.TapPoint marker = questionImageView.new TapPoint(area.bounds.centerX(), area.bounds.centerY());
                            questionImageView.taps.add(marker);
                            questionImageView.invalidate();
                            SoundManager.play(0);
                            break;
                        }
                    }
                }
                if (b) {
                    // While some areas are still unselected, the listener stays attached and waits
                    // for the next tap.
                    if (!selectedAreas.containsAll(currentQuestion.areas)) {
                        return true;
                    }
                    // All areas are found, so the game advances; a false result means the session
                    // is used up, and code 41 is sent after the music fades.
                    if (!nextQuestion()) {
                        fadeOutSound();
                        sendToService(41, 0);
                    }
                } else {
                    onWrongTap();
                }
                // Reached after a wrong tap or a finished question, so the image stops taking taps
                // until a listener is attached again.
                questionImageView.setOnTouchListener(null);
            }
            return true;
        }
    };

    /**
     * Handles TAP questions, where each area has a hit counter in currentQuestion.hits at the same
     * index, and the question is done when every counter reaches zero.
     */
    public View.OnTouchListener tap = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                boolean b = false;
                if (currentQuestion != null && currentQuestion.areas != null) {
                    // Every area under the finger is checked, so overlapping areas can each lose a
                    // hit from one tap.
                    for (int i = 0; i < currentQuestion.areas.size(); i++) {
                        if (currentQuestion.areas.get(i).bounds.contains(x, y)) {
                            if (currentQuestion.hits != null) {
                                Integer hit = currentQuestion.hits.get(i);
                                // A counter drops by one per tap; for instance hits 2 then 1 then
                                // 0, and only the tap that reaches zero draws the centre marker.
                                if (hit > 0) {
                                    hit--;
                                    if (hit == 0) {
                                        QuizImageView.TapPoint marker = questionImageView.new TapPoint(currentQuestion.areas.get(i).bounds.centerX(), currentQuestion.areas.get(i).bounds.centerY());
                                        questionImageView.taps.add(marker);
                                        questionImageView.invalidate();
                                    }
                                    currentQuestion.hits.set(i, hit);
                                } else {
                                    b = false;
                                    continue;
                                }
                            }
                            b = true;
                        }
                    }
                }
                if (b) {
                    boolean k = true;
                    // Any counter above zero clears k, and the question then stays open with the
                    // listener attached.
                    for (Integer hit : currentQuestion.hits) {
                        if (hit > 0) {
                            k = false;
                        }
                    }
                    if (!k) {
                        return true;
                    }
                    SoundManager.play(0);
                    if (!nextQuestion()) {
                        fadeOutSound();
                        sendToService(41, 0);
                    }
                } else {
                    onWrongTap();
                }
                questionImageView.setOnTouchListener(null);
            }
            return true;
        }
    };

    /**
     * Once bound, it keeps the service's Messenger and sends message 21 right away, so the share
     * flag read during onCreate reaches the service even though loadQuestions ran before the
     * binding.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName className, IBinder service) {
            serviceMessenger = new Messenger(service);
            try {
                Message message;
                if (shareForHp) {
                    message = Message.obtain(null, 21, 211, DEFAULT_ZERO);
                } else {
                    message = Message.obtain(null, 21, 212, DEFAULT_ZERO);
                }
                // Without replyTo the service could not answer this activity.
                message.replyTo = messenger;
                serviceMessenger.send(message);
            } catch (Exception e) {
            }

        }

        @Override
        public final void onServiceDisconnected(ComponentName className) {
            // Clearing the reference makes later sendToService calls no-ops instead of sends on a
            // dead binder.
            serviceMessenger = null;
        }
    };

    /**
     * Colours the progress bar: segments up to and including the current question index get the
     * active colour, so index 3 lights segments 0 to 3.
     */
    public static void showQuestionHeader(GameActivity activity) {
        for (int i = 0; i < 10; i++) {
            if (i <= activity.currentQuestion.index) {
                // Multiplying by two skips the dividers placed between segments in onCreate.
                activity.questionNumberContainer.getChildAt(i * 2).setBackgroundColor(activity.getResources().getColor(R.color.info_wosp));
            } else {
                activity.questionNumberContainer.getChildAt(i * 2).setBackgroundColor(activity.getResources().getColor(R.color.quiz_question_inactive));
            }
        }
        // Locale.US keeps upper-casing independent of the device locale.
        activity.questionTextView.setText(activity.currentQuestion.title.toUpperCase(Locale.US));
        activity.questionTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
    }

    /**
     * Needs at least three answers on the current question; each view gets its question, its
     * answer, its letter and a numeric last argument.
     */
    public static void bindAnswers(GameActivity activity) {
        activity.answerAView.bind(activity.currentQuestion, activity.currentQuestion.answers.get(0), QuizAnswerIndex.A, 100);
        activity.answerBView.bind(activity.currentQuestion, activity.currentQuestion.answers.get(1), QuizAnswerIndex.B, 0);
        activity.answerCView.bind(activity.currentQuestion, activity.currentQuestion.answers.get(2), QuizAnswerIndex.C, 100);
    }

    /**
     * Logs the pause only when a question is on screen, then stops the music, covers the game with
     * the backdrop and stacks a pause view whose callbacks come back to this activity, and finally
     * sends code 11.
     */
    public final void pauseGame() {
        if (currentQuestion != null) {
            analytics.navigator.logEvent("game_pause", MenuRouter.levelKey(levelType, currentQuestion));
        }
        fadeOutSound();
        showPauseBackdrop();
        pauseView = new QuizPauseView(this);
        pauseView.setPauseListener(this);
        parentFrameLayout.addView(pauseView);
        sendToService(11, DEFAULT_ZERO);
    }

    /**
     * GONE rather than INVISIBLE, so the answer views give up their layout space while a
     * perception question shows.
     */
    public final void hideAnswers() {
        answerAView.setVisibility(View.GONE);
        answerBView.setVisibility(View.GONE);
        answerCView.setVisibility(View.GONE);
    }

    /**
     * With open true the image appears at once and the tap-to-continue handler is set right away;
     * with false the image slides in and the same setup waits for the end of the animation. Arg1
     * is 512 or 511, the same values that branch 53 of IncomingHandler maps back to open.
     */
    public final void showPerceptionQuestion(boolean open) {
        if (open) {
            sendToService(51, 512);
            showQuestionImage(false, ImageAnimation.NO_ANIMATION, null);
            hideAnswers();
            questionTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            questionTextView.setText(R.string.quiz_perception_question_top_bar_command);
            questionImageView.setOnClickListener(new FadeClickListener(this, true));
        } else {
            sendToService(51, 511);
            AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    hideAnswers();
                    questionTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    questionTextView.setText(R.string.quiz_perception_question_top_bar_command);
                    questionImageView.setOnClickListener(new FadeClickListener(GameActivity.this, false));
                }
            };

            showQuestionImage(false, ImageAnimation.SLIDE, listener);
        }
    }

    /**
     * Returns false only when the position equals the question count; otherwise it moves to the
     * next question, records it as seen and starts its image transition with a type-specific end
     * listener.
     */
    public final boolean nextQuestion() {
        ImageAnimation animationType = ImageAnimation.SLIDE;
        QuestionSession session = questionSession;
        QuizQuestion question;
        // Position is a boxed Integer, so it is compared by intValue rather than by reference.
        if (session.position.intValue() == session.questions.size()) {
            question = null;
        } else {
            Integer position = session.position;
            // The old value is read first, so a session at position 0 shows question 0 and leaves
            // position at 1.
            session.position = position + 1;
            question = session.questions.get(position);
            // Zapamiętanie, że pytanie zostało już wyświetlone
            String key = question.prefsKey();
            // Writes only on the first showing, which avoids an editor commit for questions
            // already marked; loadQuestions reads this key to pick a random variant next time.
            if (!session.preferences.getBoolean(key, false)) {
                SharedPreferences.Editor editor = session.preferences.edit();
                editor.putBoolean(key, true);
                editor.apply();
            }
        }
        currentQuestion = question;
        if (currentQuestion != null) {
            AnimatorListenerAdapter listener;
            // Each type gets its own end listener; PERCEPTION takes its own route through
            // showPerceptionQuestion.
            switch (currentQuestion.type) {
                case PERCEPTION:
                    showPerceptionQuestion(false);
                    break;
                case SELECT:
                    listener = new GameResetEndListener(this);
                    showQuestionImage(false, animationType, listener);
                    break;
                case TAP:
                    listener = new GameEntryEndListener(this);
                    showQuestionImage(false, animationType, listener);
                    break;
                case KNOWLEDGE:
                    listener = new GameExitEndListener(this);
                    showQuestionImage(false, animationType, listener);
                    break;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Looks up a drawable named after the question image without its .jpg suffix, decodes it,
     * blurs it if asked, then posts the transition to the image view; with no usable bitmap the
     * error is logged and the activity finishes.
     */
    public final void showQuestionImage(boolean isBlurred, ImageAnimation animationType, AnimatorListenerAdapter listener) {

        String imageResourceName = "quiz_background_" + currentQuestion.image.replace(".jpg", "");
        int imageResourceId = getResources().getIdentifier(imageResourceName, "drawable", getPackageName());

        final Resources resources = getResources();
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inScaled false stops density scaling, so the decoded size depends only on inSampleSize.
        options.inScaled = false;
        // Tries sample sizes 1, 2, 4 and 8, halving the resolution after each OutOfMemoryError; a
        // 2000x1200 image drops to 1000x600 on the second try.
        for (int scale = 1; scale <= 8; scale *= 2) {
            try {
                options.inSampleSize = scale;
                bitmap = BitmapFactory.decodeResource(resources, imageResourceId, options);
                // Jeżeli udało się, zatrzymuję pętlę....
                break;
            } catch (OutOfMemoryError exception) {
            }
        }

        // Blurring works on a copy shrunk to 30 percent, so for 1000x600 the blur runs at 300x180,
        // which costs less and adds extra softening.
        if (isBlurred && bitmap != null) {
            float scale = 0.30f;
            Bitmap resized = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), false);
            // A separate bitmap of the same size is the blur output, so input and output
            // allocations do not share memory.
            bitmap = Bitmap.createBitmap(resized);

            final float BLUR_RADIUS = 7.5f;

            RenderScript rs = RenderScript.create(this);

            ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            Allocation tmpIn = Allocation.createFromBitmap(rs, resized);
            Allocation tmpOut = Allocation.createFromBitmap(rs, bitmap);

            theIntrinsic.setRadius(BLUR_RADIUS);
            theIntrinsic.setInput(tmpIn);
            theIntrinsic.forEach(tmpOut);
            tmpOut.copyTo(bitmap);
            // Destroying the context frees the script, the allocations and its threads.
            rs.destroy();
        }

        // The bitmap stays null if all four decode attempts failed or the resource id was 0.
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            // Posting runs the transition after the view's pending layout, on the UI thread.
            questionImageView.post(new ImageTransitionRunnable(this, bitmap, animationType, listener));
        } else {
            Timber.e(new IllegalArgumentException("There is no image from resources."));
            finish();
        }
    }

    /**
     * Builds a fresh session for the current level: it reads the share flag, logs the level start,
     * takes this stage's entries, picks one variant per entry and copies its data into new
     * QuizQuestion objects, so later edits to hits and areas never change the repository.
     */
    public final void loadQuestions() {
        if (getSharedPreferences("pl.welratec.wosp", MODE_PRIVATE).getBoolean("quizIsShareForHp", false)) {
            shareForHp = true;
        }
        analytics.navigator.setCurrentScreen(this, "game_level_" + levelType.getLevelNumber());
        analytics.navigator.trackView("game_view");
        analytics.navigator.logEvent("game_level_start", "LVL_" + levelType.getLevelNumber());
        SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
        QuestionSession session = new QuestionSession(preferences);
        ArrayList<QuizRepository.QuestionEntry> allEntries = quizRepository.entries;
        int stageNumber = levelType.getIndex();
        QuizConstantAmount amount = QuizConstantAmount.QuestionPerStageAmount;
        int from = amount.getValue() * stageNumber;
        int nextStageNumber = levelType.getIndex() + 1;
        // Stage k covers entries amount*k up to but not including amount*(k+1); for instance a
        // per-stage amount of 10 and index 2 give entries 20 to 29.
        List<QuizRepository.QuestionEntry> entries = allEntries.subList(from, amount.getValue() * nextStageNumber);
        session.questions = new ArrayList<>(amount.getValue());
        for (QuizRepository.QuestionEntry entry : entries) {
            QuizQuestion question = new QuizQuestion();
            question.code = entry.code;
            question.index = entry.index;
            question.image = entry.image;
            // Once every variant has been used, the used pool is moved back so an entry never runs
            // dry.
            if (entry.variants.size() == 0) {
                entry.variants.addAll(entry.usedVariants);
                entry.usedVariants.clear();
            }
            Random random = new Random();
            int variantIndex = 0;
            // Pytanie już widziane - losujemy inny wariant
            if (preferences.getBoolean(question.prefsKey(), false)) {
                variantIndex = random.nextInt(entry.variants.size());
            }
            // Moving the chosen variant to usedVariants keeps it from repeating until the pool is
            // refilled.
            QuizRepository.QuestionEntry.Variant variant = entry.variants.remove(variantIndex);
            entry.usedVariants.add(variant);
            if (variant.hits != null) {
                // Copies hits so the tap listener can count down without touching the variant.
                question.hits = new ArrayList<>(variant.hits);
            }
            question.type = variant.type;
            question.title = variant.title;
            if (variant.areas != null) {
                question.areas = new ArrayList<>();
                for (QuizArea area : variant.areas) {
                    QuizArea areaCopy = new QuizArea();
                    // Each area's bounds are copied into a new Rect for the same reason.
                    areaCopy.bounds = new Rect(area.bounds);
                    question.areas.add(areaCopy);
                }
            }
            ArrayList<QuizAnswer> answers = variant.answers;
            // Shuffles only variants with answers, at least one correct index and no fixed order;
            // position i on screen takes a randomly drawn original letter, and a correct original
            // is recorded as the index whose value is i. For instance, if the correct B is drawn
            // first, the index with value 0 becomes correct.
            if (answers != null && answers.size() > 0 && variant.correctIndexes.size() > 0 && !variant.fixedOrder) {
                // Losowa kolejność odpowiedzi
                ArrayList<QuizAnswerIndex> remaining = new ArrayList<>(3);
                remaining.add(QuizAnswerIndex.A);
                remaining.add(QuizAnswerIndex.B);
                remaining.add(QuizAnswerIndex.C);
                for (int i = 0; i < 3; i++) {
                    QuizAnswerIndex answerIndex = remaining.get(random.nextInt(remaining.size()));
                    remaining.remove(answerIndex);
                    QuizAnswer answer = variant.answers.get(answerIndex.getValue());
                    QuizAnswer answerCopy = new QuizAnswer();
                    answerCopy.text = answer.text;
                    answerCopy.imageName = answer.imageName;
                    question.answers.add(answerCopy);
                    if (variant.correctIndexes.contains(answerIndex)) {
                        question.correctAnswers.add(QuizAnswerIndex.indexByValue.get(i));
                    }
                }
            } else {
                // Fixed-order variants keep their correct letters and copy the first three answers
                // as they are.
                if (answers != null && answers.size() > 0 && variant.correctIndexes.size() > 0) {
                    question.correctAnswers.clear();
                    question.correctAnswers.addAll(variant.correctIndexes);
                    for (int i = 0; i < 3; i++) {
                        QuizAnswer answer = variant.answers.get(i);
                        QuizAnswer answerCopy = new QuizAnswer();
                        answerCopy.text = answer.text;
                        answerCopy.imageName = answer.imageName;
                        question.answers.add(answerCopy);
                    }
                }
            }
            session.questions.add(question);
        }
        questionSession = session;
        // On a reload from message 73 the service is already bound, so the share state is resent
        // here; on the first load the connection callback sends it instead.
        if (serviceMessenger != null) {
            sendToService(21, shareForHp ? 211 : 212);
        }
        // Removes a pause view left over from before the reload.
        if (pauseView != null) {
            parentFrameLayout.removeView(pauseView);
            pauseView = null;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        // Request 121 replaces the level-complete overlay with the win share view.
        if (requestCode == 121) {
            if (levelCompleteView != null) {
                parentFrameLayout.removeView(levelCompleteView);
                levelCompleteView = null;
            }
            WinShareView winShare = new WinShareView(this);
            parentFrameLayout.addView(winShare);
        }
        // Every result goes to both the Twitter client and the callback manager, whatever the
        // request code.
        new TwitterAuthClient().onActivityResult(requestCode, responseCode, data);
        callbackManager.onActivityResult(requestCode, responseCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_game);
        // Keeps the screen on during play.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        AppComponent appComponent = ((App) getApplicationContext()).appComponent;
        // The activity's dependencies are built from the application's component with this
        // activity as holder; lifeController and analytics are created from its providers.
        AppHolder activityModule = new AppHolder(8, this);
        AppComponent appComponentImpl = appComponent.self;
        component = new ServiceFactory(appComponentImpl, activityModule).createAppHolder();
        Application application = appComponentImpl.applicationProvider.get();
        Context baseContext = application.getBaseContext();
        Objects.requireNonNull(baseContext);
        TaskRunner taskRunner = appComponentImpl.taskRunnerProvider.get();
        lifeController = new LifeController(baseContext, taskRunner);
        ActionNavigator eventTracker = appComponentImpl.actionNavigatorProvider.get();
        analytics = new MenuRouter(eventTracker, 1);

        // Must come before the segment loop, since questionNumberContainer is filled by the
        // BindView binding.
        ButterKnife.bind(this);
        QuizRepository repository;
        // The repository is a process-wide lazy singleton, created under the class lock so
        // concurrent first calls share one instance.
        synchronized (QuizRepository.class) {
            if (QuizRepository.instance == null) {
                QuizRepository.instance = new QuizRepository();
            }
            repository = QuizRepository.instance;
        }
        quizRepository = repository;
        // Falls back to LEVEL_1 only when the intent carries no extras at all.
        levelType = (QuizLevelType) (getIntent().getExtras() != null ? getIntent().getExtras().get("GameActivityStage") : QuizLevelType.LEVEL_1);
        final boolean isFirstLevel = levelType == QuizLevelType.LEVEL_1;
        if (isFirstLevel) {
            LifeController controller = lifeController;
            // The first-start task runs in the background on level 1 while hasStartedPlaying is
            // unset.
            if (!controller.context.getSharedPreferences("pl.welratec.wosp", MODE_PRIVATE).getBoolean("hasStartedPlaying", false)) {
                controller.taskRunner.execute(new FirstStartTask(controller));
            }
        }

        // Width 0 with weight 1 gives all ten segments equal shares of the row.
        LinearLayout.LayoutParams segmentParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        // Prawidłowe ustawienie szerokości divider'a.
        float dividerWidthInDp = 1.0f;
        // Turns 1 dp into pixels for this screen's density; the cast drops any fraction.
        float dividerWidthInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerWidthInDp, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams((int) dividerWidthInPixels, LinearLayout.LayoutParams.MATCH_PARENT);

        for (int i = 0; i < 10; i++) {
            View segmentView = new View(this);
            segmentView.setBackgroundColor(getResources().getColor(R.color.info_wosp));
            segmentView.setLayoutParams(segmentParams);
            questionNumberContainer.addView(segmentView);

            View divider = new View(this);
            divider.setLayoutParams(dividerParams);
            // No divider after the tenth segment, which leaves 19 children, the layout
            // showQuestionHeader expects.
            if (i != 9) {
                questionNumberContainer.addView(divider);
            }
        }

        questionTextView = (TextView) findViewById(R.id.quiz_question_text_view);
        fullScreenInfoText = (TextView) findViewById(R.id.quiz_full_screen_info_text_view);
        pauseContainer = findViewById(R.id.pausecontainer);
        timerDots = findViewById(R.id.timer_dots);
        topBarLayout = (FrameLayout) findViewById(R.id.quiz_top_bar_layout);
        answerBarLayout = (FrameLayout) findViewById(R.id.quiz_answer_bar_layout);
        parentFrameLayout = (FrameLayout) findViewById(R.id.quiz_parent_frame_layout);
        answerAView = (QuizAnswerView) findViewById(R.id.quiz_answer_a_view);
        answerBView = (QuizAnswerView) findViewById(R.id.quiz_answer_b_view);
        answerCView = (QuizAnswerView) findViewById(R.id.quiz_answer_c_view);
        questionImageView = (QuizImageView) findViewById(R.id.quiz_question_image_view);
        questionForegroundImage = (ImageView) findViewById(R.id.quiz_question_foreground_image_view);
        fullScreenImage = (ImageView) findViewById(R.id.quiz_full_screen_image_view);
        fullScreenMaskLayout = (FrameLayout) findViewById(R.id.quiz_full_screen_mask_layout);

        ImageView pauseButton = (ImageView) findViewById(R.id.quiz_pause_button);
        // The pause button only sends code 81; the pause itself happens when the handler receives
        // 82.
        pauseButton.setOnClickListener(view -> sendToService(81, DEFAULT_ZERO));
        // Loaded before binding, so the session exists by the time service messages start
        // arriving.
        loadQuestions();
        bindService(new Intent(this, QuizService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        startService(new Intent(this, QuizService.class));

        // One full turn of timerDots every 5000 ms at constant speed, repeated without end.
        timerAnimator = ValueAnimator.ofFloat(0, 359);
        timerAnimator.setDuration(5000);
        timerAnimator.setInterpolator(new LinearInterpolator());
        timerAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        timerAnimator.setRepeatMode(ValueAnimator.RESTART);
        timerAnimator.addUpdateListener(animation -> timerDots.setRotation((float) animation.getAnimatedValue()));
    }

    @Override
    public final void onDestroy() {
        // Images are dropped from the views before backgroundBitmap is recycled, so no view draws
        // a recycled bitmap.
        questionImageView.setImageBitmap(null);
        questionForegroundImage.setImageBitmap(null);
        fullScreenImage.setImageBitmap(null);
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        timerAnimator.cancel();
        if (volumeAnimator != null) {
            volumeAnimator.cancel();
        }
        if (player != null) {
            player.release();
            player = null;
        }
        // Stops the started service, then unbinds; the service needs both to end.
        stopService(new Intent(this, QuizService.class));
        unbindService(serviceConnection);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Leaving the foreground fades the music and sends code 31.
        fadeOutSound();
        sendToService(31, DEFAULT_ZERO);
        super.onPause();
    }

    public final void onWrongTap() {
        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
        SoundManager.play(1);
        sendToService(15, DEFAULT_ZERO);
    }

    /**
     * Reverses showPauseBackdrop: the game parts show again, the full-screen layers hide and their
     * alpha goes to zero so the next backdrop starts clear.
     */
    public final void resetViews() {
        topBarLayout.setVisibility(View.VISIBLE);
        answerBarLayout.setVisibility(View.VISIBLE);
        questionImageView.setVisibility(View.VISIBLE);
        fullScreenImage.setVisibility(View.INVISIBLE);
        fullScreenMaskLayout.setVisibility(View.INVISIBLE);
        fullScreenInfoText.setVisibility(View.INVISIBLE);
        pauseContainer.setVisibility(View.INVISIBLE);
        fullScreenImage.setAlpha(0);
        fullScreenMaskLayout.setAlpha(0);
    }

    /**
     * Silently drops the message when no service is bound; send failures are printed and otherwise
     * ignored.
     */
    public final void sendToService(int what, int arg1) {
        if (serviceMessenger != null) {
            try {
                Message message = Message.obtain(null, what, arg1, DEFAULT_ZERO);
                message.replyTo = messenger;
                serviceMessenger.send(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created with the activity, so messages are handled on that thread's looper; each branch
     * below reacts to one incoming code.
     */
    public final class IncomingHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == 22) {
                // arg1 carries the countdown value shown full screen, pulsed from 1.0 to 1.06 and
                // back over 900 ms.
                Integer timeLeft = msg.arg1;
                ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 1.06f, 1.0f);
                animator.setDuration(900);
                animator.addUpdateListener(new GameScaleUpdateListener(GameActivity.this));
                String timeLeftString = "" + timeLeft;
                fullScreenInfoText.setText(timeLeftString);
                pauseContainer.setVisibility(View.VISIBLE);
                fullScreenInfoText.setVisibility(View.VISIBLE);
                animator.start();
                timerAnimator.start();
            }
            // Resumes play: layout is restored, music fades in to 0.4 and the next question is
            // shown.
            if (msg.what == 23) {
                resetViews();
                fadeInSound(0.4f);
                nextQuestion();
            }
            if (msg.what == 33) {
                // With 332 the game moves on a question before pausing; any other arg1 only
                // pauses.
                if (msg.arg1 == 332) {
                    resetViews();
                    nextQuestion();
                }
                pauseGame();
            }
            if (msg.what == 73) {
                // 712 clears lose and share overlays, saves the share flag and reloads the level,
                // so loadQuestions sets shareForHp and sends 211.
                if (msg.arg1 == 712) {
                    if (loseView != null) {
                        parentFrameLayout.removeView(loseView);
                        loseView = null;
                    }
                    if (shareView != null) {
                        parentFrameLayout.removeView(shareView);
                        shareView = null;
                    }
                    getSharedPreferences("pl.welratec.wosp", MODE_PRIVATE).edit().putBoolean("quizIsShareForHp", true).apply();
                    loadQuestions();
                } else if (msg.arg1 == 711) {
                    Timber.d("event on win congratulations after share");
                }
            }
            if (msg.what == 42) {
                analytics.navigator.logEvent("game_level_completed", "LVL_" + levelType.getLevelNumber());
                showPauseBackdrop();
                levelCompleteView = new LevelFinishedView(GameActivity.this, levelType);
                parentFrameLayout.addView(levelCompleteView);
                // The reached stage only moves forward: finishing index 2 stores 3 unless 3 or
                // more is already saved.
                int lastStage = getSharedPreferences("pl.welratec.wosp", MODE_PRIVATE).getInt("quizLastStageNumber", DEFAULT_ZERO);
                int newStage = levelType.getIndex() + 1;
                if (lastStage < newStage) {
                    getSharedPreferences("pl.welratec.wosp", MODE_PRIVATE).edit().putInt("quizLastStageNumber", newStage).apply();
                }
                levelCompleteView.getViewTreeObserver().addOnGlobalLayoutListener(new GameLayoutListener(GameActivity.this));
            }
            if (msg.what == 53) {
                boolean open;
                // Any arg1 other than 511 or 512 leaves the handler at once.
                switch (msg.arg1) {
                    case 511:
                        open = false;
                        break;
                    case 512:
                        open = true;
                        break;
                    default:
                        return;
                }
                questionImageView.setOnClickListener(null);
                // Clicks are removed first, then the image is shown blurred and faded, and the
                // listener reveals answers according to open.
                showQuestionImage(true, ImageAnimation.FADE, new GameAnswersRevealListener(GameActivity.this, open));
            }
            if (msg.what == 61) {
                // arg1 and arg2 pass two life counts to the punishment view.
                final int lives = msg.arg1;
                final int registeredLivesToLose = msg.arg2;
                showPauseBackdrop();
                topBarLayout.setVisibility(View.VISIBLE);
                answerBarLayout.setVisibility(View.VISIBLE);
                questionImageView.setVisibility(View.VISIBLE);
                // Answer clicks are detached while the punishment overlay is up.
                answerAView.setOnClickListener(null);
                answerBView.setOnClickListener(null);
                answerCView.setOnClickListener(null);
                lifeLostView = new PunishmentView(GameActivity.this, lives, registeredLivesToLose, new GameAnswerHandler(GameActivity.this), fullScreenImage, fullScreenMaskLayout);
                parentFrameLayout.addView(lifeLostView);
                analytics.navigator.logEvent("game_life_lost", MenuRouter.levelKey(levelType, currentQuestion));
            }
            if (msg.what == 62) {
                analytics.navigator.logEvent("game_level_lost", "LVL_" + levelType.getLevelNumber());
                fadeOutSound();
                showPauseBackdrop();
                loseView = new QuizLoseView(GameActivity.this, levelType);
                parentFrameLayout.addView(loseView);
                sendToService(13, DEFAULT_ZERO);
            }
            if (msg.what == 63) {
                if (lifeLostView != null) {
                    parentFrameLayout.removeView(lifeLostView);
                    lifeLostView = null;
                }
                resetViews();
                sendToService(14, DEFAULT_ZERO);
                // Input comes back per question type; a KNOWLEDGE question gets no listener in
                // this branch.
                if (currentQuestion.type == QuizQuestionType.PERCEPTION) {
                    showPerceptionQuestion(true);
                } else if (currentQuestion.type == QuizQuestionType.SELECT) {
                    questionImageView.setOnTouchListener(selectTouchListener);
                } else if (currentQuestion.type == QuizQuestionType.TAP) {
                    questionImageView.setOnTouchListener(tap);
                }
            }
            if (msg.what == 82) {
                pauseGame();
            }
        }
    }

    /**
     * Turns on the drawing cache of the whole window, then hides the top bar, answers and question
     * image behind a fully opaque mask and the full-screen image.
     */
    public final void showPauseBackdrop() {
        View rootView = parentFrameLayout.getRootView();
        rootView.setDrawingCacheEnabled(true);
        rootView.invalidate();
        fullScreenMaskLayout.setAlpha(1.0f);
        topBarLayout.setVisibility(View.INVISIBLE);
        answerBarLayout.setVisibility(View.INVISIBLE);
        questionImageView.setVisibility(View.INVISIBLE);
        fullScreenImage.setVisibility(View.VISIBLE);
        fullScreenMaskLayout.setVisibility(View.VISIBLE);
    }

    @SuppressLint("ObjectAnimatorBinding")
    public final void fadeInSound(float maxVolume) {
        try {
            // Stored first so the end listener and later fade-outs use the new target.
            volume = maxVolume;
            if (player != null) {
                player.stop();
            }
            if (volumeAnimator != null) {
                volumeAnimator.cancel();
            }
            if (player != null) {
                // Released once the cancelled fade no longer touches it.
                player.release();
            }
            // MediaPlayer.create returns null when creation fails; the listeners' calls on player
            // would then throw, which the catch below logs.
            player = MediaPlayer.create(this, R.raw.sound_quiz_loop);
            volumeAnimator = ObjectAnimator.ofFloat(player, "volume", 0f, maxVolume);
            volumeAnimator.setDuration(100);
            volumeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    player.setVolume((float) animation.getAnimatedValue(), (float) animation.getAnimatedValue());
                }
            });
            volumeAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    player.start();
                    player.setLooping(true);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Pins the final volume at the target in case the last frame stopped short of
                    // it.
                    player.setVolume(volume, volume);
                }
            });
            volumeAnimator.start();
        } catch (NullPointerException exception) {
            Timber.e(exception);
        }

    }

    @SuppressLint("ObjectAnimatorBinding")
    public final void fadeOutSound() {
        final int duration = 300;
        if (volumeAnimator != null) {
            volumeAnimator.cancel();
        }
        if (player != null && player.isPlaying()) {
            volumeAnimator = ObjectAnimator.ofFloat(player, "volume", volume, 0);
            volumeAnimator.setDuration(duration);
            volumeAnimator.addUpdateListener(new GameVolumeUpdateListener(this));
            volumeAnimator.addListener(new GameVolumeFadeListener(this));
            volumeAnimator.start();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back does not leave the game; it sends the same code as the pause button.
        sendToService(81, DEFAULT_ZERO);
    }

    @Override
    public final CallbackManagerImpl getCallbackManager() {
        return callbackManager;
    }
}
