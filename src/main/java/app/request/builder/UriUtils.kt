/*
 * Turns a content or file URI into a filesystem path string. For media document URIs,
 * getPathFromUri looks up the row in the matching MediaStore table. Other content URIs are queried
 * for their "_data" column directly, except for one photos provider, where the last path segment
 * is used. File URIs give their path, and getDataColumn runs the query and returns null on any
 * failure.
 */
package app.request.builder

import android.database.Cursor
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import app.tohelp.ContextProvider

object UriUtils {
    fun getPathFromUri(uri: Uri): String? {
        var filePath: String? = null
        if (DocumentsContract.isDocumentUri(
                ContextProvider.appContext,
                uri
            ) && isMediaDocument(
                uri
            )
        ) {
            val documentId = DocumentsContract.getDocumentId(uri)
            // A media document id has the form type:id; for example, "image:42" selects the images
            // table and row 42.
            val split = documentId.split(":")
            val type = split[0]
            val contentUri = when (type) {
                "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                else -> null
            }
            val selection = "_id=?"
            val selectionArgs = arrayOf(split[1])
            // Types other than image, video and audio leave contentUri null, so this call throws
            // NullPointerException instead of returning null.
            filePath = getDataColumn(contentUri!!, selection, selectionArgs)
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            if (isGooglePhotosUri(uri)) {
                filePath = uri.lastPathSegment
            } else {
                filePath = getDataColumn(uri, null, null)
            }
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            filePath = uri.path
        }
        // Any other scheme leaves filePath null.
        return filePath
    }

    fun getDataColumn(
        uri: Uri,
        selection: String?, selectionArgs: Array<String>?
    ): String? {
        var cursor: Cursor? = null
        val column = "_data"
        val projection = arrayOf(column)

        // Any exception from the resolver, such as a missing "_data" column, is logged and gives
        // null, and the cursor is closed in every case.
        try {
            cursor = ContextProvider.appContext.getContentResolver().query(
                uri, projection, selection, selectionArgs,
                null
            )
            // Only the first matching row is read.
            if (cursor != null && cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndexOrThrow(projection[0])
                return cursor.getString(columnIndex)
            }
        } catch (e: Exception) {
            Logger.logWarn("UriUtils, getDataColumn error", e)
        } finally {
            cursor?.close()
        }
        return null
    }

    fun isGooglePhotosUri(uri: Uri): Boolean {
        return "com.google.android.apps.photos.content" == uri.authority
    }

    fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }
}
