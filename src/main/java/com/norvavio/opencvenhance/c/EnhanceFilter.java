/*
 * Brightens and stretches contrast on the GPU while keeping hue and saturation. Each pixel is
 * converted to HSV, its value channel is stretched linearly between minValue and maxValue and
 * passed through a logarithmic curve, then converted back with the original alpha. Levels come in
 * on a 0–255 scale and reach the shader as uniforms through queued setters after the program is
 * initialised.
 */
package com.norvavio.opencvenhance.c;

import android.opengl.GLES20;

public class EnhanceFilter extends FloatUniformFilter {
    private int minValueLocation;
    private int maxValueLocation;
    private int thresholdLocation;
    private float minValue;
    private float maxValue;
    private float threshold;

    public EnhanceFilter(float minLevel, float maxLevel) {
        // Unlike the black-and-white shader, the branch tests each pixel's own value against
        // threshold: values under 0.055 stretch onto 0–1, the rest onto minValue–1. With levels
        // 0.1 and 0.9, value 0.5 gives KValue 1.125 and BValue −0.0125, so 0.55, and the curve
        // gives 1.4467·ln(1.55) ≈ 0.63. At 1 the curve gives about 1.003, so it keeps roughly the
        // 0–1 range while lifting mid-tones. The e term keeps the HSV divisions finite for grey
        // pixels, where d is 0, and for black ones, where Q.x is 0.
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
                "}", " " +
                "precision mediump float;\n" +
                " varying highp vec2 textureCoordinate;\n" +
                " uniform sampler2D inputImageTexture;\n" +
                " uniform float threshold;\n" +
                " uniform float maxValue;\n" +
                " uniform float minValue;\n" +
                " vec3 convertRGBToHSV(vec3 c){\n" +
                "     vec4 K = vec4(0.0,-1.0/3.0,2.0/3.0,-1.0);\n" +
                "     vec4 P = mix(vec4(c.bg,K.wz),vec4(c.gb,K.xy),step(c.b,c.g));\n" +
                "     vec4 Q = mix(vec4(P.xyw,c.r),vec4(c.r,P.yzx),step(P.x,c.r));\n" +
                "     float d = Q.x - min(Q.w,Q.y);\n" +
                "     float e = 1.0e-10;\n" +
                "     return vec3(abs(Q.z+(Q.w-Q.y)/(6.0*d+e)),d/(Q.x+e),Q.x);\n" +
                " }\n" +
                " vec3 convertHSVToRGB(vec3 c){\n" +
                "     vec4 K = vec4(1.0,2.0/3.0,1.0/3.0,3.0);\n" +
                "     vec3 P = abs((fract(c.xxx+K.xyz))*6.0-K.www);\n" +
                "     return c.z*mix(K.xxx,clamp(P-K.xxx,0.0,1.0),c.y);\n" +
                " }\n" +
                " void main()\n" +
                " {\n" +
                "     float minOutput = 0.0;\n" +
                "     float maxOutput = 1.0;\n" +
                "     vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "     vec3 textureColorHSV = convertRGBToHSV(vec3(textureColor.rgb));\n" +
                "     float Value1 = textureColorHSV.z;\n" +
                "     if(Value1<threshold)\n" +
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
                "     float  Value3=1.4467*log(Value2+1.);\n" +
                "     vec3 textureColorRGB = convertHSVToRGB(vec3(textureColorHSV.xy,Value3));\n" +
                "     gl_FragColor = vec4(textureColorRGB,textureColor.a);\n" +
                " }\n");

        // Converts histogram levels to the shader's 0–1 scale; threshold is on that scale too.
        this.minValue = minLevel / 255;
        this.maxValue = maxLevel / 255;
        threshold = 0.055f;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Locations exist only after the program links. Setters read these fields when called, so
        // calling them earlier would target location 0.
        minValueLocation = GLES20.glGetUniformLocation(getProgram(), "minValue");
        maxValueLocation = GLES20.glGetUniformLocation(getProgram(), "maxValue");
        thresholdLocation = GLES20.glGetUniformLocation(getProgram(), "threshold");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Pushes the constructor values once the uniforms can be located.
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
