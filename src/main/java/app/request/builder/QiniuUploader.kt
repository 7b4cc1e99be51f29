/*
 * Uploads a local file to Qiniu storage under a newly generated key, and reports the key or an
 * error through callbacks. The caller must set token before calling upload. The upload manager is
 * built lazily and uses a fixed host only when the tohelp.server system property is set.
 */
package app.request.builder

import app.menu.db.UserPrefs
import app.request.builder.Logger.logDebug
import app.request.builder.Logger.logInfo
import com.qiniu.android.collect.Config
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import java.io.File
import java.util.UUID

class QiniuUploader {

    var token: String? = null

    val uploadManager: UploadManager by lazy {
        val server = System.getProperty("tohelp.server") ?: return@lazy UploadManager(Configuration.Builder().build(), 3)
        Config.isRecord = false
        UploadManager(Configuration.Builder().zone(FixedZone(arrayOf(server.substringAfter("://")))).useHttps(false).build(), 3)
    }

    fun generateFileKey(file: File): String {
        // For example, user u7 and photo.jpg give u7 followed by a UUID and .jpg. A file with no
        // extension still gets a trailing dot.
        val key = (UserPrefs.userId ?: "") + UUID.randomUUID().toString() + "." + file.extension
        logDebug("createFileKey: $key")
        return key
    }

    fun upload(file: File, onSuccess: (key: String) -> Unit, onFailure: (error: String) -> Unit) {
        // Without a token, the failure callback fires at once and no key is generated.
        val token = token ?: run {
            onFailure.invoke("Token is null")
            return
        }

        val completionHandler = UpCompletionHandler { key, info, response ->
            val infoStr = info.toString()
            val responseStr = response.toString()
            val thread = Thread.currentThread()
            logDebug("uploadHandler, key=$key, info=$infoStr, response=$responseStr, thread=[${thread.name}]")
            if (info.isOK) {
                onSuccess.invoke(key)
            } else {
                onFailure.invoke(info.error)
            }
        }
        val key = generateFileKey(file)
        logInfo("uploadFile, file=$file, key=$key")
        uploadManager.put(file, key, token, completionHandler, null)
    }
}
