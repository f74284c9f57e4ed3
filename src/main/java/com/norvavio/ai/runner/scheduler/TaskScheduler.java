package com.norvavio.ai.runner.scheduler;

import com.norvavio.ai.runner.scheduler.bean.TaskBean;

/**
 * Runs an online task from its parameters to its result.
 */
public interface TaskScheduler {

    TaskBean submit(String[] param);
}
