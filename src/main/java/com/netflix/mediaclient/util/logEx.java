/*
 * Static view helpers, plus a holder of a byte array and a map from strings to string lists. The
 * margin and padding setters share side codes 0 to 5, where 4 sets top and bottom together and 5
 * sets start and end together. The drawable helper scales a drawable to a target height and tints
 * it.
 */
package com.netflix.mediaclient.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.drawable.DrawableCompat;

import java.util.List;
import java.util.Map;

public final class logEx {
    public byte[] valueOf;
    public Map<String, List<String>> AuthFailureError;

    public logEx() {
    }

    public logEx(byte[] bArr, Map<String, List<String>> map) {
        this.valueOf = bArr;
        this.AuthFailureError = map;
    }

    /** Sets the margin on the side selected by {@code i}: 0 start, 1 top, 2 end, 3 bottom, 4 vertical, 5 horizontal. */
    public static void NetworkError(View view, int i, int i2) {
        // Only views whose layout params support margins are accepted; any other view throws
        // IllegalArgumentException rather than being ignored.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            switch (i) {
                case 0:
                    marginLayoutParams.setMarginStart(i2);
                    break;
                case 1:
                    marginLayoutParams.topMargin = i2;
                    break;
                case 2:
                    marginLayoutParams.setMarginEnd(i2);
                    break;
                case 3:
                    marginLayoutParams.bottomMargin = i2;
                    break;
                case 4:
                    marginLayoutParams.topMargin = i2;
                    marginLayoutParams.bottomMargin = i2;
                    break;
                case 5:
                    marginLayoutParams.setMarginStart(i2);
                    marginLayoutParams.setMarginEnd(i2);
                    break;
            }
            // Reassigning the params makes the view apply the new margins; an unknown side code
            // still reaches this line with the margins unchanged.
            view.setLayoutParams(marginLayoutParams);
            return;
        }
        throw new IllegalArgumentException("View must be in a layout that supports margins");
    }

    /** Wraps the drawable, scales it to height {@code i} keeping its aspect ratio, and applies the tint. */
    public static Drawable values(Drawable drawable, ColorStateList colorStateList, int i) {
        if (drawable == null) {
            return null;
        }
        // mutate() before wrapping keeps the tint and bounds from reaching other drawables that
        // share this one's state.
        Drawable wrap = DrawableCompat.wrap(drawable.mutate());
        // The cast to float keeps the aspect ratio fractional: a 100x50 drawable at i = 48 gives
        // ratio 2.0 and width 96, so bounds become 0,0,96,48. With i of 0 or less, the bounds are
        // left as they were.
        int intrinsicWidth = (int) (i * ((float) wrap.getIntrinsicWidth() / wrap.getIntrinsicHeight()));
        if (i > 0) {
            wrap.setBounds(0, 0, intrinsicWidth, i);
        }
        if (colorStateList != null) {
            DrawableCompat.setTintList(wrap, colorStateList);
        }
        return wrap;
    }

    /** Sets the padding on the side selected by {@code i}, using the same side codes as the margin helper. */
    public static void values(View view, int i, int i2) {
        // All four current paddings are read first so the sides not selected keep their values.
        // Relative padding means start and end follow the layout direction, and unknown codes
        // change nothing.
        int paddingStart = view.getPaddingStart();
        int paddingTop = view.getPaddingTop();
        int paddingEnd = view.getPaddingEnd();
        int paddingBottom = view.getPaddingBottom();
        switch (i) {
            case 0:
                view.setPaddingRelative(i2, paddingTop, paddingEnd, paddingBottom);
                return;
            case 1:
                view.setPaddingRelative(paddingStart, i2, paddingEnd, paddingBottom);
                return;
            case 2:
                view.setPaddingRelative(paddingStart, paddingTop, i2, paddingBottom);
                return;
            case 3:
                view.setPaddingRelative(paddingStart, paddingTop, paddingEnd, i2);
                return;
            case 4:
                view.setPaddingRelative(paddingStart, i2, paddingEnd, i2);
                return;
            case 5:
                view.setPaddingRelative(i2, paddingTop, i2, paddingBottom);
                return;
            default:
                return;
        }
    }
}
