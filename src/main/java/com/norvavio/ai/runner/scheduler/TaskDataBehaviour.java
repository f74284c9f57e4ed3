/*
 * Supplies the inputs of an online task and the POST body built from them.
 */
package com.norvavio.ai.runner.scheduler;

import java.util.List;

public interface TaskDataBehaviour {
    List<String> extractFromSourceData(String[] param);
    String postFromData(String[] param);
}
