/*
 * Replaces the question image. It scales the bitmap to the image view's width, crops it to the
 * view's height around the first area, and animates the crop over the old image. When the
 * animation ends, the crop moves into questionImageView and the caller's listener runs. For select
 * and tap questions, the areas are then rescaled into view pixels and become regions. The image
 * view must be laid out first, because a zero width gives a zero-size scaled bitmap.
 */
package pl.welratec.wosp.ui.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import question.QuizArea;
import question.QuizQuestion;

import pl.welratec.wosp.ui.quiz.QuizQuestionType;
import pl.welratec.wosp.ui.quiz.question.QuizImageView;

import dalvirel.GameAlphaEndListener;

public final class ImageTransitionRunnable implements Runnable {
    public final GameActivity activity;
    public final Bitmap bitmap;
    public final ImageAnimation animation;
    /**
     * This listener may be null, and the end handler checks for that before calling it.
     */
    public final Animator.AnimatorListener listener;

    public ImageTransitionRunnable(
            GameActivity activity,
            Bitmap bitmap,
            ImageAnimation animation,
            AnimatorListenerAdapter listener
    ) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.animation = animation;
        this.listener = listener;
    }

    @Override
    public final void run() {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int viewW = activity.questionImageView.getWidth();
        // Scaling keeps the aspect ratio: a 1280x960 bitmap in a 640 px wide view gives a ratio of
        // 0.5 and a 640x480 scaled bitmap.
        float ratio = (float)viewW / w;
        int viewH = (int)(h * ratio);
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, viewW, viewH, true);
        int scaledHeight = scaled.getHeight();
        int scaledWidth = scaled.getWidth();
        ArrayList<QuizArea> areas = activity.currentQuestion.areas;
        int viewHeight = activity.questionImageView.getHeight();

        // Crop the scaled image to the view height; the kept part lies at the top,
        // the bottom or the middle depending on where the first area is
        int[] viewport = new int[4];
        viewport[0] = 0;
        viewport[2] = scaledWidth;
        // When the scaled image is taller than the view, the offset starts at the bottom crop; for
        // example, 480 in a 360 px view gives an offset of 120 and a height of 360. Otherwise the
        // full height is kept from 0.
        if (viewHeight < scaledHeight) {
            viewport[1] = scaledHeight - viewHeight;
            viewport[3] = viewHeight;
        } else {
            viewport[1] = 0;
            viewport[3] = scaledHeight;
        }
        boolean alignTop = false;
        boolean alignBottom = false;
        // The first area's vertical centre picks the crop: 267 or less keeps the top, above 534
        // keeps the bottom, and anything else halves the offset, so 120 becomes 60. Without areas,
        // the crop is centred.
        if (areas != null) {
            int centerY = areas.get(0).bounds.centerY();
            alignTop = centerY <= 267;
            alignBottom = centerY > 534;
        }
        if (alignTop) {
            viewport[1] = 0;
        } else if (!alignBottom) {
            viewport[1] /= 2;
        }

        // viewport holds x, y, width and height, and the crop is stored on the activity for the
        // end handler.
        activity.backgroundBitmap = Bitmap.createBitmap(scaled, viewport[0], viewport[1], viewport[2], viewport[3]);

        activity.questionForegroundImage.setImageBitmap(activity.backgroundBitmap);
        activity.questionForegroundImage.setTranslationX(activity.getWindowManager().getDefaultDisplay().getWidth()); // screenWidth
        activity.questionForegroundImage.setVisibility(View.VISIBLE);
        ImageAnimation animation = this.animation;
        AnimatorSet animatorSet = new AnimatorSet();

        // The first question is shown without animation
        ImageAnimation animToUse = activity.currentQuestion.index == 0 ? ImageAnimation.NO_ANIMATION : animation;

        switch (animToUse) {
            case NO_ANIMATION: {
                // A zero-length animation moves the image to X 0 at once, so the same end handler
                // still runs.
                ObjectAnimator animator =
                        ObjectAnimator.ofFloat(activity.questionForegroundImage, "X", 0f);
                animator.setDuration(0);
                animatorSet.playTogether(animator);
                break;
            }

            case SLIDE: {
                // After a 300 ms delay, both images move for 800 ms. The new image travels from
                // the view's right edge to 0, and the old one moves to 40% of its width left of 0,
                // for example -256 in a 640 px view.
                activity.questionForegroundImage.setTranslationX(activity.questionImageView.getWidth());
                ObjectAnimator animator1 =
                        ObjectAnimator.ofFloat(activity.questionForegroundImage, "X", 0f).setDuration(800);
                animator1.setStartDelay(300);
                animator1.setInterpolator(new FastOutSlowInInterpolator());

                activity.questionImageView.setTranslationX(0);
                float toX = -0.4f * activity.questionImageView.getWidth();
                ObjectAnimator animator2 =
                        ObjectAnimator.ofFloat(activity.questionImageView, "X", toX).setDuration(800);
                animator2.setInterpolator(new FastOutSlowInInterpolator());
                animator2.setStartDelay(300);

                animatorSet.playTogether(animator1, animator2);
                break;
            }

            case FADE: {
                // The images cross-fade in place: the new one goes from clear to opaque while the
                // old one goes from opaque to clear, both over 600 ms.
                activity.questionForegroundImage.setAlpha(0);
                activity.questionForegroundImage.setTranslationX(0);
                ObjectAnimator animator1 =
                        ObjectAnimator.ofFloat(activity.questionForegroundImage, "alpha", 1f).setDuration(600);

                activity.questionImageView.setTranslationX(0);
                ObjectAnimator animator2 =
                        ObjectAnimator.ofFloat(activity.questionImageView, "alpha", 1f, 0f).setDuration(600);
                animator2.addListener(new GameAlphaEndListener(activity));
                animatorSet.playTogether(animator1, animator2);
                break;
            }
        }

        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // The overlay is hidden once the new bitmap sits in questionImageView with no
                // offset, and this happens before the caller's listener runs.
                activity.questionForegroundImage.setVisibility(View.INVISIBLE);
                activity.questionForegroundImage.setImageDrawable(null);
                activity.questionImageView.setImageBitmap(activity.backgroundBitmap);
                activity.questionImageView.setTranslationX(0f);
                if (null != ImageTransitionRunnable.this.listener) {
                    ImageTransitionRunnable.this.listener.onAnimationEnd(animation);
                }
                QuizImageView imageView = ImageTransitionRunnable.this.activity.questionImageView;
                imageView.taps.clear();
                imageView.invalidate();
                QuizQuestion question = activity.currentQuestion;
                QuizQuestionType type = question.type;
                if (type == QuizQuestionType.SELECT || type == QuizQuestionType.TAP) {
                    // Area coordinates are given for a 1280 px wide image
                    float canvasToWidth = w / 1280.0f;
                    if (question.areas != null) {
                        for (QuizArea area : question.areas) {
                            Rect pixelRect = new Rect();
                            Rect oldRect = area.bounds;
                            pixelRect.left = (int) (oldRect.left * ratio * canvasToWidth);
                            pixelRect.top = (int) (oldRect.top * ratio * canvasToWidth) - viewport[1];
                            pixelRect.right = (int) (oldRect.right * ratio * canvasToWidth);
                            pixelRect.bottom = (int) (oldRect.bottom * ratio * canvasToWidth) - viewport[1];
                            // This overwrites each area's own bounds, so afterwards the areas hold
                            // view coordinates.
                            oldRect.set(pixelRect);
                        }
                        activity.questionImageView.setRegions(activity.currentQuestion.areas);
                    }
                } else {
                    // Other question types show no regions, so regions left from the previous
                    // question are removed.
                    QuizImageView regionsView = activity.questionImageView;
                    regionsView.regions.clear();
                    regionsView.invalidate();
                }
            }
        });

        animatorSet.start();
    }
}
