/*
 * Singleton that reports native library readiness to a single stored callback. The so path is read
 * from KAIPersistUtil once, in the constructor, so this instance never sees later changes to the
 * persisted path. init chooses one of three outcomes: success with the run directory when TFUtil
 * finds the so available, a not-ready failure when a path is configured but the so is unavailable,
 * and otherwise internalCopyLib.
 */
package com.norvavio.ai.runtime;

import android.text.TextUtils;

import com.norvavio.ai.AiAgent;
import com.norvavio.ai.persist.KAIPersistUtil;
import com.norvavio.ai.util.TFUtil;

public class KAILibraryManager {
    private static final String TAG = KAILibraryManager.class.getSimpleName();
    private static volatile KAILibraryManager mInstance;
    private KAiLibraryCallback mCallback;
    private String mSoPath;
    private KAILibraryManager(){
        mSoPath = KAIPersistUtil.getSoPath();
    }

    public static KAILibraryManager getInstance() {
        if (mInstance == null) {
            synchronized (KAILibraryManager.class) {
                if (mInstance == null) {
                    mInstance = new KAILibraryManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * The callback is invoked synchronously on the caller's thread. A null callback is only
     * logged, and any previously stored callback is kept.
     */
    public void init(KAiLibraryCallback callback) {
        if (callback != null) {
            mCallback = callback;
            if (TFUtil.isSoAvailable(AiAgent.getContext())){
                mCallback.onLibraryInitedSucc(TFUtil.getSoRunDir(AiAgent.getContext()).getAbsolutePath());
            }else if (!TextUtils.isEmpty(mSoPath)) {
                mCallback.onLibraryInitedFailed(KAiLibraryCallback.SoError.EXTERNAL_ERR_SO_NOT_READY);
            }else {
                internalCopyLib();
            }
        } else {
            TFUtil.e("KAiLibraryCallback is null!!");
        }
    }

    private void internalCopyLib() {

    }
}
