package cn.norvavio.moffice.pdf.core.tools;

/**
 * Progress of a long engine job (page extraction): state, range and value while it runs, then
 * onSuccess with the output file or onProgressError.
 */
public interface IPDFProgressInfo {
    void onProgressState(int state);

    void onProgressRange(int minValue, int maxValue);

    void onProgressValue(int value);

    void onProgressError(String errorMsg);

    void onSuccess(String filePath, long fileSize);
}
