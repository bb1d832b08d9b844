/*
 * Overlay shown when a life is lost, with one heart per life and a copy line. The constructor does
 * all the work: it fades in the view, the punishment layout and the given image, tips and drops
 * the heart at index, then fades everything out. When the last fade ends, or on a tap, the
 * Handler.Callback gets a null message. Copy lines are picked through a static permutation shared
 * by all instances.
 */
package quiz;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;

import dalvirel.GameAnswerHandler;

import pl.welratec.wosp.ui.game.GameActivity;
import pl.welratec.wosp.xxiii.R;

public final class PunishmentView extends LinearLayout implements View.OnClickListener {

    /**
     * A permutation of indices into the punishment_copy array; it is static, so it outlives
     * instances and is built only while still null.
     */
    public static int[] order;
    public Handler.Callback callback;
    public TextView loseCopyText;

    public PunishmentView(GameActivity activity, int index, int lives, GameAnswerHandler callback,
            ImageView image, FrameLayout punishmentLayout) {
        super(activity);
        this.callback = callback;
        setOnClickListener(this);

        if (order == null) {
            // Starts as the identity order 0 to n-1, where n is the length of the copy array.
            order = new int[getResources().getStringArray(R.array.punishment_copy).length];
            for (int i = 0; i < getResources().getStringArray(R.array.punishment_copy).length; i++) {
                order[i] = i;
            }
        }

        // Reshuffle the punishment copy order (Fisher-Yates) when the first life is lost
        if (index == lives - 1) {
            final int size = order.length;
            Random rnd = new Random();
            // Each step swaps the last unshuffled slot i-1 with a random slot in 0..i-1; for size
            // 3 it swaps slot 2 with one of 0..2, then slot 1 with 0 or 1.
            for (int i = size; i > 1; i--) {
                int a = i - 1;
                int b = rnd.nextInt(i);

                int temp = order[a];
                order[a] = order[b];
                order[b] = temp;
            }
        }

        final LayoutInflater inflater =
                (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //noinspection ConstantConditions
        inflater.inflate(R.layout.activity_game_punishment, this);

        LinearLayout container = (LinearLayout) findViewById(R.id.lifeHeartContainer);
        // The arrays are sized by lives, so index must lie in 0..lives-1 because the heart at
        // index is animated below.
        ImageView[] brokenHeartFrames = new ImageView[lives];
        ImageView[] backgrounds = new ImageView[lives];
        RelativeLayout[] frames = new RelativeLayout[lives];
        RelativeLayout.LayoutParams normal = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 8 dp converted to pixels, used as the width of the spacer added after every heart, the
        // last one included.
        float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

        for (int i = 0; i < lives; i++) {
            brokenHeartFrames[i] = new ImageView(activity);
            backgrounds[i] = new ImageView(activity);
            frames[i] = new RelativeLayout(activity);
            frames[i].setLayoutParams(normal);

            brokenHeartFrames[i].setImageResource(R.drawable.animation_broken_heart_frame_118);
            backgrounds[i].setImageResource(R.drawable.animation_broken_heart_frame_0);
            frames[i].setClipChildren(false);
            frames[i].addView(backgrounds[i]);
            frames[i].addView(brokenHeartFrames[i]);

            // Broken-heart overlays past index are hidden, so those positions show only the
            // frame-0 image.
            if (i > index) {
                brokenHeartFrames[i].setVisibility(INVISIBLE);
            }

            container.addView(frames[i]);

            View view = new View(getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams((int) width, 1));
            container.addView(view);
        }

        loseCopyText = (TextView) findViewById(R.id.activity_game_lose_copy_text_view);
        // When lives - index is 1, the fixed first-punishment line is shown; otherwise
        // order[lives-index-1] picks the entry, so lives 3 with index 0 reads order[2]. The copy
        // array must have more than lives-index-1 entries.
        loseCopyText.setText((
                Math.abs(lives - index) == 1
                        ? getResources().getString(R.string.first_punishment_copy)
                        : getResources().getStringArray(R.array.punishment_copy)[order[lives - index - 1]])
                .toUpperCase());

        // All three views start transparent, so the 500 ms fade-ins run from alpha 0.
        image.setAlpha(0.0F);
        setAlpha(0);
        punishmentLayout.setAlpha(0);
        ObjectAnimator fadeInRoot = ObjectAnimator.ofFloat(this, "alpha", 1).setDuration(500);
        fadeInRoot.setInterpolator(new DecelerateInterpolator());
        fadeInRoot.start();
        ObjectAnimator fadeInLose = ObjectAnimator.ofFloat(punishmentLayout, "alpha", 1).setDuration(500);
        fadeInLose.setInterpolator(new DecelerateInterpolator());
        fadeInLose.start();
        ObjectAnimator fadeInImage = ObjectAnimator.ofFloat(image, "alpha", 1).setDuration(500);
        fadeInImage.setInterpolator(new DecelerateInterpolator());
        fadeInImage.start();

        // The pivot sits at the bottom centre of the drawable, so the rotation swings the heart
        // around its base.
        brokenHeartFrames[index].setPivotX(brokenHeartFrames[index].getDrawable().
                getIntrinsicWidth() / 2);
        brokenHeartFrames[index].setPivotY(brokenHeartFrames[index].getDrawable().
                getIntrinsicHeight());
        // Timeline in ms: fade in from 0 to 500, rotate from 500 to 1500 with overshoot, fall from
        // 1500 to 2250, fade out from 2250 to 2750.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(brokenHeartFrames[index], "rotation", 0, 180);
        rotate.setInterpolator(new OvershootInterpolator());
        rotate.setStartDelay(500);
        rotate.setDuration(1000).start();
        ObjectAnimator fall = ObjectAnimator.ofFloat(brokenHeartFrames[index], "translationY",
                image.getWidth()).setDuration(750);
        fall.setInterpolator(new AccelerateInterpolator());
        fall.setStartDelay(1500);
        fall.start();

        ObjectAnimator fadeOutRoot = ObjectAnimator.ofFloat(this, "alpha", 0)
                .setDuration(500);
        fadeOutRoot.setStartDelay(2250);
        fadeOutRoot.setInterpolator(new AccelerateInterpolator());
        fadeOutRoot.start();
        ObjectAnimator fadeOutLose = ObjectAnimator.ofFloat(punishmentLayout, "alpha", 0)
                .setDuration(500);
        fadeOutLose.setStartDelay(2250);
        fadeOutLose.setInterpolator(new AccelerateInterpolator());
        fadeOutLose.start();
        ObjectAnimator fadeOutImage = ObjectAnimator.ofFloat(image, "alpha", 0).setDuration(500);
        fadeOutImage.setStartDelay(2250);
        fadeOutImage.setInterpolator(new AccelerateInterpolator());
        // Only the image fade-out carries the end listener, so the callback fires once the whole
        // sequence has finished.
        fadeOutImage.addListener(new PunishmentEndListener(PunishmentView.this));
        fadeOutImage.start();
    }

    @Override
    public final void onClick(View v) {
        // A tap sends the same null message at once, without waiting for the animations.
        callback.handleMessage(null);
    }
}
