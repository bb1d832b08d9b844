/*
 * Applies one Typeface to spanned text both when drawing and when measuring, so the laid-out
 * widths match the glyphs that are drawn.
 */
package ui.text;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class TypefaceSpan extends MetricAffectingSpan {
    public final Typeface typeface;

    @Override
    public final void updateDrawState(TextPaint paint) {
        paint.setTypeface(this.typeface);
    }

    @Override
    public final void updateMeasureState(TextPaint textPaint) {
        textPaint.setTypeface(this.typeface);
    }

    public TypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }
}
