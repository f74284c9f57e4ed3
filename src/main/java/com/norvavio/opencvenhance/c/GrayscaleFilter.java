/*
 * Draws the image in grey with a GPU fragment shader that sets red, green and blue to the dot
 * product of the colour with fixed weights.
 */
package com.norvavio.opencvenhance.c;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Replaces each pixel by its Rec. 709 luma (the weights BlackWhiteFilter uses); alpha is kept.
 */
public class GrayscaleFilter extends GPUImageFilter {

    public GrayscaleFilter() {
        // The weights sum to 1, so white (1,1,1) stays 1.0 and pure red becomes 0.2125.
        super(NO_FILTER_VERTEX_SHADER, "" +
                " precision highp float;\n" +
                " varying highp vec2 textureCoordinate;\n" +
                " uniform sampler2D inputImageTexture;\n" +
                " const highp vec3 W = vec3(0.2125,0.7154,0.0721);\n" +
                " void main()\n" +
                " {\n" +
                "     vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "     gl_FragColor = vec4(vec3(dot(textureColor.rgb, W)), textureColor.a);\n" +
                " }\n");
    }
}
