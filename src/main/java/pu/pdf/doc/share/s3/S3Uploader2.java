/*
 * Uploads a file to S3 with one PUT, signed by AWS Signature Version 4 in its streaming
 * chunked-payload form. Each attempt derives a signing key from the secret and date, builds and
 * hashes the canonical request, and signs it into the Authorization header. It then reads the
 * whole encoded body into memory from a SignedChunkStream seeded with that signature, and sends
 * it. Up to two attempts are made; after a rejected response, the server's Date header replaces
 * the local clock for the next signature. A successful Response is returned, otherwise null.
 */
package pu.pdf.doc.share.s3;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.MediaType;
import okhttp3.Request;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import lombok.SneakyThrows;
import pu.pdf.doc.share.net.HttpClientFactory;
import pu.pdf.doc.share.transfer.upload.UploadAuthInfo;
import app.pdf.doc.share.util.ProgressInputStream;

public class S3Uploader2 {

    private String accessKey;
    private String secretKey;
    private String sessionToken;

    public S3Uploader2(String accessKey, String secretKey, String sessionToken) {
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        this.sessionToken = sessionToken;
    }

    /**
     * Formats in GMT with the US locale, because SigV4 timestamps are in UTC and must not pick up
     * the local time zone or local digits.
     */
    private String formatDate(Date date, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return simpleDateFormat.format(date);
    }


    private static Date parseDate(String pattern, String dateString) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            return format.parse(dateString);
        } catch (ParseException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    /**
     * The pattern matches the RFC 1123 form of the HTTP Date header. The zone text is parsed too,
     * so the result is an absolute instant.
     */
    private static Date parseHttpDate(String dateString) {
        return parseDate("EEE, dd MMM yyyy HH:mm:ss zzz", dateString);
    }


    /**
     * Chains HMAC-SHA256 as SigV4 requires: AWS4 plus the secret is the key that signs the date
     * stamp, that result signs the region, the next result signs s3, and the last signs
     * aws4_request.
     */
    @SneakyThrows
    private byte[] deriveSigningKey(String dateStamp, String region) {
        return CryptoUtils.hmacSha256("aws4_request", CryptoUtils.hmacSha256("s3",
                CryptoUtils.hmacSha256(region, CryptoUtils.hmacSha256(dateStamp, ("AWS4" + secretKey).getBytes("UTF-8")))));
    }

    public Response upload(UploadAuthInfo authInfo, File file, ProgressInputStream.ProgressListener progressListener) {

        // Captured once, so both attempts sign with the same time unless the server's Date
        // replaces it.
        Date now = new Date();
        int count = 0;
        int readTimeout = 0;
        FileInputStream fileInputStream = null;
        ProgressInputStream progressInputStream = null;
        SignedChunkStream signedChunkStream = null;
        while (true) {
            // count is 0 on the first pass and 1 on the second, so at most two requests are sent.
            if (count > 1) {
                break;
            }

            try {
                String dateStamp = formatDate(now, "yyyyMMdd");
                String dateTime = formatDate(now, "yyyyMMdd'T'HHmmss'Z'");
                String fileMd5 = Base64Encoder.encode(CryptoUtils.md5File(file));
                byte[] signKey = deriveSigningKey(dateStamp, authInfo.region);
                String region = authInfo.region;
                String serviceName = "s3";
                String scope = dateStamp + "/" + region + "/" + serviceName + "/aws4_request";
                String uploadhost = authInfo.uploadhost;

                StringBuilder canonicalRequestBuilder = new StringBuilder();
                // The lines are, in order: method, path, an empty query string, each signed header
                // as lowercase name:value in sorted order, a blank line, the signed header list,
                // and the payload marker. The headers sent below and the SignedHeaders list must
                // match this exactly, or the signature is rejected.
                canonicalRequestBuilder.append("PUT\n").
                append("/").append(authInfo.key).append("\n\n")
                        .append("content-md5").append(":").append(fileMd5).append("\n")
                        .append("host").append(":").append(uploadhost).append("\n")
                        .append("x-amz-content-sha256".toLowerCase()).append(":").append("STREAMING-AWS4-HMAC-SHA256-PAYLOAD").append("\n")
                        .append("x-amz-date").append(":").append(dateTime).append("\n")
                        .append("x-amz-decoded-content-length").append(":").append(file.length()).append("\n")
                        .append("x-amz-security-token").append(":").append(sessionToken).append("\n")
                        .append("\n").append("content-md5;host;x-amz-content-sha256;x-amz-date;x-amz-decoded-content-length;x-amz-security-token").append("\n")
                        .append("STREAMING-AWS4-HMAC-SHA256-PAYLOAD");

                byte[] sha256Data = CryptoUtils.sha256(canonicalRequestBuilder.toString());
                String hash = CryptoUtils.toHex(sha256Data);

                // The string to sign joins the algorithm, the timestamp, the credential scope and
                // the hex SHA-256 of the canonical request.
                String toSign = "AWS4-HMAC-SHA256" + "\n" + dateTime + "\n" + scope + "\n" + hash;
                byte[] hmacsha256 = CryptoUtils.hmacSha256(toSign, signKey);
                String signature = CryptoUtils.toHex(hmacsha256);
                String authorizationHeader = "AWS4-HMAC-SHA256" + " " + "Credential=" + accessKey + "/" + scope + ", "
                        + "SignedHeaders=content-md5;host;x-amz-content-sha256;x-amz-date;x-amz-decoded-content-length;x-amz-security-token" + ", "
                        + "Signature=" + signature;

                fileInputStream = new FileInputStream(file);
                // The header signature is passed in as the seed for the chunk stream, together
                // with the same key, time and scope.
                signedChunkStream = new SignedChunkStream(fileInputStream, signKey, dateTime, scope, signature);
                progressInputStream = new ProgressInputStream(signedChunkStream, progressListener);

                // The buffer holds the full encoded body. Reading stops at end of stream, or once
                // the buffer is full, because a read asking for 0 bytes returns 0.
                int chunkSize = (int) SignedChunkStream.chunkSize(file.length());
                byte[] chunk = new byte[chunkSize];
                int offset = 0;
                while (true) {
                    int bytesRead = progressInputStream.read(chunk, offset, chunkSize - offset);
                    if (bytesRead <= 0) {
                        break;
                    }

                    offset += bytesRead;
                }

                Request.Builder requestBuilder = new Request.Builder().
                        url("https://" + uploadhost + "/" + authInfo.key).
                        addHeader("x-amz-content-sha256", "STREAMING-AWS4-HMAC-SHA256-PAYLOAD").
                        addHeader("Host", uploadhost).
                        addHeader("Authorization", authorizationHeader).
                        addHeader("X-Amz-Date", dateTime).
                        addHeader("x-amz-decoded-content-length", String.valueOf(file.length())).
                        addHeader("Content-Length", String.valueOf(chunkSize)).
                        addHeader("Content-Type", "text/plain").
                        addHeader("Content-MD5", fileMd5).
                        addHeader("x-amz-security-token", sessionToken).
                        put(RequestBody.create(MediaType.parse("text/plain"), chunk));
                // The timeout grows by two minutes per attempt: 120000 ms on the first and 240000
                // ms on the second.
                readTimeout += 2 * 60 * 1000;
                Response response = HttpClientFactory.executeWithTimeout(requestBuilder.build(), readTimeout);

                fileInputStream.close();
                progressInputStream.close();
                signedChunkStream.close();

                if (response.isSuccessful()){
                    // 上传成功
                    return response;
                } else {
                    // 可能因为时间差异导致的失败
                    String responseTime = response.header("Date");
                    // An unparsable Date throws IllegalArgumentException, which the catch below
                    // treats like any other error, ending the loop.
                    if (responseTime != null && !responseTime.isEmpty()) {
                        now = parseHttpDate(responseTime);
                    } else {
                        now = now;
                    }
                }
                count++;
            } catch (Throwable e) {
                // 关闭流，停止重试
                try {
                    if (progressInputStream != null) {
                        progressInputStream.close();
                    }
                    if (signedChunkStream != null) {
                        signedChunkStream.close();
                    }

                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                // Leaving the loop here falls through to return null, the same result as two
                // rejected responses.
                break;
            }
        }

        return null;
    }

}
