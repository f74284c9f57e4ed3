package com.norvavio.ai.runner.scheduler;

/**
 * Path segments of the online task api, each followed by the ai function:
 * &lt;server&gt;/task/&lt;aiFunc&gt;, &lt;server&gt;/schedule/&lt;aiFunc&gt;?taskid=..,
 * &lt;server&gt;/result/&lt;aiFunc&gt;?taskid=..
 */
public class SchedulerNetwork {

    private static final String CONSTRUCT = "task";
    private static final String SCHEDULE = "schedule";
    private static final String RESULT = "result";

    public static String getConstructUrl(String aiFunc) {
        return CONSTRUCT;
    }

    public static String getSchedulePath(String aiFunc) {
        return SCHEDULE;
    }

    public static String getResultPath(String aiFunc) {
        return RESULT;
    }
}
