/*
 * Lazily created process-wide singleton that maps a task tag to a task id in a HashMap. Callers
 * store ids with cacheTask2Pool and query with hasKey or getCachedTaskId. An unknown tag reads as
 * false from hasKey and as an empty string from getCachedTaskId.
 */
package com.norvavio.ai.runner.scheduler.cache;

import java.util.HashMap;

/**
 * 保存任务tag与已缓存任务id的对应关系，用于避免重复发起相同tag的任务
 */

public class ScheduleTaskPool {

    private static ScheduleTaskPool mInstance;

    private HashMap<String, String> mTaskPool;

    private ScheduleTaskPool() {
        if (null == mTaskPool) {
            mTaskPool = new HashMap<>();
        }
    }

    public static ScheduleTaskPool instance() {
        if (mInstance == null) {
            synchronized (ScheduleTaskPool.class) {
                if (mInstance == null) {
                    mInstance = new ScheduleTaskPool();
                }
            }
        }
        return mInstance;
    }

    /**
     * A second call with the same tag overwrites the earlier id. HashMap also accepts a null tag
     * as a key.
     */
    public void cacheTask2Pool(String tag, String preCachedTaskId) {
        if (null == mTaskPool) {
            throw new RuntimeException("Local cache pool not inited.");
        }
        mTaskPool.put(tag, preCachedTaskId);
    }

    public String getCachedTaskId(String tag) {
        if (null != mTaskPool && mTaskPool.containsKey(tag)) {
            return mTaskPool.get(tag);
        }
        return "";
    }

    public boolean hasKey(String tag) {
        if (null != mTaskPool && mTaskPool.containsKey(tag)) {
            return mTaskPool.containsKey(tag);
        }
        return false;
    }
}
