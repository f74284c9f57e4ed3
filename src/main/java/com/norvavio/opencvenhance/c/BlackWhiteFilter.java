/*
 * Renders an image as near black and white on the GPU. Each pixel's weighted RGB luma is stretched
 * linearly so that minValue maps to a chosen floor and maxValue to 1, then passed through a steep
 * threshold curve. The constructor takes histogram levels on a 0–255 scale, and the uniforms are
 * written through queued setters once the program is initialised.
 */
package com.norvavio.opencvenhance.c;

import android.opengl.GLES20;

public class BlackWhiteFilter extends FloatUniformFilter {


    private int minValueLocation;
    private int maxValueLocation;
    private int thresholdLocation;
    private float minValue;
    private float maxValue;
    private float threshold;

    public BlackWhiteFilter(float minLevel, float maxLevel) {
        // The branch tests minValue, not the pixel, against threshold, so the floor is chosen once
        // per image: 0 if the low level is under 0.055, else minValue. Example with levels 0.1 and
        // 0.9: KValue = 0.9/0.8 = 1.125 and BValue = 0.1 − 0.1125 = −0.0125, so luma 0.5 becomes
        // 0.55, and the ramp gives 3.642·0.55 − 1.7136 ≈ 0.29. The ramp meets 0 near 0.4705 and 1
        // near 0.7451.
        super("" +
                "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}", "" +
                " precision highp float;\n" +
                " varying highp vec2 textureCoordinate;\n" +
                " uniform sampler2D inputImageTexture;\n" +
                " uniform float threshold;\n" +
                " uniform float maxValue;\n" +
                " uniform float minValue;\n" +
                " const highp vec3 W = vec3(0.2125,0.7154,0.0721);\n" +
                " void main()\n" +
                " {\n" +
                "     float minOutput = 0.0;\n" +
                "     float maxOutput = 1.0;\n" +
                "     vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "     float Value1 = dot(textureColor.rgb,W);\n" +
                "     if(minValue<threshold)\n" +
                "     {\n" +
                "         minOutput = 0.0;\n" +
                "         maxOutput = 1.0;\n" +
                "     }\n" +
                "     else\n" +
                "     {\n" +
                "         minOutput = minValue;\n" +
                "         maxOutput = 1.0;\n" +
                "     }\n" +
                "     float KValue = (maxOutput-minOutput)/(maxValue-minValue);\n" +
                "     float BValue = minOutput - KValue * minValue;\n" +
                "     float Value2 = KValue * Value1 + BValue;\n" +
                "     float Value3;\n" +
                "     if (Value2<0.4705)\n" +
                "     {\n" +
                "         Value3 = 0.;\n" +
                "     }\n" +
                "     else if (Value2>0.7451)\n" +
                "     {\n" +
                "         Value3 = 1.0;\n" +
                "     }\n" +
                "     else\n" +
                "     {\n" +
                "         Value3 = 3.642 * Value2 - 1.7136;\n" +
                "     }\n" +
                "     gl_FragColor = vec4(vec3(Value3),1.0);\n" +
                " }\n"
        );

        // Dividing by 255 puts the levels on the shader's 0–1 colour scale.
        this.minValue = minLevel / 255;
        this.maxValue = maxLevel / 255;
        threshold = 0.055f;
    }




    @Override
    public void onInit() {
        super.onInit();
        // Setters capture the location field when called, so they must run after these lookups.
        minValueLocation = GLES20.glGetUniformLocation(getProgram(), "minValue");
        maxValueLocation = GLES20.glGetUniformLocation(getProgram(), "maxValue");
        thresholdLocation = GLES20.glGetUniformLocation(getProgram(), "threshold");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Re-sends the constructor values now that the uniform locations exist.
        setMinValue(minValue);
        setMaxValue(maxValue);
        setThreshold(threshold);
    }

    public void setMinValue(final float minValue) {
        this.minValue = minValue;
        setUniformFloat(minValueLocation, this.minValue);
    }

    public void setMaxValue(final float maxValue) {
        this.maxValue = maxValue;
        setUniformFloat(maxValueLocation, this.maxValue);
    }

    public void setThreshold(final float threshold) {
        this.threshold = threshold;
        setUniformFloat(thresholdLocation, this.threshold);
    }

}
