/*
 * Uploads a file to an S3 bucket with a signed PUT built from the temporary credentials in
 * UploadAuthInfo. upload hashes the file with md5 and builds the string to sign from the method,
 * Content-MD5, content type, date, security token and bucket/key. It signs that string with
 * hmacSha1 using secretkey and sends the same values as headers. A failed first attempt is
 * re-signed once with the server's Date, if the response has one. Any exception, or two failed
 * attempts, yields null.
 */
package pu.pdf.doc.share.s3;

import com.google.android.gms.common.util.Base64Utils;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.MediaType;
import okhttp3.Request;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import pu.pdf.doc.share.net.HttpClientFactory;
import pu.pdf.doc.share.transfer.upload.UploadAuthInfo;

public class S3Uploader {

    /**
     * Returns the 20-byte HMAC-SHA1 of data under key. Failures from Mac, such as an invalid key,
     * propagate unchecked through sneakyThrow.
     */
    private static byte[] hmacSha1(byte[] data, byte[] key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            return mac.doFinal(data);
        } catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Streams the file through MD5 in 16 KB chunks and returns the 16-byte digest. The stream is
     * closed in finally with close errors ignored. An IOException, for instance from a missing
     * file, escapes unchecked.
     */
    private static byte[] md5(File file) {
        try {
            FileInputStream in = new FileInputStream(file);
            BufferedInputStream bufferInput = new BufferedInputStream(in);
            try {
                MessageDigest hashAlgorithm = MessageDigest.getInstance("MD5");

                byte[] buffer = new byte[16384];
                while (true) {
                    int bytesRead = bufferInput.read(buffer, 0, buffer.length);
                    if (bytesRead == -1) {
                        break;
                    }
                    hashAlgorithm.update(buffer, 0, bytesRead);
                }

                return hashAlgorithm.digest();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            } finally {
                try {
                    bufferInput.close();
                } catch (Exception e) {
                }
            }
        } catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }


    /**
     * Fields are joined with \n in a fixed order, and the security token is the only amz header
     * included. The contentType passed here must equal the Content-Type header that is sent, or
     * the server computes a different signature.
     */
    private static String buildStringToSign(String method, String contentMd5, String contentType, String httpDate, String securityToken, String bucketName, String key) {
        StringBuilder result = new StringBuilder();
        result.append(method).append("\n");
        result.append(contentMd5).append("\n");
        result.append(contentType).append("\n");
        result.append(httpDate).append("\n");
        result.append("x-amz-security-token").append(":").append(securityToken).append("\n");
        result.append("/").append(bucketName).append("/").append(key);

        return result.toString();
    }

    /**
     * Locale.US keeps English day and month names parseable on any device. A malformed date
     * becomes an IllegalArgumentException, which upload's catch turns into null.
     */
    private static Date parseDate(String pattern, String content) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(content);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Parses an HTTP date such as "Sun, 06 Nov 1994 08:49:37 GMT" */
    private static Date parseHttpDate(String content) {
        return parseDate("EEE, dd MMM yyyy HH:mm:ss zzz", content);
    }

    public Response upload(UploadAuthInfo upauthinfo, File file){
        Response resp = null;
        long startMillis = System.currentTimeMillis();
        // Starts from the device clock; a retry replaces it with the server's time.
        Date requestDate = new Date();
        try{

            byte[] decode = md5(file);
            // Content-MD5 carries the Base64 of the raw 16-byte digest, not its hex form.
            String contentMd5 = Base64Utils.encode(decode);
            // Runs at most twice, for i = 0 and i = 1. If the second attempt also fails, the
            // method returns null instead of that response.
            for (int i = 0, l = 1; i <= l; i++) {
                // The literal 'GMT' suffix is only correct because the formatter's zone is set to
                // GMT on the next line.
                SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                String httpDate = dateFormat.format(requestDate);

                String stringToSign = buildStringToSign("PUT", contentMd5, "text/plain", httpDate, upauthinfo.sessiontoken,upauthinfo.bucket, upauthinfo.key);
                byte[] rawSignature = hmacSha1(stringToSign.getBytes("UTF-8"), upauthinfo.secretkey.getBytes("UTF-8"));


                String base64Signature = Base64Utils.encode(rawSignature);

                String protocol = "https://";
                // Virtual-hosted style puts the bucket in the hostname, and the Host header
                // repeats that same name.
                String url = protocol + upauthinfo.bucket + ".s3.amazonaws.com/" + upauthinfo.key;

                Map<String, String> headers = new HashMap<>();

                headers.put("Content-Type", "text/plain");
                headers.put("Date", httpDate);

                headers.put("Host", upauthinfo.bucket + ".s3.amazonaws.com");
                headers.put("Content-MD5", contentMd5);
                // The header has the form "AWS <accesskey>:<base64 signature>".
                String Authorization = "AWS " + upauthinfo.accesskey + ":" + base64Signature;
                headers.put("Authorization", Authorization);
                headers.put("x-amz-security-token", upauthinfo.sessiontoken);
                // The media type is read from the headers map so the body matches the content type
                // that was signed.
                RequestBody body = RequestBody.create(MediaType.parse(headers.get("Content-Type")), file);

                Request request = HttpClientFactory.newRequest (url, headers)
                        .put(body)
                        .build();
                //发送请求,获取结果
                resp = HttpClientFactory.getClient().newCall(request).execute();

                // Only a successful response is returned directly. A non-successful one is used
                // only for its Date header.
                if (resp.isSuccessful()) {
                    return resp;
                }


                //处理时间,如果它发现requestDate有意的问题
                String respDate = resp.header("Date");
                // If the server sends no Date, the retry signs with the same time as before.
                if (respDate != null && !respDate.isEmpty())
                    requestDate = parseHttpDate(respDate);


            }
        }catch (Exception e){
            // any failure ends in a null result
        }

        return null;

    }

    /**
     * Rethrows any Throwable, checked ones included, without declaring it, by casting to the
     * inferred type T. Callers write throw sneakyThrow(t) so the compiler treats the call as
     * ending the method.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
