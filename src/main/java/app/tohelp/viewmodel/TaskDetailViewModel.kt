/*
 * Backs a task detail screen: it loads a task through the API service, then reads the task's mode,
 * category and share entry from the local category database and keeps them for later share and
 * button decisions. Submitting a verification image goes in two stages: the file is sent to the
 * uploader, and the key it returns is passed to submitTask, with the uploaded file deleted if the
 * server refuses it. The upload token is requested from init and is set on the uploader only when
 * that request succeeds. Results reach the UI as per-call liveData builders or through the shared
 * submitLiveData and fileLiveData. Remote images can also be fetched as bitmaps and saved as JPEG
 * files on external storage.
 */
package app.tohelp.viewmodel

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.widget.Button
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.tohelp.ContextProvider
import app.tohelp.bean.PublishInfoBean
import app.tohelp.bean.TaskInfoBean
import app.tohelp.bean.TaskJoinBean
import app.tohelp.data.database.AppDatabase
import app.tohelp.data.database.CategoryEntity
import app.menu.db.dao.OpenPathEntity
import app.menu.db.dao.TaskModeEntity
import app.tohelp.data.network.ApiService
import app.tohelp.data.network.ApiServiceHolder
import app.menu.db.UserPrefs
import app.data.repository.CategoryRepository
import app.util.ext.clipboardManager
import app.util.ext.gone
import app.request.builder.Logger
import app.request.builder.PackageHelper
import app.request.builder.QiniuUploader
import app.request.builder.RequestManagerHelper
import app.request.builder.Result
import app.request.builder.ShareType
import app.request.builder.ToastUtils
import app.request.builder.WeChatApi
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

/**
 * A positive joinedId takes precedence over taskId when task info is fetched, and appealOrder
 * sends joinedId alone.
 */
class TaskDetailViewModel(
    val taskId: Long,
    val joinedId: Long
) : BaseViewModel() {

    private val repository: ApiService by lazy { ApiServiceHolder.api }
    private val uploader: QiniuUploader by lazy { QiniuUploader() }
    val submitLiveData: MutableLiveData<Result<Boolean>> by lazy { MutableLiveData() }
    val fileLiveData: MutableLiveData<Result<File>> by lazy { MutableLiveData() }

    /**
     * These stay null until fetchTaskInfo succeeds; isCustomMode, updateButtonText and
     * shareToWeChat read them and fall back to their defaults while they are null.
     */
    private var shareInfo: OpenPathEntity? = null
    private var taskMode: TaskModeEntity? = null
    private var category: CategoryEntity? = null

    init {
        fetchUploadToken()
    }

    fun fetchTaskInfo(): LiveData<Result<TaskInfoBean>> = liveData {
        try {
            // For example, joinedId 0 and taskId 12 send {"taskId": 12}, while joinedId 5 sends
            // {"joinedId": 5} and taskId is not sent.
            val parameters =
                if (joinedId > 0) mapOf("joinedId" to joinedId) else mapOf("taskId" to taskId)
            val response = repository.fetchTaskInfo(parameters)
            if (response.isSuccess()) {
                // A successful response without data is still reported as a failure.
                if (response.data == null) {
                    emit(Result.Failure("Result empty"))
                } else {
                    val taskInfo = response.data
                    val dao = AppDatabase.database.categoryDao()
                    val categoryRepo = CategoryRepository(dao)
                    // The mode, category and share entry are set before Success is emitted, so
                    // observers that call isCustomMode or updateButtonText see them already
                    // filled. A missing mode makes the !! below throw, and that is reported as
                    // "Request error".
                    taskMode = categoryRepo.getTaskMode(taskInfo.publishInfo.assistModeId)
                    // 用户状态对应的分类信息
                    category = categoryRepo.getCategoryById(taskMode!!.categoryId)
                    // 分享入口信息
                    shareInfo = categoryRepo.getOpenPath(taskMode!!.modeId)
                    emit(Result.Success(taskInfo))
                }
            } else {
                emit(Result.Failure(response.msg))
            }
        } catch (e: Exception) {
            Logger.logWarn("fetchTaskInfo error", e)
            // Every exception, including network errors and the !! on a missing mode, ends up as
            // this same generic failure.
            emit(Result.Failure("Request error"))
        }
    }

    /**
     * 申诉
     */
    fun appealOrder(): LiveData<Result<Boolean>> = liveData {
        try {
            val response = repository.appealTask(joinedId)
            if (response.isSuccess()) {
                emit(Result.Success(true))
            } else {
               emit(Result.Failure(response.msg))
            }
        } catch (e: Exception) {
            emit(Result.Failure("请求失败"))
        }
    }

    /**
     * 获取上传Token
     */
    private fun fetchUploadToken() {
        // A failed response leaves the uploader's token unchanged, and exceptions are only logged,
        // so the UI is never told.
        launchOnMain({
            val invited = UserPrefs.invited ?: ""
            val response = repository.fetchUploadToken(invited)
            if (response.isSuccess()) {
                uploader.token = response.data
            }
        }, {
            Logger.logWarn("fetchUploadToken error", it)
        })
    }

    /**
     * 提交验证图片
     */
    fun submitImage(joinId: Long, file: File) {
        // The submit call starts only from the uploader's success callback, with the uploaded
        // file's key as its file name.
        uploadVerifyImage(file, onSuccess = { fileName ->
            launchOnMain({
                val resultBean = repository.submitTask(joinId, fileName)
                if (resultBean.isSuccess()) {
                    submitLiveData.value = Result.Success(true)
                } else {
                    // 提交失败，删除服务器的图片文件
                    submitLiveData.value = Result.Failure(resultBean.msg)
                    // The failure is published before deleteFile runs. If the delete throws, the
                    // error handler below posts a second failure.
                    deleteFile(fileName)
                }
            }, { e ->
                Logger.logError("submitTask error", e)
                // Exceptions from both submitTask and deleteFile end up here.
                submitLiveData.postValue(Result.Failure("请求失败"))
            })
        }, onFailure = {
            submitLiveData.postValue(Result.Failure("提交失败"))
        })
    }

    /**
     * 上传图片
     */
    private fun uploadVerifyImage(file: File, onSuccess: (String) -> Unit, onFailure: () -> Unit) {
        Logger.logInfo("upload Image $file")
        uploader.upload(
            file,
            onSuccess = { key ->
                Logger.logDebug("VerifyImage upload success, key=$key")
                onSuccess.invoke(key)
            },
            onFailure = { errorMsg ->
                Logger.logDebug("VerifyImage upload failure, $errorMsg")
                onFailure.invoke()
            })
    }

    /**
     * 删除已上传的图片
     */
    suspend fun deleteFile(fileName: String?) {
        // A null or empty name skips the network call.
        if (fileName.isNullOrEmpty()) return
        repository.deleteFile(fileName)
    }

    /**
     * 判断任务模式是否为自定义
     */
    fun isCustomMode(): Boolean {
        // A null taskMode counts as not custom; this is true only when isCustom is exactly "Y",
        // because the elvis binds tighter than ==.
        return taskMode?.isCustom ?: "N" == "Y"
    }

    fun handleShareFormat(context: Context, bean: PublishInfoBean, format: ShareType) {
        // QrCodeType is only logged and gives the user no feedback.
        when (format) {
            is ShareType.TextType -> shareToWeChat(context, bean.taskContent)
            is ShareType.LinkType -> openLink(context, bean.taskContent)
            is ShareType.QrCodeType -> Logger.logWarn("unsupported")
        }
    }

    /**
     * 打开链接
     */
    private fun openLink(context: Context, url: String) {
        try {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                    // NEW_TASK lets this start from a non-Activity context. If no app can handle
                    // the URI, the exception is caught and only logged.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            )
        } catch (e: Exception) {
            Logger.logError("openLink error", e)
        }
    }

    /**
     * Results: LinkType gives "打开链接". TextType hides the button in custom mode, otherwise shows
     * "打开" plus the share entry's appName, or "分享到微信" when there is no entry. QrCodeType leaves
     * the button unchanged. Call it after fetchTaskInfo succeeds, or the defaults apply.
     */
    fun updateButtonText(btn: Button, format: ShareType) {
        // 更新分享文本
        if (format == ShareType.LinkType) {
            btn.text = ("打开链接")
        } else if (format == ShareType.TextType) {
            if (isCustomMode()) {
                btn.gone()
            } else {
                shareInfo?.let {
                    btn.text = "打开" + it.appName
                } ?: run {
                    btn.text = "分享到微信"
                }
            }
        }
    }

    fun loadImage(url: String) {
        // Glide delivers the bitmap to onResourceReady, and saveBitmap moves the file writing onto
        // the IO dispatcher.
        val target = object : CustomTarget<Bitmap>() {
            override fun onLoadCleared(placeholder: Drawable?) {
                Logger.logDebug("saveImage, glide onLoadCleared")
            }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                saveBitmap(resource)
            }
        }
        RequestManagerHelper.getRequestManager(ContextProvider.appContext)
            .asBitmap()
            .load(url)
            .into(target)
    }

    private fun saveBitmap(resource: Bitmap) {
        viewModelScope.launch(Dispatchers.IO) {
            var fos: FileOutputStream? = null
            try {
                // mkdir creates only this one directory level under the external storage root.
                val dir = File(Environment.getExternalStorageDirectory(), "zhuduoduo")
                if (!dir.exists()) dir.mkdir()
                // A random UUID name means each save creates a new file instead of overwriting
                // one.
                val imageFile = File(dir, "${UUID.randomUUID()}.jpg")
                Logger.logDebug("saveBitmap, file: $imageFile")
                fos = FileOutputStream(imageFile)
                resource.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                // postValue is needed here because this runs on an IO thread.
                fileLiveData.postValue(Result.Success(imageFile))
            } catch (e: Exception) {
                Logger.logError("saveBitmap error", e)
                fileLiveData.postValue(Result.Failure("Save Error"))
            } finally {
                // The stream is flushed and closed even when compression throws. If opening the
                // stream failed, fos is null and this does nothing.
                fos?.flush()
                fos?.close()
            }
        }
    }

    private fun shareToWeChat(context: Context, content: String) {
        // With a share entry, an empty package name stops the share completely: nothing is copied
        // and nothing is opened. Otherwise the text is copied first, so it is already on the
        // clipboard when the target app opens.
        shareInfo?.let {
            if (it.pkgName.isEmpty()) return
            copyToClipboard(context, content)
            // 跳转
            PackageHelper.openApp(context, it.pkgName)
        } ?: run {
            // 分享文字
            if (PackageHelper.isWeChatInstalled(context)) {
                // Without a share entry, the text goes to WeChat directly when WeChat is
                // installed; otherwise only a toast is shown.
                WeChatApi.shareText(text = content)
            } else {
                ToastUtils.showLong("微信未安装")
            }
        }
    }

    fun copyToClipboard(context: Context, content: String) {
        val clip = ClipData.newPlainText("TaskContent", content)
        // If no clipboard manager is returned, nothing is copied and no toast appears.
        context.clipboardManager()?.run {
            setPrimaryClip(clip)
            ToastUtils.showLong("复制成功")
        }
    }

    fun joinTask(taskId: Long): LiveData<Result<TaskJoinBean>> = liveData {
        try {
            val response = repository.joinTask(taskId)
            // Success requires both a successful response and non-null data; otherwise the server
            // message is passed on, even when the response itself was a success.
            if (response.isSuccess() && response.data != null) {
                emit(Result.Success(response.data))
            } else {
                emit(Result.Failure(response.msg))
            }
        } catch (e: Exception) {
            Logger.logError("joinTask error", e)
            emit(Result.Failure("请求失败"))
        }
    }

}
