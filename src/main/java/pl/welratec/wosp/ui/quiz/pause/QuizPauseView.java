/*
 * Pause overlay for the quiz game. It inflates its layout, binds three buttons through ButterKnife
 * and sends every click to onPauseMenuButtonClick, which drives the GameActivity set as its
 * listener. Menu and play take the overlay out of the activity's frame layout and reset views;
 * menu then closes the activity, and play resumes sound. Restart reloads questions instead. The
 * restart button needs a press and release: pressing starts an endless spin of the restart icon,
 * and releasing ends the spin, whose end callback then fires the click. setPauseListener must be
 * called before clicks do more than play the click sound.
 */
package pl.welratec.wosp.ui.quiz.pause;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import sound.SoundManager;

import menu.MenuRouter;

import pl.welratec.wosp.ui.game.GameActivity;
import pl.welratec.wosp.xxiii.R;

public class QuizPauseView extends LinearLayout {

    /**
     * Has no methods; onPauseMenuButtonClick uses any listener set here as a GameActivity.
     */
    public static interface PauseListener{

    }

    @BindView(R.id.activity_game_pause_restart_button)
    public View btRestart;

    @BindView(R.id.iv_pause_restart)
    public View ivRestart;

    /**
     * Turns ivRestart once per second; its end listener turns a released press into a restart
     * click.
     */
    public ObjectAnimator restartAnimator;
    public PauseListener pauseListener;
    /**
     * Set on ACTION_UP and cleared once the end callback has clicked, so a cancelled press stops
     * the spin without restarting.
     */
    public boolean restartPending;

    public QuizPauseView(Context context) {
        super(context);

        inflate(context, R.layout.activity_game_pause, this);
        // Runs the generated binding, which fills btRestart and ivRestart and attaches the click
        // handlers; it has to follow inflate so the ids can be found.
        ButterKnife.bind(this, this);

        View.OnTouchListener onTouchListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true on DOWN keeps the rest of the gesture coming here, so the later
                // UP or CANCEL can stop the spin.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    restartAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    restartAnimator.setRepeatMode(ObjectAnimator.RESTART);
                    restartAnimator.start();
                    btRestart.setSelected(true);

                    return true;
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    btRestart.setSelected(false);
                    // Dropping the repeat count ends the endless spin; when the animator ends, its
                    // callback sees restartPending and clicks.
                    restartAnimator.setRepeatCount(0);
                    restartPending = true;
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    restartAnimator.setRepeatCount(0);
                    btRestart.setSelected(false);
                }

                return false;
            }

        };

        btRestart.setOnTouchListener(onTouchListener);

        restartAnimator = ObjectAnimator.ofFloat(ivRestart, "rotation", 0, 359);
        restartAnimator.setInterpolator(new LinearInterpolator());
        restartAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                if (restartPending) {
                    // performClick runs the bound click listener, which reaches
                    // onPauseMenuButtonClick with the restart button's id.
                    btRestart.performClick();
                    restartPending = false;
                }
            }
        });

        restartAnimator.setDuration(1000);

    }

    @OnClick({
                     R.id.activity_game_pause_menu_button,
                     R.id.activity_game_pause_play_button,
                     R.id.activity_game_pause_restart_button
             })
    public void onPauseMenuButtonClick(View view) {
        // The click sound plays even when no listener is set.
        SoundManager.playClick();

        if (pauseListener != null) {
            switch (view.getId()) {
                case R.id.activity_game_pause_menu_button: {
                    ((GameActivity) pauseListener).analytics.navigator.logEvent("game_pause_exit",
                            MenuRouter.levelKey(((GameActivity) pauseListener).levelType, ((GameActivity) pauseListener).currentQuestion));
                    // The overlay is detached and its reference dropped at most once; a later
                    // click finds it null and skips the removal.
                    if (((GameActivity) pauseListener).pauseView != null) {
                        ((GameActivity) pauseListener).parentFrameLayout.removeView(((GameActivity) pauseListener).pauseView);
                        ((GameActivity) pauseListener).pauseView = null;
                    }
                    ((GameActivity) pauseListener).resetViews();
                    ((GameActivity) pauseListener).finish();
                    break;
                }

                // Same logging and overlay removal as the menu case, but the activity stays open:
                // a service message and a sound fade-in to 0.4 follow.
                case R.id.activity_game_pause_play_button: {
                    ((GameActivity) pauseListener).analytics.navigator.logEvent("game_pause_resume",
                            MenuRouter.levelKey(((GameActivity) pauseListener).levelType, ((GameActivity) pauseListener).currentQuestion));
                    if (((GameActivity) pauseListener).pauseView != null) {
                        ((GameActivity) pauseListener).parentFrameLayout.removeView(((GameActivity) pauseListener).pauseView);
                        ((GameActivity) pauseListener).pauseView = null;
                    }
                    ((GameActivity) pauseListener).resetViews();
                    ((GameActivity) pauseListener).sendToService(14, 0);
                    ((GameActivity) pauseListener).fadeInSound(0.4f);
                    break;
                }

                // Unlike the other two cases, the overlay is left in place; only loadQuestions
                // runs after logging.
                case R.id.activity_game_pause_restart_button: {
                    ((GameActivity) pauseListener).analytics.navigator.logEvent("game_pause_restart",
                            MenuRouter.levelKey(((GameActivity) pauseListener).levelType, ((GameActivity) pauseListener).currentQuestion));
                    ((GameActivity) pauseListener).loadQuestions();
                    break;
                }
            }
        }
    }


    public void setPauseListener(PauseListener pauseListener) {
        this.pauseListener = pauseListener;
    }
}
