package pu.pdf.doc.share.transfer.upload;

import android.text.TextUtils;

import cn.norvavio.base.color.Logger2;

import d.e.f.l;
import d.e.f.o;
import d.e.f.q;
import d.e.f.y.a_2;
import d.e.f.y.c_2;
import pu.pdf.doc.share.model.JsonModel;

/**
 * Upload credentials for one file, filled either by the JSON constructor or through the field
 * annotations in getS2InfoFromJson.
 */
public class UploadAuthInfo  extends JsonModel {

    @a_2
    @c_2("bucket_name")
    public String bucket_name;

    @a_2
    @c_2("object_key")
    public String object_key;

    @a_2
    @c_2("authorization")
    public String authorization;

    @a_2
    @c_2("upload_url")
    public String upload_url;

    @a_2
    @c_2("date")
    public String date;

    /**
     * This is the only field without annotations, so getS2InfoFromJson never sets it; only the
     * JSON constructor does. isObs and isS3 read it.
     */
    public String type;

    @a_2
    @c_2("accesskey")
    public String accesskey;

    @a_2
    @c_2("secretkey")
    public String secretkey;

    @a_2
    @c_2("sessiontoken")
    public String sessiontoken;

    @a_2
    @c_2("bucket")
    public String bucket;

    @a_2
    @c_2("expires")
    public long expires;

    @a_2
    @c_2("key")
    public String key;

    @a_2
    @c_2("region")
    public String region;

    @a_2
    @c_2("uploadhost")
    public String uploadhost;

    @a_2
    @c_2("store")
    public String store;

    @a_2
    @c_2("utctime")
    public int utctime;



    public static UploadAuthInfo fromJsonObject(String json) {
        UploadAuthInfo data = new UploadAuthInfo(json);
        return data;
    }

    private static final long serialVersionUID = 1474446185273282521L;

    /**
     * Maps the object under "uploadinfo". A mapping failure is logged and gives null. Failures
     * while parsing the outer JSON happen before the try and propagate.
     */
    public static UploadAuthInfo getS2InfoFromJson(String json){
        //json to java object
        q parser = new q();
        l root = parser.b(json);
        o obj = root.g();
        l uploadinfo = obj.z("uploadinfo");
        try {
            return fromJson(uploadinfo.toString(), UploadAuthInfo.class);
        } catch (Exception e){
            Logger2.l("S3UploadAuthInfo",e);
        }


        return null;
    }

    public UploadAuthInfo(String json) {


        // A null or empty string leaves every field at its default, so isObs and isS3 are both
        // false.
        if (TextUtils.isEmpty(json)) {
            return;
        }

        q parser = new q();
        l root = parser.b(json);
        o obj = root.g();

        o uptoken = obj.z("uptoken");
        // The "store" value picks which fields are read from uptoken. Any value other than obs or
        // s3 throws, compared case-insensitively.
        type = obj.x("store").j();

        if (isObs()){

            o auth =uptoken.z("put_auth");

            authorization = auth.x("authorization").j();
            bucket_name = auth.x("bucket_name").j();
            date = auth.x("date").j();
            object_key = auth.x("object_key").j();
            upload_url = auth.x("upload_url").j();

        }else if(isS3()){
            accesskey = uptoken.x("accesskey").j();
            secretkey = uptoken.x("secretkey").j();
            sessiontoken = uptoken.x("sessiontoken").j();
            bucket= uptoken.x("bucket").j();


            expires = uptoken.x("expires").i();

            key = uptoken.x("key").j();
            region = uptoken.x("region").j();
            uploadhost = uptoken.x("uploadhost").j();
            store = uptoken.x("store").j();
            utctime = uptoken.x("utctime").b();
        }else {
            throw new RuntimeException("Error type: "+json);
        }
    }

    public boolean isObs(){
        return "obs".equalsIgnoreCase(type);
    }
    public boolean isS3(){
        return "s3".equalsIgnoreCase(type);
    }



}
