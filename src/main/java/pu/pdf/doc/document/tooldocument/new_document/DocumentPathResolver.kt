/*
 * Maps a content or file Uri to a filesystem path string, and also copies a Uri's bytes to a file
 * or reads a Uri's rows. getPath picks a branch by document authority or scheme, and most branches
 * end in queryFilePath, which reads the _data column of the first row. The object keeps no state,
 * and every method opens and closes its own cursor or streams. Errors are swallowed and come back
 * as null or false instead of being thrown.
 */
package pu.pdf.doc.document.tooldocument.new_document

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.lang.reflect.Method

object DocumentPathResolver {
    /**
     * Resolve Uri to actual file path
     */
    fun getPath(context: Context, uri: Uri): String? {
        val scheme = uri.scheme
        var result: String? = null
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":").toTypedArray()
                val type = split[0]
                result = if ("primary".equals(type, ignoreCase = true)) {
                    Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                } else {
                    // Non-primary volumes are resolved against the second storage volume; if there
                    // is none, the result stays null.
                    getExternalSdPath(context)?.let { it + "/" + split[1] }
                }
            } else if (isDownloadsDocument(uri)) {
                val id = DocumentsContract.getDocumentId(uri)
                // An id with no colon is taken as a numeric row in public_downloads. A non-numeric
                // or empty id makes toLong throw, the catch drops the error, and the result stays
                // null.
                if (id.isNullOrEmpty() || !id.contains(":")) {
                    try {
                        val contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"),
                            id.toLong()
                        )
                        result = queryFilePath(context,contentUri, null, null)
                    } catch (ignore: Exception) {

                    }
                } else {
                    val splits = id.split(":")
                    // An id such as raw:/storage/emulated/0/a.pdf carries the path itself, so the
                    // piece after raw is returned; any other prefix gives null.
                    if ("raw".equals(splits.getOrNull(0), ignoreCase = true)) {
                        result = splits.getOrNull(1)
                    }
                }

            } else if (isMediaDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":").toTypedArray()
                val type = split.getOrNull(0)
                var contentUri: Uri? = null
                // An id like image:42 selects the image table and queries _id=42. Types other than
                // image, video or audio leave contentUri null, so the result is null.
                when (type) {
                    "image" -> contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "video" -> contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" -> contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                if (contentUri != null) {
                    result = queryFilePath(context,contentUri, "_id=?", arrayOf(split[1]))
                }
            }
        } else if ("content".equals(scheme, ignoreCase = true)) {
            // For this authority, the last path segment is returned directly instead of querying
            // the resolver.
            result = if (isGooglePhotosDocument(uri)) {
                uri.lastPathSegment
            } else queryFilePath(context,uri, null, null)
        } else if ("file".equals(scheme, ignoreCase = true)) {
            result = uri.path
        }
        return result
    }
    /**
     * Queries with every column and takes _data from the first row only. It returns null when
     * there is no row or the query throws, and the cursor is closed in finally either way.
     */
    private fun queryFilePath(
        context: Context,
        uri: Uri,
        selection: String?,
        selectionArgs: Array<String>?
    ): String? {
        var cursor: Cursor? = null
        var path: String? = null
        try {
            cursor = context.contentResolver.query(
                uri,
                null,
                selection,
                selectionArgs,
                null
            )
            if (cursor != null && cursor.moveToFirst()) {
                val column_index = cursor.getColumnIndex("_data")
                path = cursor.getString(column_index)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                cursor?.close()
            } catch (ignore: Exception) {
            }
        }
        return path
    }

    /**
     * Returns the second storage volume path, or null if there is none
     */
    private fun getExternalSdPath(context: Context): String? {
        var path: String? = null
        val sSDpath: String
        return try {
            @Suppress("LocalVariableName")
            val StorageVolumes = StorageManager::class.java
            @Suppress("LocalVariableName")
            val getVolumePaths: Method = StorageVolumes.getMethod("getVolumePaths",*emptyArray())
            getVolumePaths.isAccessible = true
            val storageManager: StorageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
            val result: Array<String> = getVolumePaths.invoke(storageManager,*emptyArray()) as Array<String>
            // Index 0 is treated as the primary volume, so with paths /storage/emulated/0 and
            // /storage/1A2B-3C4D the second one is returned.
            if (result.size>1){
                sSDpath =result[1]
                sSDpath
            }else {
                path
            }
        } catch (e: Exception) {
            path
        }
    }



    /**
     * Returns true only when the whole stream was copied. If the Uri cannot be opened, nothing is
     * created and false is returned. Missing parent directories are made first, and an existing
     * file at toPath is overwritten.
     */
    fun copyUriToFile(context: Context, uri: Uri, toPath: String): Boolean {
        var result = false
        var input: InputStream? = null
        var output: FileOutputStream? = null
        try {
            input = context.contentResolver.openInputStream(uri)
        } catch (ignore: Exception) {
        }

        if (input != null) {
            val create = File(toPath)
            val parent = create.parentFile
            if (parent != null && !parent.exists()) {
                parent.mkdirs()
            }
            try {
                output = FileOutputStream(create)
                // Copies in 10240-byte chunks until read returns -1 at the end of the stream.
                val buffer = ByteArray(1024 * 10)
                var len = input.read(buffer)
                while (len != -1) {
                    output!!.write(buffer, 0, len)
                    len = input.read(buffer)
                }
                result = true
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    output?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        // The input is closed last, after the output, whether or not the copy succeeded.
        try {
            input?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Reads every row of the uri as a column name to value map
     */
    fun queryRowMaps(context: Context, uri: Uri): List<Map<String, String>>? {
        var cursor: Cursor? = null
        var list: ArrayList<Map<String, String>>? = null
        try {
            cursor = context.contentResolver.query(uri, null, null, null, null)
            // A null cursor or zero rows gives null, not an empty list.
            val count = cursor?.count ?: 0
            if (cursor != null && count > 0) {
                list = ArrayList(count)
                if (cursor.moveToFirst()) {
                    do {
                        // Each row becomes a map from column name to its string value; if two
                        // columns share a name, toMap keeps the later one.
                        val row = (0 until cursor.columnCount).map { column ->
                            cursor.getColumnName(column) to cursor.getString(column)
                        }.toMap()
                        list.add(row)
                    } while (cursor.moveToNext())
                }
            }
        } catch (e: Exception) {
            // The list is created before the loop, so an error partway through returns the rows
            // read so far.
            e.printStackTrace()
        } finally {
            try {
                cursor?.close()
            } catch (ignore: Exception) {
            }
        }
        return list
    }
    /**
     * Each check compares the Uri authority for exact equality with one provider authority.
     */
    private fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }
    private fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }
    private fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }
    private fun isGooglePhotosDocument(uri: Uri): Boolean {
        return "com.google.android.apps.photos.content" == uri.authority
    }
}
