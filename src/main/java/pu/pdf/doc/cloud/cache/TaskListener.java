/*
 * Generic task callback: start, success with a result, failure with a message, and finish.
 */
package pu.pdf.doc.cloud.cache;

public interface TaskListener<T> {
    void onSuccess(T data);   // 任务完成回调
    void onFailure(String error); // 错误回调
    void onStart();           // 任务开始回调
    void onFinish();          // 任务结束回调
}
