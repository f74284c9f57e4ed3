/*
 * Streams an HTTP response body into a file under the given directory and hands the saved File on.
 * parseResponse creates the directory if needed, copies the body in 4 KiB blocks while reporting
 * progress, and closes the input, output and body whatever happens. onSuccess forwards to
 * onResponse and onResponseError to onError, so a subclass implements just those two plus any
 * progress hook.
 */
package pu.pdf.doc.share.net.http.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import cn.norvavio.base.color.IoUtils;

/**
 * Saves a download into directory/fileName, reporting onProgress with the fraction written so
 * far and the total length, then onResponse with the saved file. An unsuccessful HTTP response
 * goes to onError with its code; a failed transfer to onFailure.
 */
public abstract class FileCallback extends DownloadCallback<File> {

    private final String directory;
    private final String fileName;

    public FileCallback(String directory, String fileName) {
        this.directory = directory;
        this.fileName = fileName;
    }

    @Override
    public File parseResponse(Response response) throws Exception {
        ResponseBody body = response.body();
        if (body == null) {
            throw new IllegalStateException("body is null");
        }
        File dir = new File(directory);
        if (!dir.exists()) {
            // Parent folders must exist before FileOutputStream can create the file.
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        // OkHttp reports -1 when the length is unknown; the total > 0 check below then skips
        // progress instead of dividing by zero or a negative number.
        long total = body.contentLength();
        byte[] buffer = new byte[4096];
        InputStream input = null;
        FileOutputStream output = null;
        try {
            input = body.byteStream();
            // Opening the stream truncates any existing file of the same name.
            output = new FileOutputStream(file);
            long written = 0;
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
                written += read;
                if (total > 0) {
                    // Example: 8192 of 16384 bytes written gives 0.5.
                    onProgress(written * 1.0f / total, total);
                }
            }
            output.flush();
        } finally {
            IoUtils.closeQuietly(input);
            IoUtils.closeQuietly(output);
            IoUtils.closeQuietly(body);
        }
        return file;
    }

    @Override
    public void onSuccess(File result) {
        onResponse(result);
    }

    @Override
    public void onResponseError(Call call, int code) {
        onError(call, code);
    }

    public abstract void onResponse(File file);

    public abstract void onError(Call call, int code);
}
