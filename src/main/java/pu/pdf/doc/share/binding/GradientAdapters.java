/*
 * Static helpers that paint a TextView's glyphs or a View's background with a gradient. The
 * direction flips when ViewUtils.isRtl() returns true.
 */
package pu.pdf.doc.share.binding;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

public final class GradientAdapters {

    public static void applyTextGradient(final TextView mTextView, final int startColor, final int middleColor, final int endColor) {

            // The span is estimated as text size times character count, not measured. For example,
            // 40 px and 5 characters give 200 px.
            final float width = mTextView.getPaint().getTextSize() * mTextView.getText().length();

            final boolean isRtl = app.pdf.doc.share.util.ViewUtils.isRtl();

            // Colour stops sit at 0, 0.40 and 0.85 of the span, and CLAMP holds endColor past 0.85
            // and beyond the span. In RTL the start and end x swap, so startColor sits at the
            // right.
            final LinearGradient textShader =
                    new LinearGradient(isRtl ? width : 0, 0, isRtl ? 0 : width, 0,
                            new int[]{startColor, middleColor, endColor},
                            new float[]{0, 0.40f, 0.85f}, Shader.TileMode.CLAMP);

            mTextView.getPaint().setShader(textShader);
            mTextView.invalidate();
    }// applyTextGradient

    public static void applyBackgroundGradient(final View view, final int startColor, final int endColor
            , final int angle) {

            final boolean isRtl = app.pdf.doc.share.util.ViewUtils.isRtl();

        final GradientDrawable.Orientation rtlOrientation = isRtl ? GradientDrawable.Orientation.RIGHT_LEFT : GradientDrawable.Orientation.LEFT_RIGHT;

            final GradientDrawable shape = new GradientDrawable(rtlOrientation, new int[]{startColor, endColor});
            shape.setDither(true);
            shape.setGradientType(GradientDrawable.LINEAR_GRADIENT);

            // An angle of 45 replaces the direction with bottom-left to top-right, even in RTL.
            // Every other value keeps the horizontal direction.
            if (angle == 45) shape.setOrientation(GradientDrawable.Orientation.BL_TR);

            view.setBackground(shape);
    }// applyBackgroundGradient

}// class
