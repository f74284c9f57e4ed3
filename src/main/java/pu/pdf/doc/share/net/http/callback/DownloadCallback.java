package pu.pdf.doc.share.net.http.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import cn.norvavio.base.color.Logger2;

/**
 * 请求回调: 由 OkHttpHelper 在请求完成后调用. 成功的响应先经 {@link #parseResponse} 解析 (在网络线程),
 * 再交给 {@link #onSuccess}; 非 2xx 响应交给 {@link #onResponseError}; 网络错误或处理中的异常交给
 * {@link #onFailure}.
 *
 * @param <T> 解析结果的类型
 */
public abstract class DownloadCallback<T> {

    /** 未给回调时使用: 读出响应文本, 结果与错误只记录日志 */
    public static final DownloadCallback DEFAULT = new DownloadCallback<String>() {
        @Override
        public String parseResponse(Response response) throws Exception {
            return response.body() != null ? response.body().string() : null;
        }

        @Override
        public void onSuccess(String result) {
            Logger2.debug("DownloadCallback", "request done");
        }

        @Override
        public void onResponseError(Call call, int code) {
            Logger2.warn("DownloadCallback", "request " + call.request().url() + " failed with code " + code);
        }

        @Override
        public void onFailure(Call call, Exception e) {
            Logger2.error("DownloadCallback", "request " + call.request().url() + " failed", e);
        }
    };

    /** 请求入队前, 收到构建好的请求 */
    public void onBefore(Request request) {
    }

    /** 上传进度: progress 为 0~1, total 为总字节数 */
    public void onProgress(float progress, long total) {
    }

    public boolean isSuccessful(Response response) {
        return response.isSuccessful();
    }

    public abstract T parseResponse(Response response) throws Exception;

    public abstract void onSuccess(T result);

    public abstract void onResponseError(Call call, int code);

    public abstract void onFailure(Call call, Exception e);
}
