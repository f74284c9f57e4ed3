package pu.pdf.doc.share.s3;

import i.a0;
import i.b0;
import i.u;
import i.z;

import java.io.File;
import java.io.IOException;

import pu.pdf.doc.share.net.HttpClientFactory;
import pu.pdf.doc.share.transfer.upload.UploadAuthInfo;
import app.pdf.doc.share.util.ProgressInputStream;

public class ObsUploader {

    public b0 upload(UploadAuthInfo upauthinfo, File file,final ProgressInputStream.ProgressListener pl){
        // Returns null without sending anything when the info is not OBS or the file is
        // unreadable. A failed request also gives null.
        if (upauthinfo==null || !upauthinfo.isObs() || file==null || !file.exists() || !file.canRead()){
            return null;
        }
        String url = upauthinfo.upload_url;

        if (!url.startsWith("http")){
            url = "https://" + url;
        }

        // Date and Authorization are sent exactly as they came in the auth info; nothing is signed
        // here.
        z.a_2 request = new z.a_2().o(url)
                .a("User-Agent", "curl/7.29.0")
                .a("Accept", "*/*")
                .a("Date",upauthinfo.date)
                .a("Authorization",upauthinfo.authorization)
                .a("Expect", "100-continue")
                .k(a0.create(u.d("application/octet-stream"),file))
                ;

        b0 resp = null;
        try {
            resp = HttpClientFactory.getClient().a(request.b()).execute();
        } catch (IOException e) {
            e.printStackTrace();

        }
        return resp;
    }
}
