/*
 * Gives a runner that does no work: it reports the model usable, loads nothing and returns null
 * from internalProcess, so an asynchronous run through BaseRunner that reaches processing ends in
 * onError with STATE_ANALYSE_FAILED.
 */
package com.norvavio.ai.runner;

import android.content.Context;

import com.norvavio.ai.AiAgent;
import com.norvavio.ai.util.TFUtil;

/**
 * A default runner for empty Runner implementation.
 *
 */
public class DefaultRunner extends BaseRunner<Object,Object>{

    private static final String TAG = "TFLite";

    public DefaultRunner(Context context){
        super(context);
    }

    @Override
    public void close() {
        // Only logs, and only in debug mode; there is nothing to release.
        if(AiAgent.isIsDebug()){
            TFUtil.e("so library not loaded or so library not downloaded");
        }
    }

    @Override
    public boolean escortModel() {
        return true;
    }

    @Override
    public RunnerFactory.AiFunc getAiFunc() {
        return RunnerFactory.AiFunc.DEFAULT;
    }

    @Override
    public Object internalProcess(Object input) {
        return null;
    }

    @Override
    public void loadModel() {

    }
}
