/*
 * Shows the animated screen that follows a lost quiz level and handles its restart, menu and share
 * buttons. The constructor inflates the layout, binds views, hides the ghost, dots and texts, and
 * picks the labels and share visibility for the level. The first measure pass records the view
 * size, plays the failure sound and chains four animators: the crowns drop, tilt apart, a ghost
 * flies along a path while the crowns fade, then the texts and dots fade in. Because the animators
 * read the measured width and height, they can only be built after onMeasure has stored them.
 */
package pl.welratec.wosp.ui.quiz.lose;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import sound.SoundCompletionListener;
import sound.SoundManager;

import game.share.LoseShareView;

import pl.welratec.wosp.ui.game.GameActivity;
import pl.welratec.wosp.ui.quiz.QuizLevelType;
import pl.welratec.wosp.xxiii.R;

import path.PathEvaluator;
import path.PathPoint;

public class QuizLoseView extends FrameLayout implements View.OnClickListener {
    @BindView(R.id.quiz_lose_crown_container)
    public View crownContainer;

    @BindViews({R.id.quiz_lose_left_crown, R.id.quiz_lose_right_crown})
    public List<ImageView> crowns;
    @BindView(R.id.quiz_lose_ghost)
    public ImageView ghost;
    @BindView(R.id.quiz_lose_dots)
    public ImageView dots;
    @BindView(R.id.activity_game_lose_copy_text_view)
    public TextView copyText;
    @BindView(R.id.activity_game_lose_restart_text_view)
    public TextView restartButtonText;
    @BindView(R.id.activity_game_lose_menu_text_view)
    public TextView menuButtonText;
    @BindView(R.id.activity_game_lose_share_text_view)
    public TextView shareButtonText;

    public AnimatorSet animatorSet;
    public float height;
    public float width;

    public QuizLoseView(GameActivity context, QuizLevelType levelType) {
        super(context);
        inflate(context, R.layout.activity_game_lose, this);
        ButterKnife.bind(this, this);
        // Pivoting each crown at its bottom centre makes the later break rotation tip it outward
        // from its base rather than spin it about its middle.
        crowns.get(0).setPivotX(crowns.get(0).getDrawable().getIntrinsicWidth() / 2);
        crowns.get(0).setPivotY(crowns.get(0).getDrawable().getIntrinsicHeight());
        crowns.get(1).setPivotX(crowns.get(1).getDrawable().getIntrinsicWidth() / 2);
        crowns.get(1).setPivotY(crowns.get(1).getDrawable().getIntrinsicHeight());
        // The ghost starts at zero scale and the dots and texts start fully transparent, so the
        // animation chain can grow and fade them in.
        ghost.setScaleX(0);
        ghost.setScaleY(0);
        dots.setAlpha(0);
        restartButtonText.setOnClickListener(this);
        menuButtonText.setOnClickListener(this);
        shareButtonText.setOnClickListener(this);

        setTextAlpha(0);

        setTextLabels(levelType);
        setShareButtonVisible(levelType);
    }

    /**
     * Moves the ghost from the horizontal centre, half a crown height above the lower edge, along
     * a path whose second point is built from three coordinate pairs scaled from the view size;
     * the animator hands each interpolated point to setGhostLoc through the property name
     * ghostLoc.
     */
    private Animator getGhostAnimator() {
        float startX = width / 2;
        float startY = height - crowns.get(0).getDrawable().getIntrinsicHeight() / 2;
        ArrayList<PathPoint> path = new ArrayList<>();
        path.add(new PathPoint(startX, startY));
        path.add(new PathPoint(width * 4 / 5, height * 2 / 3,
                width / 5, height /  3,
                width / 2, ghost.getDrawable().getIntrinsicHeight()));

        ObjectAnimator animator = ObjectAnimator.ofObject(this, "ghostLoc",
                new PathEvaluator(), path.toArray());
        animator.setDuration(1500);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                // The same fraction drives the ghost scale, so it grows from nothing to full size
                // over the 1500 ms.
                float value = animation.getAnimatedFraction();
                ghost.setScaleX(value);
                ghost.setScaleY(value);
                // In the last 30 percent the crowns fade linearly: fraction 0.85 gives alpha 1 -
                // 0.15/0.3 = 0.5, and fraction 1 gives 0; the clamp keeps alpha from going below
                // zero.
                if (value > 0.7f) {
                    float a = 1 - (value - 0.7f) / 0.3f;
                    if (a < 0) {
                        a = 0;
                    }
                    crowns.get(0).setAlpha(a);
                    crowns.get(1).setAlpha(a);
                }
            }
        });
        return animator;
    }

    /**
     * Share is offered only on levels 5 to 9 and only while the quizIsShareForHp preference is
     * unset or false; otherwise the divider and the share button are removed and the restart
     * button is resized to wrap its content.
     */
    private void setShareButtonVisible(QuizLevelType levelType) {
        boolean isLevelAdvanced = levelType.isAdvanced();
        if (isLevelAdvanced && !getContext().getSharedPreferences("pl.welratec.wosp", Context.MODE_PRIVATE).getBoolean("quizIsShareForHp", false)) {
            shareButtonText.setVisibility(VISIBLE);
        } else {
            findViewById(R.id.quiz_lose_divider).setVisibility(GONE);
            restartButtonText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT));
            shareButtonText.setVisibility(GONE);
        }
    }

    @Override
    public final void onClick(View v) {
        // The click sound plays for every button, but the actions run only when the hosting
        // context is a GameActivity.
        SoundManager.playClick();
        if (getContext() instanceof GameActivity) {
            if (v == restartButtonText) {
                GameActivity activity = (GameActivity) getContext();
                // The view removed is whichever lose view the activity holds, and that reference
                // is cleared before the questions are reloaded.
                QuizLoseView loseView = activity.loseView;
                if (loseView != null) {
                    activity.parentFrameLayout.removeView(loseView);
                    activity.loseView = null;
                }
                activity.loadQuestions();

            } else if (v == menuButtonText) {
                ((GameActivity) getContext()).finish();

            } else if (v == shareButtonText) {
                // The share view is stored on the activity as well as added to its parent layout.
                GameActivity activity = (GameActivity) getContext();
                LoseShareView shareView = new LoseShareView(activity);
                activity.shareView = shareView;
                activity.parentFrameLayout.addView(shareView);
                activity.sendToService(17, 712);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Size is stored on every pass, but only the first pass uses it to build the animators, so
        // later resizes do not change the running paths.
        height = MeasureSpec.getSize(heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        // The lose animation and sound run only once, on the first measure pass
        if (animatorSet == null) {
            // MediaPlayer.create returns an already prepared player, so start can follow
            // immediately.
            MediaPlayer sound = MediaPlayer.create(getContext(), R.raw.sound_level_failed);
            sound.setOnCompletionListener(new SoundCompletionListener());
            sound.setVolume(1, 1);
            sound.start();
            animatorSet = new AnimatorSet();
            // Played one after another: drop 400 ms, break 250 ms, ghost 1500 ms and fade-in 250
            // ms, 2400 ms in total.
            animatorSet.playSequentially(getCrownDownAnimator(), getCrownBreakAnimator(), getGhostAnimator(), getViewsAnimator());
            animatorSet.start();
        }
    }

    /**
     * Static entry used by the fade-in animator's listener to set the alpha of all four texts at
     * once.
     */
    public static void applyTextAlpha(QuizLoseView instance, float alpha) {
        instance.setTextAlpha(alpha);
    }

    private Animator getCrownBreakAnimator() {
        // The left crown turns to -45 degrees and the right to +45 about the bottom-centre pivots,
        // easing out; at value 0.5 they stand at -22.5 and 22.5.
        float angle = 45;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(250);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                crowns.get(0).setRotation(-angle * value);
                crowns.get(1).setRotation(angle * value);
            }
        });
        return valueAnimator;
    }

    private Animator getCrownDownAnimator() {
        // Slides the crown container down by the view height less one crown height, accelerating;
        // on a 1000 px tall view with 200 px crowns it moves 800 px.
        float stopY = height - crowns.get(0).getDrawable().getIntrinsicHeight();
        ObjectAnimator animator = ObjectAnimator.ofFloat(crownContainer, "translationY", 0, stopY);
        animator.setDuration(400);
        animator.setInterpolator(new AccelerateInterpolator());
        return animator;
    }

    private Animator getViewsAnimator() {
        // Fades the four texts and the dots together from 0 to 1 over 250 ms, ending the sequence.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                applyTextAlpha(QuizLoseView.this, (float) animation.getAnimatedValue());
                dots.setAlpha((float) animation.getAnimatedValue());
            }
        });
        return animator;
   }

    private void setTextAlpha(float alpha) {
        copyText.setAlpha(alpha);
        restartButtonText.setAlpha(alpha);
        menuButtonText.setAlpha(alpha);
        shareButtonText.setAlpha(alpha);
    }

    /**
     * Each of the nine levels has its own title, next and stop strings; the share button keeps its
     * layout text.
     */
    private void setTextLabels(QuizLevelType levelType) {
        switch (levelType) {
            case LEVEL_1:
                copyText.setText(R.string.level_1_lose_title);
                restartButtonText.setText(R.string.level_1_lose_next_button);
                menuButtonText.setText(R.string.level_1_lose_stop_button);
                break;
            case LEVEL_2:
                copyText.setText(R.string.level_2_lose_title);
                restartButtonText.setText(R.string.level_2_lose_next_button);
                menuButtonText.setText(R.string.level_2_lose_stop_button);
                break;
            case LEVEL_3:
                copyText.setText(R.string.level_3_lose_title);
                restartButtonText.setText(R.string.level_3_lose_next_button);
                menuButtonText.setText(R.string.level_3_lose_stop_button);
                break;
            case LEVEL_4:
                copyText.setText(R.string.level_4_lose_title);
                restartButtonText.setText(R.string.level_4_lose_next_button);
                menuButtonText.setText(R.string.level_4_lose_stop_button);
                break;
            case LEVEL_5:
                copyText.setText(R.string.level_5_lose_title);
                restartButtonText.setText(R.string.level_5_lose_next_button);
                menuButtonText.setText(R.string.level_5_lose_stop_button);
                break;
            case LEVEL_6:
                copyText.setText(R.string.level_6_lose_title);
                restartButtonText.setText(R.string.level_6_lose_next_button);
                menuButtonText.setText(R.string.level_6_lose_stop_button);
                break;
            case LEVEL_7:
                copyText.setText(R.string.level_7_lose_title);
                restartButtonText.setText(R.string.level_7_lose_next_button);
                menuButtonText.setText(R.string.level_7_lose_stop_button);
                break;
            case LEVEL_8:
                copyText.setText(R.string.level_8_lose_title);
                restartButtonText.setText(R.string.level_8_lose_next_button);
                menuButtonText.setText(R.string.level_8_lose_stop_button);
                break;
            case LEVEL_9:
                copyText.setText(R.string.level_9_lose_title);
                restartButtonText.setText(R.string.level_9_lose_next_button);
                menuButtonText.setText(R.string.level_9_lose_stop_button);
                break;
        }
    }

    /**
     * Keep stops the setter from being removed by code shrinking, since ObjectAnimator finds it
     * only by reflection through the ghostLoc name.
     */
    @Keep
    public void setGhostLoc(PathPoint newLoc) {
        // Subtracting half the drawable size centres the ghost image on the path point instead of
        // placing its top-left corner there.
        float x = newLoc.x - ghost.getDrawable().getIntrinsicWidth() / 2;
        float y = newLoc.y - ghost.getDrawable().getIntrinsicHeight() / 2;

        ghost.setX(x);
        ghost.setY(y);
    }
}
