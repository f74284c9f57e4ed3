package com.norvavio.ai.runner.scheduler;

import com.norvavio.ai.runner.scheduler.bean.TaskBean;

/**
 * The three server steps of an online task: construct it, ask whether it is processed, fetch its
 * result.
 */
public interface TaskProcessor {

    TaskBean constructTask(String[] param);

    TaskBean scheduleTask(String taskID);

    TaskBean acquireTaskResult(String taskID);
}
