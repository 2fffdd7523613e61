/*
 * Gives a TextView's text a vertical color gradient by setting a shader on the view's own text
 * paint.
 */
package com.zaltalio.resultapplication.card;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

import com.zaltalio.resultapplication.R;

public class Utilss {

    /**
     * Paints the text with a vertical startColor to endColor gradient over one text height, as
     * Deposit.GradientColor does.
     */
    public static void GradientColor(TextView textView, Context context) {
        int startColor = context.getColor(R.color.startColor);
        int endColor = context.getColor(R.color.endColor);
        int[] gradientColors = {startColor, endColor};
        float[] colorPositions = {0.0f, 1.0f};

        // The gradient spans y 0 to the text size, so CLAMP paints anything below that height flat
        // in endColor, for example a second line of text.
        LinearGradient linearGradient = new LinearGradient(0f, 0f, 0f, textView.getTextSize(),
                gradientColors, colorPositions, Shader.TileMode.CLAMP);

        // The shader applies to this view's paint only and stays until another shader replaces it.
        textView.getPaint().setShader(linearGradient);
    }
}
