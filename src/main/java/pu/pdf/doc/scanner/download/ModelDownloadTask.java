/*
 * A download callback that saves a model archive from the response body into a target file and
 * installs it as the scan detection model. parseResponse streams the body into the file, then
 * replaces the model folder under the SDK's run directory with the unzipped contents. It deletes
 * the archive and returns true. Subclasses supply the success and failure handling.
 */
package pu.pdf.doc.scanner.download;

import android.content.Context;

import cn.norvavio.base.color.IoUtils;

import com.norvavio.ai.runner.RunnerFactory.AiFunc;
import com.norvavio.ai.util.TFUtil;

import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import pu.pdf.doc.share.net.http.callback.DownloadCallback;

public abstract class ModelDownloadTask extends DownloadCallback<Boolean> {
    private final Context context;
    private final File targetFile;

    public ModelDownloadTask(Context context, File targetFile) {
        this.context = context;
        this.targetFile = targetFile;
    }

    /**
     * The existing model folder is deleted before unzipping, so no files from the previous model
     * remain.
     */
    private void installModel() {
        File output = new File(TFUtil.getModelRunDir(context), AiFunc.SCAN_DETECT.toString());
        TFUtil.deleteRecursive(output);
        TFUtil.unzip(this.targetFile.getAbsolutePath(), output.getAbsolutePath());
        this.targetFile.delete();
    }

    @Override
    public Boolean parseResponse(Response response) {
        writeResponseBody(response);
        installModel();
        return true;
    }

    /**
     * Copies the body in 4096-byte chunks until read returns -1. A missing body throws, and any
     * other exception is rethrown unchecked, so it propagates out of parseResponse.
     */
    public void writeResponseBody(Response response) {
        ResponseBody body = response.body();
        if (body == null) {
            throw new RuntimeException("body is null");
        }
        byte[] buffer = new byte[4096];
        InputStream byteStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            byteStream = body.byteStream();
            body.contentLength();
            fileOutputStream = new FileOutputStream(this.targetFile);
            while (true) {
                int read = byteStream.read(buffer);
                if (read != -1) {
                    fileOutputStream.write(buffer, 0, read);
                } else {
                    fileOutputStream.flush();
                    return;
                }
            }
        } catch (Exception e) {
            throw sneakyThrow(e);
        } finally {
            // The body, stream and file are closed quietly whether the copy finished or threw.
            IoUtils.closeQuietly(body);
            IoUtils.closeQuietly(byteStream);
            IoUtils.closeQuietly(fileOutputStream);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the inferred type parameter is unchecked, so any Throwable passes through.
        // The RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
