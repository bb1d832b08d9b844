/*
 * Draws one page of a statistics screen. It draws a dotted path down the right edge, across the
 * page and down the left edge, then a ring whose filled arc is value/maxValue of a full turn,
 * beside a title, subtitle, label, an animated number and copy text. The fraction passed to
 * setProgress drives how many dots take the lit colour, how far the arc sweeps, the text alpha and
 * the number shown. The page type picks the path shape: FIRST and LAST add a marker drawable, and
 * LAST draws dots only. onSizeChanged builds the text layouts that onDraw uses, so the view must
 * have a size before it draws.
 */
package pl.welratec.wosp.ui.news.stats;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Locale;

import fonts.FontLoader;

import pl.welratec.wosp.xxiii.R;

public class StatsPageView extends View {
    public static final int DEFAULT_VALUE = 0;
    public String copy;
    public String label;
    public String title;
    public String subtitle;
    /**
     * value and maxValue set the ring's full sweep as value*360/maxValue degrees, and the drawn
     * number counts up to value.
     */
    public int value;
    public int maxValue;
    public Type type;
    public int activeColor;
    /**
     * When set, the whole page is flipped horizontally around its centre, and the text is flipped
     * back so it still reads normally.
     */
    public boolean mirrored;
    public boolean showPercent;
    public Paint arcPaint;

    public float arcRadius;
    public Drawable markerDrawable;
    public float strokeWidth;
    public float margin;
    public float padding;
    public Paint dotPaint;
    public float titleSize;
    public float valueSize;
    public float secondarySize;
    public float copySize;
    public TextPaint valuePaint;
    public TextPaint copyPaint;
    public Path arcPath;
    /**
     * At 1 the full share of dots is lit, the arc reaches its full sweep, texts are opaque and the
     * number equals value.
     */
    public float progress;
    public TextPaint titlePaint;
    /**
     * Stays 0 until the first onDraw picks a spacing, which is then kept.
     */
    public float dotSpacing;
    /**
     * Dot total counted on the previous draw; onDraw derives the number of lit dots from it before
     * recounting, so on the first draw no dots are lit.
     */
    public int dotCount;
    /**
     * Counts down as getDotPaint and getEndDotPaint hand out lit colours, so dots are lit in draw
     * order.
     */
    public int remainingDots;
    public TextPaint subtitlePaint;
    public float dotRadius;
    /**
     * Full sweep in whole degrees; for example, value 3 with maxValue 4 gives 270.
     */
    public long sweepAngle;
    public StaticLayout copyLayout;
    public int accentColor;
    public DynamicLayout valueLayout;
    public SpannableStringBuilder valueText;
    public int trackColor;
    public RectF arcRect;
    public float endDotRadius;
    public int emptyArcColor;

    public ValueAnimator animator = ValueAnimator.ofFloat(0, 1);

    public StatsPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read first, because the value text size and the type they set are
        // used by the paint and marker code below.
        setAttrs(attrs);
        this.arcPath = new Path();
        this.arcRect = new RectF();

        Resources resources = getResources();
        // Every size here is a dp value converted to pixels for the current display.
        this.dotRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, resources.getDisplayMetrics());
        this.endDotRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, resources.getDisplayMetrics());
        this.arcRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, resources.getDisplayMetrics());
        this.strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, resources.getDisplayMetrics());
        this.padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, resources.getDisplayMetrics());
        this.titleSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, resources.getDisplayMetrics());
        this.secondarySize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, resources.getDisplayMetrics());
        this.copySize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, resources.getDisplayMetrics());
        this.margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, resources.getDisplayMetrics());


        trackColor = Color.GRAY;
        emptyArcColor = getResources().getColor(R.color.stats_empty_arc);

        this.dotPaint = new Paint();

        this.arcPaint = new Paint();
        this.arcPaint.setStyle(Paint.Style.STROKE);
        this.arcPaint.setStrokeWidth(strokeWidth);
        this.arcPaint.setAntiAlias(true);
        this.arcPaint.setStrokeCap(Paint.Cap.ROUND);

        this.titlePaint = new TextPaint();
        this.titlePaint.setColor(Color.WHITE);
        this.titlePaint.setAntiAlias(true);
        this.titlePaint.setTextSize(this.titleSize);
        this.titlePaint.setTextAlign(Paint.Align.LEFT);

        this.valuePaint = new TextPaint();
        this.valuePaint.setColor(Color.WHITE);
        this.valuePaint.setAntiAlias(true);
        this.valuePaint.setTextSize(this.valueSize);

        this.subtitlePaint = new TextPaint();
        this.subtitlePaint.setColor(Color.WHITE);
        this.subtitlePaint.setAntiAlias(true);
        this.subtitlePaint.setTextSize(secondarySize);

        this.copyPaint = new TextPaint();
        this.copyPaint.setColor(getResources().getColor(R.color.stats_copy));
        this.copyPaint.setAntiAlias(true);
        this.copyPaint.setTextSize(this.copySize);

        // In the layout editor preview the paints keep the default typeface.
        if (!isInEditMode()) {
            this.titlePaint.setTypeface(FontLoader.load(getContext(), "amaticbold"));
            this.valuePaint.setTypeface(FontLoader.load(getContext(), "robotoblack"));
            this.subtitlePaint.setTypeface(FontLoader.load(getContext(), "robotoblack"));
            this.copyPaint.setTypeface(FontLoader.load(getContext(), "robotoregular"));
        }

        // Only FIRST and LAST pages get a marker, and both use the same drawable. On MIDDLE pages
        // markerDrawable stays null, and onDraw touches it only in the FIRST and LAST branches.
        if (type == Type.FIRST) {
            markerDrawable = getResources().getDrawable(R.drawable.stats_marker);
        }
        if (type == Type.LAST) {
            markerDrawable = getResources().getDrawable(R.drawable.stats_marker);
        }
    }

    private void setAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.StatsPageView);
        this.title = typedArray.getString(R.styleable.StatsPageView_statTitle);
        this.subtitle = typedArray.getString(R.styleable.StatsPageView_statSubtitle);
        this.copy = typedArray.getString(R.styleable.StatsPageView_statCopy);
        this.label = typedArray.getString(R.styleable.StatsPageView_statLabel);
        this.activeColor = typedArray.getColor(R.styleable.StatsPageView_statActiveColor, Color.BLUE);
        this.accentColor = typedArray.getColor(R.styleable.StatsPageView_statAccentColor, Color.BLUE);
        this.value = typedArray.getInteger(R.styleable.StatsPageView_statValue, DEFAULT_VALUE);
        // value defaults to 0 and maxValue to 1, giving a zero sweep unless attributes set them.
        this.maxValue = typedArray.getInteger(R.styleable.StatsPageView_statMaxValue, 1);
        this.mirrored = typedArray.getBoolean(R.styleable.StatsPageView_statMirrored, false);
        this.showPercent = typedArray.getBoolean(R.styleable.StatsPageView_statShowPercent, false);
        this.valueSize = typedArray.getDimension(R.styleable.StatsPageView_statValueSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics()));

        // Values 1 and 3 select FIRST and LAST; 0 and any other value, including 2, give MIDDLE.
        // With no attribute, the default 1 makes the page FIRST.
        int typeValue = typedArray.getInteger(R.styleable.StatsPageView_statType, 1);
        switch (typeValue) {
            case 1:
                type = Type.FIRST;
                break;
            case 3:
                type = Type.LAST;
                break;
            case 0:
            default:
                type = Type.MIDDLE;
        }
        typedArray.recycle();

        // Float division, then truncation: value 1 with maxValue 3 gives 120. Unlike setValue, a
        // zero result stays 0 here.
        sweepAngle = (long) ((this.value * 360f) / this.maxValue);
    }

    /**
     * LAST pages always get the active colour. Other pages give the active colour to the first
     * remainingDots calls and the track colour after that.
     */
    private Paint getDotPaint() {
        if (type == Type.LAST) dotPaint.setColor(activeColor);
        else {
            if (remainingDots > 0) {
                remainingDots--;
                dotPaint.setColor(activeColor);
            } else dotPaint.setColor(trackColor);
        }
        return dotPaint;
    }

    /**
     * Counts down the same way as getDotPaint, but the lit colour is accentColor; it colours the
     * left column below the split point.
     */
    private Paint getEndDotPaint() {
        if (type == Type.LAST) dotPaint.setColor(activeColor);
        else {
            if (remainingDots > 0) {
                remainingDots--;
                dotPaint.setColor(accentColor);
            } else dotPaint.setColor(trackColor);
        }
        return dotPaint;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The right column runs down a ninth of the height, or a sixth on FIRST pages.
        int height = (int) (getHeight() / 9f);
        if (type == Type.FIRST) height = (int) (getHeight() / 6f);
        float right = getWidth() - margin;
        // Spacing is chosen once. It starts at width/40, then divisors 35 to 64 are tried, keeping
        // the spacing with the smallest fractional pixel part. For example, with right at 1000,
        // 1000/40 is 25.0 with fraction 0, which nothing beats.
        if (dotSpacing == 0) {
            dotSpacing = right / 40;

            for (int i = 35; i < 65; i++) {
                float spacing = right / i;
                if (spacing % 1 < dotSpacing % 1) {
                    dotSpacing = spacing;
                }
            }
        }

        int dotToDraw = 0;
        int dotY;


        // Dots to light this frame are progress times last frame's count; for example, 80 dots at
        // 0.5 gives 40. progressDots keeps that figure for the arc's minimum sweep.
        int progressDots = remainingDots = (int) (dotCount * progress);
        // FIRST pages move the right column in by three spacings.
        if (type == Type.FIRST) right -= dotSpacing * 3;
        // Everything drawn after this is flipped horizontally around the view's centre.
        if (mirrored) canvas.scale(-1, 1, getWidth() / 2, 0);
        // vertical dots along the right side
        if (type == Type.FIRST) {
            // The marker is centred on the right column four spacings down, and the dots start at
            // seven spacings so they begin below it.
            markerDrawable.setBounds((int) (right - markerDrawable.getIntrinsicWidth() / 2),
                    (int) (dotSpacing * 4 - markerDrawable.getIntrinsicHeight() / 2),
                    (int) (right + markerDrawable.getIntrinsicWidth() / 2),
                    (int) (dotSpacing * 4 + markerDrawable.getIntrinsicHeight() / 2));
            markerDrawable.draw(canvas);
            for (dotY = (int) (dotSpacing * 7); dotY < height; dotY = (int) (dotY + dotSpacing)) {
                dotToDraw++;

                canvas.drawCircle(right, dotY, dotRadius, getDotPaint());
            }
        } else if (type == Type.LAST) for (dotY = 0; dotY < getHeight() / 10; dotY = (int) (dotY + dotSpacing)) {
            dotToDraw++;
            canvas.drawCircle(right, dotY, dotRadius, getDotPaint());
        }
        else for (dotY = 0; dotY < height; dotY = (int) (dotY + dotSpacing)) {
            dotToDraw++;
            canvas.drawCircle(right, dotY, dotRadius, getDotPaint());
        }

        float startHeight = dotY;
        float drawHeight = (int) (startHeight - dotSpacing);
        // Three corner dots curve from the right column into the horizontal row two spacings
        // lower.
        canvas.drawCircle(right - dotSpacing / 3, drawHeight + dotSpacing, dotRadius, getDotPaint());
        canvas.drawCircle(right - dotSpacing, drawHeight + (dotSpacing * 5) / 3, dotRadius, getDotPaint());
        canvas.drawCircle(right - dotSpacing * 2, drawHeight + dotSpacing * 2, dotRadius, getDotPaint());
        dotToDraw += 3;
        if (type == Type.LAST) right += dotSpacing;
        // horizontal row towards the left side, then the curve down
        int rowY = (int) (drawHeight + dotSpacing * 2);
        float rowX = right - dotSpacing * 3;
        // The row runs leftwards until it is within two spacings of margin, then three dots curve
        // down to the left column at margin.
        while (rowX >= margin + dotSpacing * 2) {
            canvas.drawCircle(rowX, rowY, dotRadius, getDotPaint());
            rowX -= dotSpacing;
            dotToDraw++;
        }
        canvas.drawCircle(rowX, rowY + dotSpacing / 3, dotRadius, getDotPaint());
        canvas.drawCircle(rowX - (dotSpacing * 2) / 3, rowY + dotSpacing, dotRadius, getDotPaint());
        canvas.drawCircle(margin, rowY + dotSpacing * 2, dotRadius, getDotPaint());
        dotToDraw += 3;
        if (type == Type.FIRST) {
            // Restores the unshifted right edge, so getWidth() - right below equals margin.
            right = getWidth() - margin;
        }
        float y = 0;
        // The left column starts three spacings below the row.
        int lastDotY = (int) (rowY + dotSpacing * 3);
        // vertical dots along the left side
        if (type == Type.LAST) {
            // LAST pages use end-dot colours here. They stop after the first dot below 3/8 of the
            // height and place the marker two spacings under that dot.
            for (int i = lastDotY; i < getHeight(); i = (int) (i + dotSpacing)) {
                dotToDraw++;
                canvas.drawCircle(margin, i, dotRadius, getEndDotPaint());
                if (i > getHeight() * 3 / 8) {
                    dotPaint.setColor(accentColor);
                    markerDrawable.setBounds((int) (getWidth() - right + dotSpacing - markerDrawable.getIntrinsicWidth() / 2),
                            (int) (i + dotSpacing * 2 - markerDrawable.getIntrinsicHeight() / 2),
                            (int) (getWidth() - right + dotSpacing + markerDrawable.getIntrinsicWidth() / 2),
                            (int) (i + dotSpacing * 2 + markerDrawable.getIntrinsicHeight() / 2));
                    markerDrawable.draw(canvas);
                    dotToDraw ++;
                    break;
                }
            }
        }
        else {
            // Other pages draw the left column to the bottom. The first dot past the split point
            // (3/8 of the height on FIRST, 1/3 otherwise) also gets a large accent dot at the same
            // x, and every later dot uses end-dot colours.
            boolean gap = false;
            int splitY = 0;
            for (int i = lastDotY; i < getHeight(); i = (int) (i + dotSpacing)) {
                dotToDraw++;
                canvas.drawCircle(margin, i, dotRadius, gap ? getEndDotPaint() : getDotPaint());
                int splitAt = type == Type.FIRST? getHeight() * 3/ 8 : getHeight() * 3 / 9;

                if (!gap) {
                    if (i > splitAt) {
                        dotPaint.setColor(accentColor);
                        canvas.drawCircle(getWidth() - right, i, endDotRadius, dotPaint);
                        dotToDraw++;
                        splitY = i;
                        gap = true;
                    }
                }
            }
            // The ring and texts are centred on the split dot's y, which stays 0 if no dot passed
            // the split point.
            lastDotY = splitY;
        }

        // progress arc and texts
        if (type != Type.LAST) {
            y = lastDotY;
            // Stores this frame's dot total for the next frame's lit-dot count.
            dotCount = dotToDraw;

            // A square of side 2*arcRadius centred at y, three paddings in from margin.
            arcRect.set(margin + padding * 3, y - arcRadius, margin + padding * 3 + arcRadius * 2, y + arcRadius);

            arcPath.reset();
            // The full empty ring is drawn from the top (270 degrees) first, then the accent arc
            // over it.
            arcPath.addArc(arcRect, 270, 360);

            arcPaint.setColor(emptyArcColor);
            canvas.drawPath(arcPath, arcPaint);

            arcPath.reset();
            float sweepAngle = this.sweepAngle * progress;
            // Once more than one dot is lit, the arc sweeps at least 1 degree so a tiny share
            // still shows.
            if (progressDots > 1) sweepAngle = Math.max(sweepAngle, 1);

            // Mirrored pages sweep counter-clockwise, which the canvas flip turns back into a
            // clockwise growth on screen.
            sweepAngle *= mirrored ? -1 : 1;

            arcPath.addArc(arcRect, 270, sweepAngle);
            arcPaint.setColor(accentColor);
            canvas.drawPath(arcPath, arcPaint);


            // Text fades in with progress; for example, 0.5 gives alpha 127.
            int alpha = (int) (255 * progress);

            titlePaint.setAlpha(alpha);
            valuePaint.setAlpha(alpha);
            subtitlePaint.setAlpha(alpha);
            copyPaint.setAlpha(alpha);
            float x = margin + padding * 3;
            float textX = x + arcRadius * 2.5f;
            // The number counts up with progress and is truncated: value 1000 at 0.25 shows 250.
            long animatedValue = (long) (this.value * progress);


            // save and restore confine the flip below to the label, title and subtitle.
            canvas.save();


            if (mirrored) {
                // Flips the text back around its own anchor so it reads left to right, with right
                // alignment keeping it against that anchor.
                canvas.scale(-1, 1, textX, y);
                titlePaint.setTextAlign(Paint.Align.RIGHT);
                valuePaint.setTextAlign(Paint.Align.RIGHT);
                subtitlePaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(label, textX + margin * 8 - padding * 2, y - titlePaint.ascent() * 2 - valuePaint.ascent() + valuePaint.descent() * 1.4f + copyPaint.ascent(), subtitlePaint);
                copyPaint.setTextAlign(Paint.Align.RIGHT);

            } else {
                titlePaint.setTextAlign(Paint.Align.LEFT);
                valuePaint.setTextAlign(Paint.Align.LEFT);
                subtitlePaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(label, margin + padding * 2, y - titlePaint.ascent() * 2 - valuePaint.ascent() + valuePaint.descent() * 1.4f + copyPaint.ascent(), subtitlePaint);
                copyPaint.setTextAlign(Paint.Align.LEFT);

            }

            canvas.drawText(title, textX, y - titlePaint.descent(), titlePaint);
            canvas.drawText(subtitle, textX, y - titlePaint.ascent(), titlePaint);
            canvas.restore();

            // After restore the page flip is still active, so mirrored pages flip again to draw
            // the value and copy upright, then move to the text origin below the title.
            if (mirrored) {
                canvas.scale(-1, 1, getWidth() / 2, 0);
                canvas.translate(right - padding * 1.5f, y - titlePaint.ascent() * 2 - valuePaint.ascent() + valuePaint.descent() * 1.4f);
            } else {
                canvas.translate(margin + padding * 2, y - titlePaint.ascent() * 2 - valuePaint.ascent() + valuePaint.descent() * 1.4f);
            }
            // valueText backs the DynamicLayout, so replacing its contents reflows valueLayout
            // without rebuilding it.
            valueText.clear();
            // Formatted with French-style digit grouping; showPercent appends a percent sign.
            valueText.append(String.format(Locale.FRANCE, "%,d", animatedValue));
            if (showPercent) valueText.append("%");
            copyLayout.draw(canvas);
            // The copy is drawn at the translated origin, and the value sits above it, raised by
            // its own height plus one subtitle line.
            canvas.translate(0, -valueLayout.getHeight() - (subtitlePaint.descent() - subtitlePaint.ascent()));
            valueLayout.draw(canvas);

        }
    }

    /**
     * Does not recompute sweepAngle, so it must be called before setValue to take effect.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * copyLayout is built from this string in onSizeChanged, so a change reaches the drawn copy
     * only after the next size change.
     */
    public void setCopy(String copy) {
        this.copy = copy;
    }

    /**
     * Invalidating makes the next frame redraw with the new share.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setValue(int value) {
        this.value = value;
        // Long arithmetic, then integer division, and a zero result is raised to 1 degree: value 1
        // with maxValue 1000 gives 0, then 1.
        sweepAngle = (this.value * 360L) / maxValue;
        if (sweepAngle == 0) sweepAngle = 1;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        valueText = new SpannableStringBuilder(String.format(Locale.FRANCE, "%,d", value));
        // Layouts are as wide as the view minus margin and three paddings.
        valueLayout = new DynamicLayout(valueText, valueText, valuePaint, (int) (getWidth() - margin - padding * 3), Layout.Alignment.ALIGN_NORMAL, 1, 1, false);
        // shrink the value text until it fits on one line
        while (valueLayout.getLineCount() > 1) {
            valuePaint.setTextSize(valuePaint.getTextSize() - 1);
            valueLayout = new DynamicLayout(valueText, valueText, valuePaint, (int) (getWidth() - margin - padding * 3), Layout.Alignment.ALIGN_NORMAL, 1, 1, false);
        }

        copyLayout = new StaticLayout(copy, copyPaint, (int) (getWidth() - margin - padding * 3), Layout.Alignment.ALIGN_NORMAL, 1, 1, false);
    }

    public enum Type {
        FIRST, MIDDLE, LAST
    }
}
