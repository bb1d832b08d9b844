/*
 * Builds the screen shown after a quiz level is won. It sets the level's title and button text,
 * starts the crown, text and button at alpha 0, and plays a completion sound. The animation
 * listeners in this package reveal these public views. A button click either loads the next
 * level's questions or, after the last level, records completion once and opens the share view.
 */
package app.ui.levelfinished;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import game.GameCompletedEvent;

import pl.welratec.wosp.ui.dialog.SadAlertDialog;
import pl.welratec.wosp.ui.game.GameActivity;
import pl.welratec.wosp.ui.quiz.QuizLevelType;
import pl.welratec.wosp.ui.quiz.win.CrownWinView;
import pl.welratec.wosp.xxiii.R;

import game.share.WinShareView;

import sound.SoundCompletionListener;
import sound.SoundManager;

public final class LevelFinishedView extends LinearLayout implements View.OnClickListener {

    /**
     * This is the layout whose constraints FinishedEndAnimatorListener swaps for those of the end
     * layout.
     */
    public final ConstraintLayout container;
    public final TextView nextButton;

    public final TextView copyTextView;
    /**
     * The crown stays hidden until AlphaStartListener shows it. CrownAnimationUpdater or
     * ScaleUpdateListener drives its size.
     */
    public final CrownWinView crownView;

    /**
     * The layout is inflated into this view before any findViewById call, so the fields resolve
     * against its children.
     */
    public LevelFinishedView(GameActivity context, QuizLevelType level) {
        super(context);
        inflate(context, R.layout.view_quiz_level_finished_start, this);

        ButterKnife.bind(this, this);
        container = findViewById(R.id.quiz_level_finished_constraint_layout);

        crownView = findViewById(R.id.quiz_win_crown);
        copyTextView = findViewById(R.id.activity_game_win_copy_text_view);
        nextButton = findViewById(R.id.activity_game_win_next_text_view);

        // A level with no case here leaves both views with the layout's own text, and a null level
        // throws NullPointerException at the switch.
        switch (level) {
            case LEVEL_1:
                copyTextView.setText(pl.welratec.wosp.xxiii.R.string.level_1_win_title);
                nextButton.setText(pl.welratec.wosp.xxiii.R.string.level_1_win_button_next);
                break;
            case LEVEL_2:
                copyTextView.setText(pl.welratec.wosp.xxiii.R.string.level_2_win_title);
                nextButton.setText(pl.welratec.wosp.xxiii.R.string.level_2_win_button_next);
                break;
            case LEVEL_3:
                copyTextView.setText(pl.welratec.wosp.xxiii.R.string.level_3_win_title);
                nextButton.setText(pl.welratec.wosp.xxiii.R.string.level_3_win_button_next);
                break;
            case LEVEL_4:
                copyTextView.setText(pl.welratec.wosp.xxiii.R.string.level_4_win_title);
                nextButton.setText(pl.welratec.wosp.xxiii.R.string.level_4_win_button_next);
                break;
            case LEVEL_5:
                copyTextView.setText(pl.welratec.wosp.xxiii.R.string.level_5_win_title);
                nextButton.setText(pl.welratec.wosp.xxiii.R.string.level_5_win_button_next);
                break;
            case LEVEL_6:
                copyTextView.setText(pl.welratec.wosp.xxiii.R.string.level_6_win_title);
                nextButton.setText(pl.welratec.wosp.xxiii.R.string.level_6_win_button_next);
                break;
            case LEVEL_7:
                copyTextView.setText(pl.welratec.wosp.xxiii.R.string.level_7_win_title);
                nextButton.setText(pl.welratec.wosp.xxiii.R.string.level_7_win_button_next);
                break;
            case LEVEL_8:
                copyTextView.setText(pl.welratec.wosp.xxiii.R.string.level_8_win_title);
                nextButton.setText(pl.welratec.wosp.xxiii.R.string.level_8_win_button_next);
                break;
            case LEVEL_9:
                copyTextView.setText(pl.welratec.wosp.xxiii.R.string.level_9_win_title);
                nextButton.setText(pl.welratec.wosp.xxiii.R.string.level_9_win_button_next);
                break;
        }

        // A zero alpha hides the button but does not disable it, so it can take clicks before the
        // fade shows it.
        nextButton.setAlpha(0.0F);
        nextButton.setOnClickListener(this);

        copyTextView.setAlpha(0.0F);
        crownView.setAlpha(0.0F);
        crownView.setStage(level);

        // The last level gets its own completion sound, and playback starts during construction,
        // before any animation runs.
        boolean isLastLevel = level == QuizLevelType.LEVEL_9;

        MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), isLastLevel ? pl.welratec.wosp.xxiii.R.raw.sound_level_complete_fin : pl.welratec.wosp.xxiii.R.raw.sound_level_complete);
        mediaPlayer.setOnCompletionListener(new SoundCompletionListener());
        mediaPlayer.setVolume(1.0F, 1.0F);
        mediaPlayer.start();
    }

    @Override
    public void onClick(View v) {
        SoundManager.playClick();
        if (!(getContext() instanceof GameActivity)) {
            return;
        }

        GameActivity gameActivity = (GameActivity) getContext();
        // The activity's current level-complete view is removed, if there is one. Clearing the
        // reference stops a second removal.
        if (gameActivity.levelCompleteView != null) {
            gameActivity.parentFrameLayout.removeView(gameActivity.levelCompleteView);
            gameActivity.levelCompleteView = null;
        }

        // The branch uses the activity's current level, not the level given to the constructor.
        if ((gameActivity.levelType == QuizLevelType.LEVEL_9)) {

            // The saved flag makes the analytics event and GameCompletedEvent fire only on the
            // first finish. App.onCreate clears the flag when the saved stage falls below LEVEL_9,
            // so they can fire again.
            if (!gameActivity.getSharedPreferences("pl.welratec.wosp", 0).getBoolean("hasFinishedGame", false)) {
                gameActivity.getSharedPreferences("pl.welratec.wosp", 0).edit().putBoolean("hasFinishedGame", true).apply();
                gameActivity.analytics.navigator.logEvent("game_all_completed");
                gameActivity.lifeController.bus.post(new GameCompletedEvent());
            }

            ConnectivityManager connectivityManager = (ConnectivityManager) gameActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The device counts as connected only with a non-null ConnectivityManager and an
            // active network that is both available and connected. getActiveNetworkInfo is called
            // again for each check.
            boolean isConnected = connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected();

            if (isConnected) {
                // When online, the share view is added after 2000 ms through a Handler on the
                // current thread's looper.
                new Handler().postDelayed(() -> {
                    WinShareView winShareView = new WinShareView(gameActivity);
                    gameActivity.parentFrameLayout.addView(winShareView);
                }, 2000L);
            } else {
                // When offline, the dialog appears and the share view is added at once, with no
                // delay.
                SadAlertDialog sadDialog = SadAlertDialog.newInstance("Psst, już znasz mój słaby punkt\n" +
                        "Bez Internetu nie działam");
                sadDialog.show(gameActivity.getSupportFragmentManager(), "sad");

                if (gameActivity.levelCompleteView != null) {
                    gameActivity.parentFrameLayout.removeView(gameActivity.levelCompleteView);
                    gameActivity.levelCompleteView = null;
                }

                WinShareView winShareView = new WinShareView(gameActivity);
                gameActivity.parentFrameLayout.addView(winShareView);
            }
        } else {


            // If there is no next level, levelType stays the same and loadQuestions reloads that
            // level.
            if (gameActivity.levelType.hasNext()) {
                gameActivity.levelType = gameActivity.levelType.getNext();
            }
            gameActivity.loadQuestions();
        }
    }

}
