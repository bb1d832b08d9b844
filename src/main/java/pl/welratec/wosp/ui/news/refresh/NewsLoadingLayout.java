/*
 * Draws a pull-to-refresh header with two eye images and a text label that follow the pull
 * gesture. As the user pulls, onPull scales the eyes and shows the pull label, and
 * releaseToRefresh switches to the release label. startRefreshing clears the label and, after a
 * 200 ms delay on a background thread, sends a message whose handler switches the eye images and
 * spins them endlessly. reset removes a pending message, restores the eye images and ends the
 * endless repeat, while hide and show toggle the inner frame.
 */
package pl.welratec.wosp.ui.news.refresh;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import pl.welratec.wosp.feature.design.pull2refresh.PullToRefreshBase;
import pl.welratec.wosp.xxiii.R;

import loading.LoadingLayout;

import timber.log.Timber;

public class NewsLoadingLayout extends LoadingLayout {

    @BindView(R.id.iv_left_eye)

    public ImageView leftEye;

    @BindView(R.id.iv_right_eye)

    public ImageView rightEye;

    public TextView copyLabel;

    /**
     * One animator is reused for every refresh; its value runs from 0 to 359 degrees.
     */
    public ValueAnimator eyeAnimator = ValueAnimator.ofFloat(0, 359);

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public final void handleMessage(Message msg) {

            super.handleMessage(msg);

            copyLabel.setText(R.string.pull_to_refresh_refreshing_label);

            leftEye.setImageResource(R.drawable.news_eye_refreshing);
            rightEye.setImageResource(R.drawable.news_eye_refreshing);

            eyeAnimator.setDuration(500);
            eyeAnimator.setRepeatCount(ValueAnimator.INFINITE);
            eyeAnimator.setRepeatMode(ValueAnimator.RESTART);
            eyeAnimator.setInterpolator(new LinearInterpolator());
            // Old listeners are dropped before adding one, so repeated refreshes do not stack
            // update listeners on the shared animator.
            eyeAnimator.removeAllListeners();
            eyeAnimator.removeAllUpdateListeners();
            eyeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public final void onAnimationUpdate(ValueAnimator animation) {

                    float rotationAngle = (float) animation.getAnimatedValue();

                    leftEye.setRotation(rotationAngle);
                    // The right eye turns by the negated angle, so the two eyes spin in opposite
                    // directions, one full turn every 500 ms.
                    rightEye.setRotation(-rotationAngle);
                }
            });
            eyeAnimator.start();
        }
    };

    public NewsLoadingLayout(Context context, PullToRefreshBase.Mode mode, TypedArray attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_news, this);

        setBackgroundColor(getResources().getColor(R.color.info_wosp));

        // Binds the two eye fields from the inflated header; copyLabel and innerLayout are looked
        // up by hand below.
        ButterKnife.bind(this, this);

        innerLayout = (FrameLayout) findViewById(R.id.pull_to_refresh_frame_layout_inner);
        copyLabel = (TextView) innerLayout.findViewById(R.id.pull_to_refresh_copy);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) innerLayout.getLayoutParams();
        // Pins the inner frame to the edge nearest the list. When pulling from the end it sits at
        // the top (vertical) or start (horizontal); otherwise it sits at the bottom or end.
        // scrollDirection is read as the base class left it.
        if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {

            lp.gravity = scrollDirection == PullToRefreshBase.Orientation.VERTICAL ? Gravity.TOP : Gravity.START;

        } else {

            lp.gravity = scrollDirection == PullToRefreshBase.Orientation.VERTICAL ? Gravity.BOTTOM : Gravity.END;
        }

        // Starts from the idle eye images.
        reset();
    }

    @Override
    public final void hide() {

        // Only VISIBLE and INVISIBLE are toggled; a frame set to GONE is left as it is by both
        // hide and show.
        if (innerLayout.getVisibility() == View.VISIBLE) {

            innerLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void reset() {

        // A refresh that ends within the start delay leaves no message to start the eyes later.
        handler.removeMessages(1);

        leftEye.setImageResource(R.drawable.news_eye);
        rightEye.setImageResource(R.drawable.news_eye);

        // Replaces the infinite repeat count set for refreshing, so the spin does not keep
        // repeating.
        eyeAnimator.setRepeatCount(0);
    }

    @Override
    public final void show() {

        if (View.INVISIBLE == innerLayout.getVisibility()) {

            innerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The label setters inherited from LoadingLayout are ignored; the label text comes only from
     * onPull, releaseToRefresh, startRefreshing and the handler.
     */
    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        // Nothing
    }

    @Override
    public void setLoadingDrawable(Drawable imageDrawable) {
        // Nothing
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        // Nothing
    }

    public final void onPull(float scaleOfLayout) {

        setAnimation(scaleOfLayout);

        // Below a scale of 1 the pull label is shown. At 1 or more the label is left unchanged,
        // for example keeping the release label set by releaseToRefresh.
        if (scaleOfLayout < 1) {

            copyLabel.setText(R.string.pull_to_refresh_pull_label);
        }
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        // Nothing
    }

    public final void startRefreshing() {

        copyLabel.setText(null);

        new Thread(new Runnable() {

            @Override
            public final void run() {

                try {

                    // The 200 ms wait happens off the main thread. If the thread is interrupted,
                    // the error is logged and no message is sent, so the eyes do not start
                    // spinning.
                    Thread.sleep(200);
                    handler.sendEmptyMessage(1);

                } catch (InterruptedException e) {

                    Timber.e(e);
                }
            }
        }).start();
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        // Nothing
    }

    public final void releaseToRefresh() {

        copyLabel.setText(R.string.pull_to_refresh_release_label);
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        // Nothing
    }

    private void setAnimation(float scaleOfLayout) {

        // Eye scale grows by a fifth of the pull scale and is capped at 1.6, which is reached at a
        // pull scale of 3. A scale of 0.5 gives 1.1; a scale of 4 would give 1.8 and is cut to
        // 1.6.
        float z = 1 + scaleOfLayout * 0.2f;
        if (z > 1.6f) {

            z = 1.6f;
        }

        leftEye.setScaleX(z);
        leftEye.setScaleY(z);

        rightEye.setScaleX(z);
        rightEye.setScaleY(z);
    }
}
