/*
 * Shows one SMS donation variant from the SmsConfig in its arguments and turns a press on the send
 * button into an SMS compose intent. The touch listener starts looping rotation and pulse
 * animations on press. On any release, cancel or drag-out it sets their repeat count to zero so
 * they finish the current cycle. A release without a drag-out first attaches a one-shot end
 * listener to the rotation, so the date-window check and the send run only when that cycle ends.
 * Analytics are built from the host activity's component in onActivityCreated and used on resume
 * and on send; onDestroyView detaches all animator listeners and view bindings.
 */
package pl.welratec.wosp.ui.help.sms;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Telephony;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import anim.PulseUpdateListener;
import anim.RotationUpdateListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.Calendar;
import java.util.Date;

import sound.SoundManager;

import menu.MenuRouter;

import app.di.NotificationHelperFactory;

import pl.welratec.wosp.ui.dialog.SadAlertDialog;
import pl.welratec.wosp.xxiii.R;

import util.DimensionUtils;

public class SmsFragment extends Fragment {

    public static final int defaultInt = 0;
    public View rootView;
    public Unbinder unbinder;

    /**
     * Created in onCreateView; the touch listener assumes both exist, so it works only once the
     * view has been built.
     */
    public ValueAnimator rotateAnimator, pulseAnimator;
    public MenuRouter analytics;
    public SmsConfig config;

    @BindView(R.id.bt_send_sms)
    public View btSendSms;

    @BindView(R.id.help_more_inner_circle)
    public View innerCircle;

    @BindView(R.id.help_more_inner_circle_small)
    public View innerSmallCircle;

    @BindView(R.id.help_more_outer_circle_blue)
    public View outerBlueCircle;

    @BindView(R.id.help_more_outer_circle_red)
    public ImageView outerButtonCircle;

    @BindView(R.id.tv_help_header)
    public TextView header;

    @BindView(R.id.tv_help_cost)
    public TextView smsCost;

    @BindView(R.id.tv_help_time)
    public TextView timeSpan;

    @BindView(R.id.iv_send_sms_inner_circle)
    public ImageView innerButtonCircle;

    @BindView(R.id.tv_help_copy)
    public TextView description;

    @BindView(R.id.iv_help_more_heart)
    public ImageView heart;

    /**
     * Touch handling for the send button; bounds and moved are per-gesture state, reset on each
     * ACTION_DOWN.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {

        Rect bounds;
        boolean moved;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                rootView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                moved = false;

                // Only an idle animator is restarted with an infinite repeat; one still finishing
                // its last cycle from an earlier release is left as it is.
                if (!rotateAnimator.isRunning()) {
                    rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    rotateAnimator.start();
                }

                if (!pulseAnimator.isRunning()) {
                    pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    pulseAnimator.start();
                }

                // The button's rectangle in its parent's coordinates, used by ACTION_MOVE to
                // detect the finger leaving the button.
                bounds = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                return true;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                if (rotateAnimator.isRunning()) {
                    // A repeat count of zero lets the animation end after its current cycle rather
                    // than stopping mid-turn.
                    rotateAnimator.setRepeatCount(0);
                }
                if (pulseAnimator.isRunning()) {
                    pulseAnimator.setRepeatCount(0);
                }
                return true;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                // moved is true only after a drag has left the button, so such a release neither
                // plays the sound nor sends.
                if (!moved) {

                    SoundManager.play(4);

                    // sends the SMS once the current rotation has finished; a second release
                    // within that rotation replaces the send, so it is sent once
                    rotateAnimator.removeAllListeners();
                    rotateAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animation.removeListener(this);

                            // The window is checked only when both dates exist; otherwise sending
                            // is always allowed.
                            if (
                                config.startDate != null &&
                                    config.endDate != null
                            ) {
                                Calendar calendar = Calendar.getInstance();
                                Date now = calendar.getTime();

                                // Before the start or after the end, the user gets a dialog
                                // instead of the compose screen, and nothing is logged.
                                if (now.before(config.startDate)) {
                                    SadAlertDialog.newInstance("Jesteś za wcześnie...\nNie możesz jeszcze wysłać SMS-a\nWróć do nas między 1 a 22 stycznia")
                                        .show(getParentFragmentManager(), "smsTimeDialog");
                                    return;
                                }

                                if (now.after(config.endDate)) {
                                    SadAlertDialog.newInstance("Nic z tego Kolego.\nW tym roku już nic nie wyślesz.\nDo zobaczenia na kolejnym Finale!")
                                        .show(getParentFragmentManager(), "smsTimeDialog");
                                    return;
                                }
                            }

                            if (config.premium) {
                                analytics.navigator.logEvent("sms_premium_send");
                            } else {
                                analytics.navigator.logEvent("sms_play_send");
                            }

                            Context context = getContext();
                            String phoneNumber = config.phoneNumber;
                            String message = config.smsBody;
                            // If there is a default SMS app, its package pins the intent to that
                            // app; with no default, the system resolves the smsto: URI itself.
                            String defaultApplication = Telephony.Sms.getDefaultSmsPackage(context);

                            // The number is URI-encoded into the smsto: scheme, and the message
                            // goes in the "sms_body" extra, which messaging apps read to prefill
                            // the text.
                            Intent sendIntent = new Intent(Intent.ACTION_SENDTO,
                                    Uri.parse("smsto:" + Uri.encode(phoneNumber)));

                            sendIntent.putExtra("sms_body", message);
                            if (defaultApplication != null) {
                                sendIntent.setPackage(defaultApplication);
                                startActivityForResult(sendIntent, 123);
                            } else {
                                startActivityForResult(sendIntent, 123);
                            }
                        }
                    });


                }

                // This runs for every release, so the rotation's end listener set above fires once
                // the current cycle is over.
                if (rotateAnimator.isRunning()) {
                    rotateAnimator.setRepeatCount(0);
                }
                if (pulseAnimator.isRunning()) {
                    pulseAnimator.setRepeatCount(0);
                }
                return true;

            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                // Touch coordinates are relative to the button, so its left and top are added
                // before comparing with bounds; e.g. a button at left 100 with event x 250 gives
                // 350, which is outside a 100 to 300 span.
                if (bounds != null && !bounds.contains(view.getLeft() + (int) motionEvent.getX(), view.getTop() + (int) motionEvent.getY())) {
                    moved = true;
                    if (rotateAnimator.isRunning()) {
                        rotateAnimator.setRepeatCount(0);
                    }
                    if (pulseAnimator.isRunning()) {
                        pulseAnimator.setRepeatCount(0);
                    }
                    return false;
                }
            }

            return true;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding here assigns every @BindView field through SmsFragment_ViewBinding; the returned
        // Unbinder is kept for onDestroyView.
        rootView = inflater.inflate(R.layout.fragment_help_with_sms, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        btSendSms.setOnTouchListener(touchListener);

        final Bundle bundle = getArguments();
        // The arguments must carry "smsConfig", as SmsActivity sets them; every later step reads
        // config.
        config = bundle.getParcelable("smsConfig");

        // LinkMovementMethod makes links in the HTML description tappable.
        description.setMovementMethod(LinkMovementMethod.getInstance());

        header.setText(config.headerText);
        description.setText(Html.fromHtml(config.descriptionHtml));
        timeSpan.setText(config.timeSpanText);
        smsCost.setText(config.costText);
        innerButtonCircle.setImageResource(config.innerButtonImageRes);
        outerButtonCircle.setImageResource(config.outerButtonImageRes);
        heart.setImageResource(config.heartImageRes);

        ValueAnimator.AnimatorUpdateListener rotationUpdateListener = new RotationUpdateListener(this);

        ValueAnimator.AnimatorUpdateListener pulseUpdateListener = new PulseUpdateListener(this);

        // One full turn (0 to 359) every 2 seconds at constant speed, repeating from 0.
        rotateAnimator = ValueAnimator.ofFloat(0, 359);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.addUpdateListener(rotationUpdateListener);
        rotateAnimator.setDuration(2000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);

        // The scale factor goes up by 10% and back each second.
        pulseAnimator = ValueAnimator.ofFloat(1, 1.1f, 1);
        pulseAnimator.addUpdateListener(pulseUpdateListener);
        pulseAnimator.setDuration(1000);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ValueAnimator.RESTART);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // analytics is set in onActivityCreated, which the lifecycle runs before onResume.
        if (config.premium) {
            analytics.navigator.setCurrentScreen(getActivity(), "sms_premium");
            analytics.navigator.logEvent("sms_premium_view");
        } else {
            analytics.navigator.setCurrentScreen(getActivity(), "sms_play");
            analytics.navigator.logEvent("sms_play_view");
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        NotificationHelperFactory component = (NotificationHelperFactory) DimensionUtils.getComponent(getActivity());

        // The host activity's component, cast to NotificationHelperFactory, supplies the navigator
        // that MenuRouter wraps.
        this.analytics = new MenuRouter(component.component.actionNavigatorProvider.get(), 4);
    }

    @Override
    public void onDestroyView() {
        // Dropping all listeners discards a pending send from a release whose rotation had not yet
        // ended, and stops the update listeners from touching views that are about to be unbound.
        rotateAnimator.removeAllUpdateListeners();
        rotateAnimator.removeAllListeners();
        pulseAnimator.removeAllUpdateListeners();
        pulseAnimator.removeAllListeners();
        unbinder.unbind();
        super.onDestroyView();
    }
}
