package pu.pdf.doc.share.network.netUtils;

import com.google.gson.JsonObject;

import java.io.File;

import pu.pdf.doc.share.http.OkHttpHelper;

/**
 * Synchronous calls to the cloud drive server. Each returns the response body (JSON), or "" when
 * the request fails; callers treat "" as no result. Run them off the main thread.
 */
public class CloudRequests {
    /** The cloud drive server. */
    public static final String API_HOST = "https://www.google.com";

    private static String apiHost() {
        return System.getProperty("cloud.url", API_HOST);
    }

    private static String get(String path, String sid) {
        return OkHttpHelper.newRequestBuilder().url(apiHost() + path)
                .headers(sid == null ? CloudConfig.buildHeaders(apiHost() + path, null) : CloudConfig.buildSidHeaders(sid))
                .build().execute();
    }

    private static String post(String path, JsonObject body, String sid) {
        String json = body.toString();
        return OkHttpHelper.newPostBuilder().url(apiHost() + path)
                .headers(sid == null ? CloudConfig.buildSignedHeaders(apiHost() + path, json) : CloudConfig.buildSessionHeaders(apiHost() + path, json, sid))
                .content(json).mediaType(OkHttpHelper.JSON_TYPE).build().execute();
    }

    /** The groups (drives) of the signed-in user. */
    public static String listGroups(String sid) {
        return get("/api/groups", sid);
    }

    /** The files of a group's folder (parentId 0 is the root). */
    public static String listGroupFiles(String groupId, long parentId, String sid) {
        return get("/api/groups/" + CloudConfig.encode(groupId) + "/files?parentid=" + parentId, sid);
    }

    /** Files of the user whose names contain the keyword. */
    public static String searchFiles(String sid, String keyword) {
        return get("/api/files/search?keyword=" + CloudConfig.encode(keyword), sid);
    }

    /** Metadata of a file or folder; the answer holds it under "fileinfo". */
    public static String getFileMetadata(String fileId, String sid) {
        return get("/api/files/" + CloudConfig.encode(fileId) + "/metadata", sid);
    }

    /** Download information (with the download url) of a group file. */
    public static String downloadGroupFile(String groupId, String fileId, String sid) {
        return get("/api/groups/" + CloudConfig.encode(groupId) + "/files/" + CloudConfig.encode(fileId) + "/download", sid);
    }

    /** Download information of a file shared by link. */
    public static String downloadSharedDoc(String shareCode) {
        return get("/api/shares/" + CloudConfig.encode(shareCode) + "/download", null);
    }

    /** View information (name, size, owner) of a file shared by link. */
    public static String getSharedDocViewInfo(String shareCode) {
        return get("/api/shares/" + CloudConfig.encode(shareCode), null);
    }

    /** Creates a share link for a group file. */
    public static String shareGroupFile(String fileId, long parentId, String userId) {
        JsonObject body = new JsonObject();
        body.addProperty("fileid", fileId);
        body.addProperty("parentid", parentId);
        body.addProperty("userid", userId);
        return post("/api/shares", body, null);
    }

    /**
     * Asks for the upload authorisation of a file: where and how ("store", e.g. "s3") its bytes
     * are to be uploaded.
     */
    public static String uploadFile(String userId, long groupId, String fileName, File file, String store,
                                    long parentId, long size, String contentType) {
        JsonObject body = new JsonObject();
        body.addProperty("userid", userId);
        body.addProperty("groupid", groupId);
        body.addProperty("name", fileName != null ? fileName : file.getName());
        body.addProperty("store", store);
        body.addProperty("parentid", parentId);
        body.addProperty("size", size);
        body.addProperty("content_type", contentType);
        return post("/api/files/upload", body, null);
    }

    /** Records an uploaded file in the group's folder. */
    public static String createFileRecord(String userId, long groupId, String key, long size, String fileName,
                                          String store, String sha1, String etag, int version, long parentId) {
        JsonObject body = new JsonObject();
        body.addProperty("userid", userId);
        body.addProperty("groupid", groupId);
        body.addProperty("key", key);
        body.addProperty("size", size);
        body.addProperty("name", fileName);
        body.addProperty("store", store);
        body.addProperty("sha1", sha1);
        body.addProperty("etag", etag);
        body.addProperty("version", version);
        body.addProperty("parentid", parentId);
        return post("/api/files", body, null);
    }
}
