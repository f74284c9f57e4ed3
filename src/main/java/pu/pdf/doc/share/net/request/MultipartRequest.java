/*
 * Builds a multipart form POST from a map of fields, where File values become file parts and every
 * other value becomes a text field. When a callback is given, wrapBody wraps the body in
 * ProgressRequestBody. Each progress report is then passed to the callback on a single-thread
 * pool, as a fraction together with the total.
 */
package pu.pdf.doc.share.net.request;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;

import cn.norvavio.base.threads.ThreadPools;
import pu.pdf.doc.share.net.http.callback.DownloadCallback;
import pu.pdf.doc.share.net.request.progress.ProgressRequestBody;

/**
 * 多媒体请求
 */
public class MultipartRequest extends BaseRequest {

    private Map<String, Object> formParams;

    public MultipartRequest(String url, Map<String, String> params, Map<String, String> headers, Map<String, Object> formParams) {
        super(url, params, headers);
        this.formParams = formParams;
    }

    /**
     * Looks up the content type from the file name's extension through the platform's file-name
     * map. It falls back to application/octet-stream when the map knows none, as with an unknown
     * extension.
     */
    private String guessContentType(String filename) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();

        String contentType = null;
        try {
            contentType = fileNameMap.getContentTypeFor(URLEncoder.encode(filename, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (contentType == null) {
            contentType = "application/octet-stream";
        }

        return contentType;
    }

    @Override
    protected Request toRequest(RequestBody body) {
        return requestBuilder.post(body).build();
    }

    @Override
    protected RequestBody buildBody() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // formParams must not be null here. Each key yields one part, added in the map's iteration
        // order.
        for (String key : formParams.keySet()) {
            Object val = formParams.get(key);
            // A non-File value becomes a text field from its toString, and a null value is sent
            // as an empty text field. A File becomes a file part with a guessed content type.
            if (!(val instanceof File)) {
                builder.addFormDataPart(key, val != null ? val.toString() : "");
            } else {
                File file = (File) val;
                String filename = file.getName();

                try {
                    // The name is URL-encoded before it becomes the part's file name, so "my
                    // file.pdf" becomes "my+file.pdf". guessContentType encodes it again, which
                    // leaves the extension intact. If encoding throws, the raw name is kept.
                    filename = URLEncoder.encode(filename, "UTF-8");
                } catch (Exception e) {
                    //ignore
                }
                builder.addFormDataPart(key, filename, RequestBody.create(MediaType.parse(guessContentType(filename)), file));
            }
        }

        return builder.build();
    }

    @Override
    protected RequestBody wrapBody(RequestBody body, final DownloadCallback callback) {
        if (callback == null) {
            return body;
        }

        return new ProgressRequestBody(body, new ProgressRequestBody.ProgressListener() {
            @Override
            public void onProgress(final long done, final long total) {
                ThreadPools.executeOnSinglePool(new Runnable() {
                    public void run() {
                        // The fraction is done divided by total as a float: 250 of 1000 bytes
                        // gives 0.25. The callback runs on the pool rather than on the thread that
                        // writes the body.
                        callback.onProgress(done*1.0f/total, total);
                    }
                });
            }
        });
    }


}
