/*
 * Collects the fields of a task submission into a string map, following rules that depend on the
 * task entity. The entity's content format decides the share type, and its isCustom flag decides
 * whether the custom verification fields are recorded. Setters that return Boolean give false when
 * a value required in the current mode is empty. Callers then read parameters and the image files,
 * which are resolved from URIs through UriUtils.
 */
package app.request.builder

import android.net.Uri
import app.menu.db.UserPrefs
import app.menu.db.dao.TaskModeEntity
import java.io.File

class TaskForm(private val entity: TaskModeEntity) {

    private val params = mutableMapOf<String, String>()

    private var taskImage: File? = null
    private var verifyImage: File? = null


    /**
     * 上传内容的分享类型
     */
    val shareType: ShareType by lazy {
        // Computed once on first access, so later changes to entity.contentFormat are not seen.
        ShareType.fromFormat(entity.contentFormat)
    }

    /**
     * 是否是定制化验证任务
     */
    private val verifyEnabled: Boolean by lazy {
        // Only the exact string "Y" turns custom verification on.
        entity.isCustom == "Y"
    }

    fun setTotalCount(count: Int) {
        params["totalCount"] = count.toString()
    }

    fun setAssistModeId(assistModeId: Long) {
        params["assistModeId"] = assistModeId.toString()
    }

    fun setUserId(): Boolean {
        val userId = UserPrefs.userId
        // Returns false without touching params when no user id is stored.
        if (userId.isNullOrEmpty()) return false
        params["userId"] = userId
        return true
    }

    fun setTaskTitle(title: String) {
        if (this.isVerifyEnabled)
            params["taskTitle"] = title
    }

    fun setTaskStepDesc(stepDesc: String): Boolean {
        if (this.isVerifyEnabled) {
            // Empty text is rejected only in custom mode; otherwise the call returns true without
            // storing anything.
            if (stepDesc.isEmpty()) return false
            params["taskStepDesc"] = stepDesc
        }
        return true
    }

    fun setVerifyDesc(verifyDesc: String): Boolean {
        if (this.isVerifyEnabled) {
            if (verifyDesc.isEmpty()) return false
            params["verifyDesc"] = verifyDesc
        }
        return true
    }

    fun setTaskContent(taskContent: String): Boolean {
        // Content is required only for text and link shares; for other share types nothing is
        // stored and true is returned.
        if (this.shareType.isText() || this.shareType.isLink()) {
            if (taskContent.isEmpty()) return false
            params["taskContent"] = taskContent
        }
        return true
    }

    fun setTaskImageFileName(taskImageFileName: String) {
        if (this.shareType.isQrCode()) {

            params["taskImageFileName"] = taskImageFileName
        }
    }


    fun setVerifyImageFileName(verifyImageFileName: String) {

        params["verifyImageFileName"] = verifyImageFileName

    }

    fun setReward(reward: Int) {
        params["reward"] = reward.toString()
    }

    fun setValidTime(validTime: String) {
        params["validTime"] = validTime
    }

    val isVerifyEnabled: Boolean
        get() = verifyEnabled

    /**
     * Throws NullPointerException when no task image has been resolved, so callers check
     * hasTaskImageFile first.
     */
    val taskImageFile: File
        get() = taskImage!!




    val verifyImageFile: File
        get() = verifyImage!!

    /**
     * Returns the same map object rather than a copy, so later setter calls show up through a
     * reference obtained earlier.
     */
    val parameters: Map<String, String>
        get() = params

    /**
     * Returns null for a null URI or when no path can be resolved; it does not check whether the
     * file exists.
     */
    fun getFile(uri: Uri?): File? {
        if (uri == null) return null
        var filePath = UriUtils.getPathFromUri(uri)
        if (filePath != null) {
            val file = File(filePath)
            Logger.logDebug(" getFile, file=$file")
            return file
        }
        return null
    }

    fun setTaskImage(uri: String?): Boolean {
        if (this.shareType.isQrCode()) {
            // QR-code shares require a URI, but a URI that resolves to no path still returns true
            // and leaves taskImage null.
            if (uri.isNullOrEmpty()) return false
            taskImage = getFile(Uri.parse(uri))
        }
        return true
    }

    fun setVerifyImage(uri: String?): Boolean {
        if (uri.isNullOrEmpty()) return false
        // A URI equal to the entity's default verify image is accepted without resolving a file,
        // so verifyImage keeps whatever value it had before.
        if (entity.defaultVerifyImage != uri) {
            verifyImage = getFile(Uri.parse(uri))
        } else {
            Logger.logDebug("======= verify image is default: $uri")
        }
        return true
    }

    fun hasTaskImageFile(): Boolean = taskImage?.exists() == true

    fun hasVerifyImageFile(): Boolean = verifyImage?.exists() == true
}
