/*
 * Draws a quiz level's crown with a stage marker that grows in on top of it. setStage picks both
 * drawables, and onMeasure sizes the view and converts the marker's centre to pixels.
 * createScaleAnimator builds an animation from 0 to a per-level size. onDraw paints the crown at
 * full size, then the marker scaled by the scale field about its centre, so at scale 0 only the
 * crown shows.
 */
package pl.welratec.wosp.ui.quiz.win;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import app.ui.levelfinished.CrownAnimationUpdater;

import pl.welratec.wosp.ui.quiz.QuizLevelType;
import pl.welratec.wosp.xxiii.R;

public class CrownWinView extends View {

    /**
     * Indexed by QuizLevelType.getIndex(); the first two entries name the same image, so those two
     * indexes share one crown.
     */
    public static final int[] crownDrawableIds = new int[] {
        R.drawable.quiz_crown_level_1_2,
        R.drawable.quiz_crown_level_1_2,
        R.drawable.quiz_crown_level_3,
        R.drawable.quiz_crown_level_4,
        R.drawable.quiz_crown_level_5,
        R.drawable.quiz_crown_level_6,
        R.drawable.quiz_crown_level_7,
        R.drawable.quiz_crown_level_8,
        R.drawable.quiz_crown_level_9
    };

    public Drawable stageDrawable;
    public Drawable crownDrawable;
    public QuizLevelType level;

    public float centerX;
    public float centerY;
    /**
     * onDraw reads this as the marker's scale factor; it starts at 0, so the marker has zero size
     * until the field is raised.
     */
    public float scale = 0;

    public CrownWinView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.centerX = 0;
        this.centerY = 0;
    }

    public void setStage(QuizLevelType level) {
        this.level = level;
        // Both drawables must be set before a measure pass, since onMeasure only sizes the view
        // and places the marker when crownDrawable is non-null.
        this.crownDrawable = getResources().getDrawable(crownDrawableIds[level.getIndex()]);
        this.stageDrawable = getResources().getDrawable(level == QuizLevelType.LEVEL_9 ? R.drawable.quiz_crown_stage_final : R.drawable.quiz_crown_stage);
    }

    /**
     * Target marker size for the scale animation: 1.0 for LEVEL_5, 1.2 for LEVEL_9, 0.8 for any
     * other level, a null level included.
     */
    private float getItemScale() {
        if (level == QuizLevelType.LEVEL_5) {
            return 1.0f;
        }
        return level == QuizLevelType.LEVEL_9 ? 1.2f : 0.8f;
    }

    public final ValueAnimator createScaleAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, getItemScale());
        animator.setStartDelay(100);
        animator.setDuration(300);
        // Tension 1.5 lets the value run past the target and settle back, so the marker briefly
        // pops larger than its final size.
        animator.setInterpolator(new OvershootInterpolator(1.5f));
        animator.addUpdateListener(new CrownAnimationUpdater(this));

        return animator;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (crownDrawable != null) {
            // Leaves one marker width of room on each side of the crown, so a marker centred near
            // the crown's edge can reach past it without being clipped; onDraw offsets the crown
            // by the same width.
            int width =  crownDrawable.getIntrinsicWidth() + stageDrawable.getIntrinsicWidth() * 2;
            int height = crownDrawable.getIntrinsicHeight();

            setMeasuredDimension(width, height);

            // Position of the stage marker on the crown, in dp
            switch (level.ordinal()) {
                case 1:
                    centerX = 6;
                    centerY = 55;
                    break;
                case 2:
                    centerX = 22;
                    centerY = 40;
                    break;
                case 3:
                    centerX = 42;
                    centerY = 23;
                    break;
                case 4:
                    centerX = 72;
                    centerY = 10;
                    break;
                case 5:
                    centerX = 102;
                    centerY = 23;
                    break;
                case 6:
                    centerX = 124;
                    centerY = 40;
                    break;
                case 7:
                    centerX = 139;
                    centerY = 56;
                    break;
                case 8:
                    centerX = 72;
                    centerY = 62;
                    break;
                default:
                    break;
            }

            float density = getContext().getResources().getDisplayMetrics().density;
            centerX *= density;
            centerY *= density;
            // Converts the dp point to pixels, then shifts it right by one marker width because
            // the crown is drawn from that offset. For example, case 3 at density 2 with a 40 px
            // marker gives centerX 42 × 2 + 40 = 124 and centerY 23 × 2 = 46.
            centerX += stageDrawable.getIntrinsicWidth();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // If setStage was never called, the first crown image and the shared marker are used.
        if (crownDrawable == null) {
            crownDrawable = getResources().getDrawable(crownDrawableIds[0]);
            stageDrawable = getResources().getDrawable(R.drawable.quiz_crown_stage);
        }

        // The crown fills its intrinsic size, starting one marker width from the left edge to
        // match the padding added in onMeasure.
        crownDrawable.setBounds(
                (int) stageDrawable.getIntrinsicWidth(),
                (int) 0,
                (int) (stageDrawable.getIntrinsicWidth() + crownDrawable.getIntrinsicWidth()),
                (int) (crownDrawable.getIntrinsicHeight())
        );

        crownDrawable.draw(canvas);

        // save and restore confine the scale to the marker, so the crown and anything drawn later
        // are not scaled.
        canvas.save();

        // Pivoting on the marker's centre makes it grow outward from that point rather than from
        // the canvas origin.
        canvas.scale(scale, scale, centerX, centerY);

        if (level != QuizLevelType.LEVEL_1) {
            float x = centerX - stageDrawable.getIntrinsicWidth() / 2;
            // Top-left corner that centres the marker on (centerX, centerY); the halving is
            // integer division done before the float subtraction, so a width of 41 gives an offset
            // of 20.
            float y = centerY - stageDrawable.getIntrinsicHeight() / 2;

            stageDrawable.setBounds((int) x, (int) y, (int) (x + stageDrawable.getIntrinsicWidth()), (int) (y + stageDrawable.getIntrinsicHeight()));
            stageDrawable.draw(canvas);
        }

        canvas.restore();
    }
}
