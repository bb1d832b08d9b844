/*
 * Draws nine quiz levels as markers threaded on a dashed zigzag path. Each marker alternates
 * between the right edge (even ids) and the left edge (odd ids), and its title and description are
 * laid out beside it. The constructor builds the level list and reads sizes from XML attributes.
 * onMeasure derives the height from the level count, then onLayout precomputes the hit squares,
 * text layouts and path that onDraw paints. unlockedLevel, set through setUnlockedLevel, decides
 * whether each marker draws as current, reached or locked; a tap instead checks a stage number
 * read from shared preferences, then opens GameActivity or plays a sound.
 */
package pl.welratec.wosp.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import dashboard.LevelData;
import dashboard.DashboardDelegate;

import callbacks.IndexedCallback;

import dalvirel.ActivityWrapper;

import androidx.core.content.ContextCompat;

import sound.SoundManager;

import fonts.FontLoader;

import ui.text.TypefaceSpan;

import java.util.ArrayList;
import java.util.Arrays;

import pl.welratec.wosp.ui.game.GameActivity;
import pl.welratec.wosp.ui.quiz.QuizLevelType;
import pl.welratec.wosp.xxiii.R;

/**
 * All geometry comes from one vertical pitch per level, 2 * padding + levelDiameter, written out
 * separately in onMeasure, onLayout and onDraw, so changing it in one place means changing it in
 * all three.
 */
public class GameDashboardLevelsView extends View {

    /**
     * Length of the straight vertical stretch of the path at each marker; together with padding it
     * sets the spacing between levels.
     */
    public final float levelDiameter;
    /**
     * Radius of each rounded corner of the path and, doubled, the vertical gap it adds around
     * every level.
     */
    public final float padding;
    public final float levelRadius;
    public final float currentIconSize;
    public final float lockedIconSize;
    /**
     * Side of the square touch target centred on each marker.
     */
    public final float hitAreaSize;
    public final int titleTextSize;
    public final int descriptionTextSize;
    public final int descriptionColor;
    public final float verticalMargin;
    public final Drawable lockedDrawable;
    public final Drawable currentDrawable;
    public final Drawable overlayDrawable;

    /**
     * Filled once in the constructor; each level's id, not its list index, decides its position
     * and its state.
     */
    public final ArrayList<LevelData> levels = new ArrayList<>();
    /**
     * Rebuilt on every onLayout and scanned in order by onTouchEvent; empty until the first
     * layout, so taps before then hit nothing.
     */
    public final ArrayList<LevelHitArea> hitAreas = new ArrayList<>();

    /**
     * Text blocks keyed by level id, built in onLayout; onDraw reads them without a null check, so
     * it relies on layout having run first.
     */
    public final SparseArray<StaticLayout> levelLayouts = new SparseArray<>();

    public Path wavePath = new Path();
    public Paint linePaint = new Paint();
    public Paint circlePaint = new Paint();
    public TextPaint textPaint = new TextPaint();

    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL; while set, onDraw enlarges or
     * rotates that marker.
     */
    public LevelData selectedLevel = null;
    /**
     * Compared with each level id in onDraw: equal draws the current icon, lower draws the filled
     * numbered circle, and higher draws the locked icon.
     */
    public int unlockedLevel = 0;
    public LevelClickListener levelClickListener;

    public GameDashboardLevelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Ids 0 to 8 give nine levels; the ids drive both vertical position and left or right
        // placement.
        levels.addAll(Arrays.asList(
                createLevel(0, R.string.level_1_title, R.string.level_1_description,
                        R.color.game_dashboard_level_1),
                createLevel(1, R.string.level_2_title, R.string.level_2_description,
                        R.color.game_dashboard_level_2),
                createLevel(2, R.string.level_3_title, R.string.level_3_description,
                        R.color.game_dashboard_level_3),
                createLevel(3, R.string.level_4_title, R.string.level_4_description,
                        R.color.game_dashboard_level_4),
                createLevel(4, R.string.level_5_title, R.string.level_5_description,
                        R.color.game_dashboard_level_5),
                createLevel(5, R.string.level_6_title, R.string.level_6_description,
                        R.color.game_dashboard_level_6),
                createLevel(6, R.string.level_7_title, R.string.level_7_description,
                        R.color.game_dashboard_level_7),
                createLevel(7, R.string.level_8_title, R.string.level_8_description,
                        R.color.game_dashboard_level_8),
                createLevel(8, R.string.level_9_title, R.string.level_9_description,
                        R.color.game_dashboard_level_9)
        ));

        Resources.Theme theme = context.getTheme();
        TypedArray attributes =
                theme.obtainStyledAttributes(attrs, R.styleable.GameDashboardLevelsView, 0, 0);

        // Attribute indices into the styleable array
        levelDiameter = attributes
                .getDimension(R.styleable.GameDashboardLevelsView_levelsDiameter,
                        dpToPx(8));
        float lineWidth = attributes
                .getDimension(R.styleable.GameDashboardLevelsView_levelsLineWidth,
                        dpToPx(1));
        float linePitch = attributes
                .getDimension(R.styleable.GameDashboardLevelsView_levelsLinePitch,
                        dpToPx(1));
        padding = attributes
                .getDimension(R.styleable.GameDashboardLevelsView_levelsPadding,
                        dpToPx(32));
        levelRadius = attributes
                .getDimension(R.styleable.GameDashboardLevelsView_levelsRadius, dpToPx(24));
        // With the 24dp default radius these give a 60dp current icon and a 72dp locked icon; the
        // touch square reuses the 60dp size.
        currentIconSize = 2.5f * levelRadius;
        lockedIconSize = 3.f * levelRadius;
        hitAreaSize = currentIconSize;

        int lineColor = attributes
                .getColor(R.styleable.GameDashboardLevelsView_levelsLineColor, 0xFF888888);
        titleTextSize = attributes
                .getDimensionPixelSize(R.styleable.GameDashboardLevelsView_levelsTitleTextSize,
                        (int) dpToPx(14));
        descriptionTextSize = attributes
                .getDimensionPixelSize(R.styleable.GameDashboardLevelsView_levelsDescriptionTextSize,
                        (int) dpToPx(10));
        descriptionColor = ContextCompat.getColor(context, R.color.game_dashboard_level_description);
        // Defaults to levelDiameter, so without the attribute the top and bottom margins equal one
        // marker segment.
        verticalMargin = attributes
                .getDimension(R.styleable.GameDashboardLevelsView_levelsVerticalMargin,
                        levelDiameter);
        // Every attribute is read before recycle, which returns the TypedArray for reuse.
        attributes.recycle();

        linePaint.setStrokeWidth(lineWidth);
        // Dash intervals are one line width drawn, then linePitch of gap, repeating along
        // wavePath.
        linePaint.setPathEffect(new DashPathEffect(new float[]{lineWidth, linePitch}, 0));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(lineColor);
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xFFFFFFFF);
        // The 16dp size applies to the level numbers; the StaticLayouts set title and description
        // sizes through AbsoluteSizeSpan pixel values.
        textPaint.setTextSize(dpToPx(16));
        lockedDrawable = getResources().getDrawable(R.drawable.game_dashboard_level_locked);
        currentDrawable = getResources().getDrawable(R.drawable.game_dashboard_level_current);
        overlayDrawable = getResources().getDrawable(R.drawable.game_dashboard_level_current_selected);
    }

    /**
     * Called from onTouchEvent on ACTION_UP so that any OnClickListener and accessibility events
     * see the tap.
     */
    @Override
    public final boolean performClick() {
        return super.performClick();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is drawn first so markers and text paint over it.
        canvas.drawPath(wavePath, linePaint);

        for (int i = 0; i < levels.size(); i++) {
            LevelData level = levels.get(i);
            // Odd ids sit at the left padding edge and even ids at the right one, matching the
            // side where wavePath has its vertical stretch for that row.
            boolean leftAligned = level.id % 2 != 0;
            int levelCenterX = leftAligned ? getPaddingLeft()
                    : getWidth() - getPaddingRight();
            // Centre of the row's vertical stretch; with the dp defaults (margin 8, padding 32,
            // diameter 8), level 0 is at 8 + 64 + 4 = 76 and each further level adds 72. The int
            // cast truncates exactly as onLayout does for the hit squares, so they line up with
            // the drawn markers.
            float levelCenterY = (int) (verticalMargin + 2f * padding
                    + levelDiameter / 2.f + level.id * (2f * padding + levelDiameter));
            circlePaint.setColor(level.color);

            if (level.id == unlockedLevel) {
                // The save here and the restore below are guarded by the same isSelected result,
                // which does not change during the draw, so the canvas stack stays balanced.
                if (isSelected(level)) {
                    canvas.save();
                    canvas.scale(1.25f, 1.25f, levelCenterX, levelCenterY);
                }

                drawCentered(canvas, currentDrawable, levelCenterX, levelCenterY,
                        currentIconSize, currentIconSize);

                if (isSelected(level)) {
                    drawCentered(canvas, overlayDrawable, levelCenterX, levelCenterY,
                            currentIconSize, currentIconSize);
                    canvas.restore();
                }
            } else if (level.id <= unlockedLevel) {
                if (isSelected(level)) {
                    canvas.save();
                    canvas.scale(1.25f, 1.25f, levelCenterX, levelCenterY);
                }

                canvas.drawCircle(levelCenterX, levelCenterY, levelRadius, circlePaint);

                textPaint.setTextAlign(Paint.Align.CENTER);
                String levelText = String.valueOf(level.id + 1);
                float xPos = levelCenterX;
                // Shifting by half of ascent plus descent centres the glyphs vertically on
                // levelCenterY instead of placing the baseline there.
                float yPos = levelCenterY - ((textPaint.descent() + textPaint.ascent()) / 2f);
                canvas.drawText(levelText, xPos, yPos, textPaint);

                if (isSelected(level)) {
                    canvas.restore();
                }
            } else {
                // Locked levels tilt by 45 degrees when pressed instead of growing.
                if (isSelected(level)) {
                    canvas.save();
                    canvas.rotate(-45f, levelCenterX, levelCenterY);
                }

                drawCentered(canvas, lockedDrawable, levelCenterX, levelCenterY,
                        lockedIconSize, lockedIconSize);

                textPaint.setTextAlign(Paint.Align.CENTER);
                String levelText = String.valueOf(level.id + 1);
                float xPos = levelCenterX;
                float yPos = levelCenterY - ((textPaint.descent() + textPaint.ascent()) / 2f);
                canvas.drawText(levelText, xPos, yPos, textPaint);

                if (isSelected(level)) {
                    canvas.restore();
                }
            }

            // Text goes on the side opposite the marker: even ids, whose marker is on the right,
            // get left-aligned text at the left padding, and odd ids get right-aligned text
            // anchored at the right edge.
            boolean isLeftTextAlign = level.id % 2 == 0;
            // textPaint is the paint the StaticLayouts were built with, so this alignment is also
            // in force when layout.draw runs.
            textPaint.setTextAlign(isLeftTextAlign ? Paint.Align.LEFT : Paint.Align.RIGHT);
            canvas.save();
            StaticLayout layout = levelLayouts.get(level.id);
            // The block is centred vertically on the marker by subtracting half its height, using
            // integer division.
            canvas.translate(isLeftTextAlign ? getPaddingLeft()
                            : getWidth() - getPaddingRight(),
                    levelCenterY - layout.getHeight() / 2);
            layout.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Draws drawable in a w by h box centred on (xPos, yPos). For example, a 60-pixel icon centred
     * at (300, 76) covers 270 to 330 horizontally and 46 to 106 vertically. Bounds are truncated
     * to int, and the canvas is restored so the caller's transforms stay as they were.
     */
    public static void drawCentered(Canvas canvas, Drawable drawable, int xPos,
                                    float yPos, float w, float h) {
        canvas.save();
        canvas.translate(xPos, yPos);
        canvas.translate(-w / 2f, -h / 2f);
        drawable.setBounds(0, 0, (int) w, (int) h);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public final void onMeasure(int wSpec, int hSpec) {
        int width = MeasureSpec.getSize(wSpec);
        // Height is both margins plus one pitch per level; with the dp defaults that is 2 * (8 +
        // 32) + 9 * (8 + 64) = 728. The width is taken from the spec as is, whatever its mode.
        int height =
                (int) (2f * (verticalMargin + padding) + (levelDiameter + 2f * padding)
                        * levels.size());
        setMeasuredDimension(width, height);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Hit squares use the same centre formula as onDraw; offsetTo puts the corner on the
        // centre, and the half-size offset below moves it back so the square is centred.
        hitAreas.clear();
        for (LevelData level : levels) {
            Rect hitArea = new Rect(0, 0, (int) hitAreaSize, (int) hitAreaSize);
            boolean leftAligned = level.id % 2 != 0;
            hitArea.offsetTo(leftAligned ? getPaddingLeft() : getWidth() - getPaddingRight(),
                    (int) (verticalMargin + 2f * padding + levelDiameter / 2.f + level.id * (2f *
                            padding + levelDiameter)));
            hitArea.offset(-hitArea.width() / 2, -hitArea.height() / 2);
            hitAreas.add(new LevelHitArea(level, hitArea));
        }

        levelLayouts.clear();
        for (LevelData level : levels) {
            // Text may use the full inner width less one marker radius.
            int width = (int) (getWidth() - getPaddingLeft() - getPaddingRight() - levelRadius);
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(level.title);
            sb.setSpan(
                    new TypefaceSpan(
                            FontLoader.load(getContext(), "amaticbold")),
                    0, level.title.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            sb.setSpan(new AbsoluteSizeSpan(titleTextSize), 0, level.title.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // The newline sits at index title.length, so the description spans start one past it
            // and cover exactly the description characters.
            sb.append("\n").append(level.description);
            sb.setSpan(new TypefaceSpan(
                            FontLoader.load(getContext(), "robotoregular")),
                    level.title.length() + 1,
                    level.title.length() + 1 + level.description.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            sb.setSpan(new AbsoluteSizeSpan(descriptionTextSize),
                    level.title.length() + 1,
                    level.title.length() + 1 + level.description.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(descriptionColor),
                    level.title.length() + 1,
                    level.title.length() + 1 + level.description.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            levelLayouts.put(level.id, new StaticLayout(sb, textPaint, width,
                    Layout.Alignment.ALIGN_NORMAL, 1f, 1f, false));
        }

        int width = getWidth();
        String lastCorner = "rb";
        // Two turns per level: the loop cycles through four corners, and each pair of corners
        // covers one row's pitch.
        int turns = levels.size() * 2;

        wavePath = new Path();
        // Starts at the top centre and drops by verticalMargin before curving right toward the
        // first row.
        wavePath.moveTo((int) (width / 2),
                0);
        wavePath.rLineTo(0, verticalMargin);
        wavePath.rQuadTo(0, padding, padding,
                padding); // to bottom right on straight line - transition
        // pos tracks the pen's y after each step; each "rb" or "lb" adds padding, and each "bl" or
        // "br" adds padding plus levelDiameter.
        float pos = verticalMargin + padding;
        for (int i = 0; i < turns; i++) {
            switch (lastCorner) {
                // Runs along to the right edge less the corner radius, then curves down onto the
                // right edge itself.
                case "rb":
                    wavePath.lineTo(width - getPaddingRight() - padding, pos);
                    wavePath.rQuadTo(padding, 0, padding,
                            padding); // to bottom left on straight line
                    pos += padding;
                    lastCorner = "bl";
                    break;
                // A straight drop of levelDiameter where a right-side marker sits, then a curve
                // back toward the left.
                case "bl":
                    wavePath.rLineTo(0, levelDiameter);
                    wavePath.rQuadTo(0, padding, -padding,
                            padding); // to left bottom on straight line
                    pos += padding + levelDiameter;
                    lastCorner = "lb";
                    break;
                case "lb":
                    wavePath.lineTo(getPaddingLeft() + padding, pos);
                    wavePath.rQuadTo(-padding, 0, -padding,
                            padding); // to right bottom on straight line
                    pos += padding;
                    lastCorner = "br";
                    break;
                case "br":
                    wavePath.rLineTo(0, levelDiameter);
                    wavePath.rQuadTo(0, padding, padding,
                            padding); // to bottom right on straight line
                    pos += padding + levelDiameter;
                    lastCorner = "rb";
                    break;
                default:
                    break;
            }
        }

        // With nine levels, 18 turns end after a "bl" step, so the pen heads left to the centre.
        // The final y is 2 * (verticalMargin + padding) plus nine pitches, the same height
        // onMeasure returns.
        wavePath.lineTo((int) (width / 2) + padding, pos);
        wavePath.rQuadTo(-padding, 0, -padding, padding);
        wavePath.rLineTo(0, verticalMargin);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Only the first hit square containing the point is taken. Returning true keeps the
        // gesture coming to this view, while a miss returns false and the rest of that gesture is
        // not delivered here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            for (LevelHitArea area : hitAreas) {
                if (area.bounds.contains((int) event.getX(), (int) event.getY())) {
                    selectedLevel = area.level;
                    // Redraws only the touched square so the pressed marker appears.
                    invalidate(area.bounds);
                    return true;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP && selectedLevel != null) {
            // ACTION_UP acts on the level pressed at ACTION_DOWN even if the finger has moved off
            // it, since the position is not checked again.
            invalidate();
            performClick();

            // The listener must be an IndexedCallback whose fragment is a GameDashboardFragment. A
            // null listener or any other type throws here.
            GameDashboardFragment game = (GameDashboardFragment)
                    ((IndexedCallback) levelClickListener).fragment;
            DashboardDelegate delegate = game.presenter;

            LevelData level = selectedLevel;
            SharedPreferences sharedPreferences = delegate.activityWrapper.activity
                    .getSharedPreferences("pl.welratec.wosp", Context.MODE_PRIVATE);
            // With no stored value the stage is 0, so only level 0 opens.
            int lastUnlockedStage =
                    sharedPreferences.getInt("quizLastStageNumber", 0);
            boolean isUnlocked = level.id <= lastUnlockedStage;
            if (isUnlocked) {
                ActivityWrapper activityWrapper = delegate.activityWrapper;
                // An id with no entry in levelByValue falls back to LEVEL_1.
                QuizLevelType quizLevelType =
                        (QuizLevelType) QuizLevelType.levelByValue.get(level.id, QuizLevelType.LEVEL_1);
                Intent intent =
                        new Intent(activityWrapper.activity, GameActivity.class);
                // GameActivity receives the level as the "GameActivityStage" extra; 100 is the
                // request code its result comes back with.
                intent.putExtra("GameActivityStage", quizLevelType);
                activityWrapper.activity.startActivityForResult(intent, 100);
            } else {
                // Tapping a level that has not been reached plays the locked sound.
                SoundManager.play(5);
            }

            // Cleared whether or not the level opened, so the next press starts fresh.
            selectedLevel = null;
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL && selectedLevel != null) {
            // Redraws to drop the pressed look; the method still returns false.
            invalidate();
            selectedLevel = null;
        }

        return false;
    }

    public void setOnLevelClickListener(LevelClickListener levelClickListener) {
        this.levelClickListener = levelClickListener;
    }

    /**
     * Resolves strings and colour at once through getContext, which is available because the super
     * constructor has already run.
     */
    public final LevelData createLevel(int id, int titleRes, int descRes, int colorRes) {
        String title = getContext().getString(titleRes);
        String desc = getContext().getString(descRes);
        int color = ContextCompat.getColor(getContext(), colorRes);
        return new LevelData(id, color, title, desc);
    }

    /**
     * Compares by reference, so only the exact LevelData instance taken from hitAreas counts.
     */
    public final boolean isSelected(LevelData level) {
        return selectedLevel != null && selectedLevel == level;
    }

    /**
     * Only triggers a redraw; layout, hit squares and text do not depend on this value.
     */
    public void setUnlockedLevel(int unlockedLevel) {
        this.unlockedLevel = unlockedLevel;
        invalidate();
    }

    /**
     * Converts with the display density; for example, 32dp at density 2.0 becomes 64 pixels.
     */
    public final float dpToPx(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * Declares no methods; onTouchEvent casts the stored instance to IndexedCallback to reach the
     * fragment.
     */
    public interface LevelClickListener {
    }

    /**
     * Pairs a level with its touch square, so a hit yields the LevelData directly.
     */
    public static final class LevelHitArea {
        public final Rect bounds;
        public final LevelData level;

        public LevelHitArea(LevelData level, Rect bounds) {
            this.level = level;
            this.bounds = bounds;
        }
    }
}
