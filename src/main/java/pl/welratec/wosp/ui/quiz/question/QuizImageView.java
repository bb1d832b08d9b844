/*
 * Image view that draws a marker bitmap centred on each recorded tap over its image, and keeps a
 * list of quiz areas with a paint set up for them.
 */
package pl.welratec.wosp.ui.quiz.question;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

import question.QuizArea;

import pl.welratec.wosp.xxiii.R;

public class QuizImageView extends AppCompatImageView {


    public ArrayList<TapPoint> taps = new ArrayList<>();
    public ArrayList<QuizArea> regions = new ArrayList<>();
    public Paint paint = new Paint();

    public QuizImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Copies the given areas into the view's own list, sets the shared paint to fill and stroke in
     * translucent red (alpha 125 of 255) and asks for a redraw.
     */
    public void setRegions(List<QuizArea> regions) {
        this.regions.clear();
        this.regions.addAll(regions);

        Paint paint = this.paint;

        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(Color.argb(125, 255, 0, 0));

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The marker is decoded on every draw that has taps. Each marker is centred by subtracting
        // half its size, so a 40x40 marker for a tap at (100, 60) is drawn from (80, 40).
        if (taps.size() > 0) {
            Paint tapImagePaint = new Paint(0);
            Bitmap tapImage = BitmapFactory.decodeResource(getResources(), R.drawable.quiz_tap_select_view_image);

            int tapImageWidth = tapImage.getWidth();
            int tapImageHeight = tapImage.getHeight();

            for (TapPoint tap : taps) {
                canvas.drawBitmap(tapImage, tap.pixelX - tapImageWidth / 2, tap.pixelY - tapImageHeight / 2, tapImagePaint);
            }
        }
    }

    /**
     * An inner, non-static class, so a TapPoint can only be created through a QuizImageView
     * instance.
     */
    public final class TapPoint {
        public final int pixelX;
        public final int pixelY;

        public TapPoint(int pixelX, int pixelY) {
            this.pixelX = pixelX;
            this.pixelY = pixelY;
        }
    }
}
