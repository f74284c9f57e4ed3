package com.norvavio.ai.net;

/**
 * Names of the statistic report: its api path, query keys and form body keys.
 */
public class StatisticConstant {
    public static final String STATISTIC_PATH = "statistic";
    public static final String STATISTIC_PRJ = "prj";
    public static final String STATISTIC_EQU = "equ";
    public static final String STATISTIC_CONTENT_TYPE = "application/x-www-form-urlencoded";
    public static final String BODY_MESSAGE = "message";
    public static final String BODY_MD5 = "md5";
    public static final String BODY_TYPE = "type";
    public static final String BODY_PARAMETER = "parameter";
}
