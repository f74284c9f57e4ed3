/*
 * Holds upload credentials for two storage types parsed from JSON. For store obs, a ready-made
 * authorization, date, bucket name, object key and upload_url come from uptoken.put_auth. For s3,
 * temporary access key, secret key, session token, bucket, key, region, upload host, expiry and
 * time come from uptoken. The constructor stores the top-level store value in type, which isObs
 * and isS3 test case-insensitively and which decides the fields filled. getS2InfoFromJson instead
 * maps a nested uploadinfo object through fromJson by the SerializedName names.
 */
package pu.pdf.doc.share.transfer.upload;

import android.text.TextUtils;

import cn.norvavio.base.color.Logger2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import pu.pdf.doc.share.model.JsonModel;

public class UploadAuthInfo  extends JsonModel {

    @Expose
    @SerializedName("bucket_name")
    public String bucket_name;

    @Expose
    @SerializedName("object_key")
    public String object_key;

    @Expose
    @SerializedName("authorization")
    public String authorization;

    @Expose
    @SerializedName("upload_url")
    public String upload_url;

    @Expose
    @SerializedName("date")
    public String date;

    /**
     * This field has no Expose or SerializedName; only the constructor sets it, from the top-level
     * store key.
     */
    public String type;

    @Expose
    @SerializedName("accesskey")
    public String accesskey;

    @Expose
    @SerializedName("secretkey")
    public String secretkey;

    @Expose
    @SerializedName("sessiontoken")
    public String sessiontoken;

    @Expose
    @SerializedName("bucket")
    public String bucket;

    @Expose
    @SerializedName("expires")
    public long expires;

    @Expose
    @SerializedName("key")
    public String key;

    @Expose
    @SerializedName("region")
    public String region;

    @Expose
    @SerializedName("uploadhost")
    public String uploadhost;

    @Expose
    @SerializedName("store")
    public String store;

    @Expose
    @SerializedName("utctime")
    public int utctime;



    public static UploadAuthInfo fromJsonObject(String json) {
        return new UploadAuthInfo(json);
    }

    private static final long serialVersionUID = 1474446185273282521L;

    /**
     * Expects a document of the form {"uploadinfo": {...}}. A malformed outer document throws from
     * parse, which sits outside the try. A missing uploadinfo or a failed mapping is logged and
     * gives null.
     */
    public static UploadAuthInfo getS2InfoFromJson(String json){
        //json to java object
        JsonParser parser = new JsonParser();
        JsonElement root = parser.parse(json);
        JsonObject obj = root.getAsJsonObject();
        JsonElement uploadinfo = obj.getAsJsonObject("uploadinfo");
        try {
            return fromJson(uploadinfo.toString(), UploadAuthInfo.class);
        } catch (Exception e){
            Logger2.log("S3UploadAuthInfo",e);
        }


        return null;
    }

    /**
     * Null or empty json leaves every field at its default and type null, so isObs and isS3 are
     * both false. Any other store value throws a RuntimeException. A missing store, uptoken or
     * required key throws a NullPointerException from get. For example, "store":"S3" still counts
     * as s3.
     */
    public UploadAuthInfo(String json) {


        if (TextUtils.isEmpty(json)) {
            return;
        }

        JsonParser parser = new JsonParser();
        JsonElement root = parser.parse(json);
        JsonObject obj = root.getAsJsonObject();

        JsonObject uptoken = obj.getAsJsonObject("uptoken");
        type = obj.get("store").getAsString();

        if (isObs()){

            JsonObject auth =uptoken.getAsJsonObject("put_auth");

            authorization = auth.get("authorization").getAsString();
            bucket_name = auth.get("bucket_name").getAsString();
            date = auth.get("date").getAsString();
            object_key = auth.get("object_key").getAsString();
            upload_url = auth.get("upload_url").getAsString();

        }else if(isS3()){
            accesskey = uptoken.get("accesskey").getAsString();
            secretkey = uptoken.get("secretkey").getAsString();
            sessiontoken = uptoken.get("sessiontoken").getAsString();
            bucket= uptoken.get("bucket").getAsString();


            expires = uptoken.get("expires").getAsLong();

            key = uptoken.get("key").getAsString();
            region = uptoken.get("region").getAsString();
            uploadhost = uptoken.get("uploadhost").getAsString();
            // This is uptoken's own store value, read separately from the top-level store kept in
            // type.
            store = uptoken.get("store").getAsString();
            utctime = uptoken.get("utctime").getAsInt();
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
