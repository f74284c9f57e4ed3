package pu.pdf.doc.share.net.http.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import cn.norvavio.base.color.Logger2;
import pu.pdf.doc.share.net.http.callback.impl.ApiListener;

/**
 * Callback of a JSON API request. The body is parsed into the subclass's type argument T (for
 * example FontListResponse), which is therefore required: use a subclass with a concrete T.
 * onResponse gets the parsed model; onError gets the HTTP code of an unsuccessful response.
 */
public abstract class ApiCallback<T> extends DownloadCallback<T> {

    private final ApiListener listener;

    public ApiCallback(ApiListener listener) {
        this.listener = listener;
    }

    private Type resolveType() {
        Type superType = getClass().getGenericSuperclass();
        if (!(superType instanceof ParameterizedType)) {
            throw new IllegalStateException("Missing type parameter.");
        }
        return ((ParameterizedType) superType).getActualTypeArguments()[0];
    }

    @Override
    public T parseResponse(Response response) throws Exception {
        ResponseBody body = response.body();
        return listener.parse(body == null ? null : body.string(), resolveType());
    }

    @Override
    public void onSuccess(T result) {
        onResponse(result);
    }

    @Override
    public void onResponseError(Call call, int code) {
        onError(call, code);
    }

    /** A network error or an exception while handling the response: logged, like DEFAULT does. */
    @Override
    public void onFailure(Call call, Exception e) {
        Logger2.error("ApiCallback", "request " + call.request().url() + " failed", e);
    }

    public abstract void onResponse(T result);

    public abstract void onError(Call call, int code);
}
