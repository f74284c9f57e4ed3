/*
 * Lazily created process-wide holder for the private "kai_shared" SharedPreferences. The first
 * getInstance call needs AiAgent.getContext() to be available.
 */
package com.norvavio.ai.persist;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvavio.ai.AiAgent;

public class KAIPersistManager {
    private static KAIPersistManager mInstance;

    private KAIPersistManager(){
        mPersist = AiAgent.getContext().getSharedPreferences("kai_shared", Context.MODE_PRIVATE);
    }

    /**
     * The second null check, under the class lock, stops two threads that both passed the first
     * check from each creating an instance.
     */
    public static KAIPersistManager getInstance() {
        if (mInstance == null) {
            synchronized (KAIPersistManager.class) {
                if (mInstance == null) {
                    mInstance = new KAIPersistManager();
                }
            }
        }
        return mInstance;
    }

    private SharedPreferences mPersist;

    public SharedPreferences getPersist() {
        return mPersist;
    }

    public SharedPreferences.Editor edit() {
        return mPersist.edit();
    }
}
