/*
 * Overlay view drawn over a Google map that marks one event with a pin at its screen point, plus a
 * line to a circle bubble holding the title, time and place. Each draw projects the event's
 * position and computes the angle from the pin towards the view centre. It then places the bubble
 * along that angle, at a distance scaled by bubbleScale. Show and hide run fadeAnimator with a
 * BubbleInterpolator, whose side effects on the scale fields drive the drawing. A release on the
 * view flags a rotation, which the next draw turns into an angle animation. setMapStyle must run
 * before setAnchor, and onDraw needs the map, the anchor and the icons already set.
 */
package pl.welratec.wosp.ui.map.marker;

import formatting.TimeFormatter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import bubbles.AngleUpdateListener;
import bubbles.BubbleListener;
import bubbles.PresenterBubbleListener;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;

import events.EventItem;

import fonts.FontLoader;

import java.util.Locale;
import java.util.Objects;

import mapstyle.FeatureFlags;

import pl.welratec.wosp.xxiii.R;

import updates.ViewUpdateListener;

public class BubbleMarkerView extends View {
    public static final int ZERO;
    public Drawable pinIcon;
    public Drawable placeIcon;

    // Anchor's screen x, y and its angle towards the view centre.
    public float[] anchorPoint = new float[3];
    public Paint linePaint;
    public Paint circlePaint;
    public StaticLayout placeLayout;
    public Drawable titleIcon;
    public StaticLayout titleLayout;
    public EventItem anchor;
    public BubbleListener bubbleListener;
    public Bubble bubble;
    /**
     * Press point of the last ACTION_DOWN outside the bubble, compared on release to detect a tap.
     */
    public float downX;
    public float downY;
    public GoogleMap googleMap;
    public FeatureFlags mapStyle;
    public StaticLayout timeLayout;
    public TextPaint titlePaint;
    public TextPaint whenPlacePaint;
    /**
     * Set on every release; the next onDraw starts angleAnimator towards the current target angle
     * and clears the flag.
     */
    public boolean rotatePending = false;
    /**
     * True from the start of a show until hideBubble runs; it gates hit tests and the off-screen
     * check in onDraw.
     */
    public boolean bubbleShown = false;
    /**
     * Set by a show, so the first draw after it snaps the bubble angle to the target instead of
     * animating.
     */
    public boolean resetAngle;
    /**
     * Replaced by each show and hide; while it runs, a new show or hide does not start.
     */
    public ObjectAnimator fadeAnimator = new ObjectAnimator();
    public ObjectAnimator angleAnimator = new ObjectAnimator();
    /**
     * Written only by BubbleInterpolator. bubbleScale scales the pin-to-bubble distance, textScale
     * the circle radius, and textAlpha, from 0 to 1, the text opacity. At 0 the bubble sits on the
     * pin with zero radius and no text.
     */
    public float bubbleScale = 0.0f;
    public float textScale = 0.0f;
    public float textAlpha = 0.0f;
    /**
     * Pixel sizes: the full pin-to-bubble distance, the bubble radius used for hit tests and text
     * widths, and the line width.
     */
    public int bubbleDistance;
    public float baseSize;
    public float strokeWidth;

    public enum AnimMode {
        BUBBLE_SHOW,
        BUBBLE_HIDE
    }

    /**
     * The useful output is the side effect on the three scale fields; the input is returned
     * unchanged, so the animator's own value moves linearly.
     */
    public final class BubbleInterpolator extends LinearInterpolator {
        public AccelerateInterpolator accelerate;
        public DecelerateInterpolator decelerate;
        public AnimMode mode;
        public OvershootInterpolator overshoot;

        public BubbleInterpolator(AnimMode animMode) {
            super();
            this.overshoot = new OvershootInterpolator();
            this.accelerate = new AccelerateInterpolator();
            this.decelerate = new DecelerateInterpolator();
            this.mode = animMode;
        }

        @Override // android.animation.TimeInterpolator
        public final float getInterpolation(float input) {
            int ordinal = this.mode.ordinal();
            float alpha = 0.0f;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    return input;
                }
                // Hiding runs the show curves backwards.
                input = 1.0f - input;
                BubbleMarkerView.this.bubbleScale = this.decelerate.getInterpolation(input);
                BubbleMarkerView.this.textScale = this.decelerate.getInterpolation(input);
                // Text stays visible only in the first 30% of a hide: at input 0.15 the reversed
                // value is 0.85, and decelerate((0.85 - 0.7) / 0.3) = decelerate(0.5) = 0.75.
                if (input > 0.7f) {
                    alpha = this.decelerate.getInterpolation((input - 0.7f) / 0.3f);
                }
            } else {
                // The overshoot curve passes 1 before it settles, so the bubble briefly sits
                // beyond bubbleDistance; textScale reaches 1 at 70% of the show.
                BubbleMarkerView.this.bubbleScale = this.overshoot.getInterpolation(input);
                BubbleMarkerView.this.textScale = this.decelerate.getInterpolation(Math.min(1.0f, input / 0.7f));
                // Text fades in over the last 20%: at input 0.9 the accelerate curve gets 0.5 and
                // yields 0.25, a quarter of full opacity.
                if (!(input < 0.8f)) {
                    BubbleMarkerView.this.textAlpha = this.accelerate.getInterpolation((input - 0.8f) / 0.2f);
                    return input;
                }
            }
            BubbleMarkerView.this.textAlpha = alpha;
            return input;
        }
    }

    static {
        ZERO = 0;
    }

    public BubbleMarkerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Resources resources = context.getResources();
        // Unit 1 is density-independent pixels, so 150, 100 and 3 dp are turned into pixels; at
        // density 2, baseSize is 200 px.
        this.bubbleDistance = (int) TypedValue.applyDimension(1, 150.0f, resources.getDisplayMetrics());
        this.baseSize = TypedValue.applyDimension(1, 100.0f, resources.getDisplayMetrics());
        this.strokeWidth = TypedValue.applyDimension(1, 3.0f, resources.getDisplayMetrics());
        Bubble bubble = new Bubble(this.baseSize);
        this.bubble = bubble;
        this.angleAnimator.setTarget(bubble);
        this.angleAnimator.setPropertyName("angle");
        this.angleAnimator.setDuration(1000L);
        this.angleAnimator.setInterpolator(new OvershootInterpolator(1.7f));
        this.angleAnimator.addUpdateListener(new AngleUpdateListener(this));
    }

    /**
     * True only while the bubble is shown. The squared distance is compared with the squared
     * radius, so no square root is taken.
     */
    public final boolean hitsBubble(float touchX, float touchY, Bubble bubble) {
        if (this.bubbleShown) {
            float bubbleX = bubble.x;
            float bubbleY = bubble.y;
            // The hit area uses the full baseSize radius, even while the drawn circle is still
            // smaller.
            return (bubbleY - touchY) * (bubbleY - touchY) + (bubbleX - touchX) * (bubbleX - touchX) <= bubble.radius * bubble.radius;
        }
        return false;
    }

    /**
     * Ignored while a show or hide runs, so a hide asked for mid-show has no effect. Otherwise
     * bubbleShown clears at once and the bubble shrinks from its current scale to 0 over 250 ms.
     */
    public final void hideBubble() {
        if (this.fadeAnimator.isRunning()) {
            return;
        }
        this.bubbleShown = false;
        this.fadeAnimator = new ObjectAnimator();
        this.fadeAnimator.setTarget(this);
        this.fadeAnimator.setPropertyName("dummyAnimator");
        this.fadeAnimator.setFloatValues(this.bubbleScale, 0.0f);
        this.fadeAnimator.setDuration(250L);
        this.fadeAnimator.setInterpolator(new BubbleInterpolator(AnimMode.BUBBLE_HIDE));
        this.fadeAnimator.addUpdateListener(new ViewUpdateListener(this, 2));
        this.fadeAnimator.start();
    }

    /**
     * Needs setMapStyle first, as it lays text out with titlePaint and whenPlacePaint; a null time
     * or place is shown as "-".
     */
    public void setAnchor(EventItem eventItem) {
        this.anchor = eventItem;
        String title = eventItem.title;
        String timeText = TimeFormatter.formatTime(eventItem.time);
        String place = eventItem.place;
        if (place == null) {
            place = "-";
        }
        // The title box is 1.6 times baseSize wide, so 320 px at a baseSize of 200 px, which
        // matches the offset onDraw uses to centre it.
        StaticLayout staticLayout = new StaticLayout(title, this.titlePaint, (int) (this.baseSize * 1.6f), Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false);
        this.titleLayout = staticLayout;
        // Shrink the text until it fits in three lines.
        while (this.titleLayout.getLineCount() > 3) {
            // Each pass takes 2 px off the shared paint, and the smaller size stays for later
            // anchors until setMapStyle builds new paints.
            this.titlePaint.setTextSize(this.titlePaint.getTextSize() - 2.0f);
            this.titleLayout = new StaticLayout(title, this.titlePaint, (int) (this.baseSize * 1.6f), Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false);
        }
        if (timeText == null) {
            timeText = "-";
        }
        // The time is laid out before the place loop shrinks whenPlacePaint, so a smaller size
        // reaches the time text only from the next anchor on.
        this.timeLayout = new StaticLayout(timeText, this.whenPlacePaint, (int) this.baseSize, Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, false);
        StaticLayout staticLayout2 = new StaticLayout(place != null ? place.toUpperCase(new Locale("pl", "PL")) : "-", this.whenPlacePaint, (int) (this.baseSize * 0.95f), Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, false);
        this.placeLayout = staticLayout2;
        while (this.placeLayout.getLineCount() > 3) {
            this.whenPlacePaint.setTextSize(this.whenPlacePaint.getTextSize() - 2.0f);
            this.placeLayout = new StaticLayout(place != null ? place.toUpperCase(new Locale("pl", "PL")) : "-", this.whenPlacePaint, (int) (this.baseSize * 0.9f), Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, false);
        }
    }

    public void setBubbleListener(BubbleListener bubbleListener) {
        this.bubbleListener = bubbleListener;
    }

    public void setGoogleMap(GoogleMap googleMapWrapper) {
        this.googleMap = googleMapWrapper;
    }

    /**
     * Picks the light or dark icons and colours from darkMode and rebuilds every paint, which also
     * undoes text sizes shrunk by setAnchor. Title text is 28 dp in the loaded font, time and
     * place text 10 dp, and the line and circle share one colour.
     */
    public void setMapStyle(FeatureFlags featureFlags) {
        this.mapStyle = featureFlags;
        this.placeIcon = getResources().getDrawable(featureFlags.darkMode ? R.drawable.map_place_dark : R.drawable.map_place_light);
        this.titleIcon = getResources().getDrawable(featureFlags.darkMode ? R.drawable.map_time_dark : R.drawable.map_time_light);
        this.pinIcon = getResources().getDrawable(featureFlags.darkMode ? R.drawable.map_pin_dark : R.drawable.map_pin_light);
        Context context = getContext();
        TextPaint textPaint = new TextPaint();
        this.titlePaint = textPaint;
        textPaint.setTextSize((int) TypedValue.applyDimension(1, 28.0f, context.getResources().getDisplayMetrics()));
        this.titlePaint.setTypeface(FontLoader.load(context, "amaticbold"));
        this.titlePaint.setColor(this.mapStyle.darkMode ? -1 : -16777216);
        this.titlePaint.setFlags(1);
        this.titlePaint.setAntiAlias(true);
        this.titlePaint.setDither(true);
        TextPaint textPaint2 = new TextPaint();
        this.whenPlacePaint = textPaint2;
        textPaint2.setTextSize((int) TypedValue.applyDimension(1, 10.0f, context.getResources().getDisplayMetrics()));
        this.whenPlacePaint.setColor(this.mapStyle.darkMode ? -1 : -16777216);
        this.whenPlacePaint.setFlags(1);
        this.whenPlacePaint.setAntiAlias(true);
        this.whenPlacePaint.setDither(true);
        Paint paint = new Paint();
        this.linePaint = paint;
        paint.setStrokeWidth(this.strokeWidth);
        this.linePaint.setColor(this.mapStyle.darkMode ? -1952716 : -1);
        this.linePaint.setAntiAlias(true);
        this.linePaint.setFlags(1);
        Paint paint2 = new Paint();
        this.circlePaint = paint2;
        paint2.setStyle(Paint.Style.FILL);
        this.circlePaint.setAntiAlias(true);
        this.circlePaint.setFlags(1);
        this.circlePaint.setColor(this.mapStyle.darkMode ? -1952716 : -1);
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        float touchX = motionEvent.getX();
        float touchY = motionEvent.getY();
        // An ACTION_DOWN on the bubble is consumed so the view keeps the gesture; elsewhere the
        // press point is stored for the tap check on release.
        if (motionEvent.getAction() == 0) {
            if (hitsBubble(touchX, touchY, this.bubble)) {
                return true;
            }
            this.downX = touchX;
            this.downY = touchY;
        }
        // Any ACTION_UP, whether a drag or a tap, asks the next draw to rotate the bubble towards
        // the current target.
        if (motionEvent.getAction() == 1) {
            this.rotatePending = true;
            if (hitsBubble(touchX, touchY, this.bubble)) {
                // A release on the bubble clears the presenter's anchor and hides through the
                // presenter's view; bubbleListener must be a PresenterBubbleListener.
                BubblePresenter bubblePresenter = ((PresenterBubbleListener) this.bubbleListener).presenter;
                bubblePresenter.anchor = null;
                bubblePresenter.view.hideBubble();
                return true;
            }
            // A release at exactly the press point counts as a tap off the bubble and hides a
            // shown bubble, leaving the presenter's anchor set.
            if (this.bubbleShown && this.downX == touchX && this.downY == touchY) {
                hideBubble();
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        // The event is projected anew on each draw, so the pin matches the map's current camera.
        Projection projection = this.googleMap.getProjection();
        LatLng latLng = this.anchor.position;
        Objects.requireNonNull(latLng);
        Point point = projection.toScreenLocation(latLng);
        Bubble anchorBubble = this.bubble;
        float pointX = point.x;
        // The bubble is moved onto the pin first; the off-screen check below reads this point, and
        // updatePositionFromAngle overwrites it later.
        anchorBubble.x = pointX;
        float pointY = point.y;
        anchorBubble.y = pointY;
        float[] position = this.anchorPoint;
        if (position == null) {
            position = new float[3];
        }
        // Vector from the pin to the view centre, in screen axes where y grows downward.
        float width = (getWidth() / 2) - pointX;
        float height = (getHeight() / 2) - pointY;
        float distance = (float) Math.sqrt((height * height) + (width * width));
        position[0] = pointX;
        position[1] = pointY;
        // Each branch gives the angle of that vector. For width -3, height -4 and distance 5 it is
        // asin(0.8) - pi = -2.21, whose cosine -0.6 and sine -0.8 follow the vector; a pin at the
        // exact centre gets angle 0.
        if (distance == 0.0f) {
            position[2] = 0.0f;
        } else if (height < 0.0f && width < 0.0f) {
            position[2] = ((float) Math.asin((-height) / distance)) - 3.1415927f;
        } else if (height < 0.0f) {
            position[2] = (float) Math.asin(height / distance);
        } else {
            position[2] = (float) Math.acos(width / distance);
        }
        // The bubble's coordinates still equal the pin's here, so a shown bubble is hidden, and
        // the presenter's anchor cleared, once the pin leaves the view.
        if (this.bubbleShown) {
            Bubble shownBubble = this.bubble;
            float bubbleX = shownBubble.x;
            if (bubbleX < 0.0f || bubbleX > getWidth() || shownBubble.y < 0.0f || shownBubble.y > getHeight()) {
                BubblePresenter bubblePresenter = ((PresenterBubbleListener) this.bubbleListener).presenter;
                bubblePresenter.anchor = null;
                bubblePresenter.view.hideBubble();
            }
        }
        if (this.rotatePending) {
            // Bring both angles into [0, 2pi) and rotate along the shorter way.
            while (this.anchorPoint[2] < 0.0f) {
                this.anchorPoint[2] = this.anchorPoint[2] + 6.2831855f;
            }
            this.anchorPoint[2] = this.anchorPoint[2] % 6.2831855f;
            while (this.bubble.angle < 0.0f) {
                this.bubble.angle = this.bubble.angle + 6.2831855f;
            }
            this.bubble.angle = this.bubble.angle % 6.2831855f;
            // For a bubble at 0.2 and a target at 6.0, the gap of 5.8 exceeds pi, so the bubble
            // becomes 6.48 and turns 0.48 rad instead of 5.8.
            if (Math.abs(this.bubble.angle - this.anchorPoint[2]) > 3.1415927f) {
                float[] targetPoint = this.anchorPoint;
                float targetAngle = targetPoint[2];
                Bubble rotatingBubble = this.bubble;
                float bubbleAngle = rotatingBubble.angle;
                if (targetAngle < bubbleAngle) {
                    targetPoint[2] = targetAngle + 6.2831855f;
                } else {
                    rotatingBubble.angle = bubbleAngle + 6.2831855f;
                }
            }
            this.angleAnimator.setFloatValues(this.bubble.angle, this.anchorPoint[2]);
            this.angleAnimator.start();
            this.rotatePending = false;
        }
        // At bubbleScale 0 the bubble sits on the pin; it moves out towards bubbleDistance as a
        // show runs.
        this.bubble.updatePositionFromAngle(this.anchorPoint, this.bubbleDistance * this.bubbleScale);
        if (this.resetAngle) {
            this.resetAngle = false;
            // This frame was already placed with the old angle; from the next frame on, the bubble
            // points straight at the target.
            this.bubble.angle = this.anchorPoint[2];
        }
        float[] linePoint = this.anchorPoint;
        // The line starts halfway up the pin icon and is drawn first, so the circle and pin cover
        // its ends.
        canvas.drawLine(linePoint[0], linePoint[1] - (this.pinIcon.getIntrinsicHeight() / 2), this.bubble.x, this.bubble.y, this.linePaint);
        Bubble circleBubble = this.bubble;
        // The radius follows textScale rather than bubbleScale, so it settles at full size without
        // the overshoot the distance has.
        canvas.drawCircle(circleBubble.x, circleBubble.y, this.baseSize * this.textScale, this.circlePaint);
        this.titlePaint.setAlpha(Math.round(this.textAlpha * 255.0f));
        this.whenPlacePaint.setAlpha(Math.round(this.textAlpha * 255.0f));
        if (this.textAlpha > 0.0f) {
            canvas.save();
            canvas.translate(this.bubble.x - ((1.6f * this.baseSize) / 2.0f), this.bubble.y - ((this.baseSize * 2.0f) / 3.0f));
            this.titleLayout.draw(canvas);
            canvas.restore();
            // Both icons share a column two thirds of baseSize left of the centre and take the
            // title icon's width; the time row starts baseSize / 3.5 below the centre.
            int iconLeft = (int) (this.bubble.x - ((this.baseSize * 2.0f) / 3.0f));
            int iconRight = this.titleIcon.getIntrinsicWidth() + iconLeft;
            int timeTop = ((int) this.bubble.y) + ((int) (this.baseSize / 3.5f));
            int timeBottom = this.titleIcon.getIntrinsicHeight() + timeTop;
            this.titleIcon.setBounds(iconLeft, timeTop, iconRight, timeBottom);
            this.titleIcon.draw(canvas);
            canvas.save();
            // Text starts half an icon width past the icon; ascent is negative, so adding half of
            // it lifts the layout to roughly centre its first line on the icon.
            float textX = ((iconRight - iconLeft) / 2) + iconRight;
            float timeCenterY = (this.titleIcon.getIntrinsicHeight() / 2) + timeTop;
            canvas.translate(textX, (this.whenPlacePaint.ascent() / 2.0f) + timeCenterY);
            this.timeLayout.draw(canvas);
            canvas.restore();
            int placeTop = (this.placeIcon.getIntrinsicHeight() / 2) + timeBottom;
            int placeBottom = this.placeIcon.getIntrinsicHeight() + placeTop;
            this.placeIcon.setBounds(iconLeft, placeTop, iconRight, placeBottom);
            this.placeIcon.draw(canvas);
            canvas.save();
            float placeCenterY = (this.placeIcon.getIntrinsicHeight() / 2) + placeTop;
            canvas.translate(textX, (this.whenPlacePaint.ascent() / 2.0f) + placeCenterY);
            this.placeLayout.draw(canvas);
            canvas.restore();
        }
        Drawable drawable = this.pinIcon;
        // The pin is centred on the point with its bottom edge on it, and drawn last so it sits
        // above the line and bubble.
        int pinLeft = ((int) this.anchorPoint[0]) - (drawable.getIntrinsicWidth() / 2);
        int pinTop = ((int) this.anchorPoint[1]) - this.pinIcon.getIntrinsicHeight();
        int pinCenterX = (int) this.anchorPoint[0];
        drawable.setBounds(pinLeft, pinTop, (this.pinIcon.getIntrinsicWidth() / 2) + pinCenterX, (int) this.anchorPoint[1]);
        this.pinIcon.draw(canvas);
    }
}
