/*
 * Text view that applies the line height from a text appearance when a theme flag allows it. At
 * construction it first checks whether the view's own attributes set a line height and, only if
 * they do not, reads the line height of the referenced text appearance; setTextAppearance
 * reapplies it on each call. resolveDimension turns attribute values, including theme references,
 * into pixel sizes.
 */
package ui.text.lineheight;

import app.AppBase;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import attrs.ThemeFlags;

import overlay.AttributeResolver;

import pl.welratec.wosp.xxiii.R;

public final class LineHeightTextView extends AppCompatTextView {
  public LineHeightTextView(Context context, AttributeSet attrs) {
    super(AttributeResolver.wrap(context, attrs, android.R.attr.textViewStyle, 0), attrs,
        android.R.attr.textViewStyle);
    Context context2 = getContext();
    if (ThemeFlags.resolveBoolean(context2, R.attr.textAppearanceLineHeightEnabled, true)) {
      Resources.Theme theme = context2.getTheme();
      int[] styleableAttrs = AppBase.lineHeightAttrs;
      TypedArray obtainStyledAttributes = theme.obtainStyledAttributes(attrs, styleableAttrs, android.R.attr.textViewStyle, 0);
      // Indexes 1 and 2 are tried in order as line-height attributes; -1 means neither yields a
      // size.
      boolean hasLineHeight = resolveDimension(context2, obtainStyledAttributes, 1, 2) != -1;
      obtainStyledAttributes.recycle();
      // Only fall back to the text appearance's line height when the view sets none itself
      if (!hasLineHeight) {
        TypedArray obtainStyledAttributes2 = theme.obtainStyledAttributes(attrs, styleableAttrs,
            android.R.attr.textViewStyle, 0);
        // Index 0 holds the text appearance reference; -1 means none is set, so nothing is
        // applied.
        int resourceId = obtainStyledAttributes2.getResourceId(0, -1);
        obtainStyledAttributes2.recycle();
        if (resourceId != -1) {
          applyLineHeight(resourceId, theme);
        }
      }
    }
  }

  @Override
  public final void setTextAppearance(Context context, int i) {
    // The base call runs first, then the line height of the same style is applied over it when the
    // flag is on.
    super.setTextAppearance(context, i);
    if (ThemeFlags.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
      applyLineHeight(i, context.getTheme());
    }
  }

  /**
   * Returns the first non-negative pixel size among the given indices, trying them in order, or -1
   * when none resolves or no indices are given. A value of type 2 is a theme attribute reference
   * and is looked up in the theme before conversion. Example: if index 1 is unset and index 2
   * holds 4dp, index 1 gives -1 and the loop returns index 2's pixel size.
   */
  public static int resolveDimension(Context context, TypedArray typedArray, int... indices) {
    int i = -1;
    int index = 0;
    while (index < indices.length && i < 0) {
      int attrIndex = indices[index];
      TypedValue typedValue = new TypedValue();
      if (typedArray.getValue(attrIndex, typedValue) && typedValue.type == 2) {
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
        i = obtainStyledAttributes.getDimensionPixelSize(0, -1);
        obtainStyledAttributes.recycle();
      } else {
        i = typedArray.getDimensionPixelSize(attrIndex, -1);
      }
      index++;
    }
    return i;
  }

  public final void applyLineHeight(int i, Resources.Theme theme) {
    TypedArray obtainStyledAttributes = theme.obtainStyledAttributes(i, AppBase.lineHeightStyleAttrs);
    int resolveDimension = resolveDimension(getContext(), obtainStyledAttributes, 1, 2);
    obtainStyledAttributes.recycle();
    // A negative result means the style sets no line height, so the current one stays unchanged.
    if (resolveDimension >= 0) {
      setLineHeight(resolveDimension);
    }
  }
}
