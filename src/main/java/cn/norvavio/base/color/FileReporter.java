package cn.norvavio.base.color;

/**
 * The reporter that FileManager keeps (setReporter/getReporter); no caller invokes anything on it yet.
 */
public interface FileReporter {
}
