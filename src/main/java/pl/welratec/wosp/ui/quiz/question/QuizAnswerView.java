/*
 * Answer tile of a quiz question. It shows either the answer text or a cropped answer picture,
 * slides in from below and reports taps to the hosting GameActivity. bind resets the tile for a
 * new answer and starts the entry animation; the end of that animation attaches the tile's own
 * click listener, so taps during the slide are ignored. A correct tap lifts the tile. Once the
 * three tiles together hold as many correct flags as the question has correct answers, the tiles
 * are locked and the game advances. A wrong tap only sets flags, and hideWrongAnswer later lowers
 * the tile and either dims or masks it.
 */
package pl.welratec.wosp.ui.quiz.question;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;


import sound.SoundManager;

import question.QuizAnswer;
import question.QuizQuestion;

import quiz.ColorFadeInterpolator;
import quiz.EmptyAnimatorEndListener;
import quiz.GradientAnimListener;
import quiz.ImageResetListener;

import pl.welratec.wosp.ui.game.GameActivity;
import pl.welratec.wosp.ui.quiz.QuizAnswerIndex;
import pl.welratec.wosp.xxiii.R;

public class QuizAnswerView extends FrameLayout implements View.OnClickListener {
    /**
     * correct and wrong record this tile's tap since the last bind; isSelected reports either, and
     * onClick counts correct across the three tiles.
     */
    public boolean correct = false;
    public boolean wrong = false;

    public QuizQuestion question;
    public QuizAnswer answer;
    public QuizAnswerIndex index;

    public TextView text;
    public ImageView numberImage;
    public ImageView backgroundImage;
    public FrameLayout maskLayout;

    public Context context;
    public boolean imageOnly;

    public Drawable numberDrawable;
    public Drawable selectedDrawable;

    /**
     * Set when a wrong answer was tapped; consumed by hideWrongAnswer().
     */
    public boolean hideRequested = false;
    /**
     * Colour the fade in hideWrongAnswer starts from, set by bind for either text or picture
     * tiles.
     */
    public int backgroundColor;
    public ObjectAnimator slideAnimator;
    public ObjectAnimator textAnimator;

    public QuizAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.QuizAnswerView);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.quiz_answer_view, this);

        text = (TextView) findViewById(R.id.quiz_answer_view_text);
        numberImage = (ImageView) findViewById(R.id.quiz_answer_view_number_image);
        backgroundImage = (ImageView) findViewById(R.id.quiz_answer_view_background_image);
        maskLayout = (FrameLayout) findViewById(R.id.quiz_answer_view_background_image_mask);


        numberDrawable = ta.getDrawable(R.styleable.QuizAnswerView_answerNumberImage);
        selectedDrawable = ta.getDrawable(R.styleable.QuizAnswerView_answerSelectedImage);

        numberImage.setImageDrawable(numberDrawable);
        ta.recycle();
    }

    private int getBitmapId() {
        // Removes every ".jpg" from the image name and adds the prefix, so "a.jpg" maps to the
        // drawable quiz_answer_a; getIdentifier gives 0 when no such drawable exists.
        String drawableName = "quiz_answer_" + answer.imageName.replace(".jpg", "");
        int imageResource = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());

        return imageResource;
    }

    public void bind(QuizQuestion question, QuizAnswer answer, QuizAnswerIndex index, int delay) {
        this.question = question;
        this.answer = answer;
        this.index = index;
        text.setTranslationY(0);
        numberImage.setImageDrawable(numberDrawable);
        // Places the tile two of its heights below its position, the same offset the entry
        // animator starts from; before the first layout getHeight() is 0 and the tile starts in
        // place.
        setTranslationY(getHeight() * 2);
        setVisibility(VISIBLE);
        // An empty answer text selects the picture path.
        if (answer.text.length() > 0) {
            imageOnly = false;
            text.setVisibility(VISIBLE);
            text.setText(this.answer.text);
            backgroundImage.setImageBitmap(null);
            backgroundImage.setBackground(getResources().getDrawable(R.drawable.bt_answer));
            backgroundColor = getResources().getColor(R.color.quiz_answer_question_background);

        } else {
            imageOnly = true;
            text.setVisibility(INVISIBLE);
            backgroundImage.setBackgroundColor(getResources().getColor(R.color.quiz_answer_color_image_background));
            backgroundColor = getResources().getColor(R.color.quiz_answer_color_image_background);
            Bitmap bm = null;
            Resources res = getResources();

            int testedResource = getBitmapId();

            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inScaled = false;

            // Tries sample sizes 1, 2, 4 and 8, each halving width and height again. The first
            // decode that does not run out of memory ends the loop, and if all four do, bm stays
            // null.
            for (int i = 1; i <= 8; i *= 2) {
                try {
                    bitmapOptions.inSampleSize = i;
                    bm = BitmapFactory.decodeResource(res, testedResource, bitmapOptions);
                    break;
                } catch (OutOfMemoryError ex) {
                    // retry with a larger sample size
                }
            }

            // No drawable of that name: the tile keeps only its image background.
            if (bm == null) {
                backgroundImage.setImageBitmap(null);
            } else {
                int width = bm.getWidth();
                int height = bm.getHeight();

                int newWidth = backgroundImage.getWidth();
                int newHeight = backgroundImage.getHeight();
                int[] region = new int[4];
                Bitmap temp;

                // Scales by the larger of the two ratios so the picture covers the view, then
                // crops the overflow evenly from both sides. For a 100x200 picture in a 300x300
                // view, widthScale 3 beats heightScale 1.5, giving 300x600 and a vertical crop.
                float widthScale = (float) newWidth / width;
                float heightScale = (float) newHeight / height;
                if (widthScale > heightScale) {
                    temp = Bitmap.createScaledBitmap(bm, newWidth, (int) (height * widthScale), true);
                    int calculatedHeight = backgroundImage.getHeight();


                    int tempImageWidth = temp.getWidth();
                    int tempImageHeight = temp.getHeight();

                    region[0] = 0;
                    region[2] = tempImageWidth;

                    // Continuing that example, region[1] becomes 300 and region[3] 300; halving
                    // region[1] below starts the crop at 150, the middle.
                    if (calculatedHeight < tempImageHeight) {
                        region[1] = tempImageHeight - calculatedHeight;
                        region[3] = tempImageHeight - region[1];

                    } else {
                        region[1] = 0;
                        region[3] = tempImageHeight;
                    }

                    // Center image
                    region[1] /= 2;

                } else {
                    // For a 200x100 picture in a 300x300 view the scale is 3, giving 600x300;
                    // widthDifference 300 then yields x 150 and width 300.
                    temp = Bitmap.createScaledBitmap(bm, (int) (width * heightScale), newHeight, true);
                    int calculatedWidth = backgroundImage.getWidth();


                    int tempImageWidth = temp.getWidth();
                    int tempImageHeight = temp.getHeight();

                    region[1] = 0;
                    region[3] = tempImageHeight;

                    if (calculatedWidth < tempImageWidth) {
                        int widthDifference = tempImageWidth - calculatedWidth;
                        region[0] = widthDifference / 2;
                        region[2] = tempImageWidth - widthDifference;

                    } else {
                        region[0] = 0;
                        region[2] = tempImageWidth;
                    }


                }

                // region holds x, y, width and height for createBitmap, in that order.
                backgroundImage.setImageBitmap(Bitmap.createBitmap(temp, region[0], region[1], region[2], region[3]));
            }

        }
        clearAnimation();
        // The entry delay from resources is added to the caller's delay; both resource strings
        // must parse as integers.
        setCreateAnimation(delay + Integer.parseInt(getResources().getString(R.string.quiz_answers_entry_delay)));
        maskLayout.setVisibility(GONE);

        // Flags reset so a reused tile starts untapped; the click listener is attached only when
        // the entry animation ends.
        correct = false;
        wrong = false;
        hideRequested = false;
    }

    @Override
    public void onClick(View v) {
        // Taps before any bind are ignored. Removing the listener lets each tile take only one tap
        // per bind.
        if (index != null) {
            setOnClickListener(null);
            if (question.correctAnswers.contains(index)) {
                correct = true;


                // Lifts the tile 15 dp while its text moves down half that, 7.5 dp, inside the
                // tile.
                float translation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
                float textTranslation = translation / 2;

                textAnimator = ObjectAnimator.ofFloat(text, "translationY", textTranslation);
                textAnimator.setDuration(300);

                slideAnimator = ObjectAnimator.ofFloat(this, "translationY", getTranslationY() - translation);
                slideAnimator.setDuration(600);
                slideAnimator.setStartDelay(80);
                slideAnimator.addListener(new GradientAnimListener(this));
                slideAnimator.setInterpolator(new DecelerateInterpolator());
                slideAnimator.start();
                textAnimator.start();

                SoundManager.play(0);

                // The count includes this tile, marked correct above, and takes the question from
                // the activity rather than this tile's field. With two correct answers, the first
                // correct tap counts 1 and waits; the second counts 2 and advances.
                int correctCount = 0;
                QuizQuestion question = ((GameActivity) context).currentQuestion;
                QuizAnswerView[] answers = new QuizAnswerView[] {
                        ((GameActivity) context).answerAView, ((GameActivity) context).answerBView, ((GameActivity) context).answerCView
                };
                for (QuizAnswerView answer : answers) {
                    if (answer.correct) {
                        correctCount++;
                    }
                }

                // Removing the listeners from every tile and the question image blocks further
                // taps while the game moves on. When nextQuestion returns false, the sound fades
                // out and message 41 goes to the service.
                if (question.correctAnswers.size() == correctCount) {
                    ((GameActivity) context).answerAView.setOnClickListener(null);
                    ((GameActivity) context).answerBView.setOnClickListener(null);
                    ((GameActivity) context).answerCView.setOnClickListener(null);
                    ((GameActivity) context).questionImageView.setOnClickListener(null);

                    boolean advanced = ((GameActivity) context).nextQuestion();
                    if (!advanced) {
                        ((GameActivity) context).fadeOutSound();
                        ((GameActivity) context).sendToService(41, 0);
                    }
                }
            } else {
                // The tile does not move yet; hideRequested waits for hideWrongAnswer.
                wrong = true;
                hideRequested = true;
                ((GameActivity) context).onWrongTap();
            }
        }
    }

    private void setCreateAnimation(int delay) {
        final float ANSWER_DIP_OFFSET = 20;
        // The tile settles 20 dp below its layout position after overshooting, with the
        // interpolator's tension set to 1.3.
        float translation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ANSWER_DIP_OFFSET, getResources().getDisplayMetrics());

        ObjectAnimator createAnimator = ObjectAnimator.ofFloat(this, "translationY", getHeight() * 2, translation);
        createAnimator.setDuration(Integer.parseInt(getResources().getString(R.string.quiz_answer_entry_time)));
        createAnimator.setStartDelay(delay);

        createAnimator.setInterpolator(new OvershootInterpolator(1.3f));
        createAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Redraws the text and picture as the slide begins, after bind changed them while
                // the tile was off screen.
                text.invalidate();
                backgroundImage.invalidate();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Only here does the tile become tappable; onAnimationEnd also runs if the
                // animator is cancelled.
                setOnClickListener(QuizAnswerView.this);
            }

        });
        createAnimator.start();
    }

    public void hideWrongAnswer() {
        // Clearing the flag first makes repeated calls do nothing until the next wrong tap.
        if (hideRequested) {
            hideRequested = false;
            float negativeTranslation = -TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
            float textTranslation = negativeTranslation / 2;

            textAnimator = ObjectAnimator.ofFloat(text, "translationY", textTranslation);

            // Subtracting the negative offset moves the tile 15 dp down, while the text moves 7.5
            // dp up inside it.
            slideAnimator = ObjectAnimator.ofFloat(
                    this, "translationY",

                    getTranslationY() - negativeTranslation

            );
            textAnimator.setDuration(300);
            textAnimator.start();
            slideAnimator.setDuration(300);
            slideAnimator.addListener(new ImageResetListener(this));
            slideAnimator.setInterpolator(new DecelerateInterpolator());
            slideAnimator.start();

            // Picture tiles get the mask layout on top; text tiles fade from backgroundColor to
            // the dark background colour over 500 ms through the colAnim property.
            if (imageOnly) {
                maskLayout.setVisibility(VISIBLE);

            } else {
                // Interpolator
                ObjectAnimator colAnim = ObjectAnimator.ofFloat(this, "colAnim", 0f, 1f);
                colAnim.setDuration(500);

                int apply = getResources().getColor(R.color.background_dark);
                colAnim.setInterpolator(new ColorFadeInterpolator(this, backgroundColor, apply));
                colAnim.addListener(new EmptyAnimatorEndListener());
                colAnim.start();
            }

        }

    }

    @Keep
    public void setColAnim(float colAnim) {
        // Dummy - used by animator
    }

    /**
     * True once the tile has been tapped since the last bind, whether the answer was right or
     * wrong.
     */
    @Override
    public boolean isSelected() {
        return correct || wrong;
    }
}
