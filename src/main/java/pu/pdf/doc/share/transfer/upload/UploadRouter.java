/*
 * Chooses an uploader from the auth info. Obs goes to ObsUploader. Other info with both region and
 * uploadhost non-empty goes to S3Uploader2, built from its credentials. Anything else goes to
 * S3Uploader, which receives no progress listener. The chosen uploader's Response, which may be
 * null, is returned unchanged.
 */
package pu.pdf.doc.share.transfer.upload;

import okhttp3.Response;

import java.io.File;

import pu.pdf.doc.share.s3.ObsUploader;
import pu.pdf.doc.share.s3.S3Uploader;
import pu.pdf.doc.share.s3.S3Uploader2;
import app.pdf.doc.share.util.ProgressInputStream;

public class UploadRouter {

    public static boolean isEmpty(CharSequence s){
        if(s==null){
            return true;
        }
        return s.length() == 0;
    }

    public Response upload(UploadAuthInfo upAuthInfo, File f,ProgressInputStream.ProgressListener pl) {
        Response resp = null;
        // upAuthInfo must be non-null here, since it is dereferenced before any check.
        if (upAuthInfo.isObs()){
            resp = new ObsUploader().upload(upAuthInfo,f,pl);
        }else if(!isEmpty(upAuthInfo.region) && !isEmpty(upAuthInfo.uploadhost)){
            // region and upload host given: upload through S3Uploader2
            resp = new S3Uploader2(upAuthInfo.accesskey,upAuthInfo.secretkey,upAuthInfo.sessiontoken).upload(upAuthInfo,f,pl);
        }else{
            resp = new S3Uploader().upload (upAuthInfo,f);
        }
        return resp;
    }
}
