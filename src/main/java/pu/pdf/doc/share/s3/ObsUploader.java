/*
 * Sends a file as a single PUT using the prebuilt Authorization and Date from upload info whose
 * store type is obs, through the shared client from HttpClientFactory. It returns null when the
 * info is missing or not obs, when the file is missing or unreadable, or when the call throws an
 * IOException. In every other case the caller gets the Response, whatever its status code.
 */
package pu.pdf.doc.share.s3;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.MediaType;
import okhttp3.Request;

import java.io.File;
import java.io.IOException;

import pu.pdf.doc.share.net.HttpClientFactory;
import pu.pdf.doc.share.transfer.upload.UploadAuthInfo;
import app.pdf.doc.share.util.ProgressInputStream;

public class ObsUploader {

    public Response upload(UploadAuthInfo upauthinfo, File file,final ProgressInputStream.ProgressListener pl){
        if (upauthinfo==null || !upauthinfo.isObs() || file==null || !file.exists() || !file.canRead()){
            return null;
        }
        String url = upauthinfo.upload_url;

        if (!url.startsWith("http")){
            url = "https://" + url;
        }

        Request.Builder request = new Request.Builder().url(url)
                .addHeader("User-Agent", "curl/7.29.0")
                .addHeader("Accept", "*/*")
                .addHeader("Date",upauthinfo.date)
                .addHeader("Authorization",upauthinfo.authorization)
                .addHeader("Expect", "100-continue")
                .put(RequestBody.create(MediaType.parse("application/octet-stream"),file))
                ;

        Response resp = null;
        try {
            resp = HttpClientFactory.getClient().newCall(request.build()).execute();
        } catch (IOException e) {
            e.printStackTrace();

        }
        return resp;
    }
}
