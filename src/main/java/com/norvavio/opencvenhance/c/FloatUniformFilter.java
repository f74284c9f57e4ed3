package com.norvavio.opencvenhance.c;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Base class for the filters here that set float uniforms; it takes vertex and fragment shader
 * source.
 */
public class FloatUniformFilter extends GPUImageFilter {

    public FloatUniformFilter(final String vs, final String fs) {
        super(vs, fs);
    }

    // Queues the uniform update to run on the GL thread before the next draw.
    protected void setUniformFloat(final int location, final float value) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                ifNeedInit();
                GLES20.glUniform1f(location, value);
            }
        });
    }
}
